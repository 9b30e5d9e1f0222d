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
    topLevelClass = ExtensionActionWorker.class
)
public interface ExtensionActionWorker_HiltModule {
  /**
   * Exposes ExtensionActionWorker's assisted factory as an AssistedWorkerFactory in the singleton
   * component.
   */
  @Binds
  AssistedWorkerFactory<?> bind(ExtensionActionWorker_AssistedFactory factory);
}
