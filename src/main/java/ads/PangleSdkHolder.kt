/*
 * Forwards to TTAdSdk: initSdk to init, startSdk to start with its context unused, and adManager
 * to getAdManager on every call.
 */
package ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Starts the ad SDK and hands out its ad manager.
 */
object PangleSdkHolder {

    fun adManager(): TTAdManager = TTAdSdk.getAdManager()

    fun initSdk(context: Context) {
        TTAdSdk.init(context)
    }

    fun startSdk(context: Context) {
        TTAdSdk.start()
    }
}
