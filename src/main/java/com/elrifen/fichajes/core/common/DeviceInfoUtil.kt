/*
 * Gathers device details for requests. buildJsonData builds the JSON payload with the local IPv4
 * address and optional coordinates, and tieneConexion checks whether the active network reports
 * validated internet access. buildJsonData calls getLocalIp, so a failed address lookup leaves an
 * empty ip field instead of raising an error. The only state is the application context, used for
 * the connectivity check, and one Gson instance that is reused for serialization.
 */
package com.elrifen.fichajes.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.NetworkInterface
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceInfoUtil @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val gson = Gson()

    /**
     * Genera el JSON de localización requerido por el backend.
     * Formato: {"ip":"192.168.1.10","source":"android_app","loc":{"lat":0.0,"lon":0.0}}
     */
    fun buildJsonData(lat: Double?, lon: Double?): String {
        val payload = JsonObject().apply {
            addProperty("ip", getLocalIp())
            addProperty("source", "android_app")
            // The loc object is added only when both coordinates are present; if either is null
            // the payload carries just ip and source.
            if (lat != null && lon != null) {
                add("loc", JsonObject().apply {
                    addProperty("lat", lat)
                    addProperty("lon", lon)
                })
            }
        }
        return gson.toJson(payload)
    }

    /**
     * Obtiene la IP local del dispositivo.
     * Recorre todas las interfaces de red buscando IPv4 no-loopback.
     */
    fun getLocalIp(): String {
        // Returns an empty string when there are no interfaces, no address matches, or the
        // enumeration throws.
        return try {
            NetworkInterface.getNetworkInterfaces()
                ?.toList()
                ?.flatMap { it.inetAddresses.toList() }
                ?.firstOrNull { addr ->
                    !addr.isLoopbackAddress && addr.hostAddress?.contains(':') == false
                }
                ?.hostAddress ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Verifica si hay conexión a internet usando la API moderna de ConnectivityManager.
     */
    fun tieneConexion(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // Both capabilities are required, so a network that claims internet access but is not
        // validated counts as offline; a null active network or null capabilities also gives
        // false.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
               caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
