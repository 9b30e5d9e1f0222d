package com.elrifen.fichajes;

import com.elrifen.fichajes.core.notifications.AlertasScheduler;
import com.elrifen.fichajes.core.notifications.NotificacionHelper;
import com.elrifen.fichajes.core.sync.SyncManager;

import configbuilder.WorkConfigBuilder;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

import workconfig.WorkConfig;
import workconfig.WorkConfigProvider;

import workers.AppWorkerFactory;

@HiltAndroidApp
public final class ELRIFENApp extends Hilt_ELRIFENApp implements WorkConfigProvider {

    /**
     * Field injection requires this field to be non-private; it stays null until super.onCreate()
     * has run.
     */
    @Inject public AppWorkerFactory workerFactory;
    
    @Inject public SyncManager syncManager;

    public final SyncManager getSyncManager() {
        return this.syncManager;
    }

    public final void setSyncManager(SyncManager syncManager) {
        this.syncManager = syncManager;
    }
    
    // Supplies the WorkManager configuration that uses the injected worker factory.
    @Override
    public WorkConfig getWorkManagerConfiguration() {
        // The builder is created with 9 and false as given; only the worker factory is set
        // afterwards, before the config is built.
        WorkConfigBuilder builder = new WorkConfigBuilder(9, false);
        AppWorkerFactory workerFactory = this.getWorkerFactory();
        builder.workerFactory = workerFactory;
        return new WorkConfig(builder);
    }

    public final AppWorkerFactory getWorkerFactory() {
        return this.workerFactory;
    }

    public final void setWorkerFactory(AppWorkerFactory workerFactory) {
        this.workerFactory = workerFactory;
    }
    
    @Override
    public void onCreate() {
        // super.onCreate() must run first so the injected fields are set before getSyncManager()
        // is used below.
        super.onCreate();
        // Channels are created before any scheduling, so alerts posted by scheduled work have a
        // channel to use.
        NotificacionHelper.INSTANCE.crearCanales(this);
        this.getSyncManager().programarSincronizacionPeriodica();
        AlertasScheduler.INSTANCE.programar(this);
    }
    
    
}
