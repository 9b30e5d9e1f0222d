package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.elrifen.fichajes.feature.fichaje.FichajeActivity_GeneratedInjector"
)
public class _com_elrifen_fichajes_feature_fichaje_FichajeActivity_GeneratedInjector {
}
