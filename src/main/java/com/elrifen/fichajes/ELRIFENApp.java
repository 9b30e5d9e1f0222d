/*
 * Application class that receives a WorkManager worker factory and a sync manager by field
 * injection, hands the factory to WorkManager through its configuration, and at startup creates
 * notification channels, schedules periodic sync and schedules alerts. The order in onCreate
 * matters because the injected fields are only set once the Hilt base class has run.
 */
package com.elrifen.fichajes;

import com.elrifen.fichajes.core.notifications.AlertasScheduler;
import com.elrifen.fichajes.core.notifications.NotificacionHelper;
import com.elrifen.fichajes.core.sync.SyncManager;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

@HiltAndroidApp
public final class ELRIFENApp extends Hilt_ELRIFENApp implements Configuration.Provider {

    /**
     * Public and non-private because the members injector assigns this field directly.
     */
    @Inject public HiltWorkerFactory workerFactory;
    
    @Inject public SyncManager syncManager;

    public final SyncManager getSyncManager() {
        return this.syncManager;
    }

    public final void setSyncManager(SyncManager syncManager) {
        this.syncManager = syncManager;
    }
    
    // Supplies the WorkManager configuration that uses the injected worker factory.
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Only the worker factory is set on the builder before the config is built.
        Configuration.Builder builder = new Configuration.Builder();
        builder.setWorkerFactory(this.getWorkerFactory());
        return builder.build();
    }

    public final HiltWorkerFactory getWorkerFactory() {
        return this.workerFactory;
    }

    public final void setWorkerFactory(HiltWorkerFactory workerFactory) {
        this.workerFactory = workerFactory;
    }
    
    @Override
    public void onCreate() {
        // Runs first because the Hilt base class performs field injection here; calling
        // getSyncManager before it would return null.
        super.onCreate();
        NotificacionHelper.INSTANCE.crearCanales(this);
        this.getSyncManager().programarSincronizacionPeriodica();
        AlertasScheduler.INSTANCE.programar(this);
    }
    
    
}
