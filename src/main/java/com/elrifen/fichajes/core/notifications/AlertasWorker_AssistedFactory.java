package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Contract for creating AlertasWorker from the Context and WorkerParameters known only at run
 * time.
 */
public interface AlertasWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
