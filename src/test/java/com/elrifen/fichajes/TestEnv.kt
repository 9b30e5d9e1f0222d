package com.elrifen.fichajes

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrifen.stubs.FakeAndroidKeyStore
import com.elrifen.stubs.StaffServer
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** What every app test needs before the app's graph is used: the device stand-ins and a fresh staff server. */
object TestEnv {
    private var server: StaffServer? = null

    /** Installs the keystore stand-in and points the app at a new stand-in server seeded from stubs/staff-data.json. */
    fun start(): StaffServer {
        // Sets the default zone first, so the device's local time agrees with the server's zone
        // before the app reads it.
        TimeZone.setDefault(TimeZone.getTimeZone(StaffServer.ZONE))
        FakeAndroidKeyStore.install()
        // Stops any server an earlier start left running.
        server?.stop()
        return StaffServer.start().also {
            server = it
            // The app takes its API base URL from this property.
            System.setProperty("elrifen.api.url", it.url())
        }
    }

    /** Runs the main looper until [cond] holds (the app's coroutines do their I/O off the main thread). */
    fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idles on every pass so that results posted to the main thread are delivered. Without
            // it, UI-side conditions could never become true.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            // Throws IllegalStateException once timeoutMs has passed.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
