package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.elrifen.fichajes.core.notifications.AlertasWorker_HiltModule"
)
public class _com_elrifen_fichajes_core_notifications_AlertasWorker_HiltModule {
}
