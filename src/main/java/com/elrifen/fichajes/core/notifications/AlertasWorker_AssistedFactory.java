/*
 * WorkerAssistedFactory type that builds AlertasWorker instances from a Context and
 * WorkerParameters.
 */
package com.elrifen.fichajes.core.notifications;

import androidx.hilt.work.WorkerAssistedFactory;

public interface AlertasWorker_AssistedFactory extends WorkerAssistedFactory<AlertasWorker> {
}
