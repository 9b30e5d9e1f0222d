/*
 * Hilt module linked by OriginatingElement to ExtensionActionWorker and installed in the
 * application-wide singleton component. Its only member is an abstract @Binds method, so Dagger
 * generates the binding and no method body ever runs.
 */
package com.elrifen.fichajes.core.notifications;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(
    value = SingletonComponent.class
)
@OriginatingElement(
    topLevelClass = ExtensionActionWorker.class
)
public interface ExtensionActionWorker_HiltModule {
  /**
   * Exposes ExtensionActionWorker's assisted factory as a WorkerAssistedFactory in the singleton
   * component.
   */
  @Binds
  WorkerAssistedFactory<?> bind(ExtensionActionWorker_AssistedFactory factory);
}
