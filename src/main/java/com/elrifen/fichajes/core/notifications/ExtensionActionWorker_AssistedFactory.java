/*
 * WorkerAssistedFactory type that builds ExtensionActionWorker instances from a Context and
 * WorkerParameters.
 */
package com.elrifen.fichajes.core.notifications;

import androidx.hilt.work.WorkerAssistedFactory;

public interface ExtensionActionWorker_AssistedFactory extends WorkerAssistedFactory<ExtensionActionWorker> {
}
