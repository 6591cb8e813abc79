/*
 * Hands out a random UUID as the device id; context is not used.
 */
package device

import android.content.Context
import app.common.KvSettings
import java.util.UUID

object DeviceIdHelper {

    /** The device's id: made once, then kept in KvSettings under customDeviceUuid. */
    fun getUuid(context: Context): String {
        val settings = KvSettings.INSTANCE
        val stored = settings.customDeviceUuid
        // An empty stored value counts as missing and is replaced.
        if (!stored.isNullOrEmpty()) return stored
        val made = UUID.randomUUID().toString()
        settings.customDeviceUuid = made
        return made
    }
}
