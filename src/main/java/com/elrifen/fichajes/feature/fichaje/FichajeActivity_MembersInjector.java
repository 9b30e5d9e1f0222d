package com.elrifen.fichajes.feature.fichaje;

import dagger.MembersInjector;

import com.elrifen.fichajes.core.auth.TokenManager;

import javax.inject.Provider;

public final class FichajeActivity_MembersInjector implements MembersInjector<FichajeActivity> {
  private final Provider<TokenManager> tokenManagerProvider;

  public FichajeActivity_MembersInjector(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public static MembersInjector<FichajeActivity> create(Provider<TokenManager> tokenManagerProvider) {
    return new FichajeActivity_MembersInjector(tokenManagerProvider);
  }

  @Override
  public void injectMembers(FichajeActivity instance) {
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  public static void injectTokenManager(FichajeActivity instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
