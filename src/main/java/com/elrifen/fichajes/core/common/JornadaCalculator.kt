/*
 * Turns one day's clock-in records into worked time and a state. calcular walks the records in
 * list order as a small state machine over IN/L_IN, L_OUT and OUT, summing each closed interval.
 * An interval still open at the end is counted up to the given instant. The result carries the
 * totals, the remaining time, a clamped percentage and flags for paused, closed and working now.
 * The two formatting helpers render second counts for display.
 */
package com.elrifen.fichajes.core.common

import com.elrifen.fichajes.core.database.entity.FichajeEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object JornadaCalculator {

    /**
     * segundosRestantes never goes below zero and porcentaje stays within 0..100; at most one of
     * enPausa, jornadaCerrada and trabajandoAhora is true, because each branch sets at most one of
     * them.
     */
    data class EstadoJornada(
        val segundosTrabajados: Long,
        val segundosTotales: Long,
        val segundosRestantes: Long,
        val porcentaje: Int,
        val enPausa: Boolean,
        val jornadaCerrada: Boolean,
        val trabajandoAhora: Boolean
    )

    // dateCreated is Madrid wall-clock text (see FichajeRepository), so it is parsed in that zone.
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Europe/Madrid") }

    /**
     * Calcula el tiempo trabajado a partir de la lista de fichajes de hoy.
     * El último IN activo se calcula en tiempo real contra [ahora].
     */
    fun calcular(
        fichajesHoy: List<FichajeEntity>,
        jornadaSegundos: Long,
        ahora: Date = Date()
    ): EstadoJornada {
        var segundos = 0L
        var inicioActivo: Date? = null
        var trabajandoAhora = false
        var enPausa = false
        var jornadaCerrada = false

        // Records are processed in list order, which must be chronological for the intervals to
        // add up correctly.
        for (f in fichajesHoy) {
            // Normalizing lets values such as " in " match the IN branch.
            val attType = f.attType.uppercase().trim()   // ← normalizar
            // A record with an unparsable or null timestamp is skipped entirely and does not
            // change the state.
            val t: Date = try { sdf.parse(f.dateCreated) ?: continue } catch (_: Exception) { continue }
            // Any other attType falls through without affecting the totals or the flags.
            when (attType) {
                "IN", "L_IN" -> {
                    // A second IN while already working closes the previous interval at this time
                    // and opens a new one, so no time is lost or counted twice.
                    if (trabajandoAhora && inicioActivo != null) {
                        segundos += (t.time - inicioActivo.time) / 1000
                    }
                    trabajandoAhora = true
                    enPausa = false
                    jornadaCerrada = false
                    inicioActivo = t
                }
                "L_OUT" -> {
                    // L_OUT is a pause: the time up to here is banked, and no interval stays open
                    // until the next IN or L_IN.
                    if (trabajandoAhora && inicioActivo != null) {
                        segundos += (t.time - inicioActivo.time) / 1000
                    }
                    trabajandoAhora = false
                    enPausa = true
                    jornadaCerrada = false
                    inicioActivo = null
                }
                "OUT" -> {
                    // OUT closes the day, but a later IN reopens it and clears jornadaCerrada.
                    if (trabajandoAhora && inicioActivo != null) {
                        segundos += (t.time - inicioActivo.time) / 1000
                    }
                    trabajandoAhora = false
                    enPausa = false
                    jornadaCerrada = true
                    inicioActivo = null
                }
            }
        }

        // Example: IN at 09:00, L_OUT at 11:00 (7200 s), L_IN at 11:30 and ahora at 12:00 adds
        // 1800 s, giving 9000 s with trabajandoAhora still true.
        if (trabajandoAhora && inicioActivo != null) {
            segundos += (ahora.time - inicioActivo.time) / 1000
        }

        val restantes = maxOf(0L, jornadaSegundos - segundos)
        // The percentage is truncated, then clamped: 9000 of 28800 s gives 31. A non-positive
        // jornadaSegundos gives 0 instead of dividing.
        val pct = if (jornadaSegundos > 0) ((segundos.toDouble() / jornadaSegundos) * 100).toInt().coerceIn(0, 100) else 0

        return EstadoJornada(segundos, jornadaSegundos, restantes, pct, enPausa, jornadaCerrada, trabajandoAhora)
    }

    /**
     * Formatea segundos como "1h 23m 45s", "23m 45s" o "45s".
     */
    fun formatearTiempo(segundos: Long): String {
        // Negative input is shown as zero. Example: 5025 gives h=1, m=23, s=45, so "1h 23m 45s",
        // while 45 gives "45s".
        val total = maxOf(0L, segundos)
        val h = total / 3600
        val m = (total % 3600) / 60
        val s = total % 60
        return when {
            h > 0 -> "%dh %02dm %02ds".format(h, m, s)
            m > 0 -> "%dm %02ds".format(m, s)
            else  -> "${s}s"
        }
    }

    /** Versión compacta sin segundos: "1h 23m" */
    fun formatearTiempoCorto(segundos: Long): String {
        val total = maxOf(0L, segundos)
        val h = total / 3600
        val m = (total % 3600) / 60
        // Seconds are dropped, not rounded, so 119 gives "1m" and anything under a minute gives
        // "0m".
        return if (h > 0) "%dh %02dm".format(h, m) else "%dm".format(m)
    }
}
