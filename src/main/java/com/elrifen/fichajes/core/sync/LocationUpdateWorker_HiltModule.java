/*
 * Declares, for the singleton component, a bind method that takes LocationUpdateWorker's assisted
 * factory and whose declared result is a WorkerAssistedFactory of any ListenableWorker.
 */
package com.elrifen.fichajes.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Module containing the WorkerAssistedFactory binding for LocationUpdateWorker.
 */
@OriginatingElement(
    topLevelClass = LocationUpdateWorker.class
)
@InstallIn(SingletonComponent.class)
public interface LocationUpdateWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      LocationUpdateWorker_AssistedFactory factory);
}
