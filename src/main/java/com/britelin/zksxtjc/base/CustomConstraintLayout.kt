/*
 * Constraint layout that takes a touch gesture away from its children once the finger moves past
 * the system touch slop from where it went down, so children still get taps but not drags.
 */
package com.britelin.zksxtjc.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout

class CustomConstraintLayout(context: Context, attribute: AttributeSet) : ConstraintLayout(context, attribute) {

    // 记录按下时的原始坐标
    var downX: Float = 0f
    var downY: Float = 0f

    private val scaledTouchSlop: Int by lazy { ViewConfiguration.get(context).scaledTouchSlop }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        // Masking strips the pointer index bits, and DOWN itself is never intercepted. With a slop
        // of 24, a 30 px move on either axis returns true and the children receive a cancel.
        when(event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始的触摸点的原始位置
                downX = event.rawX
                downY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算出触摸偏移量
                val moveX = Math.abs(event.rawX - downX)
                val moveY = Math.abs(event.rawY - downY)

                // 若偏移量很小，则认为没有移动
                val value = moveX > scaledTouchSlop || moveY > scaledTouchSlop
                Log.d("TAG", "onInterceptTouchEvent: $value")
                return value

            }

            else -> return false
        }

        return false
    }

}
