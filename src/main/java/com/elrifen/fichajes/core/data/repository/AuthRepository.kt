/*
 * Handles the login session. login sends the username together with the password passed through
 * MD5Util.md5. On a success status with data, it stores the session in TokenManager, then
 * registers the FCM token and starts LocationForegroundService. Every failure, including a network
 * exception, comes back as a Result failure instead of a throw. cerrarSesion stops the service
 * before clearing the session, and refrescarServiciosBackground starts the service again and
 * re-registers the token.
 */
package com.elrifen.fichajes.core.data.repository

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.elrifen.fichajes.core.auth.MD5Util
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.location.LocationForegroundService
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import com.elrifen.fichajes.core.network.model.LoginData
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRepository @Inject constructor(
    private val apiService    : AttendanceApiService,
    private val tokenManager  : TokenManager,
    @ApplicationContext private val context: Context
) {
    suspend fun login(username: String, password: String): Result<LoginData> {
        return try {
            val hash     = MD5Util.md5(password)
            val response = apiService.login(username, hash)

            if (response.status == "success" && response.data != null) {
                val data = response.data
                // The display name is stored as "lastname, firstname".
                tokenManager.guardarSesion(
                    data.apiToken,
                    data.tokenExpiresAt,
                    data.employeeId,
                    "${data.lastname}, ${data.firstname}",
                    data.email
                )

                // Registrar token FCM y arrancar servicios de background
                registrarTokenFcm()
                LocationForegroundService.start(context)

                Result.success(data)
            } else {
                // Uses the server message when one is present, otherwise a fixed fallback text.
                Result.failure(Exception(response.msg ?: "Credenciales incorrectas"))
            }
        } catch (e: Exception) {
            // Also catches exceptions from guardarSesion or from starting the service, and all of
            // them are reported with the connection-error prefix.
            Result.failure(Exception("Error de conexión: ${e.message}"))
        }
    }

    /**
     * Failures here are only logged, so a missing FCM token never fails login. The token is saved
     * locally before the server call, so it stays stored even if the server rejects it.
     */
    private suspend fun registrarTokenFcm() {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            tokenManager.saveFcmToken(token)
            val response = apiService.registrarFcmToken(token)
            if (response.status == "success") {
                Log.d(TAG, "Token FCM registrado ✅")
            } else {
                Log.w(TAG, "Servidor rechazó token FCM: ${response.msg}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "No se pudo registrar token FCM: ${e.message}")
        }
    }

    suspend fun refrescarServiciosBackground() {
        LocationForegroundService.start(context)
        registrarTokenFcm()
    }

    fun cerrarSesion() {
        // Stops the service first, then clears the stored session data.
        LocationForegroundService.stop(context)
        tokenManager.cerrarSesion()
    }

    fun estaLogueado() = tokenManager.estaLogueado()

    companion object {
        private const val TAG = "AuthRepository"
    }
}
