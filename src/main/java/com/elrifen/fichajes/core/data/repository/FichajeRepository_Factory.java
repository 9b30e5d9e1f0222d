/*
 * Dagger factory for FichajeRepository, which depends on eight collaborators: the database and its
 * FichajeDao, location and device-info helpers, the TokenManager, the SyncManager, the API service
 * and a connectivity observer. Each get resolves every provider once and passes the results by
 * position to the constructor. The argument order in get, create and newInstance must therefore
 * match the constructor's parameter order exactly. Nothing is cached here, so every get yields a
 * new repository.
 */
package com.elrifen.fichajes.core.data.repository;

import dagger.internal.Factory;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.common.DeviceInfoUtil;
import com.elrifen.fichajes.core.database.AttendanceDatabase;
import com.elrifen.fichajes.core.database.dao.FichajeDao;
import com.elrifen.fichajes.core.location.LocationHelper;
import com.elrifen.fichajes.core.network.ConnectivityObserver;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;
import com.elrifen.fichajes.core.sync.SyncManager;

import javax.inject.Provider;

public final class FichajeRepository_Factory implements Factory<FichajeRepository> {
  /**
   * The database and its DAO come from two separate providers and reach the repository as
   * independent values.
   */
  private final Provider<AttendanceDatabase> dbProvider;

  private final Provider<FichajeDao> daoProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  private final Provider<DeviceInfoUtil> deviceInfoUtilProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<AttendanceApiService> apiServiceProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get runs.
   */
  public FichajeRepository_Factory(Provider<AttendanceDatabase> dbProvider,
      Provider<FichajeDao> daoProvider, Provider<LocationHelper> locationHelperProvider,
      Provider<DeviceInfoUtil> deviceInfoUtilProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<AttendanceApiService> apiServiceProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    this.dbProvider = dbProvider;
    this.daoProvider = daoProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.deviceInfoUtilProvider = deviceInfoUtilProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
  }

  @Override
  public FichajeRepository get() {
    // Calls each provider's get in constructor order; if any provider throws, construction stops
    // before a repository exists.
    return newInstance(dbProvider.get(), daoProvider.get(), locationHelperProvider.get(), deviceInfoUtilProvider.get(), tokenManagerProvider.get(), syncManagerProvider.get(), apiServiceProvider.get(), connectivityObserverProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor, taking the same eight providers in the
   * same order.
   */
  public static FichajeRepository_Factory create(Provider<AttendanceDatabase> dbProvider,
      Provider<FichajeDao> daoProvider, Provider<LocationHelper> locationHelperProvider,
      Provider<DeviceInfoUtil> deviceInfoUtilProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<SyncManager> syncManagerProvider, Provider<AttendanceApiService> apiServiceProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider) {
    return new FichajeRepository_Factory(dbProvider, daoProvider, locationHelperProvider, deviceInfoUtilProvider, tokenManagerProvider, syncManagerProvider, apiServiceProvider, connectivityObserverProvider);
  }

  /**
   * Builds a repository straight from dependencies that are already resolved, keeping the same
   * positional order as the constructor.
   */
  public static FichajeRepository newInstance(AttendanceDatabase db, FichajeDao dao,
      LocationHelper locationHelper, DeviceInfoUtil deviceInfoUtil, TokenManager tokenManager,
      SyncManager syncManager, AttendanceApiService apiService,
      ConnectivityObserver connectivityObserver) {
    return new FichajeRepository(db, dao, locationHelper, deviceInfoUtil, tokenManager, syncManager, apiService, connectivityObserver);
  }
}
