/*
 * Builds LocationUpdateWorker from the context and work parameters WorkManager supplies, plus
 * three services: a location helper, the attendance API service and the token manager. get takes
 * one value from each provider and passes everything to newInstance, which calls the worker
 * constructor. create is a static shortcut for building this factory.
 */
package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.location.LocationHelper;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;

import javax.inject.Provider;

public final class LocationUpdateWorker_Factory {
  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<AttendanceApiService> apiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public LocationUpdateWorker_Factory(Provider<LocationHelper> locationHelperProvider,
      Provider<AttendanceApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.locationHelperProvider = locationHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  /**
   * Providers are read in the order location helper, API service, token manager, once per worker
   * built. Whether two workers share a service depends on that service's binding.
   */
  public LocationUpdateWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, locationHelperProvider.get(), apiServiceProvider.get(), tokenManagerProvider.get());
  }

  public static LocationUpdateWorker_Factory create(
      Provider<LocationHelper> locationHelperProvider,
      Provider<AttendanceApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new LocationUpdateWorker_Factory(locationHelperProvider, apiServiceProvider, tokenManagerProvider);
  }

  /**
   * Passes the arguments in the worker constructor's order. Callers holding the three services can
   * build a worker without going through providers.
   */
  public static LocationUpdateWorker newInstance(Context context, WorkerParameters params,
      LocationHelper locationHelper, AttendanceApiService apiService, TokenManager tokenManager) {
    return new LocationUpdateWorker(context, params, locationHelper, apiService, tokenManager);
  }
}
