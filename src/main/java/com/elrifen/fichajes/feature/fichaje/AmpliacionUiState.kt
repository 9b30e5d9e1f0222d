/*
 * Sealed hierarchy, so a `when` over it is exhaustive: idle, loading, or results carrying minutos
 * or motivo.
 */
package com.elrifen.fichajes.feature.fichaje

sealed class AmpliacionUiState {
    object Idle : AmpliacionUiState()
    object Loading : AmpliacionUiState()
    data class Concedida(val minutos: Int) : AmpliacionUiState()
    data class Rechazada(val motivo: String) : AmpliacionUiState()
}
