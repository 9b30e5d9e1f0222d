/*
 * Pairs an AppMeasurementDynamiteService with a ServiceMetadata value. Both fields are final and
 * set only by the constructor, so a binding never changes after creation.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.ServiceMetadata;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceBinding {
    public final ServiceMetadata metadata;
    public final AppMeasurementDynamiteService service;

    public ServiceBinding(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceMetadata metadata) {
        this.service = appMeasurementDynamiteService;
        this.metadata = metadata;
    }
}
