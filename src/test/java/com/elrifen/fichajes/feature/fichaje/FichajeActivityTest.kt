package com.elrifen.fichajes.feature.fichaje

import android.Manifest
import android.os.PowerManager
import android.view.ViewGroup
import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.TestEnv
import com.elrifen.fichajes.databinding.ActivityFichajeBinding
import com.elrifen.stubs.StaffServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FichajeActivityTest {
    private lateinit var server: StaffServer
    private val app get() = Jobs.app

    @Before fun inicio() { server = TestEnv.start() }
    @After fun fin() = server.stop()

    private fun permisos() {
        Jobs.conUbicacion()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        app.getSharedPreferences("elrifen_prefs", 0).edit().putBoolean("geo_legal_v1", true).apply()
    }

    private fun abrir(): Pair<FichajeActivity, ActivityFichajeBinding> {
        val a = Robolectric.buildActivity(FichajeActivity::class.java).setup().get()
        val b = ActivityFichajeBinding.bind(a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        TestEnv.waitUntil { b.tvOrigenDatos.text.isNotEmpty() }
        return a to b
    }

    @Test fun explorar() {
        Jobs.login(); permisos(); Jobs.conRed()
        val (a, b) = abrir()
        Thread.sleep(1500); TestEnv.waitUntil { true }
        TestEnv.texts(a.window.decorView).forEach { println("T: $it") }
    }
}
