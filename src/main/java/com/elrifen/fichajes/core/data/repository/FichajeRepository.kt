package com.elrifen.fichajes.core.data.repository

import android.util.Log
import androidx.room.withTransaction
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.common.DeviceInfoUtil
import com.elrifen.fichajes.core.database.AttendanceDatabase
import com.elrifen.fichajes.core.database.dao.FichajeDao
import com.elrifen.fichajes.core.database.entity.FichajeEntity
import com.elrifen.fichajes.core.location.LocationHelper
import com.elrifen.fichajes.core.network.ConnectivityObserver
import com.elrifen.fichajes.core.network.api.AttendanceApiService
import com.elrifen.fichajes.core.network.model.AckAttendanceRequest
import com.elrifen.fichajes.core.network.model.AckAttendanceResponse
import com.elrifen.fichajes.core.network.model.FichajeRemoto
import com.elrifen.fichajes.core.network.model.JornadaStatusData
import com.elrifen.fichajes.core.network.model.PendingAcksResponse
import com.elrifen.fichajes.core.network.model.ScheduleResponse
import com.elrifen.fichajes.core.network.model.UpdateLocationRequest
import com.elrifen.fichajes.core.network.model.UpdateLocationResponse
import com.elrifen.fichajes.core.sync.SyncManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

/**
 * Repositorio central de fichajes.
 *
 * Principios offline-first:
 *  1. Intentar registrar en el servidor
 *  2. Si falla → guardar en Room como pendiente
 *  3. Los pendientes se sincronizan más tarde con el servidor
 */
@Singleton
class FichajeRepository @Inject constructor(
    private val db: AttendanceDatabase,
    private val dao: FichajeDao,
    private val locationHelper: LocationHelper,
    private val deviceInfoUtil: DeviceInfoUtil,
    private val tokenManager: TokenManager,
    private val syncManager: SyncManager,
    private val apiService: AttendanceApiService,
    val connectivityObserver: ConnectivityObserver
) {
    /**
     * Local timestamps are written in Madrid time, so day grouping and the "today" filters follow
     * that calendar, not the device zone. Both formatters are made anew on each use, since
     * SimpleDateFormat is not thread-safe and this singleton also serves workers.
     */
    private val sdfLocal get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Europe/Madrid")
    }

    /**
     * The literal 'Z' only holds because the zone is forced to UTC. Without it, local time would
     * be labelled as UTC.
     */
    private val sdfIso get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }


    // ─────────────────────────────────────────────────────────────────
    // HELPERS PRIVADOS
    // ─────────────────────────────────────────────────────────────────

    private suspend fun guardarPendiente(
        employeeId: Int,
        tipo: String,
        ubicacion: String,
        jsonData: String,
        fecha: String
    ) {
        dao.insertFichaje(
            FichajeEntity(
                employeeId = employeeId,
                deviceType = "mobile",
                attType = tipo,
                ip = deviceInfoUtil.getLocalIp(),
                location = ubicacion,
                jsonData = jsonData,
                dateCreated = fecha,
                isSynced = 0
            )
        )
        Log.d("ELRIFEN_REPO", "Fichaje guardado offline: $tipo a las $fecha")
    }

    private fun hoy(): String {
        // The first 10 characters give the Madrid calendar date "yyyy-MM-dd", whatever the device
        // zone is.
        return sdfLocal.format(Date()).substring(0, 10)
    }

    private suspend fun limpiarDiaAnterior(employeeId: Int) {
        // The employeeId argument is not used here; the DAO call takes only the constant 1.
        dao.limpiarFichajesAntiguos(1)
    }

    private suspend fun sincronizarDia(
        fecha: String,
        pendientes: List<FichajeEntity>
    ): Boolean {
        val employeeId = tokenManager.getEmployeeId()
        val tiposPendientes = pendientes.map { it.attType }
        Log.d("ELRIFEN_REPO", "Día $fecha: pendientes=$tiposPendientes")

        val idsSincronizados = mutableListOf<Long>()
        var huboFalloRed = false

        // Sending in dateCreated order keeps each day's IN/OUT sequence chronological on the
        // server. The "yyyy-MM-dd HH:mm:ss" text sorts the same as the time it encodes.
        for (fichaje in pendientes.sortedBy { it.dateCreated }) {
            val yaExisteEnServidor = dao.existeFichajeServidor(
                employeeId, fichaje.attType, fichaje.dateCreated)

            // A record already present in Room with the same type and date counts as sent. It is
            // marked without a POST so that a retry never creates a second server record.
            if (yaExisteEnServidor > 0) {
                Log.d("ELRIFEN_REPO", "Duplicado detectado — omitiendo: ${fichaje.attType} ${fichaje.dateCreated}")
                idsSincronizados.add(fichaje.id)
                continue
            }

            try {
                // A date that fails to parse throws and is handled like a network error. Only a
                // null result falls back to the current time.
                val date = sdfLocal.parse(fichaje.dateCreated) ?: Date()
                val fechaIso = sdfIso.format(date)

                val response = apiService.saveAttendance(
                    attType = fichaje.attType,
                    jsonData = fichaje.jsonData,
                    dateCreated = fechaIso
                )

                if (response.status == "success") {
                    idsSincronizados.add(fichaje.id)
                    Log.d("ELRIFEN_REPO", "✅ ${fichaje.attType} a las ${fichaje.dateCreated}")
                } else {
                    // Rechazado por el servidor — marcar como sincronizado para no bloquear
                    Log.w("ELRIFEN_REPO", "❌ Servidor rechazó: ${fichaje.attType} → ${response.error}")
                    // A rejected record is still marked synced, so it leaves the pending set for
                    // good. Only exceptions keep a record pending for a retry.
                    idsSincronizados.add(fichaje.id)
                }
            } catch (e: Exception) {
                Log.e("ELRIFEN_REPO", "❌ Red: ${e.message}")
                // A network failure leaves this record pending, but the loop continues so later
                // records of the same day can still go through.
                huboFalloRed = true
            }
        }

        // Only records that were sent or skipped are marked. A retry of the day fetches nothing
        // new, so it resends the same list, and the duplicate check above is what skips the ones
        // already done.
        if (idsSincronizados.isNotEmpty()) {
            dao.marcarComoSincronizados(idsSincronizados)
            Log.d("ELRIFEN_REPO", "Marcados sync: ${idsSincronizados.size}/${pendientes.size}")
        }

        return !huboFalloRed
    }

    /**
     * Reemplaza los fichajes sincronizados del día actual con los datos frescos
     * del servidor. Los fichajes con sincronizado=0 (pendientes) no se tocan,
     * a menos que ya estén confirmados en el servidor (por tipo + tiempo ±5 min),
     * en cuyo caso se marcan como sincronizados.
     */
    private suspend fun sincronizarRoomConServidor(
        employeeId: Int,
        remotos: List<FichajeRemoto>
    ) {
        val fecha = hoy()
        val entidades = remotos.map { FichajeRepositoryKt.toEntity(it, employeeId) }

        // Operación atómica: borrar sincronizados e insertar frescos en una misma transacción
        db.withTransaction {
            dao.eliminarSincronizadosDelDia(employeeId, fecha)
            if (entidades.isNotEmpty()) {
                dao.insertarFichajes(entidades)
            }
        }

        // Marcar como sincronizados los pendientes ya confirmados por el servidor
        val pendientes = dao.getPendientesDia(employeeId, fecha)
        if (pendientes.isEmpty()) return

        // Server times are Madrid wall-clock text like the local ones, so one sdfLocal formatter
        // parses them all, not the device default zone.
        val sdfServidor = sdfLocal
        val remotosTiempo = remotos.map { it.attType to (sdfServidor.parse(it.dateCreated)?.time ?: 0L) }

        val idsYaSincronizados = mutableListOf<Long>()
        for (pendiente in pendientes) {
            val tiempoPendiente = try {
                sdfLocal.parse(pendiente.dateCreated)?.time ?: 0L
            } catch (_: Exception) { 0L }

            // El pendiente ya existe en el servidor si hay un remoto del mismo tipo
            // con tiempo diferente en menos de 5 minutos
            val yaConfirmado = remotosTiempo.any { (tipoRemoto, tiempoRemoto) ->
                tipoRemoto == pendiente.attType &&
                    abs(tiempoRemoto - tiempoPendiente) < 5 * 60 * 1000L
            }
            if (yaConfirmado) idsYaSincronizados.add(pendiente.id)
        }

        if (idsYaSincronizados.isNotEmpty()) {
            dao.marcarComoSincronizados(idsYaSincronizados)
            Log.d("ELRIFEN_REPO", "Pendientes cubiertos por servidor: ${idsYaSincronizados.size}")
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // FUNCIONES PÚBLICAS
    // ─────────────────────────────────────────────────────────────────

    /** ACK confirma que el móvil recibió los fichajes. */
    suspend fun ackAttendance(id: Long): AckAttendanceResponse =
        apiService.ackAttendance(AckAttendanceRequest(id))

    fun contarPendientes(): Flow<Int> = dao.contarPendientes()

    /** Calcula el estado de jornada a partir de una lista ya cargada (evita doble query). */
    suspend fun getEstadoJornada(fichajes: List<FichajeEntity>): EstadoJornada {
        val hoyDate = hoy()
        val ultimo = fichajes
            .filter { it.dateCreated.contains(hoyDate) }
            .sortedBy { it.dateCreated }
            .lastOrNull()
            ?: return EstadoJornada.INICIO
        // "OUT" and any unknown type fall back to INICIO, the same as having no records today.
        return when (ultimo.attType) {
            "IN", "L_IN" -> EstadoJornada.EN_JORNADA
            "L_OUT"      -> EstadoJornada.EN_PAUSA
            else         -> EstadoJornada.INICIO
        }
    }

    suspend fun getFichajesHoy(employeeId: Int): List<FichajeEntity> =
        dao.getFichajesHoy(employeeId)

    fun getFichajesHoyFlow(employeeId: Int): Flow<List<FichajeEntity>> =
        dao.getFichajesFlow(employeeId)

    suspend fun getFichajesHoyOnlineFirst(employeeId: Int): Pair<List<FichajeEntity>, OrigenDatos> {
        // Old days are cleared before either branch runs, so offline reads also see only current
        // data.
        limpiarDiaAnterior(employeeId)
        if (!connectivityObserver.estaConectado()) {
            Log.d("ELRIFEN_REPO", "Sin red — usando fichajes de Room")
            return Pair(dao.getFichajesHoy(employeeId), OrigenDatos.LOCAL_OFFLINE)
        }
        return try {
            val response = apiService.getFichajesHoy()
            if (response.status == "success") {
                sincronizarRoomConServidor(employeeId, response.fichajes)
                val frescos = dao.getFichajesHoy(employeeId)
                Log.d("ELRIFEN_REPO", "Fichajes frescos del servidor: ${response.fichajes.size}, Room: ${frescos.size}")
                Pair(frescos, OrigenDatos.SERVIDOR)
            } else Pair(dao.getFichajesHoy(employeeId), OrigenDatos.LOCAL_ERROR)
        } catch (e: Exception) {
            Log.e("ELRIFEN_REPO", "Error al obtener fichajes: ${e.message}")
            Pair(dao.getFichajesHoy(employeeId), OrigenDatos.LOCAL_ERROR)
        }
    }

    suspend fun getHorarioHoy(): ScheduleResponse = apiService.getSchedule()

    /**
     * Consulta el estado de la jornada en el servidor.
     * Devuelve null si no hay red, si el servidor no responde "success" o si la llamada falla.
     */
    suspend fun getJornadaStatus(): JornadaStatusData? {
        if (!connectivityObserver.estaConectado()) return null
        return try {
            val resp = apiService.getJornadaStatus()
            if (resp.status == "success") resp.data else null
        } catch (e: Exception) {
            Log.w("ELRIFEN_REPO", "getJornadaStatus falló: ${e.message}")
            null
        }
    }

    suspend fun getPendingAcks(): PendingAcksResponse =
        apiService.getPendingAcks()

    /**
     * Registra un fichaje siguiendo el principio offline-first:
     * 1. Obtiene ubicación GPS
     * 2. Intenta POST al servidor
     *    - Si éxito → se guarda en Room como sincronizado
     *    - Si error permanente (errorCode) → devuelve el fallo
     *    - Si error de red → guarda en Room con sincronizado=0
     */
    suspend fun registrarFichaje(tipo: String): Result<FichajeResultado> {
        return try {
            val ubicacionRaw = locationHelper.obtenerUbicacion()
            val ubicacion = ubicacionRaw?.let { "Lat: ${it.first}, Lon: ${it.second}" } ?: ""
            val jsonData = deviceInfoUtil.buildJsonData(ubicacionRaw?.first, ubicacionRaw?.second)
            val fecha = sdfLocal.format(Date())
            // Both timestamps come from separate Date() calls. They can differ by a few
            // milliseconds but refer to the same moment.
            val fechaIso = sdfIso.format(Date())
            val employeeId = tokenManager.getEmployeeId()

            // Sin red → guardar como pendiente y programar sincronización
            if (!connectivityObserver.estaConectado()) {
                guardarPendiente(employeeId, tipo, ubicacion, jsonData, fecha)
                syncManager.solicitarSincronizacionInmediata()
                return Result.success(FichajeResultado(tipo, fecha, esOffline = true))
            }

            // Intentar POST al servidor
            val resultado = try {
                val response = apiService.saveAttendance(
                    attType = tipo,
                    jsonData = jsonData,
                    dateCreated = fechaIso
                )

                when {
                    response.status == "success" -> {
                        // Aceptado por el servidor — guardar en Room como sincronizado
                        val localIp = deviceInfoUtil.getLocalIp()
                        dao.insertFichaje(
                            FichajeEntity(
                                employeeId = employeeId,
                                deviceType = "mobile",
                                attType = tipo,
                                ip = localIp,
                                location = ubicacion,
                                jsonData = jsonData,
                                dateCreated = fecha,
                                isSynced = 1
                            )
                        )
                        Log.d("ELRIFEN_REPO", "Fichaje OK: $tipo a las $fecha")
                        FichajeResultado(tipo, fecha, esOffline = false)
                    }

                    // A rejection with an errorCode is returned at once and nothing is stored, so
                    // it is never retried. The outer catch is bypassed.
                    response.errorCode != null -> {
                        // Error permanente: no guardar como pendiente, devolver el error
                        Log.w("ELRIFEN_REPO", "Rechazo permanente (${response.errorCode}): ${response.error}")
                        return Result.failure(Exception(response.error ?: "No se pudo registrar el fichaje"))
                    }

                    else -> {
                        // Rechazo sin código de error → guardar como pendiente
                        guardarPendiente(employeeId, tipo, ubicacion, jsonData, fecha)
                        FichajeResultado(tipo, fecha, esOffline = true)
                    }
                }

            } catch (e: Exception) {
                // Excepción de red → guardar como pendiente
                Log.w("ELRIFEN_REPO", "Error de red al fichar, guardando offline: ${e.message}")
                // A network exception here is reported to the caller as success, with
                // esOffline = true.
                guardarPendiente(employeeId, tipo, ubicacion, jsonData, fecha)
                FichajeResultado(tipo, fecha, esOffline = true)
            }
            Result.success(resultado)
        } catch (e: Exception) {
            // This catches failures before or outside the POST, such as getting the location or
            // the employee id, and nothing is stored in that case.
            Result.failure(e)
        }
    }

    /**
     * Solicita al servidor una ampliación de jornada de los minutos indicados.
     * Requiere conexión.
     */
    suspend fun requestExtension(minutes: Int, requestUuid: String) =
        if (!connectivityObserver.estaConectado())
            Result.failure(Exception("Sin conexión — no se puede confirmar la ampliación"))
        else
            try {
                Result.success(apiService.requestExtension(minutes, requestUuid))
            } catch (e: Exception) {
                Result.failure(e)
            }

    /**
     * Sincroniza todos los fichajes pendientes, agrupados por día.
     *
     * Estrategia: intentar TODOS los días. Un fallo en un día no bloquea
     * los demás (tolerancia parcial). Si algún día falla, se reintenta
     * con una espera creciente (2 s por intento) hasta maxReintentos.
     */
    suspend fun sincronizarPendientes(maxReintentos: Int = 3): Boolean {
        val pendientes = dao.getFichajesPendientes()
        if (pendientes.isEmpty()) return true

        Log.d("ELRIFEN_REPO", "=== Sincronizando ${pendientes.size} fichajes pendientes ===")

        // Agrupar por fecha (yyyy-MM-dd)
        val porDia = pendientes.groupBy { it.dateCreated.substring(0, 10) }

        var todosSincronizados = true

        for ((fecha, fichajesDelDia) in porDia) {
            // sincronizarDia ya maneja errores internamente y devuelve
            // true si todo fue bien, false si hubo fallo de red.
            var intento = 1
            // With maxReintentos of 0 or less, no attempt is made and every day counts as failed.
            var diaOk = maxReintentos >= 1 && sincronizarDia(fecha, fichajesDelDia)

            // Reintentos con espera creciente para este día
            while (!diaOk && intento < maxReintentos) {
                // The wait grows by 2 s per attempt. With maxReintentos = 3, a day that keeps
                // failing waits 2 s, then 4 s, for three calls in total.
                val espera = intento * 2L
                Log.d("ELRIFEN_REPO", "Reintento $intento/$maxReintentos en ${espera}s...")
                delay(espera * 1000)
                intento++
                diaOk = sincronizarDia(fecha, fichajesDelDia)
            }

            // The loop keeps going after a failed day, so one bad day never blocks the rest.
            if (!diaOk) todosSincronizados = false
        }

        return todosSincronizados
    }

    // ─────────────────────────────────────────────────────────────────
    // ACTUALIZAR UBICACIÓN
    // ─────────────────────────────────────────────────────────────────

    /**
     * Envía al servidor la ubicación de un fichaje ya registrado.
     */
    suspend fun updateLocation(recordId: Long, lat: Double, lon: Double): UpdateLocationResponse =
        apiService.updateLocation(UpdateLocationRequest(recordId, lat, lon))

    suspend fun getEstadoJornada(employeeId: Int): EstadoJornada =
        getEstadoJornada(dao.getFichajesHoy(employeeId))
}
