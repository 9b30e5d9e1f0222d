/*
 * Builds FichajeSyncWorker from the run-time context and work parameters plus a DAO and an API
 * service taken from injected providers. get reads both providers and calls newInstance, which
 * invokes the worker constructor. create is a static shortcut for this class's constructor.
 */
package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.elrifen.fichajes.core.database.dao.FichajeDao;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;

import javax.inject.Provider;

public final class FichajeSyncWorker_Factory {
  private final Provider<FichajeDao> daoProvider;

  private final Provider<AttendanceApiService> apiServiceProvider;

  public FichajeSyncWorker_Factory(Provider<FichajeDao> daoProvider,
      Provider<AttendanceApiService> apiServiceProvider) {
    this.daoProvider = daoProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Both providers are read afresh for each worker. Whether workers share a DAO or API service
   * depends on how those are bound.
   */
  public FichajeSyncWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, daoProvider.get(), apiServiceProvider.get());
  }

  public static FichajeSyncWorker_Factory create(Provider<FichajeDao> daoProvider,
      Provider<AttendanceApiService> apiServiceProvider) {
    return new FichajeSyncWorker_Factory(daoProvider, apiServiceProvider);
  }

  /**
   * Takes every dependency explicitly, so a caller that already holds them can build a worker
   * without providers.
   */
  public static FichajeSyncWorker newInstance(Context context, WorkerParameters params,
      FichajeDao dao, AttendanceApiService apiService) {
    return new FichajeSyncWorker(context, params, dao, apiService);
  }
}
