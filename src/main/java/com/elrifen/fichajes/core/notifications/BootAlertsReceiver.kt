package com.elrifen.fichajes.core.notifications

import android.content.Context
import android.content.Intent
import com.elrifen.fichajes.core.auth.TokenManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Tras reiniciar el dispositivo vuelve a programar las alertas si hay sesión válida. */
@AndroidEntryPoint
class BootAlertsReceiver : Hilt_BootAlertsReceiver() {

    @Inject lateinit var tokenManager: TokenManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED && tokenManager.estaLogueado()) {
            AlertasScheduler.programar(context)
        }
    }
}
