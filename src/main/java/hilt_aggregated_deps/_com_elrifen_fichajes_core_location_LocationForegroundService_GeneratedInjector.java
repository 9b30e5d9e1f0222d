package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ServiceComponent",
    entryPoints = "com.elrifen.fichajes.core.location.LocationForegroundService_GeneratedInjector"
)
public class _com_elrifen_fichajes_core_location_LocationForegroundService_GeneratedInjector {
}
