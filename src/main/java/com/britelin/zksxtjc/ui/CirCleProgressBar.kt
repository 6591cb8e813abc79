/*
 * Setting progress clamps it and redraws; onDraw paints a translucent white ring and then a red
 * arc over it.
 */
package com.britelin.zksxtjc.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws progress (0 to 100) as an arc over a faint full circle.
 */
class CirCleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // A 12 dp stroke in pixels, e.g. 36 px at density 3.
        strokeWidth = 12 * resources.displayMetrics.density
    }

    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        // Insetting by half the stroke keeps the stroke's outer edge inside the view bounds.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.argb(80, 255, 255, 255)
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.rgb(0xE5, 0x39, 0x35)
        // -90 degrees starts at the top; each point is 3.6 degrees, so progress 25 sweeps a
        // 90-degree quarter clockwise.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, paint)
    }
}
