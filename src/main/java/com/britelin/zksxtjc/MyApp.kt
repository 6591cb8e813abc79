package com.britelin.zksxtjc

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.util.m1_2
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

import app.common.KvSettings

import device.DeviceIdHelper
import p2.a_2
import p2.j_2
import p2.l_2

class MyApp : Application(), LifecycleObserver {

    private val exceptionHandler = ExceptionHandler()

    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the handler takes any
     * uncaught exception.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

    companion object {
        const val TAG = "TAG"
        lateinit var INSTANCE: Context

        fun getApplicationContext(): Context = INSTANCE
    }

    override fun onCreate() {
        super.onCreate()
        DynamicColors.applyToActivitiesIfAvailable(this)

        // Set before any later setup reads it; calling getApplicationContext before this throws
        // UninitializedPropertyAccessException.
        INSTANCE = this

        initAnalytics()

        /**
         * 初始化 MMKV
         */
        MMKV.U(this)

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

        checkPrivacyAgreement()
    }

    private fun checkPrivacyAgreement() {
        // The flag is written after clearAll, because writing it first would let the clear erase
        // it.
        if (!KvSettings.isNeedClearMmkv()) {
            clearCache()
            KvSettings.setNeedClearMmkv(true)
        }
    }

    private fun initAnalytics() {
        val builder = l_2.b()
        builder.c = true
        builder.a = 3
        builder.b = 4
        builder.e = "TapTap"
        val config = builder.a()

        j_2.a(a_2(config))
    }

    @SuppressLint("MissingPermission")
    private fun initRegister() {
        scope.launch {
            if (!KvSettings.isAgreeEnter()) {
                // Waits once, 5 s, for agreement; if it is still not given, nothing is built and
                // there is no retry.
                delay(5000)
            }
            if (KvSettings.isAgreeEnter()) {
                val maps = BaseBodyMap()
                maps["uuid"] = DeviceIdHelper.getUuid(INSTANCE).toString()
                Log.d(TAG, "maps = $maps")
                try {
                    maps["iccid"] = ""
                    maps["imsi"] = ""
                    maps["imei"] = ""
                    maps["mac_address"] = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs only after every key is set.
                maps.putSign(maps)
            }
        }
    }

    /**
     * Clear cache
     */
    private fun clearCache() {
        KvSettings.kv.clearAll()
    }

    private fun initOkGo() {
        OkGo.getInstance()
            .setRetryCount(2)
            .init(this)
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    Log.d(TAG, "onStateChanged: ON_STOP")

                    backgroundTime = m1_2.L()
                    inBackground = true
                }
                Lifecycle.Event.ON_START -> {
                    //应用进入前台
                    Log.d(TAG, "onStateChanged: ON_START")
                    var time = m1_2.b0(backgroundTime, 1)
                    Log.d(TAG, "onStateChanged:1 $time")
                    // Uses the absolute gap, so a clock set backwards still gives a positive time.
                    if (time < 0) {
                        time *= -1
                    }
                    Log.d(TAG, "onStateChanged:2 $time")
                    // Open bounds: 30,000 < time < 86,400,000, that is 30 s up to 24 h in
                    // milliseconds.
                    if (time > 30 * 1000 && time < 24 * 60 * 60 * 1000) {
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
     * Stays 0 until the first ON_STOP, so an ON_START before that measures from 0.
     */
    var backgroundTime: Long = 0//进入后台时候的时间戳

    var inBackground = false

}
