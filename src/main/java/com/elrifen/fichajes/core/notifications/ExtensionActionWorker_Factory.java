/*
 * Builds ExtensionActionWorker objects from a runtime Context and WorkerParameters plus a
 * FichajeRepository. get asks the provider for the repository at call time and hands everything to
 * newInstance, which calls the constructor directly. newInstance can also be used on its own when
 * a repository is already at hand.
 */
package com.elrifen.fichajes.core.notifications;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.elrifen.fichajes.core.data.repository.FichajeRepository;

import javax.inject.Provider;

public final class ExtensionActionWorker_Factory {
  private final Provider<FichajeRepository> repositoryProvider;

  public ExtensionActionWorker_Factory(Provider<FichajeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public ExtensionActionWorker get(Context context, WorkerParameters parameters) {
    return newInstance(context, parameters, repositoryProvider.get());
  }

  public static ExtensionActionWorker_Factory create(
      Provider<FichajeRepository> repositoryProvider) {
    return new ExtensionActionWorker_Factory(repositoryProvider);
  }

  public static ExtensionActionWorker newInstance(Context context, WorkerParameters parameters,
      FichajeRepository repository) {
    return new ExtensionActionWorker(context, parameters, repository);
  }
}
