/*
 * Declares, for the singleton component, a bind method that takes FichajeSyncWorker's assisted
 * factory and whose declared result is a WorkerAssistedFactory of any ListenableWorker.
 */
package com.elrifen.fichajes.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Module containing the WorkerAssistedFactory binding for FichajeSyncWorker.
 */
@OriginatingElement(
    topLevelClass = FichajeSyncWorker.class
)
@InstallIn(SingletonComponent.class)
public interface FichajeSyncWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(FichajeSyncWorker_AssistedFactory factory);
}
