/*
 * Builds a home screen that loads one TTAdSdk feed ad into flContent and gates a button behind
 * camera and microphone permissions. setupViews wires the button and calls loadFeedAd. The load
 * callback keeps the first returned ad in feedAd and calls showFeedAd, which attaches the dislike
 * and render listeners and calls render. onRenderSuccess then moves the ad view into flContent.
 * initAdListeners runs before the load request, so both listeners exist when the callbacks arrive.
 * feedAd is shared by all these callbacks and destroyed with the view, and the permission request
 * and its result both use code 1024.
 */
package com.britelin.zksxtjc.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.common.ScreenSizeUtils
import app.common.ViewUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.britelin.zksxtjc.base.BaseFragment
import com.britelin.zksxtjc.databinding.FragmentHomeBinding
import com.britelin.zksxtjc.ui.activity.SearchActivity
import com.britelin.zksxtjc.utils.kt.startActivity

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private val tag = "HomeFragment-TAG" // 定义日志标签

    // 信息流广告对象
    private var feedAd: TTFeedAd? = null

    /**
     *穿山甲广告
     */

    // 广告渲染回调
    private var renderListener: MediationExpressRenderListener? = null

    // 负责返回广告对象
    private var feedAdListener: TTAdNative.FeedAdListener? = null

    /**
     * Any option chosen in the ad's dislike menu clears flContent, which removes the ad view,
     * while show and cancel do nothing.
     */
    inner class DislikeCallback :
        TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {}
        override fun onSelected(index: Int, option: String, isSelectAll: Boolean) {
            binding.flContent.removeAllViews()
        }

        override fun onCancel() {}
    }

    /**
     * Called from onFeedAdLoad, and logs then returns when no ad has been kept, for example when
     * the first load returned a null or empty list.
     */
    private fun showFeedAd() {
        if (feedAd == null) {
            Log.i(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        feedAd!!.setDislikeCallback(mActivity, DislikeCallback())
        feedAd?.let {
            // The render listener is set before render so that onRenderSuccess can place the
            // finished view.
            it.setExpressRenderListener(renderListener)
            // 主动调用render方法
            it.render()
        }
    }

    fun createDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return DislikeCallback()
    }

    fun initAdListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(tag, "onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                Log.i(
                    tag,
                    "onFeedAdLoad list.size = ${ads?.size}"
                )
                // Only the first ad is kept, and setAdCount(1) asks for one. On a null or empty
                // list feedAd keeps its earlier value, and showFeedAd still runs.
                if (ads != null && ads.size > 0) feedAd = ads[0]
                showFeedAd()
            }
        }
        renderListener = object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.i(tag, "onRenderSuccess")
                // Uses feedAd's view rather than the callback's view parameter. The view is
                // detached from any old parent first because a View can have only one parent, and
                // addView throws if it already has one.
                val expressView: View? = feedAd?.adView
                if (expressView != null) {
                    ViewUtils.removeFromParent(expressView)
                    binding.flContent.addView(expressView)
                }
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(tag, "onRenderFail")
            }

            override fun onAdClick() {
                Log.i(tag, "onAdClick")
            }

            override fun onAdShow() {
                Log.i(tag, "onAdShow")
            }
        }
    }

    /**
     * 加载信息流广告
     */
    private fun loadFeedAd() {
        // Clears any previous ad view before a new request.
        binding.flContent.removeAllViews()
        /**
         * 步骤一：创建 TTAdNative 对象，创建广告请求参数 AdSlot
         */
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID") //广告代码位id
            .setImageAcceptedSize(ScreenSizeUtils.getScreenWidth(context), 0)
            .setAdCount(1) // 广告加载数量
            .build()

        /**
         * 步骤二：执行广告请求动作
         */
        // 使用Sdk 创建TTAdNative 接口，负责广告的请求、展示相关
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // 初始化广告监听器
        initAdListeners()
        mTTAdNative.loadFeedAd(adSlot, feedAdListener)// 加载广告
    }

    /** 是否已授予录音和相机权限 */
    fun hasCameraAndMicPermission(): Boolean {
        // True only when both RECORD_AUDIO and CAMERA are granted, and the && skips the camera
        // check when audio is missing.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun requestAppPermissions() {
        // Fragment.requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult, which matches on the same code 1024.
        requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
            1024
        )
    }

    override fun setupViews() {
        // 绑定按钮点击事件
        binding.tvTest.setOnClickListener {
            // With both permissions granted, the button opens SearchActivity. Otherwise a
            // non-cancelable dialog explains the permissions, and only "去授权" starts the request,
            // while "取消" just closes it.
            if (hasCameraAndMicPermission()) {
                startActivity(SearchActivity::class.java)
            } else {
                AlertDialog.Builder(requireContext()).apply {
                    setTitle("通知")
                    setMessage(
                        "尊敬的用户，为了提供更好的服务体验，我们的应用需要获取以下权限：\n\n" +
                                "1、相机权限：我们的应用需要使用相机权限来支持红外功能。红外功能允许用户通过设备的相机捕捉和分析红外图像。\n\n" +
                                "2、录音权限：用于拍摄和播放探测音频"
                    )
                    setCancelable(false)
                    setPositiveButton("去授权") { _, _ ->
                        requestAppPermissions()
                    }
                    setNegativeButton("取消") { _, _ -> }
                }.show()
            }
        }
        // Runs on every view setup, so a recreated view gets a fresh ad.
        loadFeedAd() //加载广告
    }

    // The feed ad goes with the view; setupViews loads a new one when the view is recreated.
    override fun onDestroyView() {
        super.onDestroyView()
        // With feedAd cleared, showFeedAd returns early and onRenderSuccess adds nothing until a
        // new ad loads.
        feedAd?.destroy()
        feedAd = null
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e(tag, "grantResults=$grantResults;\n  permissions= $permissions")
        // Only grantResults[0], which is RECORD_AUDIO in the order requestAppPermissions uses,
        // picks the success or failure log, and nothing else reacts to the result.
        if (requestCode == 1024) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(
                    tag,
                    "成功  grantResults=$grantResults;\n  permissions= $permissions"
                )
            } else {
                Log.e(
                    tag,
                    "失败  grantResults=$grantResults;\n  permissions= $permissions"
                )
            }
        }
    }
}
