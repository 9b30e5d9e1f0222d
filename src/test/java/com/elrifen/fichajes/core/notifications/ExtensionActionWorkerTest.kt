/*
 * Drives ExtensionActionWorker with the action, minutes and notification id it reads from its
 * input data. The id is the one the shift-completed notification is posted under. The worker
 * reports success even when the extension is refused, and shows the refusal as a separate
 * notification that rechazo reads by its id. Employee 101 is logged in and the network is marked
 * validated before each action.
 */
package com.elrifen.fichajes.core.notifications

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.TestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionActionWorkerTest {
    private val server = TestEnv.start()

    @After fun parar() = server.stop()

    private fun accion(accion: String, minutos: Int = 0) = Jobs.trabajo(ExtensionActionWorker::class.java,
        workDataOf("action" to accion, "minutes" to minutos, "notif_id" to 5_000_001))

    private fun rechazo() = Jobs.texto(Jobs.notificaciones.getNotification(5_000_002))

    @Test fun ampliaYFinalizaDesdeLaNotificacion() {
        Jobs.login()
        Jobs.conRed()
        server.setShifts(101, "00:00-23:59") // a shift that is on whenever the test runs
        server.adminPunch(101, "IN", server.now().minusMinutes(1))
        NotificacionHelper.notificarJornadaCompletada(Jobs.app, listOf(15, 30))
        assertEquals(Result.success(), accion("EXTEND", 15))
        // A granted extension removes the shift-completed notification and posts no refusal.
        assertNull(Jobs.notificaciones.getNotification(5_000_001))
        assertNull(rechazo())
        // The first 15 of Ana's 60 minutes were granted, so 60 more are refused with the server's reason.
        assertEquals(Result.success(), accion("EXTEND", 60))
        assertEquals("Solo quedan 45 minutos de ampliación disponibles hoy", rechazo())
        assertEquals(Result.success(), accion("FINALIZAR"))
        // FINALIZAR records an OUT from the mobile device after the admin's IN.
        assertEquals(listOf("IN" to "admin", "OUT" to "mobile"), server.punches(101).map { it.type to it.device })
    }

    @Test fun avisaCuandoNoSePuedeAmpliar() {
        Jobs.login()
        Jobs.conRed()
        accion("EXTEND", 15) // not working: nothing to extend
        assertEquals("No puedes ampliar la jornada ahora", rechazo())
        server.stop()
        // With the server stopped the refusal is still shown, with a text other than the server's
        // own reason.
        accion("EXTEND", 15)
        assertNotEquals("No puedes ampliar la jornada ahora", rechazo() ?: "")
        assertNotEquals("", rechazo() ?: "")
    }
}
