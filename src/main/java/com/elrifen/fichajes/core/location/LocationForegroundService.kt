/*
 * Keeps a location foreground notification and, while a session exists, sends the current position
 * and battery level to the API at a fixed interval. onStartCommand creates the channel, promotes
 * the service to the foreground, and starts one send loop guarded by enMarcha. The loop stops the
 * service once TokenManager reports no session. All work runs in a scope that onDestroy cancels,
 * and the companion's start and stop are the entry points.
 */
package com.elrifen.fichajes.core.location

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.elrifen.fichajes.R
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import com.elrifen.fichajes.core.network.model.SendLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/** Servicio en primer plano que envía la ubicación del empleado mientras hay sesión iniciada. */
@AndroidEntryPoint
class LocationForegroundService : Hilt_LocationForegroundService() {

    @Inject lateinit var tokenManager: TokenManager
    @Inject lateinit var apiService: AttendanceApiService

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. The work suspends on
     * Main and does not block it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Prevents a second send loop when onStartCommand is delivered again to a service that is
     * already running.
     */
    private var enMarcha = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This runs on every start. Creating a channel with an existing id does not add a second
        // channel.
        manager.createNotificationChannel(
            NotificationChannel(CANAL, "Ubicación en segundo plano", NotificationManager.IMPORTANCE_LOW).apply {
                description = "Envío periódico de la ubicación durante la jornada"
            }
        )
        val notificacion = NotificationCompat.Builder(this, CANAL)
            .setSmallIcon(R.drawable.ic_notificacion)
            .setContentTitle("Control Horario")
            .setContentText("Compartiendo ubicación durante la jornada")
            .setOngoing(true)
            .build()
        // From Android Q on, the location service type is passed to startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIF_ID, notificacion, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIF_ID, notificacion)
        }
        if (!enMarcha) {
            enMarcha = true
            scope.launch {
                while (isActive) {
                    // The session is checked before each send, so after logout the service stops
                    // at the latest one interval later.
                    if (!tokenManager.estaLogueado()) {
                        stopSelf()
                        break
                    }
                    enviarUbicacion()
                    // INTERVALO_MS is 5 * 60 * 1000 = 300000 ms, so one send every five minutes
                    // plus the time the send itself takes.
                    delay(INTERVALO_MS)
                }
            }
        }
        // START_STICKY lets the system recreate the service after killing it. A new instance
        // starts with enMarcha false, so its loop starts again.
        return START_STICKY
    }

    @SuppressLint("MissingPermission")
    private suspend fun enviarUbicacion() {
        try {
            // A fresh high-accuracy fix is requested each time. A null result returns without
            // sending anything.
            val location = LocationServices.getFusedLocationProviderClient(this)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
                .await() ?: return
            // Battery capacity is reported as a percentage from 0 to 100.
            val bateria = (getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            apiService.sendLocation(
                SendLocationRequest(location.latitude, location.longitude, location.accuracy, bateria)
            )
        } catch (e: Exception) {
            // Errors are only logged, so a failed fix or request does not end the loop. The next
            // attempt comes one interval later.
            Log.w(TAG, "No se pudo enviar la ubicación: ${e.message}")
        }
    }

    override fun onDestroy() {
        // Cancelling the scope ends the send loop, because delay and isActive respond to
        // cancellation.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "LocationFgService"
        private const val CANAL = "elrifen_ubicacion"
        private const val NOTIF_ID = 3_000_001
        /**
         * Public so other code can read the send period.
         */
        const val INTERVALO_MS = 5 * 60 * 1000L

        fun start(context: Context) {
            // startForegroundService requires the service to call startForeground soon after
            // starting, which onStartCommand does before anything else.
            ContextCompat.startForegroundService(context, Intent(context, LocationForegroundService::class.java))
        }

        fun stop(context: Context) {
            // Stopping triggers onDestroy, which cancels the loop.
            context.stopService(Intent(context, LocationForegroundService::class.java))
        }
    }
}
