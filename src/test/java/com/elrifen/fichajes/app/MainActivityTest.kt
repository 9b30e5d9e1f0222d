/*
 * Checks the login screen end to end against the staff server from TestEnv. A good login stores
 * the session and hands off to the punches screen, and a later launch skips the form and restarts
 * the location service. A refused password keeps the user on the form and shows the server's
 * message. Each test instance starts its own server in a field initializer, and @After stops it.
 */
package com.elrifen.fichajes.app

import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.TestEnv
import com.elrifen.fichajes.core.location.LocationForegroundService
import com.elrifen.fichajes.feature.fichaje.FichajeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = TestEnv.start()

    @After fun parar() = server.stop()

    @Test fun loginAbreFichajesYLaSesionSeRecuerda() {
        val a = Jobs.login()
        assertTrue(a.isFinishing)
        assertEquals(FichajeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // 101 is the employee id the seeded server gives Jobs.login's default credentials, and the
        // token manager keeps it after the activity finishes.
        assertEquals(101, a.tokenManager.getEmployeeId())

        // Next launch: straight to the punches screen, background services refreshed.
        shadowOf(Jobs.app).clearStartedServices()
        // The started services were cleared just before this launch, so nextStartedService below
        // can only be one this second launch started.
        val b = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(b.isFinishing)
        assertEquals(FichajeActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
        assertEquals(LocationForegroundService::class.java.name, shadowOf(Jobs.app).nextStartedService.component!!.className)
    }

    @Test fun credencialesMalasMuestranElMotivoYSeQueda() {
        // With password 0000 no activity starts, a toast carries the server's reason and the token
        // manager holds no session.
        val a = Jobs.login(password = "0000")
        assertFalse(a.isFinishing)
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("Email o contraseña incorrectos", ShadowToast.getTextOfLatestToast())
        assertFalse(a.tokenManager.estaLogueado())
    }
}
