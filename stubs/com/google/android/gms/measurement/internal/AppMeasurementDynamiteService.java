/*
 * Stands in for the measurement SDK's dynamite service, which ServiceBinding only holds.
 */
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
}
