package com.elrifen.fichajes.core.sync;

/**
 * Holds the log tag that LocationUpdateWorker uses.
 */
public final class LocationUpdateWorkerKt {
    private static final String TAG = "LocationUpdateWorker";
}
