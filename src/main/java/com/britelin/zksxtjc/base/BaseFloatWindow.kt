/*
 * Builds overlay windows that are shown through the accessibility service's window manager. The
 * constructor inflates the binding by reflection and asks the subclass for a FloatConfig. It then
 * turns that config into WindowManager.LayoutParams, subscribes to every RxBus event and calls
 * setupView, adding a drag handler when the config asks for one. Subclasses show and hide the root
 * view with addFloatWindow and removeFloatWindow, and both check attachment first, so repeated
 * calls do nothing. The service instance must already exist when a subclass is constructed,
 * because the inflater, window manager, touch slop and status bar height all come from it.
 */
package com.britelin.zksxtjc.base

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.UiThread
import androidx.viewbinding.ViewBinding
import com.britelin.zksxtjc.service.TapAccessibilityService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.math.abs
import rxbus.RxBus

abstract class BaseFloatWindow<VB: ViewBinding> {

    /**
     * Holds the RxBus subscription made at construction, which stays live until a caller clears or
     * disposes this container.
     */
    val disposables = CompositeDisposable()

    private fun subscribeRxBus() {
        // The observable is keyed on Any, so every object posted on the default bus reaches
        // onEvent on the main thread, and stream errors go to ErrorConsumer, which prints the
        // stack trace.
        val d = RxBus.getDefault()
            .toObservable(Any::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any?> {
                override fun accept(m: Any?) {
                    onEvent(m)
                }
            }, ErrorConsumer.instance)
        disposables.add(d)
    }

    // 生命周期回调方法
    open fun onCreate() {
    }

    open fun onShow() {
    }

    // 生命周期回调方法
    open fun onHide() {
    }

    open fun onDestroy() {
    }

    @UiThread
    open fun onEvent(event: Any?) {
    }

    /**
     * Shared error handler for subscriptions; the cast relies on RxJava passing a Throwable to the
     * error consumer.
     */
    class ErrorConsumer<T> : Consumer<Any> {
        @Throws(Throwable::class)
        override fun accept(t: Any) {
            printError(t as Throwable)
        }

        // 打印异常堆栈
        fun printError(e: Throwable?) {
            e?.printStackTrace()
        }

        companion object {
            val instance: ErrorConsumer<Any> = ErrorConsumer<Any>()
        }
    }

    // 定义悬浮窗的布局和动作
    protected abstract fun setupView();

    /**
     * Runs from the constructor after initLayoutParams, so its listener replaces the
     * remove-on-touch listener when both draggable and removeOnTouch are set. It returns true for
     * every event so the root keeps the whole gesture, and a click comes only from performClick on
     * ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected open fun makeDraggable() {

        binding.root.setOnTouchListener(object : View.OnTouchListener {
            // 记录按下时的原始坐标
            var downX: Float = 0f;
            var downY: Float = 0f;


            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 记录初始的触摸点的原始位置
                        downX = event.getRawX()
                        downY = event.getRawY()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 计算出触摸偏移量
                        val moveX = abs(event.rawX - downX)
                        val moveY = abs(event.getRawY() - downY)

                        // 若偏移量很小，则认为没有移动
                        if (moveX > scaledTouchSlop|| moveY > scaledTouchSlop) {
                            // With a raw touch at (500, 300) and a 60 px status bar, this gives
                            // x=500, y=240.
                            mParams.x = event.getRawX().toInt()
                            mParams.y = event.getRawY().toInt() - statusBarHeight
                            // Forcing LEFT|TOP makes x and y absolute offsets from the top-left
                            // corner, whatever gravity the config started with, and mParams is
                            // changed in place so the new position persists.
                            mParams.gravity = Gravity.LEFT or Gravity.TOP
                            updateLayout(mParams)

                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // 计算出总偏移量
                        val moveX = abs(event.getRawX().toInt() - this.downX)
                        val moveY = abs(event.getRawY().toInt() - this.downY)

                        // 若偏移量很小，则认为是点击事件
                        if (moveX < scaledTouchSlop&& moveY < scaledTouchSlop) {
                            // 触发点击事件
                            v.performClick()
                        }
                    }
                }
                return true
            }
        })

    }

    /**
     * The binding class is taken from the generic superclass of the runtime class, so that class
     * must extend BaseFloatWindow directly with a concrete binding type, otherwise the exception
     * below or a ClassCastException is thrown. The static inflate(LayoutInflater) is invoked
     * without a parent, so the root starts with no parent layout params.
     */
    protected fun inflateBinding(): VB {
        val inflater: LayoutInflater = LayoutInflater.from(TapAccessibilityService.getInstance())
        // 通过泛型获取对应的ViewBinding类中的inflate方法，并调用它来创建一个新的ViewBinding对象
        val type: Type? = this::class.java.getGenericSuperclass()
        if (type !is ParameterizedType) {
            throw Exception("Error View Binding Class!!")
        }
        val clazz: Class<*> = type.getActualTypeArguments()[0] as Class<*>
        val method = clazz.getMethod("inflate", LayoutInflater::class.java)
        return method.invoke(null, inflater) as VB
    }

    // 设置窗口在屏幕上的样式
    protected class FloatConfig {
        /**
         * Every field is read only once, when the constructor builds the layout params and decides
         * on dragging, so changing the config afterwards has no effect.
         */
        public var x: Int = 0
        public var y: Int = 0
        public var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        public var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        public var gravity: Int = Gravity.CENTER
        public var dimAmount: Float = 0f
        public var removeOnTouch = false
        /**
         * By default the window takes no input focus and touches outside it pass through;
         * withFlags replaces this whole set rather than adding to it.
         */
        public var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        public var draggable = false // 初始化draggable为false
        public var focusable = false // 初始化focusable为false

        /**
         * Each with* setter mutates this instance and returns it, so calls can be chained inside
         * createConfig.
         */
        fun withPosition(x: Int, y: Int): FloatConfig {
            this.x = x
            this.y = y
            return this
        }

        fun withSize(width: Int, height: Int): FloatConfig {
            this.width = width
            this.height = height
            return this
        }

        fun withGravity(gravity: Int): FloatConfig {
            this.gravity = gravity
            return this
        }

        fun withDimAmount(dimAmount: Float): FloatConfig {
            this.dimAmount = dimAmount
            return this
        }

        fun withFlags(flags: Int): FloatConfig {
            this.flags = flags
            return this
        }

        fun withDraggable(draggable: Boolean): FloatConfig {
            this.draggable = draggable
            return this
        }

        fun withFocusable(focusable: Boolean): FloatConfig {
            this.focusable = focusable
            return this
        }

        fun withRemoveOnTouch(removeOnTouch: Boolean): FloatConfig {
            this.removeOnTouch = removeOnTouch
            return this
        }
    }

    // 这是悬浮窗的配置对象
    private var config: FloatConfig

    // 新建配置对象
    protected abstract fun createConfig(): FloatConfig

    // ViewBinding对象
    protected var binding: VB

    // 上下文对象
    private val context: Context by lazy { TapAccessibilityService.getInstance() }

    // 窗口管理器对象
    private var windowManager: WindowManager

    // 窗口的布局参数对象
    private lateinit var mParams :WindowManager.LayoutParams;

    // 判断悬浮窗是否已经显示在屏幕上
    protected val isAttachedToWindow get() = binding.root.isAttachedToWindow

    // 设置窗口的布局参数
    private fun initLayoutParams() {
        // Must run after binding and config are set, because it reads config and may attach a
        // listener to the binding's root. TYPE_ACCESSIBILITY_OVERLAY windows can only be added
        // through an accessibility service's window manager, which is why that manager comes from
        // the service.
        mParams = WindowManager.LayoutParams();

        val sdkInt = Build.VERSION.SDK_INT;
        // 设置窗口类型（无障碍服务悬浮窗）
        mParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;

        // 设置像素格式
        mParams.format = PixelFormat.RGBA_8888;

        // 设置窗口透明度
        mParams.dimAmount = config.dimAmount;

        // 设置窗口属性
        mParams.flags = config.flags;

        // 适配刘海屏
        if (sdkInt >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the window extend into a display cutout on the short edges of the
            // screen.
            mParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // 设置窗口重心
        mParams.gravity = config.gravity;

        // 设置窗口位置
        mParams.x = config.x;
        mParams.y = config.y;

        // 设置窗口大小
        mParams.width = config.width;
        mParams.height = config.height;

        // With removeOnTouch, the first ACTION_DOWN on the root removes the window and consumes
        // the event, and every other action returns false.
        if (config.removeOnTouch) {
            binding.root.setOnTouchListener(object : View.OnTouchListener{
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    return when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            removeFloatWindow()
                            true
                        }

                        else -> false
                    }
                }

            })
        }

    }

    // 更新窗口的布局
    protected fun updateLayout(layoutParams: WindowManager.LayoutParams) {
        // The attachment check matters because updateViewLayout throws for a view the window
        // manager does not hold.
        if (binding.root.isAttachedToWindow) {
            windowManager.updateViewLayout(binding.root, layoutParams)
        }
    }

    // 在窗口管理器中添加悬浮窗
    fun addFloatWindow() {
        // Any exception from addView is printed and logged instead of thrown, so the caller gets
        // no signal that the window failed to appear.
        try {
            if (!isAttachedToWindow) {
                windowManager.addView(binding.root, mParams);
            }
        } catch (e: Exception) {
            // 捕获异常并打印错误信息
            e.printStackTrace();
            Log.d(TAG, "添加悬浮窗失败，msg：" + e.getLocalizedMessage());
        }
    }

    // 从窗口管理器中移除悬浮窗
    fun removeFloatWindow() {
        // 检查窗口是否已经显示在屏幕上
        try {
            // Removal is guarded the same way, so calling this on a hidden window is a no-op.
            if (isAttachedToWindow) {
                windowManager.removeView(binding.root);
            }
        } catch (e: Exception) {
            // 捕获异常并打印错误信息
            e.printStackTrace();
            Log.d(TAG, "移除悬浮窗失败，msg：" + e.getLocalizedMessage());
        }
    }

    /**
     * 获取 View 的 X 坐标
     */
    private fun getViewX(v: View) :Int {
        // 获取 View 在屏幕上的 X 和 Y 坐标
        val location = IntArray(2);
        // getLocationOnScreen fills index 0 with x and index 1 with y, in absolute screen pixels.
        v.getLocationOnScreen(location);

        return location[0]
    }

    /**
     * 获取 View 的 Y 坐标
     */
    private fun getViewY(v: View): Int {
        val location = IntArray(2)
        // 获取控件在屏幕中的位置，返回的是左上角的坐标
        v.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * 设备的 状态栏 高度，取不到时为 38
     */
    fun computeStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0;

        // getIdentifier returns 0 when the platform has no such dimension, which selects the fixed
        // fallback of 38.
        val resourceId: Int =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 38
        }
        Log.e("Tobin", "状态栏的高度:" + statusBarHeight);
        return statusBarHeight;
    }


    /**
     * Both values are lazy, so they are first read from the service during a drag, not at
     * construction.
     */
    private val scaledTouchSlop: Int by lazy {
        ViewConfiguration.get(TapAccessibilityService.getInstance()).scaledTouchSlop
    }

    private val statusBarHeight: Int by lazy {
        computeStatusBarHeight(TapAccessibilityService.getInstance())
    }

    /**
     * The order here matters: binding must exist before initLayoutParams and setupView use its
     * root, and config must exist before initLayoutParams reads it. These abstract members run
     * inside the base constructor, before the subclass's own property initializers, so
     * createConfig and setupView cannot rely on those properties.
     */
    init {
        // 初始化变量
        binding = inflateBinding()
        config = createConfig()
        windowManager = TapAccessibilityService.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager

        subscribeRxBus()

        // 设置LayoutParams
        initLayoutParams()

        // 设置视图
        setupView()

        // 如果启用了拖动，设置拖动功能
        if (config.draggable) {
            makeDraggable()
        }
    }
}
