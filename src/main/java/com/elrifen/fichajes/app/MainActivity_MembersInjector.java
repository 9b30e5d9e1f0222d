/*
 * Fills MainActivity's injected fields from providers. The constructor, or create, stores one
 * provider for the token manager and one for the auth repository. injectMembers then asks each
 * provider for an instance and writes it straight into the activity's fields through the static
 * setters.
 */
package com.elrifen.fichajes.app;

import dagger.MembersInjector;

import com.elrifen.fichajes.core.auth.TokenManager;
import com.elrifen.fichajes.core.data.repository.AuthRepository;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public MainActivity_MembersInjector(Provider<TokenManager> tokenManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<TokenManager> tokenManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new MainActivity_MembersInjector(tokenManagerProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The token manager is assigned before the repository, and each get call happens on every
    // injection rather than once at construction.
    injectTokenManager(instance, tokenManagerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * These setters assign a single field directly, so the activity's fields must not be private.
   */
  public static void injectTokenManager(MainActivity instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectAuthRepository(MainActivity instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
