/*
 * Builds AlertasWorker objects by joining the runtime Context and WorkerParameters with an
 * AttendanceApiService and a TokenManager taken from providers. get asks both providers at call
 * time, API service first, and passes everything to newInstance, which calls the constructor
 * directly. newInstance can also be used on its own when the dependencies are already at hand.
 */
package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;

import javax.inject.Provider;

public final class AlertasWorker_Factory {
  private final Provider<AttendanceApiService> apiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public AlertasWorker_Factory(Provider<AttendanceApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public AlertasWorker get(Context context, WorkerParameters parameters) {
    // The providers are queried on every get, so unscoped bindings give each worker its own
    // dependency objects.
    return newInstance(context, parameters, apiServiceProvider.get(), tokenManagerProvider.get());
  }

  public static AlertasWorker_Factory create(Provider<AttendanceApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new AlertasWorker_Factory(apiServiceProvider, tokenManagerProvider);
  }

  public static AlertasWorker newInstance(Context context, WorkerParameters parameters,
      AttendanceApiService apiService, TokenManager tokenManager) {
    return new AlertasWorker(context, parameters, apiService, tokenManager);
  }
}
