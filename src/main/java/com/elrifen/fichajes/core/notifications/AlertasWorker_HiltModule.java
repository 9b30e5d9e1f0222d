package com.elrifen.fichajes.core.notifications;

import workfactory.AssistedWorkerFactory;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(
    value = SingletonComponent.class
)
@OriginatingElement(
    topLevelClass = AlertasWorker.class
)
public interface AlertasWorker_HiltModule {
  /**
   * Exposes AlertasWorker's assisted factory as an AssistedWorkerFactory in the singleton
   * component.
   */
  @Binds
  AssistedWorkerFactory<?> bind(AlertasWorker_AssistedFactory factory);
}
