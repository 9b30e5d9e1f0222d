/*
 * Turns broadcasts for the two actions ACTION_EXTEND and ACTION_FINALIZAR into background work.
 * onReceive reads the action and the notif_id extra, packs them into WorkManager input data and
 * queues ExtensionActionWorker to run once the device has a network connection. All such requests
 * share one unique work name, so they run one after another rather than in parallel.
 */
package com.elrifen.fichajes.core.notifications;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;
import java.util.LinkedHashMap;

@AndroidEntryPoint
public final class ExtensionActionReceiver extends Hilt_ExtensionActionReceiver {
    @org.jetbrains.annotations.NotNull()
    public static final com.elrifen.fichajes.core.notifications.ExtensionActionReceiver.Companion Companion = new Companion();
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String ACTION_EXTEND = "com.elrifen.fichajes.ACTION_JORNADA_EXTEND";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String ACTION_FINALIZAR = "com.elrifen.fichajes.ACTION_JORNADA_FINALIZAR";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String EXTRA_MINUTES = "minutes";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String EXTRA_NOTIF_ID = "notif_id";
    
    public ExtensionActionReceiver() {
        super();
    }
    
    @Override
    public void onReceive(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.content.Intent intent) {
        // super.onReceive has to run first, because the Hilt base class injects the receiver's
        // fields there.
        super.onReceive(context, intent);
        // A missing id becomes -1, and that value is passed to the worker unchanged.
        int notifId = intent.getIntExtra(EXTRA_NOTIF_ID, -1);
        java.lang.String action = intent.getAction();
        // A broadcast with no action, or with any action other than the two constants, schedules
        // nothing.
        if (action == null) {
            return;
        }
        Data inputData;
        if (ACTION_EXTEND.equals(action)) {
            LinkedHashMap<java.lang.String, Object> values = new LinkedHashMap<>();
            values.put("action", "EXTEND");
            // Missing minutes default to 0, so an EXTEND intent without the extra yields minutes=0
            // in the input data.
            values.put(EXTRA_MINUTES, intent.getIntExtra(EXTRA_MINUTES, 0));
            values.put(EXTRA_NOTIF_ID, notifId);
            inputData = new Data.Builder().putAll(values).build();
        } else if (ACTION_FINALIZAR.equals(action)) {
            LinkedHashMap<java.lang.String, Object> values = new LinkedHashMap<>();
            // FINALIZAR data carries no minutes key, only action and notif_id.
            values.put("action", "FINALIZAR");
            values.put(EXTRA_NOTIF_ID, notifId);
            inputData = new Data.Builder().putAll(values).build();
        } else {
            return;
        }
        // Hand the action off to ExtensionActionWorker as unique work
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ExtensionActionWorker.class);
        // Only a connected network is required; the other boolean requirements are off and no
        // content URI triggers are set.
        builder.setConstraints(
                new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, Collections.emptySet()));
        builder.setInputData(inputData);
        OneTimeWorkRequest request = builder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        // APPEND_OR_REPLACE chains this request after any pending work of the same name. If that
        // earlier work failed or was cancelled, it starts a new chain instead, so one failed
        // action does not block later ones.
        workManager.enqueueUniqueWork("elrifen_extension_action_worker", ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
