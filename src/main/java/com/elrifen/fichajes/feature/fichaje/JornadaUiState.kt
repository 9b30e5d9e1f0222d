package com.elrifen.fichajes.feature.fichaje

import com.elrifen.fichajes.core.network.model.TurnoData

/**
 * Estado de jornada, reloj y ventana de fichaje.
 */
data class JornadaUiState(
    val segundosTrabajados: Long = 0L,
    val segundosTotales: Long = 0L,
    val segundosRestantes: Long = 0L,
    val porcentaje: Int = 0,
    val enPausa: Boolean = false,
    val jornadaCerrada: Boolean = false,
    val trabajandoAhora: Boolean = false,
    val turnos: List<TurnoData> = emptyList(),
    val sinHorario: Boolean = true,
    val estadoServidor: String = "WORKING",
    val comeDeServidor: Boolean = false,
    val entradaAntesDeTurno: Boolean = false,
    val horaComputoInicia: String? = null,
    // Ampliacion de jornada
    val extensionActiva: Boolean = false,
    val segundosAmpliacionRestantes: Long = 0L,
    val puedeAmpliar: Boolean = false,
    val opcionesAmpliacion: List<Int> = emptyList(),
    // Validacion horaria del ultimo turno del dia
    val minutosDisponiblesHoy: Int = 0,
    val segundosExtra: Long = 0L,
    val jornadaEstrictaActiva: Boolean = false,
    val bloqueadoHastaManana: Boolean = false,
    val esUltimoTurnoDelDia: Boolean = true,
    // Horas descontadas hoy
    val horasDescontadasHoySegundos: Long = 0L
)
