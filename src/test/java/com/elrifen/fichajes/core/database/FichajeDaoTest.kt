/*
 * Tests the Room DAO for punch rows on the SQLite database opened by the app's DatabaseModule. The
 * test runs under a plain Application, so the app's own Application class is not created. Dates
 * come from SQLite itself, so the DAO's day filters and the test agree on today and yesterday. A
 * shared fixture inserts employee 7's rows over two days in mixed sync states, plus one row for
 * employee 8. Each test checks one group of queries: today's and pending rows, the
 * server-duplicate check, the employee/type/time uniqueness, and clean-up.
 */
package com.elrifen.fichajes.core.database

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import com.elrifen.fichajes.core.database.dao.FichajeDao
import com.elrifen.fichajes.core.database.di.DatabaseModule
import com.elrifen.fichajes.core.database.entity.FichajeEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** AttendanceDatabase_Impl / FichajeDao_Impl opened through the app's DatabaseModule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FichajeDaoTest {
    private lateinit var db: AttendanceDatabase
    private lateinit var dao: FichajeDao
    private lateinit var hoy: String
    private lateinit var ayer: String

    @Before fun abrir() {
        // With no injection available here, the database and DAO come straight from the module's
        // provider methods.
        db = DatabaseModule.INSTANCE.provideDatabase(RuntimeEnvironment.getApplication())
        dao = DatabaseModule.INSTANCE.provideFichajeDao(db)
        // "Today" as the DAO's SQL sees it (date('now', 'localtime')).
        db.openHelper.writableDatabase.query("SELECT date('now','localtime'), date('now','localtime','-1 day')").use {
            it.moveToFirst(); hoy = it.getString(0); ayer = it.getString(1)
        }
    }

    @After fun cerrar() = db.close()

    /**
     * Every row gets the same location text and defaults to employee 7. Synced is 1 for rows
     * already on the server and 0 for pending ones.
     */
    private fun fichaje(tipo: String, fecha: String, synced: Int, emp: Int = 7) =
        FichajeEntity(employeeId = emp, attType = tipo, dateCreated = fecha, isSynced = synced, location = "Lat: 1.0, Lon: 2.0")

    /**
     * Employee 7 gets today's IN (synced) and L_OUT (pending), and yesterday's OUT (pending) and
     * IN (synced). Employee 8 gets one pending IN today, so three rows are pending in all.
     */
    private fun datos() = runBlocking {
        dao.insertFichaje(fichaje("IN", "$hoy 08:00:00", 1))
        dao.insertFichaje(fichaje("L_OUT", "$hoy 11:00:00", 0))
        dao.insertFichaje(fichaje("OUT", "$ayer 17:00:00", 0))
        dao.insertFichaje(fichaje("IN", "$ayer 08:00:00", 1))
        dao.insertFichaje(fichaje("IN", "$hoy 09:00:00", 0, emp = 8))
    }

    @Test fun hoyPendientesYUltimo() = runBlocking {
        datos()
        val hoyRows = dao.getFichajesHoy(7)
        // Only employee 7's rows dated today come back; the 09:00 row belongs to employee 8 and
        // the 08:00 one from yesterday is a day off.
        assertEquals(listOf("IN" to 1, "L_OUT" to 0), hoyRows.map { it.attType to it.isSynced })
        assertEquals("Lat: 1.0, Lon: 2.0", hoyRows[0].location)
        // Pending counts span every employee and day: today 11:00, yesterday 17:00 and employee
        // 8's row.
        assertEquals(3, dao.getFichajesPendientes().size)
        assertEquals(3, dao.contarPendientes().first())
        // Only employee 7's unsynced rows of the given day.
        assertEquals(listOf("$hoy 11:00:00"), dao.getPendientesDia(7, hoy).map { it.dateCreated })
        assertEquals(listOf("$ayer 17:00:00"), dao.getPendientesDia(7, ayer).map { it.dateCreated })
        assertEquals(emptyList<FichajeEntity>(), dao.getPendientesDia(9, hoy))
        // The latest row of employee 7 is today's 11:00 L_OUT, not the last one inserted
        // (yesterday's 08:00 IN), and an employee with no rows gives null.
        val ultimo = dao.getUltimoFichaje(7)!!
        assertEquals("L_OUT" to "$hoy 11:00:00", ultimo.attType to ultimo.dateCreated)
        assertEquals(8, dao.getUltimoFichaje(8)!!.employeeId)
        assertNull(dao.getUltimoFichaje(9))
    }

    @Test fun duplicadoSoloCuentaSincronizados() = runBlocking {
        val id = dao.insertFichaje(fichaje("OUT", "$hoy 18:00:00", 0))
        // A pending row is not a server copy of itself.
        assertEquals(0, dao.existeFichajeServidor(7, "OUT", "$hoy 18:00:00"))
        dao.marcarComoSincronizados(listOf(id))
        assertEquals(1, dao.existeFichajeServidor(7, "OUT", "$hoy 18:00:00"))
        // A match needs employee, type and time all equal.
        assertEquals(0, dao.existeFichajeServidor(7, "IN", "$hoy 18:00:00"))
        assertEquals(0, dao.existeFichajeServidor(8, "OUT", "$hoy 18:00:00"))
        assertEquals(0, dao.contarPendientes().first())
    }

    @Test fun mismaMarcaReemplazaEnLoteYFallaSuelta() = runBlocking {
        dao.insertFichaje(fichaje("IN", "$hoy 08:00:00", 0))
        // The server copy (bulk insert) replaces the pending row with the same employee/type/time.
        dao.insertarFichajes(listOf(fichaje("IN", "$hoy 08:00:00", 1), fichaje("OUT", "$hoy 15:00:00", 1)))
        assertEquals(listOf("IN" to 1, "OUT" to 1), dao.getFichajesHoy(7).map { it.attType to it.isSynced })
        assertEquals(0, dao.getFichajesPendientes().size)
        // A single insert that collides with a row on employee, type and time aborts with a
        // constraint error instead of replacing it.
        try {
            dao.insertFichaje(fichaje("OUT", "$hoy 15:00:00", 0)); fail("duplicate single insert must abort")
        } catch (_: SQLiteConstraintException) { }
    }

    @Test fun limpiezaBorraSoloSincronizados() = runBlocking {
        datos()
        dao.insertFichaje(fichaje("IN", "2000-01-01 08:00:00", 1))
        dao.insertFichaje(fichaje("OUT", "2000-01-01 17:00:00", 0))
        // Only employee 7's synced rows of today go, leaving the pending L_OUT and employee 8's
        // row untouched.
        dao.eliminarSincronizadosDelDia(7, hoy)
        assertEquals(listOf("L_OUT"), dao.getFichajesHoy(7).map { it.attType })
        assertEquals(1, dao.getFichajesHoy(8).size)
        // Only synced rows older than 2 days go (the 2000 one); pending ones stay.
        assertEquals(1, dao.limpiarFichajesAntiguos(2))
        assertEquals(0, dao.existeFichajeServidor(7, "IN", "2000-01-01 08:00:00"))
        assertEquals(1, dao.existeFichajeServidor(7, "IN", "$ayer 08:00:00"))
        // Left pending are today's L_OUT, yesterday's OUT, employee 8's IN and the 2000 OUT. The
        // oldest, the 2000 row, is listed first.
        assertEquals(4, dao.getFichajesPendientes().size)
        assertEquals("2000-01-01 17:00:00", dao.getFichajesPendientes()[0].dateCreated)
    }
}
