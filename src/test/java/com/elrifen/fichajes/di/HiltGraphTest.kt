/*
 * Checks that the app's dependency graph gives every Android entry point and every worker the same
 * shared instances. It builds both activities, the location and messaging services, the boot
 * receiver and the punches screen's view model, and reads their injected fields. Private
 * constructor fields are reached by type through reflection. Workers are made through the factory
 * in the app's WorkManager configuration, so the test also proves that factory is the app's. All
 * checks use identity, so an equal but separate instance fails.
 */
package com.elrifen.fichajes.di

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.elrifen.fichajes.ELRIFENApp
import com.elrifen.fichajes.TestEnv
import com.elrifen.fichajes.app.MainActivity
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.data.repository.FichajeRepository
import com.elrifen.fichajes.core.location.LocationForegroundService
import com.elrifen.fichajes.core.location.LocationHelper
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import com.elrifen.fichajes.core.notifications.AlertasWorker
import com.elrifen.fichajes.core.notifications.BootAlertsReceiver
import com.elrifen.fichajes.core.notifications.ElrifenFirebaseMessagingService
import com.elrifen.fichajes.core.notifications.ExtensionActionWorker
import com.elrifen.fichajes.core.sync.FichajeSyncWorker
import com.elrifen.fichajes.core.sync.LocationUpdateWorker
import com.elrifen.fichajes.core.sync.SyncManager
import com.elrifen.fichajes.feature.fichaje.FichajeActivity
import com.elrifen.fichajes.feature.fichaje.FichajeViewModel
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The app as Robolectric starts it from the manifest: every Hilt entry point is filled from one graph. */
@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {
    private val server = TestEnv.start()

    @After fun parar() = server.stop()

    /** The (private) field of [o] holding a [tipo], as its constructor got it. */
    private fun <T> campo(o: Any, tipo: Class<T>): T =
        tipo.cast(o.javaClass.declaredFields.first { tipo.isAssignableFrom(it.type) }.apply { isAccessible = true }.get(o))

    /** Creates the worker as WorkManager does, through the factory of the app's configuration. */
    private fun worker(wm: WorkManagerImpl, cls: Class<out ListenableWorker>): ListenableWorker {
        // The arguments follow WorkManager's own: a fresh id, empty input and tags, run attempt
        // count 1, generation 0, and this WorkManager's executors, factory and updaters.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // A WorkerFactory may return null for a class it cannot build, and the non-null assertion
        // turns that into a test failure here.
        return wm.configuration.workerFactory.createWorker(RuntimeEnvironment.getApplication(), cls.name, params)!!
    }

    @Test fun cadaPuntoDeEntradaRecibeLosMismosSingletons() {
        val app = RuntimeEnvironment.getApplication() as ELRIFENApp
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val fichaje = Robolectric.buildActivity(FichajeActivity::class.java).create().get()
        val gps = Robolectric.buildService(LocationForegroundService::class.java).create().get()
        val fcm = Robolectric.buildService(ElrifenFirebaseMessagingService::class.java).create().get()
        // Hilt fills a receiver's fields inside onReceive, so the receiver is read only after it
        // has handled the boot intent.
        val boot = BootAlertsReceiver().apply { onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED)) }
        // Taking the view model through the activity's provider lets the activity's Hilt factory
        // build it with injected arguments.
        val vm = ViewModelProvider(fichaje)[FichajeViewModel::class.java]

        val tokens = main.tokenManager
        val api = gps.apiService
        val repo = fcm.fichajeRepository
        // One TokenManager must reach every entry point and the view model.
        listOf(fichaje.tokenManager, gps.tokenManager, fcm.tokenManager, boot.tokenManager, campo(vm, TokenManager::class.java))
            .forEach { assertSame(tokens, it) }
        assertSame(api, fcm.apiService)
        assertSame(repo, campo(vm, FichajeRepository::class.java))
        // A second MainActivity gets the same auth repository, so it lives beyond a single
        // activity.
        assertSame(main.authRepository, Robolectric.buildActivity(MainActivity::class.java).create().get().authRepository)
        // The repository's private SyncManager must be the one the application holds.
        assertSame(app.syncManager, campo(repo, SyncManager::class.java))
        assertSame(api, campo(repo, AttendanceApiService::class.java))

        // WorkManager takes the app's HiltWorkerFactory, which builds each worker with the same singletons.
        val wm = WorkManager.getInstance(app) as WorkManagerImpl
        // Only with the app's factory in WorkManager's configuration are the workers below built
        // from this graph.
        assertSame(app.workerFactory, wm.configuration.workerFactory)
        assertSame(api, campo(worker(wm, FichajeSyncWorker::class.java), AttendanceApiService::class.java))
        val loc = worker(wm, LocationUpdateWorker::class.java)
        // The location worker shares the messaging service's LocationHelper and the app-wide
        // TokenManager.
        assertSame(fcm.locationHelper, campo(loc, LocationHelper::class.java))
        assertSame(tokens, campo(loc, TokenManager::class.java))
        assertSame(api, campo(worker(wm, AlertasWorker::class.java), AttendanceApiService::class.java))
        assertSame(repo, campo(worker(wm, ExtensionActionWorker::class.java), FichajeRepository::class.java))
    }
}
