package app.analytics;

import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Pairs the measurement service with the metadata object passed in with it; both references are
 * fixed at construction.
 */
public final class ServiceBinding {
    public final v0_2 metadata;
    public final AppMeasurementDynamiteService service;

    public ServiceBinding(AppMeasurementDynamiteService appMeasurementDynamiteService, v0_2 metadata) {
        this.service = appMeasurementDynamiteService;
        this.metadata = metadata;
    }
}
