package com.elrifen.fichajes

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.elrifen.fichajes.app.MainActivity
import com.elrifen.fichajes.databinding.ActivityMainBinding
import com.elrifen.stubs.StaffServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.CompletableFuture

/** Drives the app's jobs in tests: login through the login screen, workers through WorkManager's factory. */
object Jobs {
    /**
     * These are getters, not stored values. Each test gets a new application, so a cached
     * reference would point at the previous test's app.
     */
    val app get() = RuntimeEnvironment.getApplication() as ELRIFENApp
    val notificaciones get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    fun texto(n: Notification?) = n?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Types the credentials into MainActivity's form, taps the button and waits for the answer. */
    fun login(email: String = "ana.garcia@staff.example", password: String = "1234"): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first child under android.R.id.content is the activity's inflated layout, so this
        // binding reaches the same views the activity uses.
        val binding = ActivityMainBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.etEmail.setText(email)
        binding.etPassword.setText(password)
        binding.btnLogin.performClick()
        // Waits for the progress bar to be hidden instead of sleeping a fixed time. waitUntil
        // keeps idling the main looper meanwhile.
        TestEnv.waitUntil { binding.progressBar.visibility != View.VISIBLE }
        return activity
    }

    /** Runs [block] off the main thread (as WorkManager and FCM do) while the main looper keeps turning. */
    fun <T> run(block: suspend () -> T): T {
        // The block runs in runBlocking on a pool thread. Blocking the test thread instead would
        // stop the main looper, and any step posted to it would never run.
        val future = CompletableFuture.supplyAsync { runBlocking { block() } }
        // Allows 30 s, against waitUntil's 10 s default. If the block threw, future.get rethrows
        // it wrapped in ExecutionException.
        TestEnv.waitUntil(30_000) { future.isDone }
        return future.get()
    }

    /** Builds [cls] as WorkManager does, with the app's HiltWorkerFactory, and runs it. */
    fun trabajo(cls: Class<out CoroutineWorker>, data: Data = Data.EMPTY) = run {
        val wm = WorkManager.getInstance(app) as WorkManagerImpl
        // The values 1 and 0 are the run attempt count and generation. The tags list is empty.
        val params = WorkerParameters(UUID.randomUUID(), data, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        (app.workerFactory.createWorker(app, cls.name, params) as CoroutineWorker).doWork()
    }

    /** Sets the stand-in server's clock to today's [h]:[m] in Madrid. */
    fun StaffServer.aLas(h: Int, m: Int) =
        setClock(Clock.fixed(LocalDate.now(StaffServer.ZONE).atTime(h, m).atZone(StaffServer.ZONE).toInstant(), ZoneOffset.UTC))

    /** Grants fine location and gives the device a last known GPS fix. */
    fun conUbicacion(lat: Double = 40.4168, lon: Double = -3.7038) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The accuracy of 8 m is what ServiciosTest expects the server to receive.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; accuracy = 8f })
    }

    /**
     * Gives the host's network the capabilities a device's has, which the app's default network request needs,
     * and unless [validada] is false the validated internet that ConnectivityObserver requires.
     */
    fun conRed(validada: Boolean = true) {
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
            NetworkCapabilities.NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED).plus(if (validada) listOf(NetworkCapabilities.NET_CAPABILITY_VALIDATED) else emptyList())
            .forEach { shadowOf(caps).addCapability(it) }
        // This replaces the active network's capabilities. conRed(false) leaves the network
        // present but not validated.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, caps)
    }
}
