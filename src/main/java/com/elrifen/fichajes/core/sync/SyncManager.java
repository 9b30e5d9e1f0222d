package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Schedules sync and location work by unique name, so requests with the same name do not
 * duplicate.
 */
@Singleton
public final class SyncManager {
    private final Context context;
    private final WorkManager workManager;

    @Inject
    public SyncManager(@ApplicationContext Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Uses the application context so the singleton does not hold on to an Activity.
        WorkManager workManager = WorkManagerImpl.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(context)");
        this.workManager = workManager;
        // Shared constraints: network type 2, no other requirements, no content URI triggers
        Object compatRef = NetworkRequestCompat.b;
        LinkedHashSet set = new LinkedHashSet<>();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set uriTriggers = CollectionsKt.toSet(set);
        // Every request built here shares this instance, so changing it changes the constraints
        // for all of them.
        this.restricciones = new Constraints(networkRequest, 2, false, false, false, false, -1L, -1L, uriTriggers);
    }

    private final Constraints restricciones;

    public final void programarSincronizacionPeriodica() {
        TimeUnit unit = TimeUnit.MINUTES;
        // The backoff delay is 30 seconds. Policy code 1 is passed to the builder's backoff setter
        // as it stands.
        PeriodicWorkRequest request = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(FichajeSyncWorker.class).setConstraints(this.restricciones)).d(1, 30L, TimeUnit.SECONDS).build();
        WorkManager workManager = this.workManager;
        // Same unique name, so rescheduling affects the existing periodic work rather than adding
        // another.
        workManager.b("fichaje_sync_periodico", 2, request);
    }

    public final void solicitarSincronizacionInmediata() {
        OneTimeWorkRequest request = ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(FichajeSyncWorker.class).setConstraints(this.restricciones)).d(1, 30L, TimeUnit.SECONDS).build();
        // A unique name stops repeated calls from piling up parallel one-time syncs.
        this.workManager.c("fichaje_sync_inmediato", 2, request);
    }

    public final void programarEnvioUbicacion() {
        TimeUnit unit = TimeUnit.MINUTES;
        // No backoff is set, so the WorkManager default applies. The unit local is unused.
        PeriodicWorkRequest request = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(LocationUpdateWorker.class).setConstraints(this.restricciones)).build();
        WorkManager workManager = this.workManager;
        workManager.b("location_update_periodico", 2, request);
    }

    public final void cancelarEnvioUbicacion() {
        // Leaves fichaje sync work untouched.
        this.workManager.cancelUniqueWork("location_update_periodico");
    }

    /**
     * Cancels only the two sync names. Location updates go on until cancelarEnvioUbicacion is
     * called.
     */
    public final void cancelarTodo() {
        this.workManager.cancelUniqueWork("fichaje_sync_periodico");
        this.workManager.cancelUniqueWork("fichaje_sync_inmediato");
    }
}
