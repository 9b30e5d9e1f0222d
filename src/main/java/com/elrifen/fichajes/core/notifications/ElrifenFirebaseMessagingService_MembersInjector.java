/*
 * Fills the four injected fields of ElrifenFirebaseMessagingService from providers. The object is
 * built through create. injectMembers is then called on a service instance. It asks each provider
 * for one value and passes it to a static setter that writes straight into the matching field of
 * the service. The static setters can also be called one at a time with a value already in hand.
 */
package com.elrifen.fichajes.core.notifications;

import dagger.MembersInjector;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.data.repository.FichajeRepository;
import com.elrifen.fichajes.core.location.LocationHelper;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;

import javax.inject.Provider;

public final class ElrifenFirebaseMessagingService_MembersInjector implements MembersInjector<ElrifenFirebaseMessagingService> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<FichajeRepository> fichajeRepositoryProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<AttendanceApiService> apiServiceProvider;

  public ElrifenFirebaseMessagingService_MembersInjector(
      Provider<TokenManager> tokenManagerProvider,
      Provider<FichajeRepository> fichajeRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<AttendanceApiService> apiServiceProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.fichajeRepositoryProvider = fichajeRepositoryProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ElrifenFirebaseMessagingService> create(
      Provider<TokenManager> tokenManagerProvider,
      Provider<FichajeRepository> fichajeRepositoryProvider,
      Provider<LocationHelper> locationHelperProvider,
      Provider<AttendanceApiService> apiServiceProvider) {
    return new ElrifenFirebaseMessagingService_MembersInjector(tokenManagerProvider, fichajeRepositoryProvider, locationHelperProvider, apiServiceProvider);
  }

  /**
   * Each provider is asked once per call, in the order token manager, repository, location helper,
   * API service. Calling this again on the same instance asks the providers again and overwrites
   * all four fields.
   */
  @Override
  public void injectMembers(ElrifenFirebaseMessagingService instance) {
    injectTokenManager(instance, tokenManagerProvider.get());
    injectFichajeRepository(instance, fichajeRepositoryProvider.get());
    injectLocationHelper(instance, locationHelperProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the service's field must be visible from
   * this package.
   */
  public static void injectTokenManager(ElrifenFirebaseMessagingService instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectFichajeRepository(ElrifenFirebaseMessagingService instance,
      FichajeRepository fichajeRepository) {
    instance.fichajeRepository = fichajeRepository;
  }

  public static void injectLocationHelper(ElrifenFirebaseMessagingService instance,
      LocationHelper locationHelper) {
    instance.locationHelper = locationHelper;
  }

  public static void injectApiService(ElrifenFirebaseMessagingService instance,
      AttendanceApiService apiService) {
    instance.apiService = apiService;
  }
}
