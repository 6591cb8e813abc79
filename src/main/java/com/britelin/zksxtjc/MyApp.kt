/*
 * Sets up process-wide services when the application starts: Material dynamic colors,
 * pretty-printed logging, MMKV storage, the OkGo HTTP client, a process lifecycle observer and a
 * background device-registration coroutine. onCreate stores itself in the companion instance
 * first, so the coroutine and getApplicationContext can read it later. The lifecycle observer
 * shares backgroundTime and inBackground: ON_STOP stamps the time and ON_START measures how long
 * the app was away. KvSettings flags gate a one-time store wipe and whether registration data is
 * built.
 */
package com.britelin.zksxtjc

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.color.DynamicColors
import com.lzy.okgo.OkGo
import com.britelin.zksxtjc.net.base.BaseBodyMap
import com.tencent.mmkv.MMKV

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.common.KvSettings.INSTANCE as KvSettings

import device.DeviceIdHelper
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class MyApp : Application(), LifecycleObserver {

    /**
     * Handed to the scope below, so uncaught exceptions from its coroutines reach handleException,
     * whose body is empty, and are not rethrown.
     */
    private val exceptionHandler = ExceptionHandler()

    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the work runs on the
     * Default pool.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

    companion object {
        const val TAG = "TAG"
        // Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
        lateinit var instance: Context

        fun getApplicationContext(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        DynamicColors.applyToActivitiesIfAvailable(this)

        instance = this

        initAnalytics()

        /**
         * 初始化 MMKV
         */
        MMKV.initialize(this)

        /**
         * 初始化OkGo
         */
        initOkGo()

        /**
         * 注册前后背景监听
         */
        registerLifecycleObserver()

        /**
         * 设备注册
         */
        initRegister()

        // Runs after MMKV.initialize, as do the KvSettings reads in the coroutine launched by
        // initRegister.
        checkPrivacyAgreement()
    }

    private fun checkPrivacyAgreement() {
        // The flag is false only until the first pass sets it, so the store is cleared once and
        // later launches skip this.
        if (!KvSettings.isNeedClearMmkv()) {
            clearCache()
            KvSettings.setNeedClearMmkv(true)
        }
    }

    private fun initAnalytics() {
        val builder = PrettyFormatStrategy.newBuilder()
        builder.showThreadInfo(true)
        // Each log shows three stack frames, after skipping the four nearest ones.
        builder.methodCount(3)
        builder.methodOffset(4)
        builder.tag("TapTap")
        val config = builder.build()

        Logger.addLogAdapter(AndroidLogAdapter(config))
    }

    @SuppressLint("MissingPermission")
    private fun initRegister() {
        // Runs off the main thread so the 5000 ms wait does not hold up startup.
        scope.launch {
            // Without consent it waits 5 s once and checks again; if consent is still missing,
            // nothing is built.
            if (!KvSettings.isAgreeEnter()) {
                delay(5000)
            }
            if (KvSettings.isAgreeEnter()) {
                val maps = BaseBodyMap()
                maps["uuid"] = DeviceIdHelper.getUuid(instance)
                Log.d(TAG, "maps = $maps")
                try {
                    // These identifiers are set to empty strings rather than read from the device.
                    maps["iccid"] = ""
                    maps["imsi"] = ""
                    maps["imei"] = ""
                    maps["mac_address"] = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                maps.putSign(maps)
            }
        }
    }

    /**
     * Clear cache
     */
    private fun clearCache() {
        KvSettings.store.clearAll()
    }

    private fun initOkGo() {
        // Failed requests are retried up to two times.
        OkGo.getInstance()
            .setRetryCount(2)
            .init(this)
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    Log.d(TAG, "onStateChanged: ON_STOP")

                    // Stamped so the next ON_START can measure the time spent away.
                    backgroundTime = TimeUtils.getNowMills()
                    inBackground = true
                }
                Lifecycle.Event.ON_START -> {
                    //应用进入前台
                    Log.d(TAG, "onStateChanged: ON_START")
                    // The span is the stored time minus now, so it comes back negative and the
                    // sign is flipped below; stopped at 1,000,000 ms and started at 1,045,000 ms
                    // gives -45,000, then 45,000.
                    var time = TimeUtils.getTimeSpanByNow(backgroundTime, TimeConstants.MSEC)
                    Log.d(TAG, "onStateChanged:1 $time")
                    if (time < 0) {
                        time *= -1
                    }
                    Log.d(TAG, "onStateChanged:2 $time")
                    // Only gaps longer than 30 s and shorter than one day pass, so 45,000 ms
                    // qualifies; at launch backgroundTime is still 0, the span equals the current
                    // epoch time, beyond a day, and nothing is logged.
                    if (time > 30 * TimeConstants.SEC && time < TimeConstants.DAY) {
                        //插页广告
                        Log.d(TAG, "onStateChanged: 插页广告30s")
                    }
                    inBackground = false
                }
                else -> {

                }
            }
        })
    }

    /**
     * Stays 0 until the first ON_STOP.
     */
    var backgroundTime: Long = 0//进入后台时候的时间戳

    var inBackground = false

}
