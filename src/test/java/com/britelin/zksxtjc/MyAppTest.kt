package com.britelin.zksxtjc

import app.common.KvSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MyAppTest {

    @Test
    fun startSetsUpTheAppAndBuildsTheRegistrationOnceAgreed() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApp)
        assertTrue(MyApp.instance === app)
        // The one-time clear has run and left its flag.
        assertTrue(KvSettings.INSTANCE.isNeedClearMmkv)

        KvSettings.INSTANCE.isAgreeEnter = true
        // initRegister waits 5 s for agreement before it looks again.
        assertTrue(idleUntil(15_000) { !KvSettings.INSTANCE.customDeviceUuid.isNullOrEmpty() })
        val uuid = KvSettings.INSTANCE.customDeviceUuid
        assertTrue(idleUntil { ShadowLog.getLogsForTag(MyApp.TAG).any { it.msg == "maps = {uuid=$uuid}" } })
        assertEquals(uuid, device.DeviceIdHelper.getUuid(app))
    }
}
