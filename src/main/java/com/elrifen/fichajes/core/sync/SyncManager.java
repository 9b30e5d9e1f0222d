/*
 * Schedules background work with WorkManager under three unique names: a periodic fichaje sync, a
 * one-shot immediate sync and a periodic location upload. Each request carries the network
 * constraint held in restricciones. Each enqueue uses KEEP, so calling a scheduling method again
 * while its named work still exists leaves the existing request untouched.
 */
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

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class SyncManager {
    private final Context context;
    private final WorkManager workManager;

    @Inject
    public SyncManager(@ApplicationContext Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        WorkManager workManager = WorkManager.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(context)");
        this.workManager = workManager;
        // Shared constraints: a connected network, no other requirements, no content URI triggers
        // Every request built here shares this instance, so changing it changes the constraints
        // for all of them.
        this.restricciones = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, Collections.emptySet());
    }

    private final Constraints restricciones;

    public final void programarSincronizacionPeriodica() {
        // Every 15 minutes (WorkManager's minimum period); exponential backoff from 30 seconds.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FichajeSyncWorker.class, 15L, TimeUnit.MINUTES).setConstraints(this.restricciones).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS).build();
        // With KEEP, if fichaje_sync_periodico is already scheduled, this new request is dropped.
        // A changed interval or backoff takes effect only after cancelarTodo removes the old one.
        this.workManager.enqueueUniquePeriodicWork("fichaje_sync_periodico", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public final void solicitarSincronizacionInmediata() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FichajeSyncWorker.class).setConstraints(this.restricciones).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS).build();
        // With KEEP, a request made while an earlier immediate sync is still pending or running is
        // ignored rather than queued behind it.
        this.workManager.enqueueUniqueWork("fichaje_sync_inmediato", ExistingWorkPolicy.KEEP, request);
    }

    public final void programarEnvioUbicacion() {
        // Every 15 minutes. No backoff is set, so the WorkManager default applies.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(LocationUpdateWorker.class, 15L, TimeUnit.MINUTES).setConstraints(this.restricciones).build();
        // With KEEP here too, applying changed settings to the location upload needs
        // cancelarEnvioUbicacion first.
        this.workManager.enqueueUniquePeriodicWork("location_update_periodico", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public final void cancelarEnvioUbicacion() {
        this.workManager.cancelUniqueWork("location_update_periodico");
    }

    /**
     * Leaves location_update_periodico scheduled. Call cancelarEnvioUbicacion as well to stop all
     * work scheduled here.
     */
    public final void cancelarTodo() {
        this.workManager.cancelUniqueWork("fichaje_sync_periodico");
        this.workManager.cancelUniqueWork("fichaje_sync_inmediato");
    }
}
