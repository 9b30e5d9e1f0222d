/*
 * Reads the device's current position once through the fused location client for coroutine
 * callers, as a latitude/longitude pair or as formatted text. obtenerUbicacion checks
 * fine-location permission, then turns the one-shot location task into a suspend result.
 * obtenerLocationString builds on it and turns a null result into an empty string.
 */
package com.elrifen.fichajes.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskExecutors
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class LocationHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Obtiene ubicación como string "Lat: x, Lon: y"
     */
    suspend fun obtenerLocationString(): String {
        val ubicacion = obtenerUbicacion()
        return if (ubicacion != null) {
            "Lat: ${ubicacion.first}, Lon: ${ubicacion.second}"
        } else {
            ""
        }
    }

    /**
     * Devuelve Pair(latitud, longitud) o null si no se puede obtener
     */
    @SuppressLint("MissingPermission")
    suspend fun obtenerUbicacion(): Pair<Double, Double>? {
        // Returning null here means getCurrentLocation is only called once ACCESS_FINE_LOCATION
        // has been granted.
        if (!tienePermiso()) return null

        return suspendCancellableCoroutine { continuation ->
            val cancellationToken = CancellationTokenSource()
            val tarea = fusedClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationToken.token)

            // Los listeners se ejecutan en el hilo principal
            val executor = TaskExecutors.MAIN_THREAD

            // A successful task can still deliver a null location, and in that case the caller
            // gets null instead of a pair.
            tarea.addOnSuccessListener(executor) { location ->
                continuation.resume(
                    location?.let { Pair(it.latitude, it.longitude) }
                )
            }

            // Failures are not thrown to the caller; they resume with null, the same as a missing
            // location.
            tarea.addOnFailureListener(executor) { _ ->
                continuation.resume(null)
            }

            // If the calling coroutine is cancelled, the token also cancels the pending location
            // request.
            continuation.invokeOnCancellation {
                cancellationToken.cancel()
            }
        }
    }

    fun tienePermiso(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Permiso de ubicación en background (Android 10+)
     */
    fun tienePermisoBackground(): Boolean {
        // Before Android 10 there is no separate background permission, so fine-location
        // permission alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return tienePermiso()
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
