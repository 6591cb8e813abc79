/*
 * Checks that KvSettings instances share one store: a new instance sees the defaults, then every
 * value written through INSTANCE reads back the same through the other instance.
 */
package app.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KvSettingsTest {

    @Test
    fun eachPairKeepsItsValueInTheOneSharedStore() {
        val a = KvSettings.INSTANCE
        val b = KvSettings()
        // Defaults of a fresh store: points is 20 and isFirstTipsEnter is true.
        assertEquals(20, b.points)
        assertTrue(b.isFirstTipsEnter)

        a.points = 7
        a.isNeedClearMmkv = true
        a.isAgreeEnter = true
        a.isFirstTipsEnter = false
        a.token = "t"
        a.androidId = "android"
        a.customDeviceUuid = "uuid"
        a.adSwitch1 = 1
        a.adSwitch2 = 2
        a.firstRequestPermission = 3
        // Any string works here; the store keeps the date text as given.
        a.signInDate = "2026-12-16"
        a.signInCount = 4

        assertEquals(7, b.points)
        assertTrue(b.isNeedClearMmkv)
        assertTrue(b.isAgreeEnter)
        assertFalse(b.isFirstTipsEnter)
        assertEquals("t", b.token)
        assertEquals("android", b.androidId)
        assertEquals("uuid", b.customDeviceUuid)
        assertEquals(1, b.adSwitch1)
        assertEquals(2, b.adSwitch2)
        assertEquals(3, b.firstRequestPermission)
        assertEquals("2026-12-16", b.signInDate)
        assertEquals(4, b.signInCount)
        // An identity check: both instances hold the very same store object, not just equal
        // contents.
        assertTrue(a.store === b.store)
    }
}
