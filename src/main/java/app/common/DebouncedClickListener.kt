/*
 * Wraps a click listener so that clicks arriving within intervalMillis of the last accepted one
 * are dropped; a null interval becomes 500 ms on the first click.
 */
package app.common

import android.view.View

/**
 * 点击防抖，单位时间内只响应一次点击事件。
 *
 * @param intervalMillis 时间间隔，单位毫秒，默认500
 */
open class DebouncedClickListener(private var intervalMillis: Long? = null, val listener: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        if (intervalMillis == null) {
            intervalMillis = 500
        }
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - lastClickTime
        // Strictly greater: with the last click at 1000 and a 500 interval, a click at 1500 is
        // dropped and one at 1501 passes.
        if (elapsedTime > intervalMillis!!) {
            lastClickTime = currentTime
            listener.onClick(v)
        }
    }

}
