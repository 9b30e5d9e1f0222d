package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import workfactory.AssistedWorkerFactory;

import work.WorkerBase;

/**
 * Contract for building ExtensionActionWorker from the Context and WorkerParameters supplied at
 * run time.
 */
public interface ExtensionActionWorker_AssistedFactory extends AssistedWorkerFactory {
  @Override
  WorkerBase create(Context context, WorkerParameters parameters);
}
