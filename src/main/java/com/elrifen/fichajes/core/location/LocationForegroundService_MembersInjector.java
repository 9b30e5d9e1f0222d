/*
 * Fills the two injected fields of a LocationForegroundService, its TokenManager and its
 * AttendanceApiService, from providers held since construction. injectMembers takes one value from
 * each provider per call and writes it straight into the service's fields, token manager first.
 * The static inject methods let a caller set one field with a value it already has. The service
 * has to be injected before it touches either field, or the fields keep their default null.
 */
package com.elrifen.fichajes.core.location;

import dagger.MembersInjector;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;

import javax.inject.Provider;

public final class LocationForegroundService_MembersInjector implements MembersInjector<LocationForegroundService> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<AttendanceApiService> apiServiceProvider;

  public LocationForegroundService_MembersInjector(Provider<TokenManager> tokenManagerProvider,
      Provider<AttendanceApiService> apiServiceProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<LocationForegroundService> create(
      Provider<TokenManager> tokenManagerProvider,
      Provider<AttendanceApiService> apiServiceProvider) {
    return new LocationForegroundService_MembersInjector(tokenManagerProvider, apiServiceProvider);
  }

  public static void injectApiService(LocationForegroundService instance,
      AttendanceApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectTokenManager(LocationForegroundService instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  @Override
  public void injectMembers(LocationForegroundService instance) {
    // The providers are queried on every call, so an unscoped binding would give each injected
    // service its own object.
    injectTokenManager(instance, tokenManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }
}
