package com.elrifen.fichajes.core.sync;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Schedules sync and location work by unique name, so requests with the same name do not
 * duplicate.
 */
@Singleton
public final class SyncManager {
    private final Context context;
    private final WorkManager workManager;

    @Inject
    public SyncManager(@ApplicationContext Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Uses the application context so the singleton does not hold on to an Activity.
        WorkManager workManager = WorkManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(context)");
        this.workManager = workManager;
        // Shared constraints: a connected network, no other requirements, no content URI triggers
        LinkedHashSet set = new LinkedHashSet<>();
        Set uriTriggers = CollectionsKt.toSet(set);
        // Every request built here shares this instance, so changing it changes the constraints
        // for all of them.
        this.restricciones = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, uriTriggers);
    }

    private final Constraints restricciones;

    public final void programarSincronizacionPeriodica() {
        TimeUnit unit = TimeUnit.MINUTES;
        // Every 15 minutes (WorkManager's minimum period); exponential backoff from 30 seconds.
        PeriodicWorkRequest request = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(FichajeSyncWorker.class, 15L, unit).setConstraints(this.restricciones)).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS).build();
        WorkManager workManager = this.workManager;
        // Same unique name, so rescheduling affects the existing periodic work rather than adding
        // another.
        workManager.enqueueUniquePeriodicWork("fichaje_sync_periodico", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public final void solicitarSincronizacionInmediata() {
        OneTimeWorkRequest request = ((OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(FichajeSyncWorker.class).setConstraints(this.restricciones)).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS).build();
        // A unique name stops repeated calls from piling up parallel one-time syncs.
        this.workManager.enqueueUniqueWork("fichaje_sync_inmediato", ExistingWorkPolicy.KEEP, request);
    }

    public final void programarEnvioUbicacion() {
        TimeUnit unit = TimeUnit.MINUTES;
        // Every 15 minutes. No backoff is set, so the WorkManager default applies.
        PeriodicWorkRequest request = ((PeriodicWorkRequest.Builder) new PeriodicWorkRequest.Builder(LocationUpdateWorker.class, 15L, unit).setConstraints(this.restricciones)).build();
        WorkManager workManager = this.workManager;
        workManager.enqueueUniquePeriodicWork("location_update_periodico", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public final void cancelarEnvioUbicacion() {
        // Leaves fichaje sync work untouched.
        this.workManager.cancelUniqueWork("location_update_periodico");
    }

    /**
     * Cancels only the two sync names. Location updates go on until cancelarEnvioUbicacion is
     * called.
     */
    public final void cancelarTodo() {
        this.workManager.cancelUniqueWork("fichaje_sync_periodico");
        this.workManager.cancelUniqueWork("fichaje_sync_inmediato");
    }
}
