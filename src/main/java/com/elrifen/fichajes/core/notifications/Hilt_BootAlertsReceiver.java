package com.elrifen.fichajes.core.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injection happens on the first onReceive, using the receiving Context to reach the app's
 * component.
 */
@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_BootAlertsReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  public void inject(Context context) {
    // Double-checked lock: the volatile flag skips the lock once set, and the recheck inside stops
    // two threads injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((BootAlertsReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectBootAlertsReceiver(UnsafeCasts.<BootAlertsReceiver>unsafeCast(this));
          // Set only after injection returns, so a failed injection is retried on the next call.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
