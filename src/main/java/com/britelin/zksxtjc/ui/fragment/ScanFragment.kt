/*
 * Scans the local /24 network for hosts that answer ping, and shows a single feed ad above the
 * results. Tapping tvScan on Wi-Fi finds this device's private IPv4 address and keeps the text up
 * to its last dot as the prefix. It then pings hosts 1 to 254 concurrently off the main thread,
 * collects the ones that reply in ipList, and hands them to IpAdapter. The ad runs as a chain of
 * callbacks: loadFeedAd, then onFeedAdLoad, then showFeedAd and render, and finally
 * onRenderSuccess. These steps share feedAd, which onDestroyView destroys and clears.
 */
package com.britelin.zksxtjc.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.britelin.zksxtjc.base.BaseFragment
import com.britelin.zksxtjc.databinding.FragmentScanBinding
import com.britelin.zksxtjc.ui.adapter.IpAdapter

import app.common.ScreenSizeUtils
import app.common.ViewUtils

import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/***
* 功能描述 :扫描
*/
class ScanFragment : BaseFragment<FragmentScanBinding>() {

    // 声明日志标签 TAG
    private val TAG = "ScanFragment-TAG"

    // 声明 IP 列表 ipList
    private val ipList = mutableListOf<String>()
    // 声明一个FeedAd对象
    private var feedAd: TTFeedAd? = null;
    // 声明一个广告加载监听对象
    private var feedAdListener: TTAdNative.FeedAdListener? = null;
    // 声明一个广告渲染监听对象
    private var renderListener:MediationExpressRenderListener? = null;

    // 私有方法初始化广告监听器
    private fun initAdListeners() {
        feedAdListener = object:TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.i(TAG, "onError code = $code msg = $msg");
            }

            // Only the first ad is kept. showFeedAd still runs when the list is null or empty, and
            // with no ad stored it just logs and returns.
            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                Log.i(TAG, "onFeedAdLoad list.size = ${ads?.size.toString()}");
                if(ads != null && ads.size > 0){
                    feedAd = ads[0];
                }
                showFeedAd();
            }
        }
        renderListener = object: MediationExpressRenderListener{
            override fun onAdClick() {
                Log.i(TAG, "onAdClick");
            }

            override fun onAdShow() {
                Log.i(TAG, "onAdShow");
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.i(TAG, "onRenderFail");
            }

            override fun onRenderSuccess(adView: View?, w: Float, h: Float, fix: Boolean) {
                Log.i(TAG, "onRenderSuccess");
                // If onDestroyView cleared feedAd before rendering finished, nothing is added to
                // the container.
                if(feedAd == null) return;
                val feedAdView: View? = feedAd?.getAdView();
                // The adView parameter is not used; the view comes from feedAd instead. It is
                // detached from any earlier parent first, because Android throws if a view that
                // already has a parent is added again.
                feedAdView?.let { view ->
                    ViewUtils.removeFromParent(view);
                    binding.flContent.addView(view);
                }
            }
        }
    }

    // 私有方法加载 FeedAd广告
    private fun loadFeedAd() {
        // Clears any old ad view, so a reload after the view is recreated does not stack ads.
        binding.flContent.removeAllViews();
        //feed广告请求类型参数
        val adSlot = AdSlot.Builder()
            //广告代码位id
            .setCodeId("YOUR_FEED_AD_CODE_ID")
            //图片宽度为屏幕宽度
            .setImageAcceptedSize(ScreenSizeUtils.getScreenWidth(context),0)
            //广告请求数量
            .setAdCount(1)
            .build()
        val adNative: TTAdNative =
            TTAdSdk.getAdManager().createAdNative(context);
        // Fresh listener objects must exist before loadFeedAd, because the request is given
        // feedAdListener and its result flows through it.
        initAdListeners();
        //请求广告，调用feed广告的监听回调
        adNative.loadFeedAd(adSlot, feedAdListener);
    }

    // 私有方法设置广告显示
    private fun showFeedAd() {
        if (feedAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return
        }
        // The dislike and render listeners are attached before render(), so the render result
        // reaches renderListener.
        feedAd?.setDislikeCallback(mActivity, DislikeCallback(this))
        feedAd?.setExpressRenderListener(renderListener)
        feedAd?.render()
    }

    inner class DislikeCallback(private val fragment: ScanFragment) :
        TTAdDislike.DislikeInteractionCallback {
        /**
         * 当前广告badcase被选择
         */
        override fun onSelected(index: Int, option: String, enforce: Boolean) {
            // Picking a dislike option only removes the ad view. The ad object itself is released
            // in onDestroyView.
            fragment.binding.flContent.removeAllViews()
        }

        /**
         * 当前广告badcase被取消
         */
        override fun onCancel() {}
        /**
         *  展现了对话框
         */
        override fun onShow() {}
    }

    private fun createDislikeCallback() = DislikeCallback(this)

    // 私有方法初始化事件
    private fun initEvent() {
        // 设置 RecyclerView 的线性布局管理器
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvRecyclerView.layoutManager = linearLayoutManager

        // 创建 IpAdapter 适配器
        val ipAdapter = IpAdapter(ipList)
        // ipAdapter is captured by the click listener and reused on every scan. It receives the
        // same ipList that the scan jobs fill.
        binding.rvRecyclerView.adapter = ipAdapter

        // 设置按钮文本为 "开始扫描"
        binding.tvScan.text = "开始扫描"
        // 设置进度条为不可见
        binding.progressLoading.visibility = View.GONE

        // 跟踪扫描状态
        // true means idle. Clicks made while a scan runs (false) are ignored by the check below.
        var scanState = true

        // 设置提示文本为不可见
        binding.tvTips.visibility = View.GONE
        // 设置提示文本1为不可见
        binding.tvTitle1.visibility = View.GONE
        // 设置提示文本2为不可见
        binding.tvTips1.visibility = View.GONE

        // 为开始扫描按钮设置点击事件监听器
        binding.tvScan.setOnClickListener {
            // scanState is a local captured by this lambda. It is false from the tap until the
            // coroutine finishes or fails, so repeat taps do nothing during a scan.
            if (scanState) {
                // 检查 WiFi 是否连接
                if (isWifiConnected()) {
                    // 设置按钮文本为 "扫描中"
                    binding.tvScan.text = "扫描中..."
                    // 设置进度条为可见
                    binding.progressLoading.visibility = View.VISIBLE
                    // 更新扫描状态为不可点击
                    scanState = false

                    // 清空 IP 列表
                    ipList.clear()

                    // 启动协程执行扫描
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The coroutine runs on the view lifecycle scope. If the view is destroyed
                        // mid-scan, withContext throws CancellationException when scan returns,
                        // and the catch below exits before the binding is touched.
                        try {
                            // 扫描网络设备
                            withContext(Dispatchers.Default) {
                                // scan() blocks this Default thread until every ping job has
                                // finished.
                                scan()
                            }
                        } catch (e: Exception) {
                            // 重置扫描状态为可点击
                            scanState = true
                            // Only the flag is reset on failure, so a later tap can start a new
                            // scan.
                            return@launch
                        }
                        // 更新 UI
                        try {
                            // 设置提示文本1为可见
                            binding.tvTitle1.visibility = View.VISIBLE
                            // 设置进度条为不可见
                            binding.progressLoading.visibility = View.GONE
                            // 设置按钮文本为 "开始扫描"
                            binding.tvScan.text = "开始扫描"
                            // 重置扫描状态为可点击
                            scanState = true

                            // 更新 RecyclerView
                            ipAdapter.setIps(ipList)
                            // No replies show tvTips. One or more hosts show tvTips1 instead,
                            // above the list.
                            if (ipList.isEmpty()) {
                                // 设置提示文本为可见
                                binding.tvTips.visibility = View.VISIBLE
                                // 设置提示文本1为不可见
                                binding.tvTips1.visibility = View.GONE
                            } else {
                                // 设置提示文本为不可见
                                binding.tvTips.visibility = View.GONE
                                // 设置提示文本1为可见
                                binding.tvTips1.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            // 重置扫描状态为可点击
                            scanState = true
                        }
                    }
                } else {
                    // context is null when the fragment is detached, and in that case no dialog is
                    // shown.
                    context?.let { ctx ->
                        // 弹出提示对话框
                        AlertDialog.Builder(ctx)
                            .setTitle("通知") // 设置标题
                            .setMessage("请连接WiFi") // 设置消息
                            .setCancelable(false) // 设置不可取消
                            .setPositiveButton("确认") { _, _ -> } // 设置确认按钮
                            .show() // 显示对话框
                    }
                }
            }
        }
    }

    // WiFI是否连接
    private fun isWifiConnected(): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Returns true only if the active network is of type Wi-Fi and is connected. Mobile data
        // or no active network gives false.
        return networkInfo?.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected
    }


    // 初始化视图的方法
    override fun setupViews() {
        // 初始化事件
        initEvent();
        // 加载广告
        loadFeedAd();
    }

    // The feed ad goes with the view; setupViews loads a new one when the view is recreated.
    override fun onDestroyView() {
        super.onDestroyView()
        // The ad is destroyed after the view. Nulling it turns late render callbacks into no-ops
        // and makes showFeedAd log and return.
        feedAd?.destroy()
        feedAd = null
    }

    // 获取本机局域网IP段（a类,b类,c类）的正则表达式
    private val classCRegex = "^192\\.168\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$"
    /**
     * The three patterns cover the private ranges 10.x.x.x, 172.16 to 172.31.x.x and 192.168.x.x.
     * Class B limits its second octet to 16 through 31.
     */
    private val classARegex = "^10\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$"
    private val classBRegex = "^172\\.(1[6-9]|2\\d|3[0-1])\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)\\.(\\d{1}|[1-9]\\d|1\\d{2}|2[0-4]\\d|25\\d)$"

    // Ping命令格式
    private val pingCommand = "ping -c 1 -w 5 "

    // Ping 指定的 IP 地址,并返回 ping 的结果（成功为0,失败为其他错误码）
    private suspend fun ping(ip: String): Int = withContext(Dispatchers.Default) {
        // ping sends one echo request with a 5-second deadline. The exit code from waitFor becomes
        // the result, and it is 0 when a reply arrived.
        val process = Runtime.getRuntime().exec(pingCommand + ip)
        // destroy() also closes the process's streams.
        try { process.waitFor() } finally { process.destroy() }
    }

    // 私有方法 ping IP 并连接, 如果成功则添加到 IP 列表 ipList
    private suspend fun pingAndConnect(ip: String) {
        try {
            // Errors from exec or waitFor are caught here, so one host cannot fail its async job.
            // awaitAll would rethrow such a failure.
            val result = ping(ip)
            Log.e(TAG, "正在扫描的IP地址为：${ip} 返回值为：${result}")
            // Only exit code 0 counts as a live host. Timeouts and unreachable hosts take the else
            // branch.
            if (result == 0) {
                Log.e(TAG, "扫描成功, Ip地址为：${ip}")
                // Jobs run concurrently, so ipList holds hosts in the order their replies came
                // back, not in address order; the adds are synchronized for that reason.
                synchronized(ipList) { ipList.add(ip) }
            } else {
                Log.e(TAG, "扫描失败")
            }
        } catch (e: Exception) {
            Log.e(TAG, "扫描异常: ", e)
        }
    }

    // 开始扫描设备的方法
    private fun scan() {
        // 获取本机IP地址
        val localIp = getLocalIp()
        // 获取子网
        val subnet = getSubnet(localIp)
        // 打印扫描IP设备日志
        Log.e(TAG, "开始扫描设备,本机Ip为：${localIp}")
        // 检查是否找到子网
        if (subnet.isNullOrEmpty()){
            Log.e(TAG, "扫描失败，请检查wifi网络")
            return
        }

        // 创建一个新的 CoroutineScope
        val scope = CoroutineScope(Dispatchers.Default)

        // 创建一个任务列表
        val jobs = mutableListOf<Deferred<Unit>>()
        // runBlocking holds the calling worker thread until awaitAll returns. All 254 jobs are
        // started at once in a separate scope.
        runBlocking {
            for (i in 1 until 255) {
                val job = scope.async {
                    val ip = subnet + i
                    // The device's own address is skipped, so it never appears in ipList.
                    if (localIp == ip) return@async
                    pingAndConnect(ip)
                }
                jobs.add(job)
            }

            // 等待所有任务完成
            jobs.awaitAll()
        }
}

// 获取局域网 IPv4 地址的方法
private fun getLocalIp(): String? {
    // matches() requires the whole address to fit one private range, so IPv6 and loopback
    // addresses are rejected. The first match in interface enumeration order is returned,
    // whichever interface it belongs to.
    val pattern = Pattern.compile("($classARegex)|($classBRegex)|($classCRegex)")
    var enumeration: Enumeration<NetworkInterface>? = null

    try {
        enumeration = NetworkInterface.getNetworkInterfaces()
    } catch (e: SocketException) {
        e.printStackTrace()
    }

    while (enumeration!!.hasMoreElements()) {
        val enumerIpAddr = enumeration.nextElement().inetAddresses

        while (enumerIpAddr.hasMoreElements()) {
            val inetAddress = enumerIpAddr.nextElement()
            val hostAddr = inetAddress.hostAddress
            var matcher: Matcher? = null
            if (hostAddr != null) {
                matcher = pattern.matcher(hostAddr)
            }
            if (matcher != null && matcher.matches()) {
                return hostAddr
            }
        }
    }
    // With no private IPv4 address, scan logs and returns early and the list stays empty.
    return null
}

// 获取子网的方法（截取到最后一个点）
private fun getSubnet(ip: String?): String? {
    if (!ip.isNullOrEmpty()) {
        val lastDotIndex = ip.lastIndexOf(".")
        return ip.substring(0, lastDotIndex + 1)
    }
    return null
}

}
