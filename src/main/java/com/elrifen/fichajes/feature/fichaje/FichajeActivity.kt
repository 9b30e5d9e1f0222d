/*
 * Clocking screen for an employee's attendance punches. It shows a live clock, today's punches, a
 * workday progress widget and sync and connection banners, all fed by LiveData observers on the
 * view model. Each of the four buttons sends a punch code (IN, L_OUT, L_IN, OUT) to the view model
 * only after a confirmation dialog and a fine-location check. The permission results are wired to
 * launchers created as property initializers, before the activity starts. Every onCreate starts a
 * chained permission cascade in which each step is called from the previous step's callback. The
 * shared state is the punch waiting on a permission answer, the open acknowledgement dialog, and
 * the handler that drives the clock.
 */
package com.elrifen.fichajes.feature.fichaje

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.elrifen.fichajes.app.MainActivity
import com.elrifen.fichajes.core.auth.TokenManager
import com.elrifen.fichajes.core.data.repository.EstadoJornada
import com.elrifen.fichajes.core.data.repository.OrigenDatos
import com.elrifen.fichajes.core.database.entity.FichajeEntity
import com.elrifen.fichajes.core.location.LocationForegroundService
import com.elrifen.fichajes.core.network.EstadoConexion
import com.elrifen.fichajes.core.network.model.PendingAckItem
import com.elrifen.fichajes.core.notifications.AlertasScheduler
import com.elrifen.fichajes.core.notifications.AlertasWorker
import com.elrifen.fichajes.databinding.ActivityFichajeBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class FichajeActivity : Hilt_FichajeActivity() {

    /**
     * Assigned in onCreate before any helper runs. Every observer, listener and launcher callback
     * reads it, and none of them can fire before onCreate.
     */
    private lateinit var binding: ActivityFichajeBinding
    /**
     * Resolved lazily on first access and kept across configuration changes. setupUI is the first
     * reader, so it is not touched before onCreate.
     */
    private val viewModel: FichajeViewModel by ViewModelLazy(FichajeViewModel::class, FichajeActivityViewModelStoreProvider(this), FichajeActivityDefaultFactoryProvider(this), FichajeActivityCreationExtrasProvider(null, this))

    /**
     * Used only by the logout confirmation to end the session.
     */
    @Inject lateinit var tokenManager: TokenManager

    // ── Launchers de permisos ─────────────────────────────────────────────────

    private var pendingAttType: String? = null
    // Runs the clock; cleared in onDestroy
    private val relojHandler = Handler(android.os.Looper.getMainLooper())
    // Mutex for the Confirm-Reception Modal: prevents overlapping dialogs
    private var pendingAckDialog: AlertDialog? = null

    /**
     * Serves two callers: the punch path, which sets pendingAttType first, and the permission
     * cascade, which leaves it null. Only the fine-location entry of the result map is checked;
     * the coarse one is requested alongside but ignored here.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val gpsGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
        // A pending punch goes ahead whatever the answer, so a denial still records the punch;
        // only tracking and the rest of the cascade depend on the grant.
        pendingAttType?.let { ejecutarFichaje(it) }
        // Cleared straight away so a later grant coming from the cascade cannot replay an old
        // punch.
        pendingAttType = null
        // Al conceder la ubicación precisa, arrancar el servicio de tracking
        if (gpsGranted) {
            // The tracking service starts as soon as fine location is granted, even if this grant
            // came from a punch rather than from the cascade.
            LocationForegroundService.start(this)
            // Solicitar permiso de ubicación en segundo plano (Android 10+)
            solicitarPermisoBackground()
        }
    }

    /**
     * Third cascade step. On a denial it shows only the blocking Settings dialog, and the battery
     * and manufacturer steps are not reached from this branch.
     */
    private val backgroundLocationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (!granted) {
            // Permiso denegado → modal bloqueante que obliga a ir a Ajustes
            mostrarDialogoUbicacionObligatoria()
        } else {
            // Permiso concedido → solicitar exención de batería
            solicitarExencionBateria()
        }
    }

    /**
     * Whatever the answer, the location cascade follows: only one permission request can be open
     * at a time, so starting it earlier would drop its request.
     */
    private val notifPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { verificarTerminosGeolocalizacion() }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first so Hilt injection and the restored state are in place before the binding
        // and view model are used.
        super.onCreate(savedInstanceState)
        // Inflated before setContentView and before every setup step, because all of them write
        // into binding.
        binding = ActivityFichajeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order matters: setupUI sets the silence switch before setupListeners attaches its
        // change listener, so restoring the stored value does not write it back.
        setupUI()
        // Observers are registered with the activity as lifecycle owner, so values are delivered
        // only while it is at least started.
        setupObservers()
        setupListeners()
        // Starts the self-reposting clock loop once. A second call would post a second runnable
        // and update the text twice per second.
        actualizarReloj()
        // Starts the permission cascade: notifications, legal notice, then fine location, background
        // location, battery exemption, and on Xiaomi devices autostart. Every later step is chained
        // from the previous step's callback.
        solicitarPermisoNotificaciones()
    }

    /**
     * Paired with onPause: the view model's ticker runs only while the screen is in the
     * foreground, unlike the clock loop.
     */
    override fun onResume() {
        super.onResume()
        // Started on every resume; detenerTicker in onPause is the matching stop.
        viewModel.iniciarTicker()
        // Check pending ACK each time the activity returns to foreground
        viewModel.comprobarPendingAcks()
    }

    /**
     * Counterpart of onResume.
     */
    override fun onPause() {
        super.onPause()
        // Stops the view model ticker; the widget values stay at their last render until the next
        // resume.
        viewModel.detenerTicker()
    }

    /**
     * The clock handler is removed here, not in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback on relojHandler, which ends the clock loop.
        // The refresh button's re-enable runs on a separate Handler and is not cancelled here.
        relojHandler.removeCallbacksAndMessages(null)
    }

    // ── Setup ────────────────────────────────────────────────────────────────

    private fun setupUI() {
        // Written once at creation; it is not observed, so a later change in the view model only
        // shows after the activity is recreated.
        binding.tvNombreEmpleado.text = viewModel.nombreEmpleado

        // Estado inicial de silencio
        val silenciado = AlertasWorker.isSilenciado(this)
        // Set before the listener exists, so this programmatic check does not call setSilenciado.
        binding.switchSilencio.isChecked = silenciado
        // Keeps the description line in step with the restored switch state.
        actualizarDescripcionSilencio(silenciado)
    }

    /**
     * All LiveData subscriptions live here. Each one is removed automatically when the activity is
     * destroyed.
     */
    private fun setupObservers() {
        // ── Estado del último fichaje ─────────────────────────────────────────
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is FichajeUiState.Idle -> {
                    // Idle only hides the spinner; button state comes from estadoJornada.
                    binding.progressFichaje.visibility = View.GONE
                }
                is FichajeUiState.Loading -> {
                    // Loading only ever disables the buttons. They are enabled again only by
                    // aplicarEstadoBotones when estadoJornada emits.
                    binding.progressFichaje.visibility = View.VISIBLE
                    // Dimmed to 0.4, slightly above the 0.38 used by aplicarEstadoBotones.
                    habilitarTodosBotones(false)
                }
                is FichajeUiState.Exito -> {
                    // Success hides the spinner before showing the label and toast.
                    binding.progressFichaje.visibility = View.GONE
                    // The flag selects the offline note and emoji in mostrarExito.
                    mostrarExito(state.tipo, state.hora, state.esOffline)
                    // Arranque/parada inmediato de LocationForegroundService
                    if (state.tipo == "OUT") {
                        // Leaving work stops background tracking. Pause codes (L_OUT, L_IN) leave
                        // the service as it is.
                        LocationForegroundService.stop(this)
                    } else if (state.tipo == "IN") {
                        // Entering starts tracking at once, without waiting for the cascade.
                        LocationForegroundService.start(this)
                    }
                    // Called after the one-off effects. LiveData hands its latest value to every
                    // new observer, for example after rotation, so a stored Exito would repeat the
                    // toast and the service change.
                    viewModel.resetEstado()
                }
                is FichajeUiState.Error -> {
                    // Errors only hide the spinner and show a long toast; they leave the buttons
                    // as they are.
                    binding.progressFichaje.visibility = View.GONE
                    // The message text comes straight from the state.
                    Toast.makeText(this, state.mensaje, Toast.LENGTH_LONG).show()
                    // Same reason as in the success branch: the stored error must not be replayed
                    // to a new observer.
                    viewModel.resetEstado()
                }
            }
        }

        // ── Estado de botones ────────────────────────────────────────────────
        viewModel.estadoJornada.observe(this) { jornada ->
            aplicarEstadoBotones(jornada)
        }

        // ── Widget de jornada ────────────────────────────────────────────────
        viewModel.jornadaUi.observe(this) { state ->
            actualizarWidgetJornada(state)
        }

        // ── Estado de sincronización ─────────────────────────────────────────
        viewModel.syncState.observe(this) { state ->
            actualizarBannerSync(state)
        }

        // Banner de conexión
        viewModel.conexion.observe(this) { estado ->
            actualizarBannerConexion(estado)
        }

        // ── Lista de fichajes del día ────────────────────────────────────────
        viewModel.fichajesHoy.observe(this) { fichajes ->
            mostrarFichajesHoy(fichajes)
        }

        // ── Confirm-Reception Modal (Art. 34.9 ET) ───────────────────────────
        viewModel.pendingAcks.observe(this) { pendingAcks ->
            if (pendingAcks.isNotEmpty() && !isFinishing) {
                // Mutex: only show one dialog at a time
                if (pendingAckDialog?.isShowing != true) {
                    // Only the first item is shown. The rest wait for another pendingAcks emission
                    // that arrives while no dialog is showing, for example from
                    // comprobarPendingAcks in onResume.
                    mostrarModalConfirmacion(pendingAcks[0])
                }
            }
        }

        // ── Decisión de jornada ──────────────────────────────────────────────
        viewModel.decisionEvent.observe(this) { event ->
            if (event != null && !isFinishing) {
                // A non-null event opens the dialog every time it is delivered, including
                // redelivery to a new observer.
                mostrarDialogoDecisionJornada(event)
            }
        }

        // ── Ampliación de jornada: resultado ──────────────────────────────────
        viewModel.ampliacionUi.observe(this) { state ->
            when (state) {
                is AmpliacionUiState.Concedida -> {
                    // A granted extension shows the minutes from the state and then resets the
                    // state, so the toast is not repeated.
                    Toast.makeText(this, "✅ Ampliación de ${state.minutos} min concedida",
                        Toast.LENGTH_LONG).show()
                    // Resetting keeps the toast from showing again when the observer is
                    // re-attached.
                    viewModel.resetAmpliacionUi()
                }
                is AmpliacionUiState.Rechazada -> {
                    // A refused extension shows the server's reason as given.
                    Toast.makeText(this, "⚠️ ${state.motivo}", Toast.LENGTH_LONG).show()
                    // Same reset as the granted case.
                    viewModel.resetAmpliacionUi()
                }
                else -> { /* sin acción */ }
            }
        }

        // ── Pendientes offline ───────────────────────────────────────────────
        viewModel.pendientesCount.observe(this) { count ->
            if (count > 0) {
                // Any count above zero shows the orange warning and the manual sync button; zero
                // shows the green confirmation and hides the button.
                binding.tvPendientes.text = "⚡ $count fichaje(s) pendiente(s) de sincronizar"
                binding.tvPendientes.setTextColor(
                    ContextCompat.getColor(this, android.R.color.holo_orange_dark)
                )
                // Only visibility is set here; actualizarBannerSync controls whether the button is
                // enabled.
                binding.btnSincronizar.visibility = View.VISIBLE
            } else {
                // Covers zero and any value that is not positive.
                binding.tvPendientes.text = "✅ Todo sincronizado"
                binding.tvPendientes.setTextColor(
                    ContextCompat.getColor(this, android.R.color.holo_green_dark)
                )
                // Hidden when nothing is pending, so a forced sync can only start while there is
                // work to send.
                binding.btnSincronizar.visibility = View.GONE
            }
        }
    }

    /**
     * Click wiring for the punch buttons, refresh, sync, the silence switch and logout.
     */
    private fun setupListeners() {
        // Botones de jornada
        binding.btnEntrada.setOnClickListener      { iniciarFichaje("IN") }
        // L_OUT starts a pause and L_IN ends it. The same four codes are decoded in
        // mostrarFichajesHoy and in the acknowledgement modal.
        binding.btnInicioPausa.setOnClickListener  { iniciarFichaje("L_OUT") }
        // Resumes work after a pause.
        binding.btnFinPausa.setOnClickListener     { iniciarFichaje("L_IN") }
        // OUT ends the day; a successful OUT stops the tracking service in the uiState observer.
        binding.btnSalida.setOnClickListener       { iniciarFichaje("OUT") }

        // Botón de refrescar historial
        binding.btnRefrescar.setOnClickListener {
            // Visual feedback: deshabilitar brevemente
            binding.btnRefrescar.isEnabled = false
            // Disabled for 3 seconds as feedback. actualizarBannerSync also sets isEnabled from
            // refrescando, so whichever runs last decides the final state.
            viewModel.refrescarFichajes()
            // A fresh Handler is used, so onDestroy's cleanup of relojHandler does not cancel this
            // callback.
            Handler(mainLooper).postDelayed({
                // Runs 3000 ms later, even if the refresh has already finished.
                binding.btnRefrescar.isEnabled = true
            }, 3000)
        }

        // Botón de sincronización: forzar sincronización
        binding.btnSincronizar.setOnClickListener {
            // The sync state feeds back through syncState into actualizarBannerSync.
            viewModel.forzarSincronizacion()
        }

        // Switch de silencio
        binding.switchSilencio.setOnCheckedChangeListener { _, isChecked ->
            AlertasWorker.setSilenciado(this, isChecked)
            // The flag is stored through AlertasWorker first, then the text is updated.
            actualizarDescripcionSilencio(isChecked)
        }

        // Logout con confirmación
        binding.btnLogout.setOnClickListener {
            // Logout runs only after the user confirms; "No" just closes the dialog.
            AlertDialog.Builder(this)
                .setTitle("Cerrar sesión")
                .setMessage("¿Deseas cerrar sesión?")
                .setPositiveButton("Sí") { _, _ ->
                    AlertasScheduler.cancelar(this)
                    // Alerts and tracking are stopped before the session is cleared, so nothing
                    // keeps running for a user who has logged out.
                    LocationForegroundService.stop(this)
                    // The session is cleared before the entry screen opens.
                    tokenManager.cerrarSesion()
                    // MainActivity is started first, then this screen is finished, so it is not
                    // left on the back stack.
                    startActivity(Intent(this, MainActivity::class.java))
                    // Ends this screen; onDestroy then stops the clock loop.
                    finish()
                }
                .setNegativeButton("No", null)
                .show()
        }
    }

    // ── Fichaje ───────────────────────────────────────────────────────────────

    private fun iniciarFichaje(attType: String) {
        // Every punch goes through this confirmation. Only "Confirmar" moves on to the location
        // check; "Cancelar" drops the punch with no other effect.
        AlertDialog.Builder(this)
            .setTitle("Confirmar fichaje")
            .setMessage("¿Registrar ${viewModel.tipoLabel(attType)}?")
            .setPositiveButton("Confirmar") { _, _ ->
                solicitarPermisoGpsYFichar(attType)
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }

    /**
     * Rebuilds the chip list from scratch on every emission, so the order and the sync marks
     * always match the latest list.
     */
    private fun mostrarFichajesHoy(fichajes: List<FichajeEntity>) {
        // Old chips are removed before the empty check, so an empty list leaves only the
        // placeholder.
        binding.chipGroupFichajes.removeAllViews()
        // With an empty list the placeholder shows and no chips are added.
        if (fichajes.isEmpty()) {
            binding.tvSinFichajes.visibility = View.VISIBLE
            // Early return skips creating the date formats for an empty list.
            return
        }
        // The placeholder is hidden once there is at least one punch.
        binding.tvSinFichajes.visibility = View.GONE

        // Formats are built per call and used only on the main thread; a stored time such as
        // 08:05:30 is shown as 08:05.
        val timeFormat    = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
        // Must match the stored dateCreated layout; any other layout falls back to "--:--".
        val inputFormat   = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())

        // Sorting the raw strings works because the zero-padded, fixed-width layout puts text
        // order and time order in agreement.
        fichajes.sortedBy { it.dateCreated }.forEach { f ->
            val hora = try {
                // A null parse result and an exception both give "--:--", so a bad timestamp never
                // removes the chip.
                inputFormat.parse(f.dateCreated)?.let { timeFormat.format(it) } ?: "--:--"
            } catch (_: Exception) { "--:--" }

            // Each known code gets a label and a colour. An unknown code is shown as its raw text
            // in grey.
            val (texto, colorHex) = when (f.attType) {
                "IN"    -> "▶ Entrada $hora" to "#388E3C"
                "OUT"   -> "■ Salida $hora"  to "#D32F2F"
                "L_OUT" -> "⏸ Pausa $hora"   to "#F9A825"
                "L_IN"  -> "▶ Vuelta $hora"  to "#1976D2"
                else    -> f.attType          to "#757575"
            }
            // Only the value 0 counts as not yet synced and gets the ⚡ mark; any other value is
            // treated as synced.
            val icono = if (f.isSynced == 0) " ⚡" else ""
            // Chips are display-only: not clickable and not checkable.
            val chip = Chip(this, null).apply {
                text         = "$texto$icono"
                // The later chipBackgroundColor assignment replaces this transparent resource, so
                // the per-type colour is what shows.
                setChipBackgroundColorResource(android.R.color.transparent)
                // parseColor works on the fixed hex literals above; a bad literal would throw
                // here.
                chipBackgroundColor         = ColorStateList.valueOf(Color.parseColor(colorHex))
                setTextColor(Color.WHITE)
                textSize     = 12f
                isClickable  = false
                isCheckable  = false
            }
            // Added in sorted order, so the chip order is time order.
            binding.chipGroupFichajes.addView(chip)
        }
    }

    /**
     * The check runs right before each punch, because the permission can be revoked while the app
     * is running.
     */
    private fun solicitarPermisoGpsYFichar(attType: String) {
        // Only fine location counts here; holding coarse alone still goes through the launcher.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            // Already granted: the punch is sent at once with no system prompt.
            ejecutarFichaje(attType)
        } else {
            // Kept for the launcher callback, which runs the punch once the user answers.
            pendingAttType = attType
            // Fine and coarse are asked together so the system shows one combined prompt.
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Single point where a punch reaches the view model; both the direct path and the permission
     * callback go through it.
     */
    private fun ejecutarFichaje(attType: String) {
        // The result comes back through uiState as Loading and then Exito or Error.
        viewModel.fichar(attType)
    }

    // ── Helpers UI ───────────────────────────────────────────────────────────

    private fun habilitarTodosBotones(habilitar: Boolean) {
        // The same four punch buttons that aplicarEstadoBotones manages.
        listOf(binding.btnEntrada, binding.btnInicioPausa,
               binding.btnFinPausa, binding.btnSalida).forEach {
            // The dimmed alpha makes the disabled state visible.
            it.isEnabled = habilitar
            // 1 for enabled, 0.4 for disabled.
            it.alpha = if (habilitar) 1f else 0.4f
        }
    }

    /** Banner de sincronización: origen de los datos y última actualización. */
    private fun actualizarBannerSync(state: SincronizacionUiState) {
        // The sync button is disabled and relabelled while a refresh runs, so it cannot be pressed
        // twice.
        binding.btnSincronizar.isEnabled = !state.refrescando
        binding.btnSincronizar.text =
            if (state.refrescando) "Sincronizando…" else "SINCRONIZAR"
        // Both branches set the same "↻" text; only the enabled state changes with refrescando.
        if (state.refrescando) {
            // While syncing, the refresh button is blocked too.
            binding.btnRefrescar.isEnabled = false
            binding.btnRefrescar.text = "↻"
        } else {
            // This can re-enable the refresh button before its own 3-second timer ends.
            binding.btnRefrescar.isEnabled = true
            binding.btnRefrescar.text = "↻"
        }

        // The when has no else, so a new OrigenDatos value will not compile until it is given a
        // text here and a colour below.
        val bannerText = when (state.origen) {
            // Each text ends with the state's last-update value.
            OrigenDatos.SERVIDOR      -> "🌐 Servidor · ${state.ultimaActualizacion}"
            OrigenDatos.LOCAL_OFFLINE -> "📵 Offline · ${state.ultimaActualizacion}"
            OrigenDatos.LOCAL_ERROR   -> "⚠️ Error de red · ${state.ultimaActualizacion}"
        }
        // Text and colour come from the same origin value, so they always match.
        binding.tvOrigenDatos.text = bannerText
        binding.tvOrigenDatos.setTextColor(
            when (state.origen) {
                // Green for data from the server, orange for offline, red for a network error.
                OrigenDatos.SERVIDOR      -> Color.parseColor("#4CAF50")  // verde
                OrigenDatos.LOCAL_OFFLINE -> Color.parseColor("#FF9800")  // naranja
                OrigenDatos.LOCAL_ERROR   -> Color.parseColor("#F44336")  // rojo
            }
        )
    }

    // ── Estado de conexión ───────────────────────────────────────────────────

    /** Muestra/oculta el banner de conexión según el estado de red. */
    private fun actualizarBannerConexion(conexion: EstadoConexion) {
        // Only the two listed states change the banner; any other value leaves it as it was.
        when (conexion) {
            EstadoConexion.DESCONECTADO -> {
                // Disconnected shows an orange banner saying punches are stored locally.
                binding.tvBannerConexion.visibility = View.VISIBLE
                binding.tvBannerConexion.text = "📵 Sin conexión — los fichajes se guardan localmente"
                binding.tvBannerConexion.setBackgroundColor(Color.parseColor("#E65100")) // naranja oscuro
            }
            // Connected hides the banner completely.
            EstadoConexion.CONECTADO -> {
                binding.tvBannerConexion.visibility = View.GONE
            }
            else -> { /* mantener estado actual */ }
        }
    }

    /**
     * Shared by setupUI and the switch listener, so the text follows the stored flag.
     */
    private fun actualizarDescripcionSilencio(silenciado: Boolean) {
        // True shows the silenced text; false shows the alert reminder.
        binding.tvSilencioDesc.text = if (silenciado) "🔕 Las notificaciones están silenciadas"
                                      else "🔔 Recibirás avisos de entrada y salida"
    }

    /**
     * Activa/desactiva botones según el estado de la jornada.
     *
     * Reglas:
     *  - INICIO     → solo Entrada habilitada
     *  - EN_JORNADA → habilita Pausa + Salida
     *  - EN_PAUSA   → habilita Reanudar
     *  - FIN        → todos grises
     */
    private fun aplicarEstadoBotones(estado: EstadoJornada) {
        // Primero: todos deshabilitados
        listOf(binding.btnEntrada, binding.btnInicioPausa,
               binding.btnFinPausa, binding.btnSalida).forEach {
            // Starting from all-disabled means each state only has to enable its own buttons.
            it.isEnabled = false
            // 0.38 alpha is the dimmed look used by this method and by the lockout in the widget.
            it.alpha = 0.38f
        }

        // The when covers exactly INICIO, EN_JORNADA, EN_PAUSA and FIN.
        when (estado) {
            // Only Entrada is enabled at the start of the day.
            EstadoJornada.INICIO -> {
                binding.btnEntrada.isEnabled = true
                binding.btnEntrada.alpha = 1f
                // Si ya hay fichajes hoy (jornada partida), indicarlo
                val hayFichajes = viewModel.fichajesHoy.value?.isNotEmpty() == true
                // Reads fichajesHoy's current value once. If the list changes later, this text
                // changes only when estadoJornada emits again.
                binding.tvEstadoJornada.text = if (hayFichajes)
                    "🔄 Jornada partida — pulsa Entrada para continuar"
                else
                    "📍 Sin fichar hoy"
            }
            // While working, only pause and exit are enabled.
            EstadoJornada.EN_JORNADA -> {
                binding.btnInicioPausa.isEnabled = true
                binding.btnInicioPausa.alpha = 1f
                binding.btnSalida.isEnabled = true
                binding.btnSalida.alpha = 1f
                binding.tvEstadoJornada.text = "🟢 Trabajando"
            }
            // While paused, only the resume button works, so the day cannot be closed during a
            // pause.
            EstadoJornada.EN_PAUSA -> {
                binding.btnFinPausa.isEnabled = true
                binding.btnFinPausa.alpha = 1f
                binding.tvEstadoJornada.text = "⏸ En pausa"
            }
            // After the day ends, all four buttons stay disabled.
            EstadoJornada.FIN -> {
                binding.tvEstadoJornada.text = "🔴 Jornada finalizada"
            }
        }
    }

    /**
     * The banner and the toast get the same text. For example, IN at 08:00 saved offline gives "📱
     * <label> a las 08:00 (guardado offline)".
     */
    private fun mostrarExito(tipo: String, hora: String, esOffline: Boolean) {
        val label = viewModel.tipoLabel(tipo)
        val emoji = if (esOffline) "📱" else "✅"
        val nota  = if (esOffline) " (guardado offline)" else ""
        binding.tvUltimoFichaje.text = "$emoji $label a las $hora$nota"
        binding.tvUltimoFichaje.visibility = View.VISIBLE
        Toast.makeText(this, "$emoji $label a las $hora$nota", Toast.LENGTH_SHORT).show()
    }

    // ── Modal Confirmación de Recepción (Art. 34.9 ET) ───────────────────────

    /**
     * Bloquea la interfaz con un diálogo obligatorio para el primer [PendingAckItem].
     * El diálogo no se puede cancelar (cancelable = false) y requiere que el empleado
     * pulse "Confirmar recibo" para cerrarlo.
     */
    private fun mostrarModalConfirmacion(pendingAckItem: PendingAckItem) {
        // Human-readable type label
        val tipoLabel = when (pendingAckItem.attType) {
            "IN"    -> "Hora de Entrada"
            "OUT"   -> "Hora de Salida"
            "L_OUT" -> "Inicio de Pausa"
            "L_IN"  -> "Fin de Pausa"
            else -> pendingAckItem.attType
        }

        // Format the date for human display
        val fechaFormateada = try {
            // Both formats are built inside the try, so any failure falls back to the raw string.
            val inputFmt  = java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
            // The output puts the day first and drops the seconds.
            val outputFmt = java.text.SimpleDateFormat(
                "dd/MM/yyyy HH:mm", java.util.Locale.getDefault())
            // A null parse result also falls back to the raw dateCreated, so the modal always
            // shows some date.
            inputFmt.parse(pendingAckItem.dateCreated)?.let { outputFmt.format(it) }
                ?: pendingAckItem.dateCreated
        } catch (_: Exception) { pendingAckItem.dateCreated }

        // Kept so the pendingAcks observer can check isShowing and never stack a second modal.
        pendingAckDialog = AlertDialog.Builder(this)
            .setTitle("✏️ Fichaje modificado por Administración")
            .setMessage(
                "Un administrador ha creado o modificado el siguiente registro " +
                "en tu nombre:\n\n" +
                "• Tipo: $tipoLabel\n" +
                "• Fecha/Hora: $fechaFormateada\n\n" +
                "Conforme al Art. 34.9 del Estatuto de los Trabajadores, " +
                "debes confirmar que has recibido y revisado esta modificación."
            )
            .setPositiveButton("✔ Confirmar recibo") { _, _ ->
                pendingAckDialog = null
                // The reference is cleared before the call so the next emission can open the next
                // item. The completion callback is empty, so nothing on screen waits for the
                // server's reply.
                viewModel.confirmarAck(pendingAckItem.attendanceId) { }
            }
            .setCancelable(false)   // Bloqueo obligatorio — Art. 34.9 ET
            .show()
    }

    // ── Decisión de jornada ──────────────────────────────────────────────────

    private fun mostrarDialogoDecisionJornada(event: DecisionJornadaEvent) {
        // Index 0 always finalizes; index i from 1 up maps to opciones[i - 1]. For example,
        // options [15, 30] give three items, and tapping the third requests 30.
        val opciones = event.opciones
        val etiquetas = mutableListOf(
            if (event.esUltimoTurno) "✔ FINALIZAR (fichar salida)"
            else "✔ FINALIZAR TURNO (fichar salida)"
        )
        // The extension items follow the finalize item in the same order as the options list.
        etiquetas.addAll(opciones.map { "⏱ Ampliar +$it min" })
        // The title changes only between shift and full-day wording; both show the minutes still
        // available.
        val titulo = if (event.esUltimoTurno)
            "Has completado tu jornada\nSigues fichado. Disponible hoy: ${event.minutosDisponibles} min"
        else
            "Has completado tu turno\nSigues fichado. Disponible hoy: ${event.minutosDisponibles} min"

        // Not cancelable: the user must either finalize or pick an extension.
        AlertDialog.Builder(this)
            .setTitle(titulo)
            .setItems(etiquetas.toTypedArray()) { _, which ->
                if (which == 0) viewModel.finalizarPorDecision()
                else viewModel.solicitarAmpliacion(opciones[which - 1])
            }
            .setCancelable(false)
            .show()
    }

    // ── Jornada dinámica ─────────────────────────────────────────────────────

    /**
     * Reloj: HH:mm:ss actualizado cada segundo con Handler.
     * Se llama una vez desde onCreate; el Handler recursivo mantiene la actualización.
     */
    private fun actualizarReloj() {
        // Both formats are built once and reused by every tick, not rebuilt each second.
        val sdfHora  = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault())
        // Fecha larga en español
        val sdfFecha = java.text.SimpleDateFormat("EEEE, dd MMMM yyyy", java.util.Locale("es", "ES"))

        // The runnable re-posts itself at the end of each run, which is what keeps the clock
        // ticking.
        val runnable = object : Runnable {
            // Runs on the main looper, so it can write to the views directly.
            override fun run() {
                // Reads the current time on every tick; the loop does not count seconds itself.
                val ahora = java.util.Date()
                // The time uses the device locale; the date line uses a fixed Spanish locale.
                binding.tvHora.text  = sdfHora.format(ahora)
                // Capitalize first letter
                binding.tvFecha.text = sdfFecha.format(ahora).replaceFirstChar { it.uppercase() }
                // Re-posts itself every second. The loop outlives onPause and ends in onDestroy.
                relojHandler.postDelayed(this, 1_000L)
            }
        }
        // The first post runs right away, so the clock is filled in before the first one-second
        // wait.
        relojHandler.post(runnable)
    }

    /**
     * Renderiza el widget de jornada con todos los datos del [JornadaUiState].
     */
    private fun actualizarWidgetJornada(state: JornadaUiState) {

        // ── 1. Tiempo trabajado ──────────────────────────────────────────────
        binding.tvTiempoTrabajado.text = com.elrifen.fichajes.core.common.JornadaCalculator
            .formatearTiempo(state.segundosTrabajados)

        // ── Color dinámico del contador de tiempo trabajado ──────────────────
        binding.tvTiempoTrabajado.setTextColor(
            when {
                // Colour order: a closed day shows grey, even if the target is reached.
                state.jornadaCerrada                                          -> Color.parseColor("#9E9E9E") // gris
                // A pause shows orange before the target check.
                state.enPausa                                                 -> Color.parseColor("#FF9800") // naranja
                // The target only counts when segundosTotales is positive; for example, 28800 of
                // 28800 seconds shows green, while a zero target never does.
                state.segundosTotales > 0 && state.segundosTrabajados >= state.segundosTotales ->
                    Color.parseColor("#4CAF50") // verde
                else                                                          -> Color.parseColor("#1976D2") // azul
            }
        )

        // ── 2. Tiempo restante / extra / ampliación ──────────────────────────
        if (state.sinHorario) {
            // Sin horario asignado — mostrar estado informativo
            binding.tvRestanteLabel.text = "Sin horario"
            // Without a schedule, every server-driven branch below is skipped.
            binding.tvTiempoRestante.text = "--"
            // Grey matches the closed-day colour.
            binding.tvTiempoRestante.setTextColor(Color.parseColor("#9E9E9E"))
        } else when {
            // El servidor informó de una extensión vigente → mostrar cuenta atrás restante
            state.comeDeServidor && state.extensionActiva -> {
                // A running extension shows its own countdown, ahead of the overtime case.
                binding.tvRestanteLabel.text = "Ampliación restante"
                binding.tvTiempoRestante.text = com.elrifen.fichajes.core.common.JornadaCalculator
                    .formatearTiempo(state.segundosAmpliacionRestantes)
                // The countdown text uses the same time formatter as the worked time.
                binding.tvTiempoRestante.setTextColor(Color.parseColor("#1976D2"))
            }
            // Jornada ordinaria completada: mostrar tiempo extra transcurrido
            state.comeDeServidor && state.estadoServidor in listOf("TARGET_REACHED", "AWAITING_DECISION") -> {
                // Overtime is shown only for these two server state strings.
                binding.tvRestanteLabel.text = "Tiempo adicional"
                binding.tvTiempoRestante.text = com.elrifen.fichajes.core.common.JornadaCalculator
                    .formatearTiempo(state.segundosExtra)
                // Orange marks time past the target.
                binding.tvTiempoRestante.setTextColor(Color.parseColor("#FF9800"))
            }
            // Jornada en curso o pausada: mostrar cuenta atrás hasta el objetivo
            !state.jornadaCerrada && (state.segundosRestantes != 0L || state.segundosTotales <= 0L) -> {
                // This branch also catches a zero target: with segundosTotales 0 and
                // segundosRestantes 0 the label is still "Restante", while with a positive target
                // and zero seconds left the else branch shows "Completada".
                binding.tvRestanteLabel.text = if (state.enPausa) "⏸ Pausado" else "Restante"
                binding.tvTiempoRestante.text = com.elrifen.fichajes.core.common.JornadaCalculator
                    .formatearTiempo(state.segundosRestantes)
                // Color según quedan menos de 30min o menos de 1h
                binding.tvTiempoRestante.setTextColor(when {
                    // A pause overrides the time thresholds.
                    state.enPausa                -> Color.parseColor("#FF9800") // naranja
                    // Under 1800 seconds is red; for example, 1799 is red, 2700 is orange, and
                    // 3600 or more is green.
                    state.segundosRestantes < 1800 -> Color.parseColor("#F44336") // rojo
                    // From 30 minutes up to just under an hour left is orange.
                    state.segundosRestantes < 3600 -> Color.parseColor("#FF9800") // naranja
                    else                         -> Color.parseColor("#4CAF50")  // verde
                })
            }
            // Jornada cerrada o completada
            else -> {
                // Reached when the day is closed or the countdown hit zero with a positive target.
                binding.tvRestanteLabel.text = "Completada"
                binding.tvTiempoRestante.text = "✓"
                // Shown in the same green as a reached target.
                binding.tvTiempoRestante.setTextColor(Color.parseColor("#4CAF50"))
            }
        }

        // ── 2b. Mensaje de bloqueo / ampliación disponible ──────────────────────
        val mensajeJornada: String? = when {
            // Bloqueado con minutos disponibles y opciones: accionable
            state.comeDeServidor && state.bloqueadoHastaManana
                    && state.minutosDisponiblesHoy > 0
                    && state.opcionesAmpliacion.isNotEmpty() ->
                "Has completado tu jornada de hoy.\n" +
                "Toca aquí para solicitar más tiempo · Disponible: ${state.minutosDisponiblesHoy} min"
            // Bloqueado sin opciones de ampliación → texto simple
            state.comeDeServidor && state.bloqueadoHastaManana ->
                "Has alcanzado tu jornada máxima de hoy. " +
                "Podrás volver a fichar tu próximo día de trabajo."
            // The branches are checked in order and the first match wins. A lockout is always
            // reported before the early-entry or extension messages.
            state.comeDeServidor && state.entradaAntesDeTurno && state.horaComputoInicia != null ->
                "Entrada registrada. Tu jornada comienza a computar a las ${state.horaComputoInicia}"
            // An active extension reports the remaining minutes for the day.
            state.comeDeServidor && state.extensionActiva ->
                "Jornada ampliada · Disponible hoy: ${state.minutosDisponiblesHoy} min"
            // Uses the same state list as the overtime branch above.
            state.comeDeServidor && state.estadoServidor in listOf("TARGET_REACHED", "AWAITING_DECISION") ->
                "Jornada completada · Disponible hoy: ${state.minutosDisponiblesHoy} min"
            else -> null
        }
        // A null message hides the view instead of showing empty text.
        if (mensajeJornada != null) {
            binding.tvMensajeJornada.text = mensajeJornada
            // Made visible only together with a non-null text.
            binding.tvMensajeJornada.visibility = View.VISIBLE
        } else {
            // Hidden whenever no branch matched.
            binding.tvMensajeJornada.visibility = View.GONE
        }

        // ── 2c. Hacer accionable el banner + estilo subrayado ───────────────────
        val esAccionable = state.comeDeServidor && state.bloqueadoHastaManana
                && state.minutosDisponiblesHoy > 0
                && state.opcionesAmpliacion.isNotEmpty()
        // Same condition as the first message branch, so the link styling appears only with the
        // "Toca aquí" text.
        if (esAccionable) {
            // Each render replaces the listener, so a tap always uses the options from the latest
            // state.
            binding.tvMensajeJornada.setOnClickListener {
                // Passes the current options and the minutes still available.
                mostrarDialogoAmpliacionTrasCierre(state.opcionesAmpliacion, state.minutosDisponiblesHoy)
            }
            // Blue text plus the underline makes the message look like a link.
            binding.tvMensajeJornada.setTextColor(Color.parseColor("#1976D2"))
            // OR sets only the underline bit and keeps the other paint flags.
            binding.tvMensajeJornada.paintFlags = binding.tvMensajeJornada.paintFlags or
                android.graphics.Paint.UNDERLINE_TEXT_FLAG
        } else {
            // Removing the listener is not enough on its own, because setOnClickListener marks the
            // view clickable.
            binding.tvMensajeJornada.setOnClickListener(null)
            // Must come after the listener is removed, because setting a listener turns clickable
            // back on.
            binding.tvMensajeJornada.isClickable = false
            // AND with the inverted flag clears only the underline and keeps the other paint
            // flags. The blue text colour is not reset here.
            binding.tvMensajeJornada.paintFlags = binding.tvMensajeJornada.paintFlags and
                android.graphics.Paint.UNDERLINE_TEXT_FLAG.inv()
        }

        // ── 2d. Bloquear botón Entrada si bloqueadoHastaManana ──────────────────
        if (state.comeDeServidor && state.bloqueadoHastaManana) {
            // The jornadaUi observer writes btnEntrada here and the estadoJornada observer writes
            // it too, so the shown state depends on which one emitted last.
            binding.btnEntrada.isEnabled = false
            // Same dimmed alpha as aplicarEstadoBotones.
            binding.btnEntrada.alpha = 0.38f
        }

        // ── 2e. Horas descontadas de la bolsa ────────────────────────────────
        if (state.comeDeServidor && state.horasDescontadasHoySegundos > 0L) {
            // Whole hours by integer division; for example, 5400 seconds gives 1.
            val h = state.horasDescontadasHoySegundos / 3600
            // The remainder in whole minutes; for 5400 seconds that is 30, so the text reads 1h
            // 30min.
            val m = (state.horasDescontadasHoySegundos % 3600) / 60
            // Shown only when the server reports a positive deduction.
            binding.tvHorasDescontadas.text = "🪙 Hoy tienes ${h}h ${m}min descontadas de tu bolsa de horas"
            binding.tvHorasDescontadas.visibility = View.VISIBLE
        } else {
            // Hidden for zero deductions or when the data did not come from the server.
            binding.tvHorasDescontadas.visibility = View.GONE
        }

        // ── 3. Barra de progreso de la jornada ──────────────────────────────
        binding.progressJornada.progress = state.porcentaje

        // Color dinámico del progress bar según porcentaje de completado
        val colorBarra = when {
            // Thresholds from highest to lowest: 80 shows light green, 100 or more shows green,
            // and anything under 50 shows blue.
            state.porcentaje >= 100 -> Color.parseColor("#4CAF50")  // verde
            state.porcentaje >= 75  -> Color.parseColor("#8BC34A")  // verde claro
            state.porcentaje >= 50  -> Color.parseColor("#FFC107")  // amarillo
            else                    -> Color.parseColor("#2196F3")  // azul
        }
        // The filter is applied again on every render, so the colour follows the latest
        // percentage; a null drawable is skipped.
        binding.progressJornada.progressDrawable?.setColorFilter(colorBarra, PorterDuff.Mode.SRC_IN)

        // The label uses the same value as the bar.
        binding.tvPorcentaje.text = "${state.porcentaje}% completado"

        // ── 4. Ticker de estado ──────────────────────────────────────────────
        binding.tvEstadoTicker.text = when {
            // The first match wins: closed, then paused, then running. Otherwise the line is
            // empty.
            state.jornadaCerrada -> "🔴 Jornada finalizada"
            state.enPausa        -> "⏸ En pausa — contador detenido"
            // trabajandoAhora is read only when the day is neither closed nor paused.
            state.trabajandoAhora -> "▶ Tiempo corriendo"
            else                 -> ""
        }

        // ── 5. Turnos programados ─────────────────────────────────────────────
        if (state.turnos.isNotEmpty()) {
            // The shift list is rebuilt on every render, so old rows never pile up.
            binding.layoutTurnos.visibility = View.VISIBLE
            // Old rows are cleared before the new ones are added.
            binding.layoutTurnos.removeAllViews()
            state.turnos.forEachIndexed { index, turno ->
                val tv = TextView(this).apply {
                    // Numbering starts at 1, so the first shift reads like "T1: 08:00–14:00".
                    text = "T${index + 1}: ${turno.start}–${turno.end}"
                    textSize = 11f
                    setTextColor(Color.parseColor("#616161"))
                    // Right padding separates the shift labels placed next to each other.
                    setPadding(0, 0, 24, 0)
                }
                // Rows are added in list order.
                binding.layoutTurnos.addView(tv)
            }
        } else {
            // Hidden when no shifts are scheduled.
            binding.layoutTurnos.visibility = View.GONE
        }
    }

    /**
     * Muestra el aviso legal de geolocalización si aún no se ha aceptado;
     * si ya se aceptó, solicita directamente los permisos de ubicación.
     * SharedPreferences impide que el diálogo se repita tras el consentimiento.
     */
    private fun verificarTerminosGeolocalizacion() {
        // The same preferences file also holds the manufacturer step's flag.
        val prefs = getSharedPreferences("elrifen_prefs", MODE_PRIVATE)
        // Once accepted, the notice is skipped and the cascade moves straight to the location
        // request.
        if (prefs.getBoolean("geo_legal_v1", false)) {
            // Skips the legal notice on every later run.
            solicitarPermisosUbicacion()
            return
        }
        // Until accepted, the notice opens on every onCreate.
        mostrarTerminosLegalesGeolocalizacion()
    }

    private fun mostrarTerminosLegalesGeolocalizacion() {
        // Not cancelable and with only an accept button, so the cascade can only go on once the
        // user accepts.
        AlertDialog.Builder(this)
            .setTitle("Aviso Legal — Geolocalización Laboral")
            .setMessage(
                "TRATAMIENTO DE DATOS DE GEOLOCALIZACIÓN\n\n" +
                "Este dispositivo es una herramienta de trabajo propiedad de Empresa Ejemplo. " +
                "El uso de la geolocalización en esta aplicación es OBLIGATORIO y está " +
                "legalmente amparado por:\n\n" +
                "• Art. 34.9 Estatuto de los Trabajadores (ET) — Registro obligatorio " +
                "de jornada con constancia del horario de entrada y salida.\n\n" +
                "• Art. 20 bis ET — Derecho del empresario a adoptar medidas de vigilancia " +
                "y control para verificar el cumplimiento de las obligaciones laborales " +
                "mediante medios tecnológicos.\n\n" +
                "• Reglamento General de Protección de Datos (RGPD) 2016/679 — " +
                "Base jurídica: ejecución del contrato laboral (Art. 6.1.b) y obligación " +
                "legal (Art. 6.1.c).\n\n" +
                "• Ley Orgánica 3/2018 (LOPDGDD) — Art. 87 y 89: uso de dispositivos " +
                "digitales y sistemas de geolocalización en el ámbito laboral.\n\n" +
                "DATOS RECOGIDOS:\n" +
                "• Coordenadas GPS (latitud/longitud) registradas en cada fichaje.\n" +
                "• Actualizaciones periódicas de ubicación durante la jornada laboral.\n\n" +
                "FINALIDAD:\n" +
                "• Control y registro de presencia.\n" +
                "• Verificación del lugar de prestación de servicios.\n" +
                "• Gestión de incidencias de jornada (Art. 34.9 ET).\n\n" +
                "DESTINATARIOS: Exclusivamente personal autorizado de RRHH y " +
                "administración de Empresa Ejemplo. No se ceden datos a terceros.\n\n" +
                "CONSERVACIÓN: Durante la vigencia de la relación laboral y el plazo " +
                "mínimo legal exigible.\n\n" +
                "DERECHOS: Puede ejercer sus derechos de acceso, rectificación, supresión " +
                "y portabilidad contactando con: administracion@empresa.example\n\n" +
                "Al pulsar «Acepto», autoriza el tratamiento descrito y la activación " +
                "del permiso de ubicación en este dispositivo de empresa."
            )
            .setPositiveButton("Acepto y continuar") { _, _ ->
                getSharedPreferences("elrifen_prefs", MODE_PRIVATE)
                    .edit().putBoolean("geo_legal_v1", true).apply()
                // The flag is saved before the request, so the notice is not shown again even if
                // the user then denies the permission.
                solicitarPermisosUbicacion()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Solicita permisos de ubicación.
     * En Android 10+ cascada automática:
     *   GPS → Background (ACCESS_BACKGROUND_LOCATION) → Battery Optimization
     */
    private fun solicitarPermisosUbicacion() {
        // pendingAttType is null on this path, so the launcher callback sends no punch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            // GPS ya concedido → saltar al background
            solicitarPermisoBackground()
        } else {
            // Re-use locationPermissionLauncher: on grant, starts service + requests background
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * Cascada 2: Permiso de ubicación en segundo plano (Android 10+).
     */
    private fun solicitarPermisoBackground() {
        // Below API 29 background location has no separate grant, so the cascade goes straight to
        // the battery step.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 9 o inferior: no requiere permiso separado
            solicitarExencionBateria()
            // Stops the background request on older versions.
            return
        }
        // Already granted: the cascade skips to the battery step without prompting.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            // Background ya concedido → saltar a batería
            solicitarExencionBateria()
            // Avoids asking again for a permission already held.
            return
        }
        // En Android 11+ (API 30) se muestra antes una explicación
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the explanation comes first; the request only starts from
            // "Continuar", and the dialog cannot be dismissed otherwise.
            AlertDialog.Builder(this)
                .setTitle("Ubicación en segundo plano")
                .setMessage(
                    "Este dispositivo se usa como herramienta de trabajo.\n\n" +
                    "Para registrar correctamente la salida automática, selecciona " +
                    "\"Permitir siempre\" en la siguiente pantalla de ajustes."
                )
                .setPositiveButton("Continuar") { _, _ ->
                    backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                .setCancelable(false)
                .show()
        } else {
            // Android 10: popup directo
            backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }

    /**
     * Cascada 3: Exención de optimización de batería.
     */
    private fun solicitarExencionBateria() {
        // The exemption status is checked through PowerManager.
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Already exempt: the battery dialog is skipped and only the manufacturer step remains.
        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            solicitarAjustesXiaomi()
            // Ends the battery step.
            return
        }
        // The dismiss listener fires after either button or any other dismissal, so the
        // manufacturer step always follows this dialog.
        AlertDialog.Builder(this)
            .setTitle("Optimización de batería")
            .setMessage(
                "Para garantizar el correcto registro de fichajes y geolocalización, " +
                "desactiva la optimización de batería para esta aplicación.\n\n" +
                "Pulsa \"Desactivar\" y selecciona \"No optimizar\"."
            )
            .setPositiveButton("Desactivar") { _, _ ->
                startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    // This settings action needs the package URI to target this app.
                    data = Uri.parse("package:$packageName")
                })
            }
            .setNegativeButton("Ahora no", null)
            .setOnDismissListener { solicitarAjustesXiaomi() }
            .show()
    }

    /**
     * Cascada 4 (solo Xiaomi/MIUI): Ajuste adicional de autoarranque + batería sin restricciones.
     * Se muestra hasta pulsar "Configurar"; entonces queda guardado en SharedPreferences.
     */
    private fun solicitarAjustesXiaomi() {
        // Exact lowercase match on the manufacturer; on every other device the cascade ends here.
        if (Build.MANUFACTURER.lowercase() != "xiaomi") return

        // The flag is read from the same preferences file as the legal consent.
        val prefs = getSharedPreferences("elrifen_prefs", MODE_PRIVATE)
        // Set only from "Configurar". "Ahora no" leaves it false, so the dialog comes back on the
        // next onCreate.
        if (prefs.getBoolean("xiaomi_settings_v1", false)) return

        // Cancelable, unlike the legal and background dialogs.
        AlertDialog.Builder(this)
            .setTitle("Ajustes adicionales — Xiaomi")
            .setMessage(
                "En dispositivos Xiaomi es necesario configurar dos ajustes " +
                "adicionales para que la app funcione correctamente en segundo plano:\n\n" +
                "1️⃣  Autoarranque: actívalo para que la app se inicie tras reiniciar el móvil.\n\n" +
                "2️⃣  Ahorro de batería: selecciona \"Sin restricciones\".\n\n" +
                "A continuación se abrirán las pantallas correspondientes."
            )
            .setPositiveButton("Configurar") { _, _ ->
                prefs.edit().putBoolean("xiaomi_settings_v1", true).apply()
                // The flag is saved before the settings screens open.
                abrirAutoarranqueXiaomi()
            }
            .setNegativeButton("Ahora no", null)
            .show()
    }

    /**
     * Intenta abrir el panel de autoarranque de MIUI.
     * Si falla, abre los ajustes de la app como alternativa, y deja instrucciones
     * manuales para la batería.
     */
    private fun abrirAutoarranqueXiaomi() {
        // An explicit component for the vendor's autostart screen.
        val intent = Intent().apply {
            // If the component is missing, startActivity throws, and the catch below handles it.
            component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
        }

        // The app details screen is the fallback if the autostart screen cannot open.
        try {
            // May throw when the component does not exist.
            startActivity(intent)
        } catch (_: Exception) {
            // Alternativa: abrir ajustes generales de la app
            try {
                // The fallback has its own try, so a second failure is ignored silently.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                })
            } catch (_: Exception) { /* silencioso */ }
        }

        // Instrucción de batería siempre visible
        AlertDialog.Builder(this)
            .setTitle("Paso 2 — Batería sin restricciones")
            .setMessage(
                "Ahora ve a:\n" +
                "Ajustes → Aplicaciones → Control Horario → Batería\n\n" +
                "Selecciona \"Sin restricciones\" para que Xiaomi no mate la app."
            )
            .setPositiveButton("Abrir ajustes de batería") { _, _ ->
                try {
                    // Opens the app details page, which is the same screen as the fallback above.
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    })
                } catch (_: Exception) { }
            }
            .setNegativeButton("Entendido", null)
            .show()
    }

    /**
     * Diálogo modal bloqueante que obliga al usuario a habilitar
     * "Permitir siempre" desde Ajustes. No se puede cerrar sin actuar.
     */
    private fun mostrarDialogoUbicacionObligatoria() {
        // Not cancelable. After "Ir a Ajustes" the cascade does not go on; the battery and
        // manufacturer steps run only from the grant branch.
        AlertDialog.Builder(this)
            .setTitle("Permiso obligatorio")
            .setMessage(
                "La ubicación en segundo plano es obligatoria en este dispositivo de empresa.\n\n" +
                "Ve a Ajustes → Permisos → Ubicación y selecciona \"Permitir siempre\"."
            )
            .setPositiveButton("Ir a Ajustes") { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI points the settings page at this app.
                    data = Uri.fromParts("package", packageName, null)
                })
            }
            .setCancelable(false)   // No se puede cerrar
            .show()
    }

    /** Solicita POST_NOTIFICATIONS en Android 13+ para recibir avisos de alerta. */
    private fun solicitarPermisoNotificaciones() {
        // Below API 33, or when already granted, the notification step is skipped and the cascade
        // moves to the legal notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // The cascade continues in this launcher's callback, whatever the answer.
            notifPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else verificarTerminosGeolocalizacion()
    }

    // ── Ampliación ────────────────────────────────────────────────────────────

    /**
     * Diálogo para solicitar más tiempo tras completar la jornada.
     * El usuario elige cuántos minutos de ampliación solicita.
     */
    private fun mostrarDialogoAmpliacionTrasCierre(opciones: List<Int>, minutosDisponibles: Int) {
        // Unlike the decision dialog there is no finalize item, so the tapped index maps straight
        // to opciones[which]; "Cancelar" sends no request.
        val etiquetas = opciones.map { "⏱ Ampliar +$it min" }.toTypedArray()
        // Opened from the underlined message once the day is locked; the result returns through
        // ampliacionUi.
        AlertDialog.Builder(this)
            .setTitle("Solicitar más tiempo\nDisponible hoy: $minutosDisponibles min")
            .setItems(etiquetas) { _, which ->
                viewModel.solicitarAmpliacion(opciones[which])
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
