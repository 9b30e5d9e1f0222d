/*
 * Holds one package-private constant, a tag string named after LocationUpdateWorker.
 */
package com.elrifen.fichajes.core.sync;

public final class LocationUpdateWorkerKt {
    static final String TAG = "LocationUpdateWorker";
}
