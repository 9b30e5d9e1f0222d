package com.elrifen.fichajes.feature.fichaje

import com.elrifen.fichajes.core.data.repository.OrigenDatos

/**
 * Estado de sincronizacion del trabajador con el servidor.
 */
data class SincronizacionUiState(
    val origen: OrigenDatos = OrigenDatos.LOCAL_OFFLINE,
    val refrescando: Boolean = false,
    val ultimaActualizacion: String = "--:--"
)
