/*
 * Entry point in the singleton component through which Hilt injects the application's fields via
 * injectELRIFENApp.
 */
package com.elrifen.fichajes;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ELRIFENApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ELRIFENApp_GeneratedInjector {
  void injectELRIFENApp(ELRIFENApp elrifenApp);
}
