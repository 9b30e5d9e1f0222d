/*
 * Adapts FichajeSyncWorker_Factory to the FichajeSyncWorker_AssistedFactory interface. create
 * hands WorkManager's context and parameters to the delegate, and the delegate adds the remaining
 * dependencies from its providers. Both static methods wrap one new adapter in an InstanceFactory,
 * so that wrapper returns the same adapter each time.
 */
package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class FichajeSyncWorker_AssistedFactory_Impl implements FichajeSyncWorker_AssistedFactory {
  private final FichajeSyncWorker_Factory delegateFactory;

  public FichajeSyncWorker_AssistedFactory_Impl(FichajeSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FichajeSyncWorker create(Context context, WorkerParameters parameters) {
    // Builds a new worker on every call, and nothing is cached here.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<FichajeSyncWorker_AssistedFactory> create(
      FichajeSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FichajeSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Kept alongside create for callers that expect the Factory type.
   */
  public static Factory<FichajeSyncWorker_AssistedFactory> createFactoryProvider(
      FichajeSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FichajeSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
