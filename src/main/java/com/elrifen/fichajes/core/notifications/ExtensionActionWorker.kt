package com.elrifen.fichajes.core.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elrifen.fichajes.core.data.repository.FichajeRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID

/** Ejecuta la acción elegida en la notificación de jornada completada: ampliar o finalizar. */
@HiltWorker
class ExtensionActionWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: FichajeRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val notifId = inputData.getInt(ExtensionActionReceiver.EXTRA_NOTIF_ID, -1)
        if (notifId != -1) NotificationManagerCompat.from(applicationContext).cancel(notifId)
        when (inputData.getString("action")) {
            "EXTEND" -> {
                val minutos = inputData.getInt(ExtensionActionReceiver.EXTRA_MINUTES, 0)
                val result = repository.requestExtension(minutos, UUID.randomUUID().toString())
                val resp = result.getOrNull()
                if (resp == null || !resp.granted) {
                    val motivo = resp?.msg ?: result.exceptionOrNull()?.message ?: "No se pudo ampliar la jornada"
                    NotificacionHelper.notificarAmpliacionRechazada(applicationContext, motivo)
                }
            }
            "FINALIZAR" -> if (repository.registrarFichaje("OUT").isFailure) return Result.failure()
        }
        return Result.success()
    }
}
