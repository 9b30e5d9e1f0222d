/*
 * Runs AlertasWorker through the app's worker factory against the staff server, with the server
 * clock set to 09:20 Madrid time and no punch in for employee 101. The tests cover the
 * missed-entry notification, the early exits with no session or with alerts silenced, a retry when
 * the server is down, and the boot receiver. That receiver schedules the unique periodic alert
 * work again only when a session exists.
 */
package com.elrifen.fichajes.core.notifications

import android.content.Intent
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.Jobs.aLas
import com.elrifen.fichajes.TestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Clock

@RunWith(RobolectricTestRunner::class)
class AlertasTest {
    private val server = TestEnv.start()

    @After fun parar() = server.stop()

    private fun alertas() = Jobs.trabajo(AlertasWorker::class.java)

    @Test fun avisaDeLaEntradaNoFichada() {
        Jobs.login()
        server.aLas(9, 20)
        // At 09:20 with no entry punched, exactly one notification is posted on the missing-in
        // channel, and its text quotes the 09:00 time.
        assertEquals(Result.success(), alertas())
        val n = Jobs.notificaciones.allNotifications.single()
        assertEquals(NotificacionHelper.CANAL_MISSING_IN, n.channelId)
        assertEquals("Aún no has fichado la entrada. García, Ana · Hora: 09:00", Jobs.texto(n))
    }

    @Test fun sinSesionOSilenciadoNoConsulta() {
        server.aLas(9, 20)
        // Without a session the worker still reports success and posts nothing.
        assertEquals(Result.success(), alertas())
        server.setClock(Clock.systemUTC()) // the session's expiry is read in the device's time
        Jobs.login()
        server.aLas(9, 20)
        AlertasWorker.setSilenciado(Jobs.app, true)
        assertEquals(Result.success(), alertas())
        assertTrue(Jobs.notificaciones.allNotifications.isEmpty())
        // The server reports each alert once: it is still there, so the silenced run did not fetch it.
        AlertasWorker.setSilenciado(Jobs.app, false)
        assertEquals(Result.success(), alertas())
        assertEquals(1, Jobs.notificaciones.size())
    }

    @Test fun falloDelServidorReintenta() {
        Jobs.login()
        server.stop()
        // An unreachable server makes the worker ask WorkManager to retry rather than fail.
        assertEquals(Result.retry(), alertas())
    }

    @Test fun alReiniciarReprogramaSoloConSesion() {
        val wm = WorkManager.getInstance(Jobs.app)
        fun programadas() = wm.getWorkInfosForUniqueWork(AlertasScheduler.WORK_NAME).get().count { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(1, programadas()) // the app schedules them when it starts
        AlertasScheduler.cancelar(Jobs.app)
        BootAlertsReceiver().onReceive(Jobs.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // With no session the boot receiver leaves the cancelled work unscheduled.
        assertEquals(0, programadas())
        Jobs.login()
        BootAlertsReceiver().onReceive(Jobs.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(1, programadas())
    }
}
