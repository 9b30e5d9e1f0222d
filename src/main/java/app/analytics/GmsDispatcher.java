/*
 * Implements several callback and factory interfaces in one class and picks its behavior per call
 * from the kind given at construction. getFlagValue and getInstance switch on kind to return
 * either a value read from one of several sources or a cryptographic engine. accept fetches a last
 * known location through the newest service call that the connected location client advertises.
 * selectModule compares local and remote module versions through the version source it is given.
 * The remaining methods delegate to library code or do nothing.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Path;
import android.location.Location;
import android.os.Parcel;
import android.view.View;

import com.google.android.gms.common.Feature;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.c8_2;
import com.google.android.gms.internal.measurement.k9;
import com.google.android.gms.internal.measurement.m9;
import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.q7;
import com.google.android.gms.internal.measurement.r8;
import com.google.android.gms.internal.measurement.t8;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.google.crypto.tink.subtle.EngineWrapper;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public class GmsDispatcher implements FlagSource, EngineWrapper, DynamiteModule.VersionPolicy.IVersions, DynamiteModule.VersionPolicy, SupportSQLiteOpenHelper.Factory, lifecycle.LifecycleListener, common.RemoteCall {
   /**
    * Shared instance whose kind of 24 selects the default branch of each switch; kind 24 hits no
    * case in getFlagValue or getInstance.
    */
   public static final GmsDispatcher DEFAULT = new GmsDispatcher(24);
   /**
    * Fixed at construction: getFlagValue uses 0 to 7, getInstance uses 26 and 27, and any other
    * value falls through to each switch's default branch.
    */
   public final int kind;

   /**
    * The view is not stored; only kind is kept.
    */
   public GmsDispatcher(View view, int kind) {
      this.kind = kind;
   }

   public GmsDispatcher(int kind) {
      this.kind = kind;
   }

   /**
    * Returns a new path holding one straight segment. For example, (0,0) to (10,5) gives a move to
    * the start and a single line to (10,5).
    */
   public static Path linePath(float startX, float startY, float endX, float endY) {
      Path path = new Path();
      path.moveTo(startX, startY);
      path.lineTo(endX, endY);
      return path;
   }

   @Override
   public Object getFlagValue() {
      // Each case reads one value after its preceding get call. The cases differ only in which
      // value is read and how it is converted.
      switch (this.kind) {
         case 0:
            w6_2.p.get();
            // The Long is unboxed and then narrowed to int, so only the low 32 bits survive;
            // 4294967297 becomes 1.
            return (int) (long) (Long) y6_2.R.a();
         case 1: {
            o7_2.p.get();
            java.lang.Boolean value = (java.lang.Boolean) q7.b.a();
            // getClass() throws NullPointerException when the value is null, so a Boolean returned
            // here is never null.
            value.getClass();
            return value;
         }
         case 2: {
            k9.p.get();
            java.lang.Boolean value = (java.lang.Boolean) m9.d.a();
            value.getClass();
            return value;
         }
         case 3: {
            k9.p.get();
            java.lang.Boolean value = (java.lang.Boolean) m9.b.a();
            value.getClass();
            return value;
         }
         case 4:
            w6_2.p.get();
            return (String) y6_2.E.a();
         case 5: {
            k9.p.get();
            java.lang.Boolean value = (java.lang.Boolean) m9.a.a();
            value.getClass();
            return value;
         }
         case 6:
            w6_2.p.get();
            return (int) (long) (Long) y6_2.Z.a();
         case 7: {
            r8.p.get();
            java.lang.Boolean value = (java.lang.Boolean) t8.a.a();
            value.getClass();
            return value;
         }
         default: {
            a8_2.p.get();
            java.lang.Boolean value = (java.lang.Boolean) c8_2.a.a();
            value.getClass();
            return value;
         }
      }
   }

   @Override
   public void accept(Object client, Object result) {
      // Both arguments are cast without checks, so a client or result of another type fails here
      // with ClassCastException.
      listeners.LocationListener listener = (listeners.LocationListener) result;
      common.LocationClient locationClient = (geolocation.LocationApi) client;
      // The same request object serves both feature-gated paths.
      requests.LastLocationRequest request = new requests.LastLocationRequest(Long.MAX_VALUE, 0, false, null);
      // Prefer the newer service calls when the connected service supports them.
      dispatch: {
         Feature[] availableFeatures = locationClient.getAvailableFeatures();
         Feature lastLocationFeature = null;
         if (availableFeatures != null) {
            Feature callbackFeature = null;
            // Only the first feature with the matching name counts, and its version must be at
            // least 1 for the callback path to be taken.
            for(int index = 0; index < availableFeatures.length; ++index) {
               Feature feature = availableFeatures[index];
               if ("location_updates_with_callback".equals(feature.getName())) {
                  callbackFeature = feature;
                  break;
               }
            }

            if (callbackFeature != null && callbackFeature.getVersion() >= 1L) {
               com.google.android.gms.internal.measurement.BaseProxy callbackService = (geolocation.LocationServiceProxy)locationClient.getService();
               geolocation.LocationCallbackStub callback = new geolocation.LocationCallbackStub(listener);
               geolocation.LocationRequestWrapper wrapper = new geolocation.LocationRequestWrapper(4, null, callback, null, null);
               Parcel callbackData = callbackService.f();
               // The request is written before the wrapper, and that order makes up the parcel
               // passed with code 90.
               geolocation.ParcelUtils.writeParcelable(callbackData, request);
               geolocation.ParcelUtils.writeParcelable(callbackData, wrapper);
               callbackService.F(callbackData, 90);
               // Leaving the labelled block means exactly one of the three service calls runs per
               // accept.
               break dispatch;
            }
         }

         // The feature list is fetched again for the second check, and a null list goes straight
         // to the fallback.
         availableFeatures = locationClient.getAvailableFeatures();
         if (availableFeatures != null) {
            for(int index = 0; index < availableFeatures.length; ++index) {
               Feature feature = availableFeatures[index];
               if ("get_last_location_with_request".equals(feature.getName())) {
                  lastLocationFeature = feature;
                  break;
               }
            }

            if (lastLocationFeature != null && lastLocationFeature.getVersion() >= 1L) {
               com.google.android.gms.internal.measurement.BaseProxy requestService = (geolocation.LocationServiceProxy)locationClient.getService();
               geolocation.LocationCallbackStub requestCallback = new geolocation.LocationCallbackStub(listener);
               Parcel requestData = requestService.f();
               geolocation.ParcelUtils.writeParcelable(requestData, request);
               // On this path the callback goes in directly as a binder after the request, with no
               // wrapper, for the call with code 82.
               requestData.writeStrongBinder(requestCallback);
               requestService.F(requestData, 82);
               break dispatch;
            }
         }

         com.google.android.gms.internal.measurement.BaseProxy fallbackService = (geolocation.LocationServiceProxy)locationClient.getService();
         // Only the fallback reads a reply: it takes a Location from the reply parcel, recycles
         // the parcel and then passes the location to the listener synchronously. The other two
         // paths hand the listener over inside a callback stub and return without calling it here.
         Parcel reply = fallbackService.D(fallbackService.f(), 7);
         Location lastLocation = geolocation.ParcelUtils.readParcelable(reply, Location.CREATOR);
         reply.recycle();
         listener.onLocation(lastLocation);
      }
   }

   @Override
   public int zza(Context context, String moduleId) {
      return DynamiteModule.getLocalVersion(context, moduleId);
   }

   @Override
   public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      // With a null provider the platform's default provider lookup is used; otherwise the given
      // provider must offer the algorithm. In either case NoSuchAlgorithmException propagates to
      // the caller, and DEFAULT, with kind 24, yields a MessageDigest.
      switch (this.kind) {
         case 26:
            if (provider == null) {
               return KeyAgreement.getInstance(algorithm);
            } else {
               return KeyAgreement.getInstance(algorithm, provider);
            }
         case 27:
            if (provider == null) {
               return KeyPairGenerator.getInstance(algorithm);
            } else {
               return KeyPairGenerator.getInstance(algorithm, provider);
            }
         default:
            if (provider == null) {
               return MessageDigest.getInstance(algorithm);
            } else {
               return MessageDigest.getInstance(algorithm, provider);
            }
      }
   }

   @Override
   public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration params) {
      // A new framework factory is built on each call, and nothing is cached here.
      return new FrameworkSQLiteOpenHelperFactory().create(params);
   }

   /**
    * Returns false for every input.
    */
   public boolean checkSequence(CharSequence sequence) {
      return false;
   }

   @Override
   public int zzb(Context context, String moduleId, boolean preferLatest) {
      return DynamiteModule.zza(context, moduleId, preferLatest);
   }

   /**
    * Ignores every event; onReset is likewise empty.
    */
   @Override
   public void onEvent(int code, Object payload) {
   }

   @Override
   public void onReset() {
   }

   @Override
   public DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions source) throws DynamiteModule.LoadingException {
      DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
      // The remote lookup asks for the latest version only when no local version exists, that is,
      // when the local version is 0.
      int localVersion = source.zza(context, moduleId);
      result.localVersion = localVersion;
      int remoteVersion;
      if (localVersion != 0) {
         remoteVersion = source.zzb(context, moduleId, false);
         result.remoteVersion = remoteVersion;
      } else {
         remoteVersion = source.zzb(context, moduleId, true);
         result.remoteVersion = remoteVersion;
      }

      // 0 when neither version is present, -1 when the local one is at least the remote one, else 1.
      localVersion = result.localVersion;
      if (localVersion == 0 && remoteVersion == 0) {
         result.selection = 0;
         return result;
      }

      // For example, local 3 with remote 5 gives selection 1, and local 5 with remote 5 gives -1
      // because a tie favors local. Local 0 with remote 4 gives 1.
      boolean localPreferred = false;
      if (localVersion >= remoteVersion) {
         localPreferred = true;
      }

      if (localPreferred) {
         result.selection = -1;
      } else {
         result.selection = 1;
      }

      return result;
   }
}
