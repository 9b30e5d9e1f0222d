/*
 * Robolectric tests that drive FichajeActivity end to end. Each test may first set punches, shifts
 * or the clock on a StaffServer started before it. abrir then runs the steps in order: login,
 * permissions, network, launch, and a wait for the first sync. Results are read from the screen,
 * toasts, dialogs, the server and the Room rows. Helpers reach the activity's ViewModel, and
 * through reflection its repository's DAO, to read state the screen does not show. Timing rests on
 * polling with esperar and on idling the main looper.
 */
package com.elrifen.fichajes.feature.fichaje

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elrifen.fichajes.Jobs
import com.elrifen.fichajes.Jobs.aLas
import com.elrifen.fichajes.TestEnv
import com.elrifen.fichajes.app.MainActivity
import com.elrifen.fichajes.core.data.repository.FichajeRepository
import com.elrifen.fichajes.core.database.dao.FichajeDao
import com.elrifen.fichajes.core.location.LocationForegroundService
import com.elrifen.fichajes.core.notifications.AlertasScheduler
import com.elrifen.fichajes.core.notifications.AlertasWorker
import com.elrifen.fichajes.databinding.ActivityFichajeBinding
import com.elrifen.stubs.StaffServer
import com.google.android.material.chip.Chip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** FichajeActivity's jobs through the app's own wiring (ELRIFENApp graph, Room, WorkManager) against the staff stand-in. */
@RunWith(RobolectricTestRunner::class)
class FichajeActivityTest {
    private lateinit var server: StaffServer
    private lateinit var controller: ActivityController<FichajeActivity>
    private lateinit var activity: FichajeActivity
    private lateinit var binding: ActivityFichajeBinding
    private val app get() = Jobs.app
    /**
     * Asks the activity's own ViewModelProvider, so it returns the instance the screen is bound to
     * rather than a new one; it can only be read after lanzar has set activity.
     */
    private val vm get() = ViewModelProvider(activity)[FichajeViewModel::class.java]
    /**
     * Reads the ViewModel's private repository field, then that repository's private dao field;
     * getDeclaredField sees only fields declared on the exact runtime class, so renaming either
     * field or moving it to a superclass makes this throw NoSuchFieldException.
     */
    private val dao get() = campo<FichajeDao>(campo<FichajeRepository>(vm, "repository"), "dao")

    /**
     * Each test gets a fresh server; tests that need a set time or punches configure it before
     * abrir.
     */
    @Before fun inicio() { server = TestEnv.start() }
    /**
     * runCatching lets a test that has already stopped the server end without a second failure, as
     * the offline-banner test does. The default time zone is reset to the server's zone because
     * one test switches the device to UTC, and the JVM default outlives that test.
     */
    @After fun fin() { runCatching { server.stop() }; TimeZone.setDefault(TimeZone.getTimeZone(StaffServer.ZONE)) }

    // ── plumbing ──
    @Suppress("UNCHECKED_CAST")
    private fun <T> campo(objeto: Any, nombre: String) = objeto.javaClass.getDeclaredField(nombre).apply { isAccessible = true }.get(objeto) as T
    private fun esperar(cond: () -> Boolean) = TestEnv.waitUntil(cond = cond)
    /**
     * Runs the main looper's tasks that fall due within ms of simulated time, so delayed posts
     * such as the clock ticker fire without a real wait.
     */
    private fun avanzar(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Everything the start-up cascade asks for is already granted and the legal notice accepted. */
    private fun permisos() {
        Jobs.conUbicacion()
        // Background location and notifications are granted straight on the shadow app. With
        // battery optimizations ignored and the legal flag set, the start-up cascade has nothing
        // left to ask and opens no dialog over the ones under test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Same prefs file and key that the legal-notice dialog writes on accept, as the cascade
        // test checks.
        app.getSharedPreferences("elrifen_prefs", 0).edit().putBoolean("geo_legal_v1", true).apply()
    }

    /**
     * The platform reports the active network as a device does, with the capabilities a default NetworkRequest asks for
     * (so registered callbacks hear of it), validated or not (captive portal).
     */
    private fun abrir(email: String = "ana.garcia@staff.example", pass: String = "1234", conRed: Boolean = true, prep: Boolean = true) {
        Jobs.login(email, pass)
        if (prep) permisos()
        if (conRed) Jobs.conRed()
        lanzar()
        // The first load is done once the last-update time leaves its "--:--" placeholder; online,
        // the day's state must also have come from the server, so tests start from server data.
        esperar { vm.syncState.value?.ultimaActualizacion != "--:--" && (!conRed || vm.jornadaUi.value?.comeDeServidor == true) }
    }

    private fun lanzar() {
        // setup() runs create, start, postCreate and resume and makes the window visible, so the
        // permission cascade and first load have already begun when it returns.
        controller = Robolectric.buildActivity(FichajeActivity::class.java).setup()
        activity = controller.get()
        // The first child of android.R.id.content is the layout the activity set, which is the
        // view the generated binding binds to.
        binding = ActivityFichajeBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * Order is Entrada, Inicio pausa, Fin pausa, Salida; e.g. [false, false, true, false] means
     * only ending the break is possible, which is the state during a break.
     */
    private fun botones() = listOf(binding.btnEntrada, binding.btnInicioPausa, binding.btnFinPausa, binding.btnSalida).map { it.isEnabled }
    /**
     * Chip texts in display order, e.g. "▶ Entrada 09:00"; a trailing ⚡ marks a punch not yet
     * synced, as the offline test shows.
     */
    private fun chips() = (0 until binding.chipGroupFichajes.childCount).map { (binding.chipGroupFichajes.getChildAt(it) as Chip).text.toString() }
    /**
     * Casts the most recent dialog, so it throws ClassCastException when the latest one is not an
     * AlertDialog.
     */
    private fun dialogo() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun textos(d: AlertDialog) = TestEnv.texts(d.window!!.decorView)
    private fun opciones(d: AlertDialog) = (0 until d.listView.adapter.count).map { d.listView.adapter.getItem(it).toString() }
    private fun elegir(i: Int) = dialogo().listView.let { it.performItemClick(null, i, i.toLong()) }
    /**
     * Idling after the click runs what the button's listener posted, such as the dismiss and the
     * screen's reaction.
     */
    private fun pulsar(d: AlertDialog, boton: Int = DialogInterface.BUTTON_POSITIVE) { d.getButton(boton).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Empty when no toast has been shown in this test.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast().orEmpty()
    private fun filas(emp: Int) = Jobs.run { dao.getFichajesHoy(emp) }
    private fun hm(t: LocalDateTime) = "%02d:%02d".format(t.hour, t.minute)
    /**
     * adminPunch leaves pendingAck set, as the acknowledgement test asserts, and that would make
     * the screen open a blocking acknowledgement dialog. Clearing it keeps that dialog out of
     * tests about other things.
     */
    private fun sinAcks(emp: Int) = server.punches(emp).forEach { it.pendingAck = false }

    /** Taps a punch button, checks the confirm dialog and confirms; waits for the screen's answer. */
    private fun fichar(boton: View, label: String) {
        Thread.sleep(1100)   // one punch a second at most: the server keeps seconds, and same-second punches have no order
        // Counting toasts instead of reading the last one lets the wait tell a new answer apart
        // from an earlier toast with the same text.
        val antes = ShadowToast.shownToastCount()
        boton.performClick()
        val d = dialogo()
        assertTrue(textos(d).contains("¿Registrar $label?"))
        pulsar(d)
        // Every punch outcome (online, offline or rejected) ends in a toast, so a new one marks
        // the screen's answer.
        esperar { ShadowToast.shownToastCount() > antes }
    }

    // ── Today ──
    @Test fun hoyMuestraLosFichajesDelServidorYLosBotonesDelEstado() {
        // Server day at 12:00 with an IN at 09:00 and a break from 11:30: Ana, employee 101 and
        // the default login, is on a break, so only Fin pausa is enabled.
        server.aLas(12, 0)
        val hoy = server.now().toLocalDate()
        server.adminPunch(101, "IN", hoy.atTime(9, 0)); server.adminPunch(101, "L_OUT", hoy.atTime(11, 30)); sinAcks(101)
        abrir()
        esperar { chips() == listOf("▶ Entrada 09:00", "⏸ Pausa 11:30") }
        assertTrue(binding.tvOrigenDatos.text.startsWith("🌐 Servidor · "))
        assertEquals(View.GONE, binding.tvBannerConexion.visibility)
        assertEquals("⏸ En pausa", binding.tvEstadoJornada.text.toString())
        assertEquals(listOf(false, false, true, false), botones())
        assertEquals("✅ Todo sincronizado", binding.tvPendientes.text.toString())
        assertEquals(View.GONE, binding.btnSincronizar.visibility)
    }

    @Test fun sinRedYErrorDeRedLoDiceElBanner() {
        abrir(conRed = false)
        assertTrue(binding.tvOrigenDatos.text.startsWith("📵 Offline · "))
        assertEquals(View.VISIBLE, binding.tvBannerConexion.visibility)
        assertEquals("📵 Sin conexión — los fichajes se guardan localmente", binding.tvBannerConexion.text.toString())
        // Server down while the platform still reports a validated network. The banner clears
        // because it follows the platform's network, but a refresh now fails and the origin line
        // shows the network error.
        server.stop()
        Jobs.conRed()
        esperar { binding.tvBannerConexion.visibility == View.GONE }
        binding.btnRefrescar.performClick()
        esperar { binding.tvOrigenDatos.text.startsWith("⚠️ Error de red · ") }

        // Losing another network leaves the validated active one: still online. Losing the active one: offline.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(99)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.tvBannerConexion.visibility)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        esperar { binding.tvBannerConexion.visibility == View.VISIBLE }
    }

    @Test fun elRelojSeDetieneAlCerrarLaPantalla() {
        abrir()
        // After destroy the ticker must not post again: tvHora is cleared and 2 s of simulated
        // time pass, which would refill it if the clock were still running.
        controller.pause().stop().destroy()
        binding.tvHora.text = ""
        avanzar(2000)
        assertEquals("", binding.tvHora.text.toString())
    }

    // ── Punch ──
    @Test fun ficharEnLineaGuardaEnServidorYEnRoomComoSincronizado() {
        // Sara is employee 103 with no punches today, so only Entrada is enabled.
        abrir("sara.lopez@staff.example", "abcd")
        assertEquals("📍 Sin fichar hoy", binding.tvEstadoJornada.text.toString())
        assertEquals(listOf(true, false, false, false), botones())
        // Cleared so that nextStartedService below returns the service started by this punch, not
        // one started during launch.
        shadowOf(app).clearStartedServices()
        fichar(binding.btnEntrada, "Hora de Ingreso")
        assertTrue(toast().startsWith("✅ Hora de Ingreso a las "))
        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        esperar { botones() == listOf(false, true, false, true) }
        fichar(binding.btnInicioPausa, "Comenzar Descanso")
        esperar { botones() == listOf(false, false, true, false) }
        fichar(binding.btnFinPausa, "Terminar Descanso")
        esperar { botones() == listOf(false, true, false, true) }
        fichar(binding.btnSalida, "Hora de Salida")
        // After OUT the day is split, not closed: Entrada is enabled again for the next shift.
        esperar { botones() == listOf(true, false, false, false) }
        assertEquals("🔄 Jornada partida — pulsa Entrada para continuar", binding.tvEstadoJornada.text.toString())
        assertEquals(listOf("IN", "L_OUT", "L_IN", "OUT"), server.punches(103).map { it.type })
        val f = filas(103)
        // Sorted because only the set of local rows matters here, not the order the DAO returns
        // them in.
        assertEquals(listOf("IN", "L_IN", "L_OUT", "OUT"), f.map { it.attType }.sorted())
        assertTrue(f.all { it.isSynced == 1 })
        // Four chips without the trailing ⚡ means all four punches show as synced.
        assertEquals(4, chips().count { !it.endsWith("⚡") })
    }

    @Test fun ficharSinRedQuedaPendienteYSeEnviaAlVolverLaRed() {
        abrir("sara.lopez@staff.example", "abcd", conRed = false)
        fichar(binding.btnEntrada, "Hora de Ingreso")
        assertTrue(toast().startsWith("📱 Hora de Ingreso a las ") && toast().endsWith(" (guardado offline)"))
        esperar { binding.tvPendientes.text.toString() == "⚡ 1 fichaje(s) pendiente(s) de sincronizar" }
        assertEquals(View.VISIBLE, binding.btnSincronizar.visibility)
        esperar { chips().size == 1 }
        assertTrue(chips()[0].startsWith("▶ Entrada ") && chips()[0].endsWith(" ⚡"))
        assertTrue(server.punches(103).isEmpty())
        // isSynced is 0 for a row only kept locally and 1 once the server has it.
        assertEquals(0, filas(103).single().isSynced)

        Jobs.conRed()   // the platform reports the network back: the screen sends what is pending
        // Lets delayed work posted on reconnect run before polling for the sync.
        avanzar(1000)
        esperar { binding.tvPendientes.text.toString() == "✅ Todo sincronizado" }
        assertEquals(listOf("IN"), server.punches(103).map { it.type })
        assertEquals(1, filas(103).single().isSynced)
        assertEquals(View.GONE, binding.btnSincronizar.visibility)
    }

    @Test fun botonSincronizarEnviaLosPendientesYNoDuplicaLoQueElServidorYaTiene() {
        abrir("sara.lopez@staff.example", "abcd")
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofHours(-1)))   // server behind: answers with no error code
        fichar(binding.btnEntrada, "Hora de Ingreso")
        // Without an error code the answer counts as not reaching the server, so the punch is kept
        // locally like an offline one.
        assertTrue(toast().endsWith(" (guardado offline)"))
        esperar { botones() == listOf(false, true, false, true) }
        fichar(binding.btnInicioPausa, "Comenzar Descanso")
        esperar { binding.tvPendientes.text.toString() == "⚡ 2 fichaje(s) pendiente(s) de sincronizar" }
        // The IN already reached the server (its answer was lost): it must not be recorded twice.
        val entrada = filas(103).first { it.attType == "IN" }.dateCreated
        // The server gets an IN at exactly the local row's dateCreated, parsed from its
        // "yyyy-MM-dd HH:mm:ss" text, as if the first send had arrived.
        server.adminPunch(103, "IN", LocalDateTime.parse(entrada, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))); sinAcks(103)
        server.setClock(Clock.systemUTC())
        binding.btnSincronizar.performClick()
        esperar { binding.tvPendientes.text.toString() == "✅ Todo sincronizado" }
        // Sync must match the server's IN to the local one and send only L_OUT: the server ends
        // with one IN, and the two local rows are both marked synced.
        assertEquals(listOf("IN", "L_OUT"), server.punches(103).map { it.type })
        esperar { filas(103).size == 2 }
        assertTrue(filas(103).all { it.isSynced == 1 })
    }

    @Test fun pendienteQueElServidorYaTieneSeReconoceFueraDeLaZonaDeMadrid() {
        abrir("sara.lopez@staff.example", "abcd")
        WorkManager.getInstance(app).cancelAllWork()   // no sync worker: only the refresh may settle the pending punch
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofHours(-1)))   // server behind: answers with no error code
        fichar(binding.btnEntrada, "Hora de Ingreso")
        esperar { binding.tvPendientes.text.toString() == "⚡ 1 fichaje(s) pendiente(s) de sincronizar" }
        // The server holds the same punch a minute apart (the device's clock runs ahead of it)
        val entrada = LocalDateTime.parse(filas(103).single().dateCreated, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        server.adminPunch(103, "IN", entrada.minusMinutes(1)); sinAcks(103)
        server.setClock(Clock.systemUTC())
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))   // the device's zone is not Madrid's
        binding.btnRefrescar.performClick()
        // The refresh must pair the local IN with the server's IN one minute earlier, even with
        // the device in UTC. It marks the punch synced without sending a second IN.
        esperar { binding.tvPendientes.text.toString() == "✅ Todo sincronizado" }
        assertEquals(listOf("IN"), server.punches(103).map { it.type })
    }

    @Test fun rechazoConCodigoMuestraElErrorYNoGuardaNada() {
        abrir("sara.lopez@staff.example", "abcd")
        server.adminPunch(103, "IN", server.now().minusMinutes(1)); sinAcks(103)   // the day changed on the server meanwhile
        // The screen loaded before that punch, so Entrada is still enabled and the tap reaches the
        // server, which refuses it.
        fichar(binding.btnEntrada, "Hora de Ingreso")
        // The toast carries the server's own rejection text; nothing is stored locally and nothing
        // is left pending.
        assertEquals("Fichaje fuera de secuencia: no se puede registrar IN ahora", toast())
        assertEquals(1, server.punches(103).size)
        assertTrue(filas(103).isEmpty())
        assertEquals("✅ Todo sincronizado", binding.tvPendientes.text.toString())
    }

    // ── Working-day counters, decision, extension ──
    @Test fun contadoresDelEstadoDelServidor() {
        // At 13:00 after an IN at 09:00, on the single shift 09:00–17:00: 4 h of 8 h worked gives
        // 50%, with about 4 h left.
        server.aLas(13, 0)
        server.adminPunch(101, "IN", server.now().toLocalDate().atTime(9, 0)); sinAcks(101)
        abrir()
        esperar { binding.tvPorcentaje.text.toString() == "50% completado" }
        assertTrue(binding.tvTiempoTrabajado.text.startsWith("4h 00m"))
        assertEquals("Restante", binding.tvRestanteLabel.text.toString())
        // Seconds keep ticking between load and check, so the remaining time may read 4h 00m or
        // just under it.
        assertTrue(binding.tvTiempoRestante.text.matches(Regex("(3h 59m|4h 00m) \\d\\ds")))
        assertEquals("▶ Tiempo corriendo", binding.tvEstadoTicker.text.toString())
        assertEquals(listOf("T1: 09:00–17:00"), TestEnv.texts(binding.layoutTurnos))
        assertEquals(View.GONE, binding.tvMensajeJornada.visibility)
    }

    @Test fun salidaSinRedDejaAtrasElEstadoDelServidor() {
        // IN one minute ago, but no earlier than midnight, so it stays on today's date when the
        // test runs just after midnight.
        server.adminPunch(101, "IN", maxOf(server.now().minusMinutes(1), server.now().toLocalDate().atStartOfDay())); sinAcks(101)
        abrir()
        esperar { binding.tvEstadoTicker.text.toString() == "▶ Tiempo corriendo" }
        // An unvalidated network (captive portal) counts as offline, so the banner shows and the
        // exit is kept locally.
        Jobs.conRed(validada = false)
        esperar { binding.tvBannerConexion.visibility == View.VISIBLE }
        fichar(binding.btnSalida, "Hora de Salida")
        // Local state must move past the server's: the ticker shows the day finished and Entrada
        // is enabled, although the server still holds only the IN.
        esperar { binding.tvEstadoTicker.text.toString() == "🔴 Jornada finalizada" }
        assertTrue(botones()[0])
    }

    @Test fun entradaAntesDelTurnoAvisaDeCuandoEmpiezaAComputar() {
        // IN at 08:15 on a shift starting 09:00: time counts from the shift start, so at 08:30 the
        // worked time is still 0s.
        server.aLas(8, 30)
        server.adminPunch(101, "IN", server.now().toLocalDate().atTime(8, 15)); sinAcks(101)
        abrir()
        esperar { binding.tvMensajeJornada.visibility == View.VISIBLE }
        assertEquals("Entrada registrada. Tu jornada comienza a computar a las 09:00", binding.tvMensajeJornada.text.toString())
        assertEquals("0s", binding.tvTiempoTrabajado.text.toString())
    }

    /** Ana's only shift ended a minute ago and she is still clocked in since its start. */
    private fun objetivoAlcanzado(): AlertDialog {
        var now = server.now()
        val minimo = java.time.LocalTime.of(0, 2)   // the shift must fit in today
        // Before 00:02 a shift from inicio to one minute ago would not fit in today, so the test
        // sleeps past 00:02; e.g. at 00:00:30 it sleeps 91 s.
        if (now.toLocalTime() < minimo) { Thread.sleep(Duration.between(now.toLocalTime(), minimo).toMillis() + 1000); now = server.now() }
        // Shift start is two hours back, no earlier than midnight; e.g. at 14:37 the shift becomes
        // "12:37-14:36" and the IN is at 12:37.
        val inicio = maxOf(now.minusHours(2), now.toLocalDate().atStartOfDay())
        server.setShifts(101, "${hm(inicio)}-${hm(now.minusMinutes(1))}")
        server.adminPunch(101, "IN", inicio); sinAcks(101)
        abrir()
        // With the shift over and Ana still clocked in, the screen opens the target-reached dialog
        // without any tap.
        esperar { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = dialogo()
        assertTrue(textos(d).contains("Has completado tu jornada\nSigues fichado. Disponible hoy: 60 min"))
        assertEquals(listOf("✔ FINALIZAR (fichar salida)", "⏱ Ampliar +15 min", "⏱ Ampliar +30 min", "⏱ Ampliar +60 min"), opciones(d))
        // Not cancelable: the user has to pick finishing or an extension.
        assertFalse(shadowOf(d).isCancelable)
        return d
    }

    @Test fun objetivoAlcanzadoFinalizarFichaLaSalida() {
        objetivoAlcanzado()
        assertEquals("Tiempo adicional", binding.tvRestanteLabel.text.toString())
        assertTrue(binding.tvMensajeJornada.text.startsWith("Jornada completada · Disponible hoy: 60 min"))
        // Option 0 is FINALIZAR: it punches OUT, sent with device "mobile", and Entrada is enabled
        // again afterwards.
        elegir(0)
        esperar { server.punches(101).last().type == "OUT" }
        assertEquals("mobile", server.punches(101).last().device)
        esperar { botones()[0] }
    }

    @Test fun objetivoAlcanzadoAmpliarPideLaAmpliacionYSeConcede() {
        objetivoAlcanzado()
        // Option 1 asks for +15 min; of the 60 available, 45 remain once granted, and no OUT is
        // sent.
        elegir(1)
        esperar { toast() == "✅ Ampliación de 15 min concedida" }
        esperar { binding.tvRestanteLabel.text.toString() == "Ampliación restante" }
        assertEquals("Jornada ampliada · Disponible hoy: 45 min", binding.tvMensajeJornada.text.toString())
        assertTrue(server.punches(101).none { it.type == "OUT" })
    }

    @Test fun ampliacionManualRechazadaYElReintentoUsaElMismoId() {
        server.aLas(21, 0)
        val hoy = server.now().toLocalDate()
        // Luis, employee 102, worked 09–13 and 16–20. At 21:00 both shifts are done and 30 extra
        // minutes are available, so only +15 and +30 are offered.
        for ((t, h) in listOf("IN" to 9, "OUT" to 13, "IN" to 16, "OUT" to 20)) server.adminPunch(102, t, hoy.atTime(h, 0))
        sinAcks(102)
        abrir("luis.martin@staff.example", "5678")
        esperar { binding.tvMensajeJornada.visibility == View.VISIBLE }
        assertEquals("Has completado tu jornada de hoy.\nToca aquí para solicitar más tiempo · Disponible: 30 min", binding.tvMensajeJornada.text.toString())
        assertFalse(binding.btnEntrada.isEnabled)

        // On an unvalidated network the extension cannot be confirmed; the ViewModel keeps the
        // failed attempt's id in ultimoIntentoFallidoUuid.
        Jobs.conRed(validada = false)
        esperar { binding.tvBannerConexion.visibility == View.VISIBLE }
        binding.tvMensajeJornada.performClick()
        assertEquals(listOf("⏱ Ampliar +15 min", "⏱ Ampliar +30 min"), opciones(dialogo()))
        elegir(0)
        esperar { toast() == "⚠️ Sin conexión — no se puede confirmar la ampliación" }
        val id = campo<String>(vm, "ultimoIntentoFallidoUuid")

        Jobs.conRed()
        esperar { binding.tvBannerConexion.visibility == View.GONE }
        binding.tvMensajeJornada.performClick()
        elegir(0)
        // On retry the server refuses, and its grants map must hold only the first attempt's id,
        // which shows the retry reused that id instead of making a new one.
        esperar { toast() == "⚠️ No puedes ampliar la jornada ahora" }
        assertEquals(setOf(id), campo<Map<String, *>>(server, "grants").keys)
    }

    // ── Acknowledgement of an admin punch ──
    @Test fun fichajeDeAdministracionPideAcuseBloqueanteYLoEnvia() {
        server.aLas(12, 0)
        // No sinAcks here: the admin punch keeps pendingAck, so the screen shows the blocking
        // acknowledgement dialog on load.
        val id = server.adminPunch(103, "IN", server.now().toLocalDate().atTime(10, 5))
        abrir("sara.lopez@staff.example", "abcd")
        esperar { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = dialogo()
        val t = textos(d).joinToString("\n")
        assertTrue(t.contains("✏️ Fichaje modificado por Administración"))
        assertTrue(t.contains("• Tipo: Hora de Entrada"))
        assertTrue(t.contains("• Fecha/Hora: " + server.now().toLocalDate().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 10:05"))
        assertFalse(shadowOf(d).isCancelable)
        assertTrue(server.punches(103).single { it.id == id }.pendingAck)
        // Accepting sends the acknowledgement; the server's flag clears and the dialog closes.
        pulsar(d)
        esperar { !server.punches(103).single().pendingAck }
        assertFalse(d.isShowing)
    }

    // ── Silence, logout, permissions ──
    @Test fun silencioSeGuardaYSeRecuerda() {
        abrir()
        assertFalse(binding.switchSilencio.isChecked)
        // The choice is stored where AlertasWorker reads it, so a fresh activity from lanzar
        // starts with the switch on.
        binding.switchSilencio.performClick()
        assertTrue(AlertasWorker.isSilenciado(app))
        assertEquals("🔕 Las notificaciones están silenciadas", binding.tvSilencioDesc.text.toString())
        lanzar()
        assertTrue(binding.switchSilencio.isChecked)
    }

    @Test fun cerrarSesionCancelaAvisosParaUbicacionYVuelveAlLogin() {
        abrir()
        // Scheduled first so that logout has alert work to cancel.
        AlertasScheduler.programar(app)
        binding.btnLogout.performClick()
        val d = dialogo()
        assertTrue(textos(d).contains("¿Deseas cerrar sesión?"))
        pulsar(d)
        // Logout clears the token, finishes the screen, opens MainActivity and stops the location
        // service.
        assertFalse(activity.tokenManager.estaLogueado())
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        val avisos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AlertasScheduler.WORK_NAME).get()
        // isNotEmpty keeps all() from passing on an empty list, which it would do with no work
        // found.
        assertTrue(avisos.isNotEmpty() && avisos.all { it.state == WorkInfo.State.CANCELLED })
    }

    /** Answers the open permission request as the system does; returns what was asked. */
    private fun responder(concedido: Boolean): List<String> {
        // Takes the last request the activity made; granting also updates the shadow app so later
        // permission checks see the grant.
        val r = shadowOf(activity).lastRequestedPermission
        if (concedido) shadowOf(app).grantPermissions(*r.requestedPermissions)
        val res = IntArray(r.requestedPermissions.size) { if (concedido) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // Delivers the result the way the framework does for requestPermissions: the
        // "@android:requestPermissions:" target, with names and results in the intent extras,
        // which Activity routes to its permission-result handling.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", res))
        // Idling runs the next cascade step, so the caller can read the following request or
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return r.requestedPermissions.toList()
    }
    /**
     * Counts every dialog shown in this test whose text contains the legal notice title.
     */
    private fun avisosLegales() = ShadowDialog.getShownDialogs().count { textos(it as AlertDialog).contains("Aviso Legal — Geolocalización Laboral") }

    @Test fun cascadaDePermisosAvisoLegalUnaVezUbicacionSegundoPlanoYBateria() {
        // Nothing is granted and the legal flag is unset, so the cascade starts at notifications.
        abrir(prep = false)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), responder(false))   // denied: the cascade goes on
        val legal = dialogo()
        assertTrue(textos(legal).contains("Aviso Legal — Geolocalización Laboral"))
        assertFalse(shadowOf(legal).isCancelable)
        // Accepting stores geo_legal_v1, which is what keeps the notice from showing again.
        pulsar(legal)
        assertTrue(app.getSharedPreferences("elrifen_prefs", 0).getBoolean("geo_legal_v1", false))

        shadowOf(app).clearStartedServices()
        // Fine and coarse location are requested together; once they are granted the location
        // service starts.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), responder(true))
        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val fondo = dialogo()
        assertTrue(textos(fondo).contains("Ubicación en segundo plano"))
        pulsar(fondo)
        // The background request only comes after its explanation dialog is confirmed.
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), responder(true))

        val bateria = dialogo()
        assertTrue(textos(bateria).contains("Optimización de batería"))
        pulsar(bateria)
        // The battery dialog sends the user to the system screen for this package, with the
        // package URI as data.
        val ajustes = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ajustes.action)
        assertEquals("package:${app.packageName}", ajustes.dataString)

        // Next start: no legal notice again; the cascade resumes at the first step still missing.
        lanzar()
        // Notifications were denied, so they are asked again; location was granted, so the next
        // step is the battery dialog, and the legal notice count stays at one.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), responder(false))
        assertTrue(textos(dialogo()).contains("Optimización de batería"))
        assertEquals(1, avisosLegales())
    }

    @Test fun notificacionesYUbicacionPendientesSePreguntanPorOrdenYSinFondoElAvisoNoSeCierra() {
        // Legal notice accepted beforehand, so the cascade goes straight from notifications to
        // location.
        app.getSharedPreferences("elrifen_prefs", 0).edit().putBoolean("geo_legal_v1", true).apply()
        abrir(prep = false)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), responder(false))
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), responder(true))
        pulsar(dialogo())   // "Ubicación en segundo plano" → Continuar
        // Denying background location ends in a non-cancelable "Permiso obligatorio" dialog whose
        // button opens the app's details settings.
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), responder(false))
        val d = dialogo()
        assertTrue(textos(d).contains("Permiso obligatorio"))
        assertFalse(shadowOf(d).isCancelable)
        pulsar(d)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Zero because the stored flag skipped the notice entirely.
        assertEquals(0, avisosLegales())
    }
}
