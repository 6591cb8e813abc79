/*
 * Robolectric starts MyApp from the manifest. The tests check what its start-up leaves behind: the
 * cleared-store flag, the device id made once the user agrees, the registration log, and a process
 * lifecycle observer that records going to the background.
 */
package com.britelin.zksxtjc

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.common.KvSettings
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyAppTest {

    @Test
    fun startSetsUpTheAppAndBuildsTheRegistrationOnceAgreed() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds the manifest's application class, so the instance is MyApp and
        // MyApp.instance points at it.
        assertTrue(app is MyApp)
        assertTrue(MyApp.instance === app)
        // The one-time clear has run and left its flag.
        assertTrue(KvSettings.INSTANCE.isNeedClearMmkv)

        KvSettings.INSTANCE.isAgreeEnter = true
        // initRegister waits 5 s for agreement before it looks again.
        assertTrue(idleUntil(15_000) { !KvSettings.INSTANCE.customDeviceUuid.isNullOrEmpty() })
        val uuid = KvSettings.INSTANCE.customDeviceUuid
        // The registration logs its parameter map under MyApp.TAG, and that entry must carry the
        // same uuid.
        assertTrue(idleUntil { ShadowLog.getLogsForTag(MyApp.TAG).any { it.msg == "maps = {uuid=$uuid}" } })
        // getUuid must return the stored id rather than make a new one.
        assertEquals(uuid, device.DeviceIdHelper.getUuid(app))
    }

    @Test
    fun goingToTheBackgroundAndBackIsTimed() {
        val app = RuntimeEnvironment.getApplication() as MyApp
        // Robolectric creates a manifest provider only when it is first used.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.britelin.zksxtjc.androidx-startup")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Starting the first activity moves the process to started, which MyApp logs, and
        // inBackground stays false.
        assertTrue(ShadowLog.getLogsForTag(MyApp.TAG).any { it.msg == "onStateChanged: ON_START" })
        assertFalse(app.inBackground)

        activity.pause().stop()
        // The process lifecycle reports the stop only after a short delay, so the main looper is
        // run on for a second before the flags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(app.inBackground)
        assertTrue(app.backgroundTime > 0)
    }
}
