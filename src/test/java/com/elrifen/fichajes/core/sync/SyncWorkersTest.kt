/*
 * Tests the periodic sync workers against the staff server, using a database opened through
 * DatabaseModule to seed and read pending rows. FichajeSyncWorker uploads employee 101's pending
 * punches and clears each row the server settles, either accepted or refused for good. A row the
 * server defers, or a server that is down, makes it ask for a retry. LocationUpdateWorker posts
 * the device's location only with a session. Both are checked to be unique periodic work repeating
 * every 15 minutes.
 */
package com.elrifen.fichajes.core.sync

import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.TestEnv
import com.elrifen.fichajes.core.database.di.DatabaseModule
import com.elrifen.fichajes.core.database.entity.FichajeEntity
import com.elrifen.stubs.StaffServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {
    private val server = TestEnv.start()
    private val db = DatabaseModule.INSTANCE.provideDatabase(Jobs.app)
    private val dao = DatabaseModule.INSTANCE.provideFichajeDao(db)

    @After fun parar() { db.close(); server.stop() }

    private fun pendiente(tipo: String, fecha: String) =
        runBlocking { dao.insertFichaje(FichajeEntity(employeeId = 101, attType = tipo, jsonData = "{}", dateCreated = fecha)) }

    private fun pendientes() = runBlocking { dao.getFichajesPendientes() }

    /**
     * Reads the repeat interval of the single work registered under that unique name and converts
     * it from milliseconds to minutes.
     */
    private fun periodoMinutos(nombre: String) = TimeUnit.MILLISECONDS.toMinutes(
        WorkManager.getInstance(Jobs.app).getWorkInfosForUniqueWork(nombre).get().single().periodicityInfo!!.repeatIntervalMillis)

    @Test fun subeLosPendientesYMarcaLosResueltos() {
        assertEquals(15L, periodoMinutos("fichaje_sync_periodico"))   // scheduled by the app's start
        Jobs.login()
        val ayer = LocalDate.now(StaffServer.ZONE).minusDays(1)
        // entrada is the local row id, which the server must keep as the punch's localId.
        val entrada = pendiente("IN", "$ayer 08:00:00")
        pendiente("L_IN", "$ayer 08:30:00") // out of sequence: refused for good, not retried
        // Both rows leave the pending list, but only the IN reaches the server, so a refused row
        // does not make the run fail.
        assertEquals(Result.success(), Jobs.trabajo(FichajeSyncWorker::class.java))
        assertTrue(pendientes().isEmpty())
        val p = server.punches(101).single()
        assertEquals(listOf("IN", ayer.atTime(8, 0), entrada), listOf(p.type, p.time, p.localId))
    }

    @Test fun reintentaSiAlgunoFallaOSinServidor() {
        server.stop()
        assertEquals(Result.success(), Jobs.trabajo(FichajeSyncWorker::class.java)) // nothing pending, no call
        // A new server takes over for the rest of the test, and it is stopped by hand below since
        // @After only stops the first.
        val s = TestEnv.start()
        Jobs.login()
        // Later than the server clock: the server leaves it for a later sync.
        pendiente("IN", LocalDateTime.now(StaffServer.ZONE).plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
        // The deferred row stays pending and the run ends in retry.
        assertEquals(Result.retry(), Jobs.trabajo(FichajeSyncWorker::class.java))
        assertEquals(1, pendientes().size)
        s.stop()
        // A pending row with the server unreachable also gives retry.
        assertEquals(Result.retry(), Jobs.trabajo(FichajeSyncWorker::class.java))
    }

    @Test fun enviaLaUbicacionSoloConSesion() {
        Jobs.app.syncManager.programarEnvioUbicacion()
        assertEquals(15L, periodoMinutos("location_update_periodico"))
        Jobs.conUbicacion()
        // Without a session the worker succeeds and posts nothing.
        assertEquals(Result.success(), Jobs.trabajo(LocationUpdateWorker::class.java))
        assertTrue(server.locations.isEmpty())
        Jobs.login()
        assertEquals(Result.success(), Jobs.trabajo(LocationUpdateWorker::class.java))
        val l = server.locations.single()
        assertEquals(listOf(40.4168, -3.7038), listOf(l["lat"].asDouble, l["lon"].asDouble))
        server.stop()
        // With a session but the server stopped, the worker asks for a retry.
        assertEquals(Result.retry(), Jobs.trabajo(LocationUpdateWorker::class.java))
    }
}
