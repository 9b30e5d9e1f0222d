package com.elrifen.fichajes.core.sync

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elrifen.fichajes.core.database.dao.FichajeDao
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import com.elrifen.fichajes.core.network.model.FichajePayload
import com.elrifen.fichajes.core.network.model.SyncRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Sube en una sola petición los fichajes guardados offline y los marca como sincronizados. */
@HiltWorker
class FichajeSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dao: FichajeDao,
    private val apiService: AttendanceApiService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val pendientes = dao.getFichajesPendientes()
        if (pendientes.isEmpty()) return Result.success()
        // Misma conversión que FichajeRepository: hora local de Madrid → ISO UTC
        val sdfLocal = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("Europe/Madrid")
        }
        val sdfIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            val payload = pendientes.map {
                FichajePayload(it.id, it.attType, it.jsonData, sdfIso.format(sdfLocal.parse(it.dateCreated)!!))
            }
            val response = apiService.syncPunches(SyncRequest(payload))
            // Gson puede dejar a null las listas ausentes en la respuesta
            val synced: List<Long>? = response.syncedIds
            val failed: List<Long>? = response.failedIds
            val permanent: List<Long>? = response.permanentFailedIds
            val marcar = synced.orEmpty() + permanent.orEmpty()
            if (marcar.isNotEmpty()) dao.marcarComoSincronizados(marcar)
            Log.d(TAG, "Sync: ${marcar.size}/${pendientes.size} marcados, fallidos=${failed.orEmpty().size}")
            if (failed.orEmpty().isNotEmpty()) Result.retry() else Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Error al sincronizar: ${e.message}")
            Result.retry()
        }
    }

    private companion object {
        const val TAG = "FichajeSyncWorker"
    }
}
