package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Contract for building ExtensionActionWorker from the Context and WorkerParameters supplied at
 * run time.
 */
public interface ExtensionActionWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context context, WorkerParameters parameters);
}
