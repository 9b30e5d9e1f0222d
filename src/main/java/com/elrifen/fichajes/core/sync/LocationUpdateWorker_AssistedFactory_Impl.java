/*
 * Adapts LocationUpdateWorker_Factory to the LocationUpdateWorker_AssistedFactory interface. The
 * static methods wrap one new adapter in an InstanceFactory, so that wrapper always hands back the
 * same adapter.
 */
package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LocationUpdateWorker_AssistedFactory_Impl implements LocationUpdateWorker_AssistedFactory {
  private final LocationUpdateWorker_Factory delegateFactory;

  public LocationUpdateWorker_AssistedFactory_Impl(LocationUpdateWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LocationUpdateWorker create(Context context, WorkerParameters parameters) {
    // Each call builds a fresh worker through the delegate's providers.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<LocationUpdateWorker_AssistedFactory> create(
      LocationUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LocationUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Produces the same single-adapter wrapper as create, typed as Factory instead of Provider.
   */
  public static Factory<LocationUpdateWorker_AssistedFactory> createFactoryProvider(
      LocationUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new LocationUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }
}
