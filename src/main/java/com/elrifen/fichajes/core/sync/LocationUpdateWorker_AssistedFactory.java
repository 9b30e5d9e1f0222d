package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Lets the Hilt worker factory build this worker with runtime Context and WorkerParameters.
 */
public interface LocationUpdateWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
