/*
 * Entry point in the singleton component; a BootAlertsReceiver reaches it and calls
 * injectBootAlertsReceiver to have its injected fields set.
 */
package com.elrifen.fichajes.core.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BootAlertsReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface BootAlertsReceiver_GeneratedInjector {
  void injectBootAlertsReceiver(BootAlertsReceiver broadcastReceiver);
}
