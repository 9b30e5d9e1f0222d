package com.elrifen.fichajes

import androidx.work.impl.WorkManagerImpl
import com.elrifen.stubs.FakeAndroidKeyStore
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs before each test's application is created: installs the keystore stand-in and drops the WorkManager
 * that an earlier test's application left in its process-wide fields, so each app builds its own.
 */
class AppTestPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        FakeAndroidKeyStore.install()
        // Both static fields must be null, or WorkManager.getInstance hands back the previous
        // test's instance, still tied to that app's worker factory.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
