package com.elrifen.fichajes.core.notifications;

import datacheck.WorkDataValidator;

import work.OneTimeRequest;
import work.OneTimeRequestBuilder;
import work.RequestBuilder;
import work.WorkConstraints;
import work.WorkData;
import work.WorkScheduler;

import dagger.hilt.android.AndroidEntryPoint;

import workruntime.WorkSchedulers;

import collections.CollectionUtils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import network.NetworkRequestSpec;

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
    
    @java.lang.Override()
    public void onReceive(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.content.Intent intent) {
        // The superclass runs first so that injection is done before any other work here.
        super.onReceive(context, intent);
        // -1 marks a missing notification id and is passed on to the worker unchanged.
        int notifId = intent.getIntExtra(EXTRA_NOTIF_ID, -1);
        java.lang.String action = intent.getAction();
        // An intent with no action, or with neither of the two known actions, enqueues nothing.
        if (action == null) {
            return;
        }
        WorkData inputData;
        if (ACTION_EXTEND.equals(action)) {
            LinkedHashMap<java.lang.String, Object> values = new LinkedHashMap<>();
            values.put("action", "EXTEND");
            // A missing minutes extra becomes 0 here. It is not rejected.
            values.put(EXTRA_MINUTES, intent.getIntExtra(EXTRA_MINUTES, 0));
            values.put(EXTRA_NOTIF_ID, notifId);
            inputData = new WorkData(values);
            WorkDataValidator.validate(inputData);
        } else if (ACTION_FINALIZAR.equals(action)) {
            LinkedHashMap<java.lang.String, Object> values = new LinkedHashMap<>();
            values.put("action", "FINALIZAR");
            values.put(EXTRA_NOTIF_ID, notifId);
            inputData = new WorkData(values);
            WorkDataValidator.validate(inputData);
        } else {
            return;
        }
        // Hand the action off to ExtensionActionWorker as unique work
        RequestBuilder builder = new OneTimeRequestBuilder(ExtensionActionWorker.class);
        Object defaultRequest = NetworkRequestSpec.DEFAULT;
        LinkedHashSet set = new LinkedHashSet<>();
        NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
        Set triggers = CollectionUtils.toSet(set);
        RequestBuilder constrained = builder.setConstraints(
                new WorkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggers));
        // Input is set on the work spec before build() so that the built request carries it.
        constrained.workSpec.input = inputData;
        OneTimeRequest request = (OneTimeRequest) constrained.build();
        WorkScheduler workScheduler = WorkSchedulers.getInstance(context);
        // EXTEND and FINALIZAR share one unique work name. A second tap is therefore resolved
        // against any queued request by the policy value passed here.
        workScheduler.enqueueUnique("elrifen_extension_action_worker", 4, request);
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
