/*
 * Gates app start on a stored user agreement, then starts the analytics and ad SDKs and shows a
 * full-screen splash ad before opening the next screen. Control runs from initData through the
 * consent check to initUmeng, then initAdSdk, then loadSplashAd. When the ad renders, showSplashAd
 * puts it on screen. Load failure, render failure, closing the ad or a later resume all end in
 * navigateToMain. The resumed flag is the only state shared across lifecycle callbacks.
 */
package com.britelin.zksxtjc.ui.activity

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.britelin.zksxtjc.base.BaseActivity
import com.britelin.zksxtjc.databinding.ActivitySplashBinding
import com.britelin.zksxtjc.dialog.AgreeDialog
import com.britelin.zksxtjc.utils.kt.startActivity
import com.umeng.commonsdk.UMConfigure
import ads.PangleSdkHolder
import app.common.KvSettings.INSTANCE as KvSettings
import app.common.ScreenSizeUtils
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private val tag = "SplashActivity-TAG"
    /**
     * Passed as the code id of the splash ad slot built in loadSplashAd.
     */
    private var appId: String? = "YOUR_SPLASH_CODE_ID"
    private var adNative: TTAdNative? = null
    /**
     * Stays false through the first onResume, so that resume does not navigate; every later
     * onResume calls navigateIfResumed while it is true and opens the main screen, for example on
     * returning after leaving the app from the ad.
     */
    private var resumed: Boolean = false
    private val agreeDialog: AgreeDialog by lazy { AgreeDialog() }
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun initData() {
        checkAgreementAndInit()
    }

    /**
     * SDK setup runs only once the stored agreement flag is set; otherwise it waits for the
     * dialog's answer.
     */
    private fun checkAgreementAndInit() {
        if (KvSettings.isAgreeEnter()) {
            initUmeng()
        } else {
            showAgreeDialog()
        }
    }

    fun showAgreeDialog() {
        // Agreeing stores the flag so later launches skip the dialog; refusing closes the activity
        // without starting any SDK.
        agreeDialog.callback = { agree ->
            if (agree) {
                KvSettings.setAgreeEnter(true)
                lifecycleScope.launch {
                    initUmeng()
                }
            } else finish()
        }
        agreeDialog.show(supportFragmentManager, "AgreeDialog")
    }

    /**
     * preInit runs before init, and the ad SDK starts only after both.
     */
    fun initUmeng() {
        UMConfigure.preInit(this, "", "")
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")
        initAdSdk()
    }

    /**
     * Returning true consumes Home and Back so these keys do not leave the splash; all other keys
     * go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on mainHandler so it cannot run against a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** 初始化广告 */
    fun initAdSdk() {
        // The ad native is created before initSdk and startSdk, and loadSplashAd uses it right
        // after.
        adNative = PangleSdkHolder.adManager().createAdNative(mContext)
        PangleSdkHolder.initSdk(mContext)
        PangleSdkHolder.startSdk(mContext)
        loadSplashAd()
    }

    /** 开屏广告 */
    fun loadSplashAd() {
        val screenWidth = ScreenSizeUtils.getScreenWidth(this)
        val screenHeight = ScreenSizeUtils.getScreenHeight(this)
        // Handed to loadSplashAd as its load timeout.
        val mLoadTime = 3500
        val pangleSplashRequestInfo = PangleSplashRequestInfo()
        // The slot asks for an image the size of the whole screen and carries the mediation
        // request info below.
        val adSlot = AdSlot.Builder()
            .setCodeId(appId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(
                screenWidth,
                screenHeight
            )
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(pangleSplashRequestInfo)
                    .build()
            )
            .build()
        //穿山甲
        adNative?.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Nothing is shown on load; display waits for onSplashRenderSuccess.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            }

            override fun onSplashLoadFail(error: CSJAdError) {
                Log.e(tag, "onSplashLoadFail")
                navigateToMain()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                showSplashAd(ad)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                Log.e(tag, "onSplashRenderFail")
                navigateToMain()
            }
        }, mLoadTime)
    }

    /** 展示开屏广告 */
    fun showSplashAd(ad: CSJSplashAd) {
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {

            }

            override fun onSplashAdClick(ad: CSJSplashAd) {

            }

            // Logs the shown ad's eCPM data when the mediation manager gives it, then moves on to
            // the main screen.
            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                ad.mediationManager?.showEcpm?.let { logEcpmInfo(it) }
                navigateToMain()
                finish()
            }
        })
        val splashView: View = ad.splashView
        // Clears the container first so it holds only this ad's view.
        binding.splashContainer.removeAllViews()
        binding.splashContainer.addView(splashView)
    }

    override fun onResume() {
        super.onResume()
        if (resumed) navigateIfResumed()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
    }

    fun navigateIfResumed() {
        if (resumed) {
            navigateToMain()
        } else {
            resumed = true
        }
    }

    /**
     * Writes every eCPM field as one multi-line debug log entry.
     */
    fun logEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        Log.d(
            tag,
            """
         EcpmInfo: 
         SdkName: ${ecpmInfo.sdkName},
         CustomSdkName: ${ecpmInfo.customSdkName},
         SlotId: ${ecpmInfo.slotId},
         Ecpm: ${ecpmInfo.ecpm},
         ReqBiddingType: ${ecpmInfo.reqBiddingType},
         ErrorMsg: ${ecpmInfo.errorMsg},
         RequestId: ${ecpmInfo.requestId},
         RitType: ${ecpmInfo.ritType},
         AbTestId: ${ecpmInfo.abTestId},
         ScenarioId: ${ecpmInfo.scenarioId},
         SegmentId: ${ecpmInfo.segmentId},
         Channel: ${ecpmInfo.channel},
         SubChannel: ${ecpmInfo.subChannel},
         customData: ${ecpmInfo.customData}
         """.trimIndent()
        )
    }

    /**
     * Mediation request info with network name "pangle", attached to the splash slot through
     * MediationAdSlot.
     */
    class PangleSplashRequestInfo : MediationSplashRequestInfo(
        "pangle", "YOUR_PANGLE_SLOT_ID",
        "YOUR_PANGLE_APP_ID", ""
    )

    /**
     * Reached from load failure, render failure, ad close and repeat resumes; finishes the splash
     * so it is not left on the back stack.
     */
    fun navigateToMain() {
        startActivity(this, FragmentActivity::class.java)
        finish()
    }
}
