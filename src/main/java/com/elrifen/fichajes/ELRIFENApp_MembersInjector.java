package com.elrifen.fichajes;

import injection.FieldInjector;

import com.elrifen.fichajes.core.sync.SyncManager;

import workers.AppWorkerFactory;

import javax.inject.Provider;

public final class ELRIFENApp_MembersInjector implements FieldInjector {
  private final Provider<AppWorkerFactory> workerFactoryProvider;

  private final Provider<SyncManager> syncManagerProvider;

  public ELRIFENApp_MembersInjector(Provider<AppWorkerFactory> workerFactoryProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  public static FieldInjector create(Provider<AppWorkerFactory> workerFactoryProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new ELRIFENApp_MembersInjector(workerFactoryProvider, syncManagerProvider);
  }

  /**
   * Untyped overload; a non-ELRIFENApp argument throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((ELRIFENApp) instance);
  }

  public void injectMembers(ELRIFENApp instance) {
    // Each call to get() may return a new instance, depending on the binding's scope, so injecting
    // twice can replace both fields.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
  }

  public static void injectWorkerFactory(ELRIFENApp instance, AppWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSyncManager(ELRIFENApp instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
