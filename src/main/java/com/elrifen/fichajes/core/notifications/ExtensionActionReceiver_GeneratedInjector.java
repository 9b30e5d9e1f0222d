/*
 * Entry point in the singleton component; an ExtensionActionReceiver reaches it and calls
 * injectExtensionActionReceiver to have its injected fields set.
 */
package com.elrifen.fichajes.core.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExtensionActionReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ExtensionActionReceiver_GeneratedInjector {
  void injectExtensionActionReceiver(ExtensionActionReceiver broadcastReceiver);
}
