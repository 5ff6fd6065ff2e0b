package com.zaltefen.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Base of the views that pick a part of the colour (hue, saturation, ...) by touch. A touch changes
 * the colour of colorConverter and calls updater, so every other view follows.
 */
abstract class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * the colour shown and changed by the view, nothing is drawn or picked without it
     */
    var colorConverter: ColorConverter? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * called after a touch changed the colour
     */
    var updater: Updater? = null

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * paint for the ring that marks the current value
     */
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * radius of the marker ring, 8dp at most and no more than half the height of the view
     */
    val markerRadius: Float get() = minOf(8f * resources.displayMetrics.density, height / 2f)

    /**
     * Set the colour from a touch at x, y (already kept inside the view)
     */
    abstract fun pick(x: Float, y: Float, colorConverter: ColorConverter)

    /**
     * Draw the view for the colour
     */
    abstract fun onDrawColor(canvas: Canvas, colorConverter: ColorConverter)

    override fun onDraw(canvas: Canvas) {
        colorConverter?.let { onDrawColor(canvas, it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val colorConverter = colorConverter ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // keep the scrolling parents from taking the drag
                parent?.requestDisallowInterceptTouchEvent(true)
                pick(event.x.coerceIn(0f, width.toFloat()), event.y.coerceIn(0f, height.toFloat()), colorConverter)
                updater?.updateViews() ?: invalidate()
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * Mark the current value with a white ring outlined in black, centred at x, y
     */
    fun drawMarker(canvas: Canvas, x: Float, y: Float) {
        val radius = markerRadius
        markerPaint.strokeWidth = radius / 3f
        markerPaint.color = Color.BLACK
        canvas.drawCircle(x, y, radius, markerPaint)
        markerPaint.strokeWidth = radius / 6f
        markerPaint.color = Color.WHITE
        canvas.drawCircle(x, y, radius, markerPaint)
    }
}
