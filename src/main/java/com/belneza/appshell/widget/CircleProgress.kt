/*
 * Draws a progress ring: a light grey full circle as the track, then a blue arc from twelve
 * o'clock whose sweep is progress divided by maxProgress, times 360 degrees. Setting either value
 * redraws the view.
 */
package com.belneza.appshell.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top as progress nears maxProgress.
 */
class CircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var maxProgress: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke width keeps the whole stroke inside the view's bounds.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.parseColor("#EEEEEE")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#0095F7")
        // For example, progress 25 of 100 sweeps 90 degrees. A maxProgress of 0 or less draws no
        // arc instead of dividing by it.
        val sweep = if (maxProgress > 0) 360 * progress / maxProgress else 0f
        canvas.drawArc(oval, -90f, sweep, false, paint)
    }
}
