/*
 * Dagger factory for AuthRepository that keeps providers for the API service, TokenManager and
 * Context. Each get pulls one value from each provider and passes them, in that order, to the
 * AuthRepository constructor. The static create and newInstance offer the same construction
 * without an existing factory instance.
 */
package com.elrifen.fichajes.core.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.network.api.AttendanceApiService;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<AttendanceApiService> apiServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Context> contextProvider;

  public AuthRepository_Factory(Provider<AttendanceApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthRepository get() {
    // The providers are read in constructor-argument order, and a fresh AuthRepository is built on
    // every call.
    return newInstance(apiServiceProvider.get(), tokenManagerProvider.get(), contextProvider.get());
  }

  public static AuthRepository_Factory create(Provider<AttendanceApiService> apiServiceProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Context> contextProvider) {
    return new AuthRepository_Factory(apiServiceProvider, tokenManagerProvider, contextProvider);
  }

  /**
   * Constructs directly from values that are already resolved, with no provider involved.
   */
  public static AuthRepository newInstance(AttendanceApiService apiService,
      TokenManager tokenManager, Context context) {
    return new AuthRepository(apiService, tokenManager, context);
  }
}
