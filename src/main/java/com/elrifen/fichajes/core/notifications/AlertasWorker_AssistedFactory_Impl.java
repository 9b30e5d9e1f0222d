/*
 * Implements AlertasWorker_AssistedFactory by forwarding each create call to an
 * AlertasWorker_Factory. The delegate supplies the injected dependencies, while the caller
 * supplies the Context and WorkerParameters. The static helpers wrap one Impl in an
 * InstanceFactory, so every get on the returned provider yields that same Impl.
 */
package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AlertasWorker_AssistedFactory_Impl implements AlertasWorker_AssistedFactory {
  private final AlertasWorker_Factory delegateFactory;

  public AlertasWorker_AssistedFactory_Impl(AlertasWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AlertasWorker create(Context context, WorkerParameters parameters) {
    // Each call builds a new worker, and nothing is cached here.
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory. They differ only in their
   * declared return type.
   */
  public static Factory<AlertasWorker_AssistedFactory> createFactoryProvider(
      AlertasWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AlertasWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static Provider<AlertasWorker_AssistedFactory> create(
      AlertasWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AlertasWorker_AssistedFactory_Impl(delegateFactory));
  }
}
