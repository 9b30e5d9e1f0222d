/*
 * Stands in for the measurement SDK's service metadata object, which ServiceBinding only holds.
 */
package com.google.android.gms.internal.measurement;

public final class ServiceMetadata {
}
