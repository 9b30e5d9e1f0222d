/*
 * Immutable event holding available minutes and an option list; esUltimoTurno defaults to true.
 */
package com.elrifen.fichajes.feature.fichaje

data class DecisionJornadaEvent(
    val minutosDisponibles: Int,
    val opciones: List<Int>,
    val esUltimoTurno: Boolean = true,
)
