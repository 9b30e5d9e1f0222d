/*
 * Sets the TokenManager field of a BootAlertsReceiver. injectMembers takes a fresh value from the
 * provider held since construction on each call. The static injectTokenManager writes a given
 * instance directly, and neither path checks the value for null.
 */
package com.elrifen.fichajes.core.notifications;

import dagger.MembersInjector;

import com.elrifen.fichajes.core.auth.TokenManager;

import javax.inject.Provider;

public final class BootAlertsReceiver_MembersInjector implements MembersInjector<BootAlertsReceiver> {
  private final Provider<TokenManager> tokenManagerProvider;

  public BootAlertsReceiver_MembersInjector(Provider<TokenManager> tokenManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public static MembersInjector<BootAlertsReceiver> create(Provider<TokenManager> tokenManagerProvider) {
    return new BootAlertsReceiver_MembersInjector(tokenManagerProvider);
  }

  public static void injectTokenManager(BootAlertsReceiver instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  @Override
  public void injectMembers(BootAlertsReceiver instance) {
    injectTokenManager(instance, tokenManagerProvider.get());
  }
}
