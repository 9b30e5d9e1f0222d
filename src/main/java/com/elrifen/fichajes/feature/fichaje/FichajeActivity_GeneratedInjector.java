package com.elrifen.fichajes.feature.fichaje;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FichajeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FichajeActivity_GeneratedInjector {
  void injectFichajeActivity(FichajeActivity fichajeActivity);
}
