package com.zaltefen.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

/**
 * A horizontal slider of one part of the colour: the left end is 0, the right end is 1
 */
abstract class ColorSliderView(context: Context, attrs: AttributeSet?) : ColorPickerView(context, attrs) {

    /**
     * the current value 0..1
     */
    abstract fun getValue(colorConverter: ColorConverter): Float

    /**
     * Set the colour from a value 0..1
     */
    abstract fun setValue(value: Float, colorConverter: ColorConverter)

    /**
     * the colours of the gradient, from left to right
     */
    abstract fun getColors(colorConverter: ColorConverter): IntArray

    /**
     * the gradient runs between the centres of the marker at the two ends
     */
    protected val left get() = markerRadius
    protected val right get() = width - markerRadius

    override fun pick(x: Float, y: Float, colorConverter: ColorConverter) {
        setValue(((x - left) / (right - left)).coerceIn(0f, 1f), colorConverter)
    }

    override fun onDrawColor(canvas: Canvas, colorConverter: ColorConverter) {
        val top = height * 0.25f
        val bottom = height * 0.75f
        paint.shader = LinearGradient(left, 0f, right, 0f, getColors(colorConverter), null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(left, top, right, bottom, height / 4f, height / 4f, paint)
        paint.shader = null
        drawMarker(canvas, left + getValue(colorConverter) * (right - left), height / 2f)
    }
}
