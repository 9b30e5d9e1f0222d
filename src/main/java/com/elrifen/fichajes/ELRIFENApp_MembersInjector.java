/*
 * Members injector for the application class: it keeps one provider per injected field, and
 * injectMembers fetches a value from each provider and writes it straight into the public fields.
 * Values are obtained when injection runs, not when the injector is created, so whether a fresh
 * instance is returned depends on each binding's scope.
 */
package com.elrifen.fichajes;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import com.elrifen.fichajes.core.sync.SyncManager;

import javax.inject.Provider;

public final class ELRIFENApp_MembersInjector implements MembersInjector<ELRIFENApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<SyncManager> syncManagerProvider;

  public ELRIFENApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  public static MembersInjector<ELRIFENApp> create(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new ELRIFENApp_MembersInjector(workerFactoryProvider, syncManagerProvider);
  }

  @Override
  public void injectMembers(ELRIFENApp instance) {
    // Worker factory is injected before the sync manager; both must be set before onCreate reads
    // them.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
  }

  /**
   * Static so callers can inject a single field with an already obtained value, bypassing the
   * providers.
   */
  public static void injectWorkerFactory(ELRIFENApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSyncManager(ELRIFENApp instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
