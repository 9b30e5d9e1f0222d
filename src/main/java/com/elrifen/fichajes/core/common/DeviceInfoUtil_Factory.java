/*
 * Dagger factory that supplies DeviceInfoUtil: get reads a Context from the provider on each call
 * and passes it to newInstance, so every get builds a new DeviceInfoUtil.
 */
package com.elrifen.fichajes.core.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoUtil_Factory implements Factory<DeviceInfoUtil> {
  private final Provider<Context> contextProvider;

  public DeviceInfoUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoUtil get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoUtil_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoUtil_Factory(contextProvider);
  }

  public static DeviceInfoUtil newInstance(Context context) {
    return new DeviceInfoUtil(context);
  }
}
