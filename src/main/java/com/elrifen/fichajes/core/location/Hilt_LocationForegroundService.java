/*
 * Creates the service component manager lazily under double-checked locking and injects
 * LocationForegroundService once, from onCreate, using that service component.
 */
package com.elrifen.fichajes.core.location;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the service from its own service component in onCreate, before the service's own
 * onCreate work.
 */
public abstract class Hilt_LocationForegroundService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a repeated inject call from injecting a second time.
   */
  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so tokenManager and apiService are set before
    // onStartCommand can run.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The volatile field plus a second check under the lock creates a single
    // ServiceComponentManager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LocationForegroundService_GeneratedInjector) generatedComponent()).injectLocationForegroundService(UnsafeCasts.<LocationForegroundService>unsafeCast(this));
    }
  }
}
