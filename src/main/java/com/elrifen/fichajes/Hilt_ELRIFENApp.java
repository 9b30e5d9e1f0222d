/*
 * Holds the singleton component behind ApplicationComponentManager, which calls the supplier to
 * build the graph from this application's context. onCreate performs members injection on the app
 * before the rest of the application starts up.
 */
package com.elrifen.fichajes;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Owns the singleton component and injects the app in onCreate, before ELRIFENApp.onCreate goes on.
 */
public abstract class Hilt_ELRIFENApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * The flag limits hiltInternalInject to a single injection, even if it is called again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerELRIFENApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ELRIFENApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so ELRIFENApp's injected fields are already set when
    // its own onCreate body runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((ELRIFENApp_GeneratedInjector) generatedComponent()).injectELRIFENApp(UnsafeCasts.<ELRIFENApp>unsafeCast(this));
    }
  }
}
