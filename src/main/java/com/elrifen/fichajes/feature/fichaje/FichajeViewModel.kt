/*
 * Drives the employee's clock-in screen by keeping every piece of screen state in LiveData fields
 * and rebuilding them from the repository. The init block starts watching connectivity and loads
 * today's schedule. A caller then runs iniciarTicker, which loads the records once, recomputes the
 * workday counters every second and reloads every two minutes. Each reload fetches the records
 * online-first, then the schedule, then the server's jornada status, and finally recomputes.
 * Between polls, recalcularJornada extends the last server status by the seconds elapsed, and it
 * falls back to JornadaCalculator over the local records when no status is held. All coroutines
 * run on viewModelScope and share the private mutable fields below, and extension requests carry a
 * request UUID that is kept for retries.
 */
package com.elrifen.fichajes.feature.fichaje

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.common.JornadaCalculator
import com.elrifen.fichajes.core.data.repository.EstadoJornada
import com.elrifen.fichajes.core.data.repository.FichajeRepository
import com.elrifen.fichajes.core.data.repository.OrigenDatos
import com.elrifen.fichajes.core.database.entity.FichajeEntity
import com.elrifen.fichajes.core.network.EstadoConexion
import com.elrifen.fichajes.core.network.model.JornadaStatusData
import com.elrifen.fichajes.core.network.model.PendingAckItem
import com.elrifen.fichajes.core.network.model.TurnoData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * One instance serves one screen, and its private fields are written by several coroutines.
 * Nothing is recomputed until iniciarTicker or refrescarFichajes runs.
 */
@HiltViewModel
class FichajeViewModel @Inject constructor(
    private val repository: FichajeRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Both getters ask tokenManager on every access, so each repository call uses whatever
     * identity tokenManager returns at that moment.
     */
    val employeeId:     Int    get() = tokenManager.getEmployeeId()
    val nombreEmpleado: String get() = tokenManager.getEmployeeName()

    // ── Estados de fichaje ────────────────────────────────────────────────────
    private val _uiState = MutableLiveData<FichajeUiState>(FichajeUiState.Idle)
    /**
     * fichar sets this with value rather than postValue, so Loading is visible to observers before
     * the repository call suspends.
     */
    val uiState: LiveData<FichajeUiState> = _uiState

    /**
     * Stays at INICIO until the first set of records is loaded, locally or online-first.
     */
    private val _estadoJornada = MutableLiveData(EstadoJornada.INICIO)
    val estadoJornada: LiveData<EstadoJornada> = _estadoJornada

    private val _jornadaUi = MutableLiveData(JornadaUiState())
    val jornadaUi: LiveData<JornadaUiState> = _jornadaUi

    /**
     * Starts non-null, so the copy(refrescando = true) calls in refrescarFichajes and
     * forzarSincronizacion always have a value to copy.
     */
    private val _syncState = MutableLiveData(SincronizacionUiState())
    val syncState: LiveData<SincronizacionUiState> = _syncState

    /**
     * Has no initial value, so observers receive nothing until the connectivity flow emits for the
     * first time.
     */
    private val _conexion = MutableLiveData<EstadoConexion>()
    val conexion: LiveData<EstadoConexion> = _conexion

    private val _fichajesHoy = MutableLiveData<List<FichajeEntity>>(emptyList())
    val fichajesHoy: LiveData<List<FichajeEntity>> = _fichajesHoy

    private val _pendingAcks = MutableLiveData<List<PendingAckItem>>(emptyList())
    val pendingAcks: LiveData<List<PendingAckItem>> = _pendingAcks

    // Eventos de decisión al trabajador
    private val _decisionEvent = MutableLiveData<DecisionJornadaEvent?>(null)
    /**
     * A null value means no decision dialog should be shown. Several paths clear it: the server
     * leaving a decision state, a granted extension, dismissal, or finishing by decision.
     */
    val decisionEvent: LiveData<DecisionJornadaEvent?> = _decisionEvent

    // Ampliación manual desde el panel
    private val _ampliacionUi = MutableLiveData<AmpliacionUiState>(AmpliacionUiState.Idle)
    val ampliacionUi: LiveData<AmpliacionUiState> = _ampliacionUi

    /**
     * Converted with asLiveData, so the repository flow is collected only while this LiveData has
     * active observers.
     */
    val pendientesCount = repository.contarPendientes().asLiveData()

    // ── Estado interno ──
    private var fichajesActuales : List<FichajeEntity> = emptyList()
    /**
     * Set from the schedule's totalSeconds and read only by the local fallback calculation. It
     * stays 0 until a schedule loads successfully.
     */
    private var segundosTurnoHoy : Long = 0
    /**
     * Starts true, so the fallback UI shows "no schedule" until cargarHorarioInterno finds seconds
     * or shifts.
     */
    private var sinHorario       : Boolean = true
    private var turnosHoy        : List<TurnoData> = emptyList()
    /**
     * Each job field holds at most one running loop. Starting a loop again cancels the previous
     * one first.
     */
    private var tickJob          : Job? = null
    private var refreshJob       : Job? = null

    // Control de transición de estado del servidor
    private var ultimoEstadoServidor: String? = null
    // Datos del último JornadaStatus recibido para recalcular contadores locales entre polls
    private var ultimoJornadaStatus: JornadaStatusData? = null
    /**
     * Wall-clock milliseconds at which ultimoJornadaStatus was stored. Every per-second
     * extrapolation measures the time elapsed from here.
     */
    private var ultimoJornadaStatusEnMs: Long = 0L

    // Control de idempotencia en ampliación manual
    private var ultimoIntentoFallidoMinutos: Int?    = null
    /**
     * Kept together with the minutes of the last failed request. A retry with the same minutes
     * sends the same UUID, so the server can recognise a repeat.
     */
    private var ultimoIntentoFallidoUuid:    String? = null
    /**
     * Set and read only on the main thread, through solicitarAmpliacion and its viewModelScope
     * coroutine.
     */
    private var ampliacionEnCurso                    = false

    init {
        // Connectivity is watched first, so a CONECTADO emission can already trigger a sync. The
        // ticker is not started here; the screen must call iniciarTicker.
        observarConexion()
        cargarHorario()
    }

    // ── Ticker local: recalcula la jornada cada segundo ──
    fun iniciarTicker() {
        // Cancelling the old job keeps repeated calls, for example on every resume, from stacking
        // several per-second loops.
        tickJob?.cancel()
        tickJob = viewModelScope.launch {
            // refrescarFichajes launches its own coroutine and returns at once, so the loop starts
            // ticking without waiting for the network.
            refrescarFichajes()
            while (isActive) {
                delay(1_000)
                // With a server status held, each tick adds one more second to deltaMs. For
                // example, 90 ticks after a poll the worked counter shows the polled value plus
                // 90.
                recalcularJornada()
            }
        }
        // Auto-refresh periódico
        iniciarAutoRefresh()
    }

    private fun iniciarAutoRefresh() {
        // Restarting the job here also resets the two-minute countdown, so the first automatic
        // reload comes two minutes after the last restart.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (isActive) {
                delay(120_000)   // cada 2 minutos
                refrescarFichajes()
            }
        }
    }

    /**
     * Only the loops stop. The cached server status and records stay in place for the next
     * iniciarTicker call.
     */
    fun detenerTicker() {
        tickJob?.cancel()
        refreshJob?.cancel()
        tickJob = null
        refreshJob = null
    }

    private fun observarConexion() {
        repository.connectivityObserver.estado
            .onEach { estado ->
                _conexion.postValue(estado)
                // Every emission is posted to _conexion before this branch runs, including the
                // else states that trigger nothing else.
                when (estado) {
                    EstadoConexion.CONECTADO -> {
                        viewModelScope.launch {
                            // After the 800 ms wait, pending records are synchronised, the data is
                            // reloaded and the two-minute reload loop is restarted, in that order.
                            delay(800)
                            Log.d("ELRIFEN_VM", "Red recuperada → sincronizando pendientes")
                            repository.sincronizarPendientes(3)
                            refrescarFichajes()
                            iniciarAutoRefresh()
                        }
                    }
                    EstadoConexion.DESCONECTADO -> {
                        // The local records replace the displayed list, but ultimoJornadaStatus is
                        // not cleared here. recalcularJornada keeps extrapolating from the last
                        // server status until a refresh fails to get one.
                        cargarFichajesLocales()
                    }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Marks the data origin as LOCAL_OFFLINE with the current HH:mm, then recomputes the counters
     * from the records it just loaded.
     */
    private fun cargarFichajesLocales() {
        viewModelScope.launch {
            val fichajes = repository.getFichajesHoy(employeeId)
            fichajesActuales = fichajes
            _fichajesHoy.postValue(fichajes)
            _estadoJornada.postValue(repository.getEstadoJornada(fichajes))
            _syncState.postValue(
                SincronizacionUiState(
                    origen  = OrigenDatos.LOCAL_OFFLINE,
                    ultimaActualizacion = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                )
            )
            recalcularJornada()
        }
    }

    private suspend fun recalcularJornada() {
        // The local result is always computed, but it is used only in the fallback branch below,
        // when no server status is held.
        val estado = JornadaCalculator.calcular(fichajesActuales, segundosTurnoHoy)
        // Con JornadaStatus disponible, se extrapolan los contadores localmente entre polls
        val status = ultimoJornadaStatus
        if (status != null) {
            // The counters run only when the server says isWorking and the jornada is neither
            // PAUSED nor CLOSED. Otherwise deltaMs is 0 and the values freeze at the polled
            // figures.
            val trabajandoAhora = status.isWorking &&
                status.jornadaStatus !in listOf("PAUSED", "CLOSED")
            // Tiempo transcurrido desde el último poll para ajustar el contador en curso
            val deltaMs = if (trabajandoAhora) {
                (System.currentTimeMillis() - ultimoJornadaStatusEnMs) / 1000L // segundos
            } else 0L

            // With at most one shift, the day's totals apply; with more, the current shift's
            // totals apply. Example: two shifts, 14400 s required this shift, 3600 s worked, 60 s
            // since the poll gives 3660 worked, 10740 remaining and 25 percent (25.4 truncated).
            val totalSegundos = if (status.totalShiftsToday <= 1)
                status.requiredSecondsToday
            else
                status.requiredSecondsCurrentShift

            val trabajadosSeg = (if (status.totalShiftsToday <= 1)
                status.workedSecondsToday else status.workedSecondsCurrentShift) + deltaMs

            val restantesSeg  = maxOf(0L, totalSegundos - trabajadosSeg)
            // The surplus always uses the day's totals, whatever the shift count. Example: 28800 s
            // required, 28700 s worked, 200 s elapsed gives 100 extra seconds.
            val excedenteSeg  = maxOf(0L, status.workedSecondsToday + deltaMs - status.requiredSecondsToday)
            // Counts down by the elapsed seconds and never drops below 0. It is 0 whenever no
            // extension is active.
            val extensionRestanteSeg = if (status.extensionActive)
                maxOf(0L, status.extensionRemainingSeconds - deltaMs) else 0L
            // The percentage is truncated toward zero and clamped to 0..100, so overtime still
            // shows 100. A zero total yields 0, which avoids dividing by zero.
            val pct           = if (totalSegundos > 0)
                ((trabajadosSeg.toDouble() / totalSegundos) * 100).toInt().coerceIn(0, 100) else 0

            // horaComputoInicia takes characters 11 to 15, which for a yyyy-MM-ddTHH:mm… timestamp
            // is the HH:mm part. A non-null value shorter than 16 characters would throw.
            _jornadaUi.postValue(JornadaUiState(
                segundosTrabajados      = trabajadosSeg,
                segundosTotales         = totalSegundos,
                segundosRestantes       = restantesSeg,
                porcentaje              = pct,
                enPausa                 = status.jornadaStatus == "PAUSED",
                jornadaCerrada          = status.jornadaStatus == "CLOSED",
                trabajandoAhora         = trabajandoAhora,
                turnos                  = turnosHoy,
                sinHorario              = status.jornadaStatus == "NO_SCHEDULE",
                estadoServidor          = status.jornadaStatus,
                comeDeServidor          = true,
                entradaAntesDeTurno     = status.isBeforeShiftStart,
                horaComputoInicia       = status.computableStartsAt?.substring(11, 16),
                extensionActiva         = status.extensionActive,
                segundosAmpliacionRestantes = extensionRestanteSeg,
                puedeAmpliar            = status.canExtend,
                opcionesAmpliacion      = status.allowedExtensionOptions,
                minutosDisponiblesHoy   = status.extensionAvailableMinutes,
                segundosExtra           = excedenteSeg,
                jornadaEstrictaActiva   = status.strictDailyCapEnabled,
                bloqueadoHastaManana    = status.blockedUntilTomorrow,
                esUltimoTurnoDelDia     = status.isLastShiftToday,
                horasDescontadasHoySegundos = status.hourBankAppliedSecondsToday
            ))
            // Returning early means the last server status wins over the local calculation for
            // every later tick, until a refresh brings none.
            return
        }
        // Fallback: fichajes locales (sin JornadaStatus aún)
        _jornadaUi.postValue(JornadaUiState(
            segundosTrabajados = estado.segundosTrabajados,
            segundosTotales    = estado.segundosTotales,
            segundosRestantes  = estado.segundosRestantes,
            porcentaje         = estado.porcentaje,
            enPausa            = estado.enPausa,
            jornadaCerrada     = estado.jornadaCerrada,
            trabajandoAhora    = estado.trabajandoAhora,
            turnos             = turnosHoy,
            sinHorario         = sinHorario
        ))
    }

    // Consulta el estado de jornada del servidor, lo guarda y detecta transiciones
    private suspend fun refrescarJornadaStatus() {
        // On a null result, only ultimoJornadaStatus is cleared. ultimoEstadoServidor keeps its
        // value, so a server still in a decision state after an outage does not emit the event
        // again.
        val status = repository.getJornadaStatus() ?: run {
            // Offline or failed: the old status is stale, so the local records decide again.
            ultimoJornadaStatus = null
            return
        }
        ultimoJornadaStatus = status
        // Momento de recepción para calcular el delta local
        ultimoJornadaStatusEnMs = System.currentTimeMillis()

        // Detectar transición a TARGET_REACHED o AWAITING_DECISION para emitir evento al trabajador
        val nuevoEstado = status.jornadaStatus
        // These two states are the only ones that count as waiting for the worker to decide
        // between extending and finishing.
        val esEstadoDecision = nuevoEstado in listOf("TARGET_REACHED", "AWAITING_DECISION")
        val eraEstadoDecision = ultimoEstadoServidor in listOf("TARGET_REACHED", "AWAITING_DECISION")

        // The event is emitted only on entering a decision state. Later polls in the same state do
        // not re-post it, so a dismissal through descartarDecisionEvent sticks.
        if (esEstadoDecision && !eraEstadoDecision) {
            _decisionEvent.postValue(
                DecisionJornadaEvent(
                    minutosDisponibles = status.extensionAvailableMinutes,
                    opciones           = status.allowedExtensionOptions,
                    esUltimoTurno      = status.isLastShiftToday
                )
            )
        }
        // Limpiar evento si el servidor ya no espera decisión
        if (!esEstadoDecision && nuevoEstado !in listOf("EXTENDED")) {
            // Any state other than a decision state or EXTENDED clears the dialog. In EXTENDED,
            // the current event value is left as it is.
            _decisionEvent.postValue(null)
        }
        // Updated after both comparisons, so the next poll compares against this state.
        ultimoEstadoServidor = nuevoEstado
    }

    fun cargarHorario() {
        viewModelScope.launch { cargarHorarioInterno() }
    }

    private suspend fun cargarHorarioInterno() {
        try {
            val h = repository.getHorarioHoy()
            // Only a "success" response changes the fields. Any other status, or an exception,
            // keeps the previous schedule values.
            if (h.status == "success") {
                segundosTurnoHoy = h.totalSeconds.toLong()
                turnosHoy        = h.shifts
                // A day counts as having no schedule only when it has zero seconds and no shifts.
                // Shifts totalling zero seconds still count as a schedule.
                sinHorario       = h.totalSeconds.toLong() == 0L && h.shifts.isEmpty()
            }
        } catch (_: Exception) { }
    }

    fun refrescarFichajes() {
        viewModelScope.launch {
            // If this coroutine is slower than another refresh, their posts can interleave, and
            // the last post decides what observers see.
            _syncState.postValue(_syncState.value?.copy(refrescando = true))

            // Returns the records together with the origin they came from. That origin is shown in
            // the sync state built below.
            val (fichajes, origen) = repository.getFichajesHoyOnlineFirst(employeeId)
            fichajesActuales = fichajes
            _fichajesHoy.postValue(fichajes)

            // A fresh state is built instead of a copy, so refrescando takes the constructor's
            // default.
            _syncState.postValue(
                SincronizacionUiState(
                    origen  = origen,
                    ultimaActualizacion = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                )
            )
            _estadoJornada.postValue(repository.getEstadoJornada(fichajes))
            // The schedule and then the server status are reloaded before the final recompute, so
            // the recompute sees both.
            cargarHorarioInterno()
            // Refrescar JornadaStatus del servidor tras recarga de fichajes
            refrescarJornadaStatus()
            recalcularJornada()
        }
    }

    fun fichar(attType: String) {
        viewModelScope.launch {
            _uiState.value = FichajeUiState.Loading
            val result = repository.registrarFichaje(attType)
            if (result.isSuccess) {
                // isSuccess was checked just above, so getOrThrow returns the value here.
                val resultado = result.getOrThrow()
                val hora = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                _uiState.value = FichajeUiState.Exito(attType, hora, resultado.esOffline)
                refrescarFichajes()
            } else {
                // The fixed Spanish message is used when the failure has no message of its own.
                _uiState.value = FichajeUiState.Error(result.exceptionOrNull()?.message ?: "Error al fichar")
            }
        }
    }

    fun forzarSincronizacion() {
        viewModelScope.launch {
            _syncState.postValue(_syncState.value?.copy(refrescando = true))
            // The argument 3 is passed exactly as in observarConexion.
            val exito = repository.sincronizarPendientes(3)
            // On success, refrescarFichajes rebuilds the sync state. On failure, the current state
            // is copied with LOCAL_ERROR and the time of the attempt.
            if (exito) {
                refrescarFichajes()
                Log.d("ELRIFEN_VM", "✅ Sincronización completada")
            } else {
                val hora = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                _syncState.postValue(
                    _syncState.value?.copy(
                        origen = OrigenDatos.LOCAL_ERROR,
                        refrescando = false,
                        ultimaActualizacion = hora
                    )
                )
                Log.w("ELRIFEN_VM", "⚠️ Sincronización fallida — se reintentará automáticamente")
            }
        }
    }

    fun resetEstado() { _uiState.value = FichajeUiState.Idle }

    fun comprobarPendingAcks() {
        viewModelScope.launch {
            try {
                val resp = repository.getPendingAcks()
                // The list is replaced only on "success". Any other status, or an exception, keeps
                // the previous list.
                if (resp.status == "success") _pendingAcks.postValue(resp.pending)
            } catch (_: Exception) {}
        }
    }

    fun confirmarAck(attendanceId: Long, onDone: () -> Unit) {
        viewModelScope.launch {
            // A failed acknowledgement is swallowed. The item is still removed from the local list
            // and onDone still runs.
            try { repository.ackAttendance(attendanceId) } catch (_: Exception) {}
            val listaActualizada = _pendingAcks.value?.filter { it.attendanceId != attendanceId } ?: emptyList()
            _pendingAcks.postValue(listaActualizada)
            onDone()
        }
    }

    // ── Ampliación manual desde el panel de jornada ──

    fun solicitarAmpliacion(minutos: Int) {
        // Prevenir doble tap mientras hay una petición en vuelo
        if (ampliacionEnCurso) return

        // The flag is set before launching, so a second tap arriving before the coroutine runs
        // returns at the check above.
        ampliacionEnCurso = true
        _ampliacionUi.value = AmpliacionUiState.Loading

        // Reusar UUID si es el mismo intento fallido
        val requestUuid = if (ultimoIntentoFallidoMinutos == minutos && ultimoIntentoFallidoUuid != null)
            // Example: a failed 30-minute request followed by another 30-minute request reuses its
            // UUID, while a following 60-minute request gets a new one.
            ultimoIntentoFallidoUuid!!
        else
            UUID.randomUUID().toString()

        viewModelScope.launch {
            val result = repository.requestExtension(minutos, requestUuid)
            // The flag is cleared once the repository call returns, whether it succeeded or
            // failed.
            ampliacionEnCurso = false

            if (result.isSuccess) {
                val resp = result.getOrThrow()
                // Limpiar UUID al tener éxito
                ultimoIntentoFallidoMinutos = null
                // Cleared after any server answer, granted or refused; only a failed call keeps
                // the UUID for a retry.
                ultimoIntentoFallidoUuid    = null

                if (resp.granted) {
                    _ampliacionUi.postValue(AmpliacionUiState.Concedida(minutos))
                    // A granted extension also closes any open decision dialog.
                    _decisionEvent.postValue(null)
                } else {
                    _ampliacionUi.postValue(AmpliacionUiState.Rechazada(resp.msg ?: "No se pudo ampliar la jornada"))
                }
                // The returned status replaces the cached one and resets its timestamp. It also
                // sets ultimoEstadoServidor, so the next poll in that same decision state does not
                // re-post the event.
                resp.data?.let {
                    ultimoJornadaStatus     = it
                    ultimoJornadaStatusEnMs = System.currentTimeMillis()
                    ultimoEstadoServidor    = it.jornadaStatus
                }
                // Si fue concedida, refrescar completo; si fue rechazada, solo recalcular local
                if (resp.granted) refrescarFichajes() else recalcularJornada()
            } else {
                // Guardar UUID y minutos para el siguiente intento
                ultimoIntentoFallidoMinutos = minutos
                // This pair of fields is what the next call compares against to decide whether to
                // reuse the UUID.
                ultimoIntentoFallidoUuid    = requestUuid
                val msg = result.exceptionOrNull()?.message
                    ?: "No se ha podido confirmar la ampliación. Comprueba tu conexión."
                _ampliacionUi.postValue(AmpliacionUiState.Rechazada(msg))
            }
        }
    }

    fun descartarDecisionEvent() { _decisionEvent.value = null }

    /** El trabajador elige "Finalizar jornada" desde el diálogo de decisión */
    fun finalizarPorDecision() {
        // The dialog is cleared before clocking out, so it cannot reappear while the OUT request
        // is in progress.
        _decisionEvent.value = null
        fichar("OUT")
    }

    fun resetAmpliacionUi() { _ampliacionUi.value = AmpliacionUiState.Idle }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled when the ViewModel is cleared anyway; this also nulls the
        // job fields.
        detenerTicker()
    }

    /**
     * Maps the four attendance type codes to labels. Any other code is returned unchanged.
     */
    fun tipoLabel(tipo: String): String = when (tipo) {
        "IN"    -> "Hora de Ingreso"
        "OUT"   -> "Hora de Salida"
        "L_IN"  -> "Terminar Descanso"
        "L_OUT" -> "Comenzar Descanso"
        else    -> tipo
    }
}
