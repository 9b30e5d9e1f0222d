package com.elrifen.fichajes.core.sync

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.location.LocationHelper
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import com.elrifen.fichajes.core.network.model.SendLocationRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Envía periódicamente la ubicación actual del empleado con sesión iniciada. */
@HiltWorker
class LocationUpdateWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val locationHelper: LocationHelper,
    private val apiService: AttendanceApiService,
    private val tokenManager: TokenManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (!tokenManager.estaLogueado()) return Result.success()
        val ubicacion = locationHelper.obtenerUbicacion() ?: run {
            Log.d(LocationUpdateWorkerKt.TAG, "Ubicación no disponible")
            return Result.success()
        }
        return try {
            val resp = apiService.sendLocation(SendLocationRequest(ubicacion.first, ubicacion.second))
            Log.d(LocationUpdateWorkerKt.TAG, "Ubicación enviada: ${resp.status}")
            Result.success()
        } catch (e: Exception) {
            Log.w(LocationUpdateWorkerKt.TAG, "Error al enviar ubicación: ${e.message}")
            Result.retry()
        }
    }
}
