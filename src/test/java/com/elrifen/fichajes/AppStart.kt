package com.elrifen.fichajes

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.elrifen.fichajes.databinding.ActivityMainBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The start (README): runs the app in its host, Robolectric, as a launcher tap does, against the stand-in
 * staff server. With -Demail=... -Dpassword=... it types them into the login form and taps the button.
 * Prints the texts on the screen it ends on. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = TestEnv.start()
        try {
            Jobs.conRed()
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // Takes the first launcher activity of this package, as a launcher tap would.
            val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            launch.setClassName(info.packageName, info.name)
            var activity: Activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launch).setup().get()
            val email = System.getProperty("email")
            // The form is skipped when the launcher activity has already finished during setup.
            if (email != null && !activity.isFinishing) {
                // The first child of the content view is the layout that setContentView inflated.
                val binding = ActivityMainBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
                binding.etEmail.setText(email)
                binding.etPassword.setText(System.getProperty("password", ""))
                binding.btnLogin.performClick()
                // Login ends either by finishing this activity or by showing a toast.
                TestEnv.waitUntil { activity.isFinishing || ShadowToast.getLatestToast() != null }
            }
            // Robolectric only records the started activity, so the next screen is built here by
            // hand.
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                // until the screen has loaded the day (its sync time replaces the "--:--" placeholder)
                runCatching { TestEnv.waitUntil { TestEnv.texts(activity.window.decorView).none { "--:--" in it } } }
                val hasta = System.currentTimeMillis() + 2000   // and the day's status that follows it
                TestEnv.waitUntil { System.currentTimeMillis() > hasta }
            }
            println("== ${activity.javaClass.simpleName}")
            TestEnv.texts(activity.window.decorView).forEach { println(it) }
            ShadowToast.getTextOfLatestToast()?.let { println("(aviso) $it") }
        } finally {
            // Stops the server even when a step throws.
            server.stop()
        }
    }
}
