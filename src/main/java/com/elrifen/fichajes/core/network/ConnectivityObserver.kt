/*
 * Turns system network callbacks into a flow of connected or disconnected states, and also offers
 * a one-off check of the active network. Collecting the flow registers a callback, emits the
 * current state at once, pushes each change, and unregisters when collection stops. A network
 * counts as connected only with both INTERNET and VALIDATED capabilities.
 */
package com.elrifen.fichajes.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observador reactivo de conectividad de red.
 *
 * Usa NetworkCallback para detectar cambios en tiempo real sin polling.
 * Expuesto como Flow.
 */
@Singleton
class ConnectivityObserver @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val cm =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each collector gets its own callback registration, and distinctUntilChanged drops repeats,
     * so two validated updates in a row emit CONECTADO once.
     */
    val estado: Flow<EstadoConexion> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                caps: NetworkCapabilities
            ) {
                // INTERNET alone is only a claim; VALIDATED means the system confirmed
                // reachability, so a network not yet validated reports DESCONECTADO.
                val conectado = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                // Callbacks are not suspend functions, so the non-suspending trySend is used.
                trySend(if (conectado) EstadoConexion.CONECTADO else EstadoConexion.DESCONECTADO)
            }

            override fun onLost(network: Network) {
                // Another network may still carry validated internet, so the active one decides.
                val conectado = network != cm.activeNetwork && estaConectado()
                trySend(if (conectado) EstadoConexion.CONECTADO else EstadoConexion.DESCONECTADO)
            }

            override fun onUnavailable() {
                trySend(EstadoConexion.DESCONECTADO)
            }
        }

        // Only INTERNET is requested, so unvalidated networks also trigger callbacks and are
        // filtered above.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // Registering before reading the initial state keeps a change made in between from being
        // lost.
        cm.registerNetworkCallback(request, callback)

        // Estado inicial
        val inicial = if (estaConectado()) EstadoConexion.CONECTADO else EstadoConexion.DESCONECTADO
        trySend(inicial)

        // Suspends until the collector cancels, then unregisters so the callback does not outlive
        // collection.
        awaitClose { cm.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /** Verificación sincrónica. */
    fun estaConectado(): Boolean {
        // Returns false when there is no default network or its capabilities cannot be read.
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
               caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
