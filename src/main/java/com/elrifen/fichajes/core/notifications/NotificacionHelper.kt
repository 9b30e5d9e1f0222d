/*
 * Registers four notification channels and posts the app's attendance alerts. crearCanales should
 * run before any alert is posted, because on Android 8.0 and later a notification only takes its
 * sound, vibration and importance from a channel that already exists. Each notificar* method
 * builds a title and text and derives a notification id, then hands them to lanzar. lanzar
 * attaches a tap action that opens FichajeActivity and posts the notification only when
 * notifications are enabled. The workday-completed alert builds its own notification, whose action
 * buttons send broadcasts to ExtensionActionReceiver. An alert that reuses an id replaces the one
 * already showing under that id.
 */
package com.elrifen.fichajes.core.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.elrifen.fichajes.R
import com.elrifen.fichajes.feature.fichaje.FichajeActivity

/**
 * Helper para crear los canales y lanzar las notificaciones de la app.
 *
 * Canales registrados:
 * - CANAL_MISSING_IN       → aviso de entrada no fichada
 * - CANAL_MISSING_OUT      → aviso de salida no fichada
 * - CANAL_PENDING_ACK      → solicitar confirmación de fichaje modificado
 * - CANAL_JORNADA          → jornada completada
 *
 * Para evitar notificaciones repetidas, se usa un ID único por (empleado + intervalo + turno + tipo).
 */
object NotificacionHelper {

    /**
     * The app cannot change a channel's sound or vibration once the channel exists. Only a
     * different id string produces a channel with new settings.
     */
    const val CANAL_MISSING_IN  = "elrifen_missing_in_v2"
    const val CANAL_MISSING_OUT = "elrifen_missing_out_v2"
    const val CANAL_PENDING_ACK = "elrifen_pending_ack"
    const val CANAL_JORNADA     = "elrifen_jornada_completada_v2"

    /**
     * The request code includes the minutes, so each extension button gets its own PendingIntent.
     * Extras are not part of PendingIntent matching, so with a shared code, FLAG_UPDATE_CURRENT
     * would overwrite one button's minutes with another's.
     */
    private fun extenderPendingIntent(context: Context, notifId: Int, minutes: Int): PendingIntent {
        val intent = Intent(context, ExtensionActionReceiver::class.java).apply {
            action = ExtensionActionReceiver.ACTION_EXTEND
            putExtra(ExtensionActionReceiver.EXTRA_NOTIF_ID, notifId)
            putExtra(ExtensionActionReceiver.EXTRA_MINUTES, minutes)
        }
        return PendingIntent.getBroadcast(
            context, notifId * 1000 + 7_000_000 + minutes, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The 6_000_000 offset keeps this request code apart from the content intent, which uses the
     * plain notifId. For 5_000_001 the code is 11_000_001.
     */
    private fun finalizarPendingIntent(context: Context, notifId: Int): PendingIntent {
        val intent = Intent(context, ExtensionActionReceiver::class.java).apply {
            action = ExtensionActionReceiver.ACTION_FINALIZAR
            putExtra(ExtensionActionReceiver.EXTRA_NOTIF_ID, notifId)
        }
        return PendingIntent.getBroadcast(
            context, notifId + 6_000_000, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    private fun lanzar(context: Context, channelId: String, notifId: Int, title: String, text: String, vibrate: LongArray = longArrayOf(0, 400, 200, 400)) {
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP reuses
        // an existing FichajeActivity and clears the activities above it instead of stacking
        // another copy.
        val intentFichaje = Intent(context, FichajeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The notifId is used as the request code, so each notification id gets its own
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notifId,
            intentFichaje,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The builder's sound, vibration and priority only take effect below Android 8.0. On newer
        // devices the channel's settings replace them, so the vibrate argument does nothing there.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notificacion)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSound(defaultSoundUri)
            .setVibrate(vibrate)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // When the user has disabled notifications, the alert is dropped silently, with no error
        // or retry.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            NotificationManagerCompat.from(context).notify(notifId, notification)
        }
    }

    // ── Dedup helper — ID de notificación único por (empleado + intervalo + turno + tipo) ──
    private fun uniqueNotifId(empleadoId: Long, intervalo: Int, turno: Int, tipo: Int): Int =
        (empleadoId % 10_000 * 100 + intervalo * 10 + turno + tipo * 50_000).toInt()

    /**
     * Can be called on every start. Creating a channel that already exists only updates its name
     * and description, and keeps the sound and vibration it was first created with.
     */
    fun crearCanales(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Builds an android.resource URI to the raw resource alarma_jornada. Three channels use
        // it; the pending-acknowledgement channel uses the system default sound.
        val alarmaJornada = Uri.parse("android.resource://${context.packageName}/${R.raw.alarma_jornada}")

        // All four channels share these attributes, which mark their sounds as notification events
        // rather than alarms or media.
        val audioAttrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        manager.createNotificationChannel(
            NotificationChannel(
                CANAL_MISSING_IN,
                "Aviso: entrada no fichada",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Te avisa cuando no has fichado la entrada en tu turno"
                enableVibration(true)
                // In a vibration pattern, the first value is the delay and the rest alternate on
                // and off in milliseconds. Here it starts at once, vibrates 400 ms, pauses 200 ms
                // and vibrates 400 ms.
                vibrationPattern = longArrayOf(0, 400, 200, 400)
                setSound(alarmaJornada, audioAttrs)
            }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                CANAL_MISSING_OUT,
                "Aviso: salida no fichada",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Te avisa cuando termina tu turno y no has fichado la salida"
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 400, 200, 400, 200, 400)
                setSound(alarmaJornada, audioAttrs)
            }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                CANAL_PENDING_ACK,
                "Confirmación de fichaje modificado",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Te avisa cuando un administrador ha modificado o creado un fichaje en tu nombre"
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 300, 150, 300)
                setSound(defaultSoundUri, audioAttrs)
            }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                CANAL_JORNADA,
                "Jornada completada",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Te avisa cuando completas tu jornada y puedes finalizar o ampliar tu tiempo de trabajo"
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 300, 150, 300, 150, 300)
                setSound(alarmaJornada, audioAttrs)
            }
        )
    }

    // ── Missing IN: aviso de entrada no fichada ─
    /**
     * [intervaloNro]: nivel del aviso (1, 2, 3); a mayor nivel, más insistente.
     * [turnoNroEmisor]: número de turno del empleado emisor (1, 2, 3…).
     */
    fun notificarMissingIn(
        context: Context,
        empleadoId: Long,
        nombreEmpleado: String,
        fecha: String,
        intervaloNro: Int = 1,
        turnoNroEmisor: Int = 1,
        expectedTime: String = ""
    ) {
        // The shift label appears only from shift 2 on. With turnoNroEmisor 2 and expectedTime
        // "09:00", the text ends in " (Turno 2) · Hora: 09:00".
        val turnoTag = if (turnoNroEmisor > 1) " (Turno $turnoNroEmisor)" else ""
        val horaTag  = if (expectedTime.isNotEmpty()) " · Hora: $expectedTime" else ""
        // Levels 1 to 3 get increasingly urgent titles and prefixes. Any other value gets a
        // generic title and an empty prefix, so the text starts with the employee name.
        val (titulo, prefijo) = when (intervaloNro) {
            1    -> Pair("\u26a0\ufe0f \u00bfHas olvidado fichar?", "Recuerda: ")
            2    -> Pair("\u26a0\ufe0f\u26a0\ufe0f Entrada pendiente", "Aún no has fichado la entrada. ")
            3    -> Pair("\ud83d\udea8 URGENTE \u2014 Entrada no fichada", "Última llamada: ")
            else -> Pair("\u26a0\ufe0f Entrada no fichada", "")
        }
        val texto = "$prefijo$nombreEmpleado$turnoTag$horaTag"
        // Level 1 and any unexpected level share the mildest pattern. This only matters below
        // Android 8.0, because the channel's pattern wins on newer devices.
        val vibracion = when (intervaloNro) {
            3    -> longArrayOf(0, 600, 200, 600, 200, 600)
            2    -> longArrayOf(0, 500, 200, 500)
            else -> longArrayOf(0, 300, 200, 300)
        }
        // Type 1 puts the id in the 50_000 band. For employee 123, level 2 and shift 1 the id is
        // 123*100 + 2*10 + 1 + 50_000 = 62321. Each level therefore posts a separate notification,
        // while repeating the same level replaces the earlier one.
        val notifId = uniqueNotifId(empleadoId, intervaloNro, turnoNroEmisor, 1)
        lanzar(context, CANAL_MISSING_IN, notifId, titulo, texto, vibracion)
    }

    // ── Missing OUT: aviso de salida no fichada ─────────────────
    fun notificarMissingOut(
        context: Context,
        empleadoId: Long,
        nombreEmpleado: String,
        fecha: String,
        turnoNroEmisor: Int = 1
    ) {
        val turnoTag = if (turnoNroEmisor > 1) " (Turno $turnoNroEmisor)" else ""
        val texto = "$nombreEmpleado$turnoTag\nRecuerda fichar tu salida."
        val vibracion = longArrayOf(0, 400, 200, 400, 200, 400)
        // The interval is fixed at 0 and the type is 2. For employee 123 and shift 1 the id is
        // 12300 + 1 + 100_000 = 112301, so a repeated reminder for that shift replaces the
        // previous one.
        val notifId = uniqueNotifId(empleadoId, 0, turnoNroEmisor, 2)
        lanzar(context, CANAL_MISSING_OUT, notifId, "\ud83d\udd34 ¿Has fichado la salida?", texto, vibracion)
    }

    // ── Auto OUT: salida registrada automáticamente ─────────────────────────────────────────
    /**
     * Informa al usuario de que su salida se ha registrado automáticamente.
     */
    fun notificarAutoOut(
        context: Context,
        empleadoId: Long,
        nombreEmpleado: String,
        fecha: String,
        turnoNroEmisor: Int = 1
    ) {
        val turnoTag = if (turnoNroEmisor > 1) " (Turno $turnoNroEmisor)" else ""
        val texto = "$nombreEmpleado$turnoTag\nTu salida ha sido registrada automáticamente."
        val vibracion = longArrayOf(0, 300, 150, 300)
        // Type 3 gives a different id from the missing-out reminder, so both can stay visible. It
        // posts on the missing-out channel, so on Android 8.0 and later it plays that channel's
        // alarm sound.
        val notifId = uniqueNotifId(empleadoId, 0, turnoNroEmisor, 3)
        lanzar(context, CANAL_MISSING_OUT, notifId, "\u23f9 Salida registrada automáticamente", texto, vibracion)
    }

    // ── Pending acknowledgement ───────────────────────────────────────────────

    fun notificarPendingAck(context: Context, empleadoId: Long) {
        // Gives one id per employee, between 4_000_000 and 4_099_999 for non-negative ids. A newer
        // modification notice replaces the previous one instead of piling up.
        val notifId = (empleadoId % 100_000 + 4_000_000).toInt()
        lanzar(
            context, CANAL_PENDING_ACK, notifId,
            "\u270f\ufe0f Fichaje modificado por administración",
            "Un administrador ha modificado uno de tus fichajes. Ábrelo para " +
                    "revisarlo y confirmarlo (Art. 34.9 ET).",
            vibrate = longArrayOf(0, 300, 150, 300)
        )
    }

    // ── Aviso ampliación rechazada ──────────────────────────────────────────
    fun notificarAmpliacionRechazada(context: Context, motivo: String) {
        val texto   = motivo
        val vibracion = longArrayOf(0, 200, 100, 200)
        // The fixed id 5_000_002 lets each rejection replace the last one without replacing the
        // workday notification, which uses 5_000_001. It uses the workday channel's sound and
        // vibration.
        lanzar(context, CANAL_JORNADA, 5_000_002, "No se pudo ampliar la jornada", texto, vibracion)
    }

    // ── Jornada completada — con botones de acción (finalizar y hasta dos ampliaciones) ────────────
    fun notificarJornadaCompletada(context: Context, allowedMinutes: List<Int>, esUltimoTurno: Boolean = true) {
        // The non-final shift wording offers finishing as a pause. The FINALIZAR button label
        // below changes on the same flag.
        val turnoAdvice =
            if (esUltimoTurno)
                "Has completado tu jornada. Indica si quieres finalizar o necesitas ampliar tu tiempo de trabajo."
            else
                "Has completado tu turno. Indica si quieres finalizar (pausa) o necesitas ampliarlo."

        val intent = Intent(context, FichajeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // This content intent and the button intents are all keyed on 5_000_001, the same id used
        // to post this notification.
        val pi = PendingIntent.getActivity(
            context, 5_000_001, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Built here instead of through lanzar because lanzar cannot add action buttons. No sound
        // or vibration is set, so these come only from CANAL_JORNADA.
        val builder = NotificationCompat.Builder(context, CANAL_JORNADA)
            .setSmallIcon(R.drawable.ic_notificacion)
            .setContentTitle("Control Horario")
            .setContentText(turnoAdvice)
            .setStyle(NotificationCompat.BigTextStyle().bigText(turnoAdvice))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pi)
            .addAction(R.drawable.ic_notificacion, if (esUltimoTurno) "FINALIZAR" else "FINALIZAR TURNO", finalizarPendingIntent(context, 5_000_001))
            .apply {
                // At most two extension buttons are added, each carrying its minutes and this
                // notification's id. With an empty list, only the finish button appears.
                allowedMinutes.take(2).forEach { min ->
                    addAction(R.drawable.ic_notificacion, "+$min MIN", extenderPendingIntent(context, 5_000_001, min))
                }
            }
        val notif = builder.build()
        // Posts under 5_000_001 only when notifications are enabled, so a new completion notice
        // replaces any earlier one.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            NotificationManagerCompat.from(context).notify(5_000_001, notif)
        }
    }
}
