/*
 * Entry point installed in Hilt's service component, giving that component a method that fills the
 * injected fields of an ElrifenFirebaseMessagingService instance.
 */
package com.elrifen.fichajes.core.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ElrifenFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ElrifenFirebaseMessagingService_GeneratedInjector {
  void injectElrifenFirebaseMessagingService(
      ElrifenFirebaseMessagingService elrifenFirebaseMessagingService);
}
