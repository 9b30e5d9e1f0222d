/*
 * Typed worker factory interface for building FichajeSyncWorker from WorkManager's arguments.
 */
package com.elrifen.fichajes.core.sync;

import androidx.hilt.work.WorkerAssistedFactory;

public interface FichajeSyncWorker_AssistedFactory extends WorkerAssistedFactory<FichajeSyncWorker> {
}
