/*
 * Draws a progress ring on a square that fits inside the view. The init block reads the ring
 * colour, progress colour and stroke width once from the layout attributes and gives both paints
 * the same stroke style. setProgress stores a clamped value and asks for a redraw. onDraw rebuilds
 * the bounds from the current size each time, draws the full background circle, and then draws the
 * progress arc over it.
 */
package com.zaldevel.remaxfit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zaldevel.remaxfit.R

/**
 * 圆环进度：灰色底环上从顶部顺时针画出 progress/max 的弧。Ring colour and width come from the
 * layout (rp2ProgressColor, rp2RingWidth).
 */
class RoundProgress2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    var max = 100
    private var progress = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress2View)
        // The default stroke is 8 dp turned into pixels, for example 8 × 3.0 = 24 px at density 3.
        val ringWidth = a.getDimension(R.styleable.RoundProgress2View_rp2RingWidth, 8 * resources.displayMetrics.density)
        progressPaint.color = a.getColor(R.styleable.RoundProgress2View_rp2ProgressColor, Color.parseColor("#2FD08B"))
        bgPaint.color = a.getColor(R.styleable.RoundProgress2View_rp2RingColor, Color.parseColor("#33808080"))
        a.recycle()
        // Both paints share one stroke width and round caps, so the progress arc lies exactly on
        // the background ring.
        for (paint in arrayOf(bgPaint, progressPaint)) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = ringWidth
            paint.strokeCap = Paint.Cap.ROUND
        }
    }

    /** 设置进度，超出 0..max 的值按边界算 */
    fun setProgress(value: Int) {
        // coerceIn throws IllegalArgumentException when max is negative, so max must be at least 0
        // when this is called.
        progress = value.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the stroke inside the view: a 200 px square with a 24
        // px stroke gives an oval from 12 to 188.
        val half = progressPaint.strokeWidth / 2
        val size = minOf(width, height).toFloat()
        oval.set(half, half, size - half, size - half)
        canvas.drawArc(oval, 0f, 360f, false, bgPaint)
        if (max > 0 && progress > 0) {
            // The arc starts at -90 degrees, which is twelve o'clock, and sweeps 360 × progress /
            // max degrees: progress 25 of 100 sweeps 90 degrees, to three o'clock.
            canvas.drawArc(oval, -90f, 360f * progress / max, false, progressPaint)
        }
    }
}
