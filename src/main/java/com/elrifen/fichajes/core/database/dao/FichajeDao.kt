package com.elrifen.fichajes.core.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.elrifen.fichajes.core.database.entity.FichajeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FichajeDao {

    // ── LECTURA ────────────────────────────────────────

    /** Flow reactivo — se actualiza solo cuando hay cambios en la BD */
    @Query("SELECT * FROM fichajes WHERE employeeId = :employeeId ORDER BY dateCreated DESC")
    fun getFichajesFlow(employeeId: Int): Flow<List<FichajeEntity>>

    /** LiveData con los fichajes de hoy para un employee */
    @Query("""
        SELECT * FROM fichajes 
        WHERE employeeId = :employeeId 
        AND dateCreated LIKE date('now', 'localtime') || '%'
        ORDER BY dateCreated DESC
    """)
    /**
     * Matching today relies on dateCreated starting with a local "YYYY-MM-DD" prefix; the LIKE
     * test is a textual prefix match, not a date comparison.
     */
    fun getFichajesHoyLiveData(employeeId: Int): LiveData<List<FichajeEntity>>

    /** Fichajes de hoy para un employee */
    @Query("""
        SELECT * FROM fichajes 
        WHERE employeeId = :employeeId 
        AND dateCreated LIKE date('now', 'localtime') || '%'
        ORDER BY dateCreated ASC
    """)
    /**
     * Same filter as the LiveData query, but oldest first, so callers can walk the day's punches
     * in order.
     */
    suspend fun getFichajesHoy(employeeId: Int): List<FichajeEntity>

    /** Fichajes pendientes de sincronizar (isSynced=0) */
    @Query("SELECT * FROM fichajes WHERE isSynced = 0 ORDER BY dateCreated ASC")
    suspend fun getFichajesPendientes(): List<FichajeEntity>

    /** Pendientes de un día para un employee */
    @Query("""
        SELECT * FROM fichajes 
        WHERE employeeId = :employeeId 
        AND isSynced = 0 
        AND dateCreated LIKE :date || '%'
        ORDER BY dateCreated ASC
    """)
    /**
     * date must be a "YYYY-MM-DD" prefix; an empty string matches every pending row of the
     * employee.
     */
    suspend fun getPendientesDia(employeeId: Int, date: String): List<FichajeEntity>

    /** Último fichaje del employee */
    @Query("""
        SELECT * FROM fichajes 
        WHERE employeeId = :employeeId 
        ORDER BY dateCreated DESC 
        LIMIT 1
    """)
    /**
     * Returns null when the employee has no rows. Order is by the dateCreated text, so it is only
     * chronological if every value shares one sortable format.
     */
    suspend fun getUltimoFichaje(employeeId: Int): FichajeEntity?

    // ── ESCRITURA ──────────────────────────────────────

    @Insert
    suspend fun insertFichaje(fichaje: FichajeEntity): Long

    @Insert
    suspend fun insertarFichajes(fichajes: List<FichajeEntity>)

    // ── SINCRONIZACIÓN ─────────────────────────────────

    @Query("UPDATE fichajes SET isSynced = 1 WHERE id IN (:ids)")
    suspend fun marcarComoSincronizados(ids: List<Long>)

    /**
     * Only synced rows are removed, so pending punches for that day survive until they are sent.
     */
    @Query("DELETE FROM fichajes WHERE isSynced = 1 AND employeeId = :employeeId AND dateCreated LIKE :date || '%'")
    suspend fun eliminarSincronizadosDelDia(employeeId: Int, date: String)

    // ── COMPROBAR DUPLICADOS ───────────────────────────

    /** Comprobar si ya existe un fichaje del servidor (mismo tipo y fecha) */
    @Query("SELECT COUNT(*) FROM fichajes WHERE employeeId = :employeeId AND attType = :attType AND dateCreated = :dateCreated")
    suspend fun existeFichajeServidor(employeeId: Int, attType: String, dateCreated: String): Int

    // ── PENDIENTES ─────────────────────────────────────

    /** Contar pendientes */
    @Query("SELECT COUNT(*) FROM fichajes WHERE isSynced = 0")
    fun contarPendientes(): Flow<Int>

    // ── MANTENIMIENTO ──────────────────────────────────

    /** Limpiar registros sincronizados de más de [dias] días */
    @Query("""
        DELETE FROM fichajes 
        WHERE isSynced = 1 
        AND dateCreated < date('now', '-' || :dias || ' days')
    """)
    /**
     * Compares dateCreated as text against a UTC "YYYY-MM-DD" cut-off, without 'localtime'.
     * Example: dias = 30 removes synced rows dated before the date 30 days ago. Returns the number
     * of rows deleted.
     */
    suspend fun limpiarFichajesAntiguos(dias: Int = 30): Int
}
