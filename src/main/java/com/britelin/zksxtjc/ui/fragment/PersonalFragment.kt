/*
 * Builds the personal page: row clicks open a feedback dialog or in-app web pages, a label shows
 * the app version, one feed ad is loaded into a container, and a daily sign-in counter is kept in
 * KvSettings. A sign-in tap starts a chain of ad-SDK callbacks, from reward video load to show to
 * close and then full-screen video load and show. Only the end of that chain calls
 * onSignInSuccess, which raises the stored count and turns the button back on. Each ad object and
 * its listeners are held in fields so callbacks that fire later can reach them, and onDestroy
 * releases whichever ads are held. Every path writes through binding, so setupViews must run only
 * once the binding exists.
 */
package com.britelin.zksxtjc.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.common.KvSettings.INSTANCE as KvSettings
import app.common.ScreenSizeUtils
import app.common.ViewUtils
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
import com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener
import com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.britelin.zksxtjc.R
import com.britelin.zksxtjc.base.BaseFragment
import com.britelin.zksxtjc.databinding.FragmentPersonalBinding
import com.britelin.zksxtjc.dialog.EmailDialog
import com.britelin.zksxtjc.dialog.SignInDialog
import com.britelin.zksxtjc.ui.activity.WebActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.random.Random

class PersonalFragment : BaseFragment<FragmentPersonalBinding>() {

    /**
     * Set from the first element that onFeedAdLoad receives; read by showFeedAd and by
     * onRenderSuccess, and null until a load returns at least one ad.
     */
    private var feedAd: TTFeedAd? = null
    /**
     * Rebuilt by setupFeedListeners before each load; kept in fields so showFeedAd can attach
     * renderListener later.
     */
    private var feedAdListener: FeedAdListener? = null
    private var renderListener: MediationExpressRenderListener? = null

    /**
     * Set by the load or cached callback, shown by showFullScreenVideoAd, and destroyed before the
     * next load and in onDestroy.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null
    private var fullScreenVideoAdListener: FullScreenVideoAdListener? = null
    private var fullScreenVideoInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? =
        null
    
    /**
     * Set by the load or cached callback, shown by showRewardVideoAd, and destroyed before the
     * next load and in onDestroy.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var rewardVideoAdListener: RewardVideoAdListener? = null
    private var rewardInteractionListener: RewardAdInteractionListener? = null

    val TAG = "PersonalFragment-TAG"

    /**
     * Guard for a running sign-in chain: cleared in onSignInClick and set back to true only in
     * onSignInSuccess.
     */
    private var signInEnabled = true

    /**
     * Views and saved sign-in state are set up before the feed ad request starts.
     */
    override fun setupViews() {
        initEvents()
        loadFeedAd()
    }

    /**
     * Releases only what is held: the video ads go through their mediationManager, the feed ad is
     * destroyed directly, and each null field is skipped by the safe calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放内存资源
        rewardVideoAd?.mediationManager?.destroy()
        fullScreenVideoAd?.mediationManager?.destroy()
        feedAd?.destroy()
    }

    /**
     * The labels are filled before the click listeners are attached, so the first frame shows the
     * version and today's count.
     */
    private fun initEvents() {

        setVersionText()
        refreshSignInState()

        binding.llFeedback.setOnClickListener { showFeedbackDialog() }
        binding.llPrivacy.setOnClickListener { openPrivacyPolicy() }
        binding.llUser.setOnClickListener { openUserAgreement() }
        binding.icpFilings.setOnClickListener { openIcpFiling() }
        binding.btnSignIn.setOnClickListener { onSignInClick() }
    }

    /**
     * 反馈
     * 跳转邮箱反馈
     */
    private fun showFeedbackDialog() {
        // Shown on the parent fragment manager under the tag "Email".
        val dialog = EmailDialog()
        dialog.show(parentFragmentManager, "Email")
        Log.d(TAG, "initEvent: 问题反馈")
    }

    /**
     * 隐私政策
     */
    private fun openPrivacyPolicy() {
        // The page title comes from a string resource and the address is passed as the "url"
        // extra.
        startActivity(Intent(context, WebActivity::class.java)
            .putExtra("title", getString(R.string.o))
            .putExtra("url", "https://legal.example/html/app/privacy_policy.html")
        )
    }

    /**
     * 用户协议
     */
    private fun openUserAgreement() {
        startActivity(Intent(context, WebActivity::class.java)
            .putExtra("title", getString(R.string.s))
            .putExtra("url", "https://legal.example/html/app/user_agreement.html")
        )
    }

    /**
     * ICP备案
     */
    private fun openIcpFiling() {
        // An empty title is passed here, unlike the other two pages.
        startActivity(Intent(context, WebActivity::class.java)
            .putExtra("title", "")
            .putExtra("url", "https://beian.miit.gov.cn/")
        )
    }

    /**
     * Compares the stored date with today's date as yyyy-MM-dd strings, so any stored day other
     * than today resets the counter. For example, a count of 3 saved on an earlier day becomes 0
     * and the label reads 今日已签到0次, while the button keeps its layout text.
     */
    fun refreshSignInState() {
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val previousDate = KvSettings.signInDate

        if (previousDate != today) {
            KvSettings.signInDate = today
            KvSettings.signInCount = 0
        }

        // The button text changes only for a positive count; with zero the layout's own text
        // stays.
        with(KvSettings) {
            if (signInCount > 0) {
                // 已经签到过
                binding.btnSignIn.text = "再次签到"
            }
            binding.tvSignInCount.text = "今日已签到${this.signInCount}次"
        }

    }

    /**
     * Sign-in flow: the reward video loads first. If it fails to load or is not ready, or once it
     * is closed, a full-screen video is loaded, and that ad's onAdShow, load error or not being
     * ready calls onSignInSuccess. The button and signInEnabled stay off until then, so repeated
     * taps cannot start a second chain.
     */
    private fun onSignInClick() {
        // 加载激励广告
        binding.btnSignIn.isEnabled = false
        if (signInEnabled) {
            loadRewardVideoAd()
        }
        signInEnabled = false
    }

    /**
     * Adds one to the stored count without checking the date again. For example, 2 becomes 3 and
     * the label shows 3. After the increment the count is at least 1, so the button text is always
     * switched. The button and the guard are then released for the next tap.
     */
    fun onSignInSuccess() {
        with(KvSettings) {
            signInCount += 1
            binding.tvSignInCount.text = "今日已签到${signInCount}次"
            if (signInCount > 0) {
                binding.btnSignIn.text = "再次签到"
            }
        }
        binding.btnSignIn.isEnabled = true
        signInEnabled = true

        // 概率弹窗
        if (Random.nextInt(100) < 10) {
            val dialog = SignInDialog()
            dialog.show(parentFragmentManager, "SignInRemark")
        }
    }

    fun setVersionText() {
        // Joins a string resource and the app's version name with a single space.
        binding.version.text = "${this.context?.getString(R.string.l)} ${AppUtils.getAppVersionName()}"
    }

    /**
     * 加载feed广告
     */
    private fun loadFeedAd() {
        // The container is cleared before a new request so an earlier ad view does not stay on
        // screen.
        binding.flContent.removeAllViews()
        // Requests one ad with the image width set to the screen width and a height of 0;
        // onFeedAdLoad then takes index 0.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_FEED_CODE_ID") // 广告位 id
            .setImageAcceptedSize(ScreenSizeUtils.getScreenWidth(this.context), 0)
            .setAdCount(1) // 请求广告数量
            .build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(this.context)
        // The listener field is passed to loadFeedAd, so it must be built before the call.
        setupFeedListeners()
        ttAdNative.loadFeedAd(adSlot, feedAdListener)
    }

    /**
     * 显示feed广告
     */
    private fun showFeedAd() {
        // onFeedAdLoad calls this even when the returned list is empty, so the guard stops here
        // while feedAd is still null.
        if (feedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        // 注册广告中需要用到的交互回调
        feedAd?.setDislikeCallback(mActivity, createDislikeCallback())
        // 渲染 feed 广告
        feedAd?.setExpressRenderListener(renderListener)
        // 触发广告渲染
        feedAd?.render()
    }

    /**
     * dislike 广告回调
     */
    private fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback(this) // 传递当前 Fragment 引用给内部类
    }

    /**
     * A nested class, not an inner one, so it holds the fragment through an explicit reference.
     * Choosing any dislike option empties the container and removes the ad view; cancel and show
     * do nothing.
     */
    class DislikeCallback(private val fragment: PersonalFragment) : TTAdDislike.DislikeInteractionCallback {

        override fun onSelected(position: Int, value: String, enforce: Boolean) {
            // 通过持有 fragment 引用直接访问外部视图
            with(fragment.binding) {
                flContent.removeAllViews()
            }
        }

        override fun onCancel() {}
        override fun onShow() {}
    }

    /**
     * 加载全屏视频广告
     */
    private fun loadFullScreenVideoAd() {
        // Requests a full-screen video in vertical orientation.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_FULL_SCREEN_CODE_ID") //广告位id
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        // requireContext throws if the fragment is detached when the chain reaches this step.
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(this.requireContext())
        // The previous full-screen video has closed by now; it is released before a new one
        // replaces it.
        fullScreenVideoAd?.mediationManager?.destroy()
        // Fresh listeners are built for each load and stored in the fields that the load and show
        // steps read.
        setupFullScreenVideoListeners()
        ttAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
    }

    private fun showFullScreenVideoAd() {
        // An ad that is missing or not ready credits the sign-in like a load error, so the
        // button is never left disabled.
        if (this.fullScreenVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            onSignInSuccess()
        }
        // Only a ready ad gets the interaction listener before it is shown. An unready one ends
        // the chain at once, and a null ad skips this block after the branch above has credited
        // the sign-in.
        fullScreenVideoAd?.let { ad ->
            if (ad.mediationManager.isReady) {
                ad.setFullScreenVideoAdInteractionListener(fullScreenVideoInteractionListener)
                ad.showFullScreenVideoAd(this.requireActivity())
            } else {
                Log.i(TAG, "video is not ready")
                onSignInSuccess()
            }
        }
    }

    /**
     * 设置 广告加载监听
     * 设置 视频的交互监听
     */
    private fun setupFullScreenVideoListeners() {
        // A load error credits the sign-in, so the chain still ends and the button comes back.
        fullScreenVideoAdListener = object : FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code = $code msg = $msg")
                onSignInSuccess()
            }

            // The loaded ad is stored and shown straight away, without waiting for the cached
            // callback.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
                showFullScreenVideoAd()
            }

            @Deprecated("Deprecated in Java")
            override fun onFullScreenVideoCached() {
                Log.i(TAG, "onFullScreenVideoCached")
            }

            // The cached callback stores the ad again; the deprecated no-argument form above only
            // logs.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                Log.i(TAG, "onFullScreenVideoCached")
                fullScreenVideoAd = ad
            }
        }

        // The sign-in is credited when the ad appears, not when it completes; close, complete and
        // skip only log.
        fullScreenVideoInteractionListener =
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    Log.e(TAG, "onAdShow")
                    onSignInSuccess()
                }

                override fun onAdVideoBarClick() {
                    Log.e(TAG, "onAdVideoBarClick")
                }

                override fun onAdClose() {
                    Log.e(TAG, "onAdClose")
                }

                override fun onVideoComplete() {
                    Log.e(TAG, "onVideoComplete")
                }

                override fun onSkippedVideo() {
                    Log.e(TAG, "onSkippedVideo")
                }
            }
    }

    /**
     * 加载激励视频
     */
    fun loadRewardVideoAd() {
        // Requests a reward video in vertical orientation.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_REWARD_CODE_ID") //广告位id
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(this.context)
        // The previous reward video has closed by now; it is released before a new one replaces it.
        rewardVideoAd?.mediationManager?.destroy()
        setupRewardVideoListeners()
        ttAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener)
    }

    /**
     * 显示激励视频
     */
    fun showRewardVideoAd() {
        if (this.rewardVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
        }
        val ad = rewardVideoAd
        // Shown only when loaded and ready, using the fragment's context cast to Activity as the
        // host.
        if (ad != null && ad.mediationManager.isReady) {
            ad.setRewardAdInteractionListener(rewardInteractionListener)
            ad.showRewardVideoAd(context as Activity?)
        } else {
            // A missing or unready reward video falls back to the full-screen video.
            loadFullScreenVideoAd()
        }
    }

    /**
     * 设置 广告加载监听
     * 设置 视频的交互监听
     */
    fun setupRewardVideoListeners() {
        // A reward video load error moves the chain on to the full-screen video.
        rewardVideoAdListener = object : RewardVideoAdListener {

            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code = $code msg = $msg")
                loadFullScreenVideoAd()
            }

            // Like the full-screen path, the ad is shown as soon as it loads.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                Log.i(TAG, "onRewardVideoAdLoad")
                rewardVideoAd = ad
                showRewardVideoAd()
            }

            @Deprecated("Deprecated in Java")
            override fun onRewardVideoCached() {
                Log.i(TAG, "onRewardVideoCached")
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                Log.i(TAG, "onRewardVideoCached")
                rewardVideoAd = ad
            }
        }
        // Only onAdClose moves the chain forward. Reward arrival is just logged, so the count does
        // not depend on isRewardValid or on watching to the end.
        rewardInteractionListener = object : RewardAdInteractionListener {
            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onAdVideoBarClick() {
                Log.i(TAG, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                // 激励视频关闭后加载全屏视频广告
                loadFullScreenVideoAd()
            }

            override fun onVideoComplete() {
                Log.i(TAG, "onVideoComplete")
            }

            override fun onVideoError() {
                Log.i(TAG, "onVideoError")
            }

            // The deprecated reward check has an empty body and does not affect the sign-in.
            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                Log.i(TAG, "onRewardArrived, extra: ${extraInfo?.toString()}")
            }

            override fun onSkippedVideo() {
                Log.i(TAG, "onSkippedVideo")
            }
        }
    }

    /**
     * Feed load errors are only logged, so the container stays empty.
     */
    private fun setupFeedListeners() {
        feedAdListener = object : FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                Log.i(TAG, "onFeedAdLoad list.size = " + ads?.size)
                // Only the first ad is taken; a null or empty list leaves feedAd unchanged.
                if (ads != null && ads.size > 0) {
                    feedAd = ads[0]
                }
                showFeedAd()
            }
        }

        renderListener = object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(TAG, "onRenderFail")
            }

            // The ad view is added only after a successful render. It goes through
            // ViewUtils.removeFromParent before addView, because Android refuses to add a view
            // that still has a parent.
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(TAG, "onRenderSuccess")
                feedAd?.adView?.also {
                    ViewUtils.removeFromParent(it)
                    binding.flContent.addView(it)
                }
            }
        }
    }

}
