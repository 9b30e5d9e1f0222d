package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import workfactory.AssistedWorkerFactory;

import work.WorkerBase;

/**
 * Contract for creating AlertasWorker from the Context and WorkerParameters known only at run
 * time.
 */
public interface AlertasWorker_AssistedFactory extends AssistedWorkerFactory {
  @Override
  WorkerBase create(Context context, WorkerParameters parameters);
}
