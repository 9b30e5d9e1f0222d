package com.elrifen.fichajes.core.notifications

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Consulta las alertas pendientes del servidor y las muestra como notificaciones. */
@HiltWorker
class AlertasWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val apiService: AttendanceApiService,
    private val tokenManager: TokenManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!tokenManager.estaLogueado() || isSilenciado(applicationContext)) return Result.success()
        return try {
            val response = apiService.getAlertas()
            if (response.status != "success") return Result.success()
            val empleado = tokenManager.getEmployeeId().toLong()
            val nombre = tokenManager.getEmployeeName()
            for (alerta in response.alertas) {
                when (alerta.alertType) {
                    TIPO_MISSING_IN -> NotificacionHelper.notificarMissingIn(
                        applicationContext, empleado, nombre, alerta.workDate,
                        alerta.miStage, alerta.shiftIndex, alerta.expectedTime
                    )
                    TIPO_MISSING_OUT -> NotificacionHelper.notificarMissingOut(
                        applicationContext, empleado, nombre, alerta.workDate, alerta.shiftIndex
                    )
                    TIPO_AUTO_OUT -> NotificacionHelper.notificarAutoOut(
                        applicationContext, empleado, nombre, alerta.workDate, alerta.shiftIndex
                    )
                    else -> Log.w(TAG, "Tipo de alerta desconocido: ${alerta.alertType}")
                }
            }
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Error al consultar alertas: ${e.message}")
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "AlertasWorker"
        const val TIPO_MISSING_IN = "MISSING_IN"
        const val TIPO_MISSING_OUT = "MISSING_OUT"
        const val TIPO_AUTO_OUT = "AUTO_OUT"
        private const val PREFS = "elrifen_alertas_prefs"
        private const val KEY_SILENCIADO = "silenciado"

        fun isSilenciado(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SILENCIADO, false)

        fun setSilenciado(context: Context, silenciado: Boolean) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SILENCIADO, silenciado).apply()
        }
    }
}
