/*
 * Implements ExtensionActionWorker_AssistedFactory by forwarding each create call to an
 * ExtensionActionWorker_Factory. The delegate adds the injected FichajeRepository, while
 * WorkManager's caller supplies the Context and WorkerParameters. Because the static helpers wrap
 * a single Impl, every get on the provider they return yields that same Impl, and it builds a new
 * worker per create.
 */
package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ExtensionActionWorker_AssistedFactory_Impl implements ExtensionActionWorker_AssistedFactory {
  private final ExtensionActionWorker_Factory delegateFactory;

  public ExtensionActionWorker_AssistedFactory_Impl(ExtensionActionWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ExtensionActionWorker create(Context context, WorkerParameters parameters) {
    // Nothing is cached, so each call returns a new worker.
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory. createFactoryProvider and
   * create differ only in their declared return type.
   */
  public static Factory<ExtensionActionWorker_AssistedFactory> createFactoryProvider(
      ExtensionActionWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ExtensionActionWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static Provider<ExtensionActionWorker_AssistedFactory> create(
      ExtensionActionWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ExtensionActionWorker_AssistedFactory_Impl(delegateFactory));
  }
}
