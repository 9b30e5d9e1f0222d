/*
 * Exercises the app's long-running entry points under Robolectric. The foreground location service
 * posts locations to the staff server only while a session exists. The Firebase messaging service
 * keeps each new push token, registers it once logged in, and turns each data message type into a
 * server call or a notification. Each test gets a fresh server from TestEnv.start and stops it
 * afterward, and Jobs.conUbicacion supplies the location whose accuracy and coordinates the
 * assertions check.
 */
package com.elrifen.fichajes.core

import android.os.Looper
import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.TestEnv
import com.elrifen.fichajes.core.location.LocationForegroundService
import com.elrifen.fichajes.core.notifications.ElrifenFirebaseMessagingService
import com.elrifen.fichajes.core.notifications.NotificacionHelper
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServiciosTest {
    private val server = TestEnv.start()

    @After fun parar() = server.stop()

    @Test fun servicioDeUbicacionEnviaPeriodicamenteConSesion() {
        Jobs.conUbicacion()
        Jobs.login()
        // The service is created and started only after the location and the session exist, and
        // its foreground notification is checked right away.
        val c = Robolectric.buildService(LocationForegroundService::class.java).create().startCommand(0, 1)
        assertNotNull(shadowOf(c.get()).lastForegroundNotification)
        TestEnv.waitUntil { server.locations.size == 1 }
        val l = server.locations[0]
        // 8.0 is the accuracy Jobs.conUbicacion gives the last known location.
        assertEquals(8.0, l["accuracy"].asDouble, 0.01)
        assertTrue(l.has("battery"))
        // The main looper's clock is pushed a minute at a time until a second location arrives,
        // showing the sending repeats on a timer run by that looper.
        TestEnv.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); server.locations.size == 2 }
        c.destroy()
    }

    @Test fun servicioDeUbicacionSinSesionSeDetiene() {
        val s = Robolectric.buildService(LocationForegroundService::class.java).create().startCommand(0, 1).get()
        // With no login the service stops itself and nothing reaches the server.
        TestEnv.waitUntil { shadowOf(s).isStoppedBySelf }
        assertTrue(server.locations.isEmpty())
    }

    @Test fun mensajesPush() {
        val s = Robolectric.buildService(ElrifenFirebaseMessagingService::class.java).create().get()
        // Jobs.run calls the service off the main thread while the main looper keeps turning.
        Jobs.run { s.onNewToken("t0") }
        assertEquals("t0", s.tokenManager.getFcmToken())
        assertTrue(server.fcmTokens.isEmpty()) // no session: kept, not registered
        Jobs.login()
        Jobs.conUbicacion()
        Jobs.run { s.onNewToken("t1") }
        // Once logged in, the new token is registered under employee 101.
        assertEquals("t1", server.fcmTokens[101])

        fun push(vararg datos: Pair<String, String>) =
            Jobs.run { s.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*datos)).build()) }
        // An admin IN a minute ago gives an attendance id, and UPDATE_LOCATION must write the
        // device's latitude 40.4168 onto that punch.
        val id = server.adminPunch(101, "IN", server.now().minusMinutes(1))
        push("type" to "UPDATE_LOCATION", "attendance_id" to "$id")
        assertEquals(40.4168, server.punches(101).single { it.id == id }.lat!!, 0.0)
        push("type" to "DIAGNOSTIC")
        val d = server.diagnostics.single()
        assertEquals(listOf(true, 35), listOf(d["permission_location"].asBoolean, d["android_sdk"].asInt))
        // Options "15,30" become two extension buttons after the finish button, on the
        // notification read below.
        push("type" to "JORNADA_COMPLETADA", "allowed_extension_options" to "15,30", "is_last_shift_today" to "false")
        assertEquals(listOf("FINALIZAR TURNO", "+15 MIN", "+30 MIN"),
            Jobs.notificaciones.getNotification(5_000_001).actions.map { it.title.toString() })
        push("type" to "MISSING_OUT", "shift_index" to "2")
        val n = Jobs.notificaciones.allNotifications.single { it.channelId == NotificacionHelper.CANAL_MISSING_OUT }
        assertEquals("García, Ana (Turno 2)\nRecuerda fichar tu salida.", Jobs.texto(n))
    }
}
