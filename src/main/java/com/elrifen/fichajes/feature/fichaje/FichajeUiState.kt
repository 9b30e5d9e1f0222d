/*
 * Sealed states: idle, loading, success with tipo, hora and an offline flag, or an error message.
 */
package com.elrifen.fichajes.feature.fichaje

sealed class FichajeUiState {
    object Idle    : FichajeUiState()
    object Loading : FichajeUiState()
    data class Exito(val tipo: String, val hora: String, val esOffline: Boolean) : FichajeUiState()
    data class Error(val mensaje: String) : FichajeUiState()
}
