package com.zaltefen.percentageview.fast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import com.zaltefen.colorpicker.ColorConverter
import com.zaltefen.colorpicker.ColorPickerView
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Circle of hue and saturation: the hue is the angle (0 at the right, growing clockwise), the
 * saturation the distance from the centre (0 at the centre, 1 on the edge). The value stays.
 */
class CircularHS(context: Context, attrs: AttributeSet?) : ColorPickerView(context, attrs) {

    private val centerX get() = width / 2f
    private val centerY get() = height / 2f

    /**
     * radius of the circle, the marker stays inside the view on its edge
     */
    val radius get() = minOf(width, height) / 2f - markerRadius

    override fun pick(x: Float, y: Float, colorConverter: ColorConverter) {
        val dx = x - centerX
        val dy = y - centerY
        val hue = (Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() + 360f) % 360f
        colorConverter.setHSV(hue, (hypot(dx, dy) / radius).coerceIn(0f, 1f), colorConverter.hsv[2])
    }

    override fun onDrawColor(canvas: Canvas, colorConverter: ColorConverter) {
        // the hues around, white towards the centre, then darkened by the value
        paint.shader = SweepGradient(centerX, centerY, hueColors(), null)
        canvas.drawCircle(centerX, centerY, radius, paint)
        paint.shader = RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP)
        canvas.drawCircle(centerX, centerY, radius, paint)
        paint.shader = null
        paint.color = Color.argb(((1f - colorConverter.hsv[2]) * 255).toInt(), 0, 0, 0)
        canvas.drawCircle(centerX, centerY, radius, paint)

        val angle = Math.toRadians(colorConverter.hsv[0].toDouble())
        val distance = colorConverter.hsv[1] * radius
        drawMarker(canvas, centerX + distance * cos(angle).toFloat(), centerY + distance * sin(angle).toFloat())
    }

    companion object {

        /**
         * the fully saturated colours of the hues 0, 60, ..., 360
         */
        fun hueColors() = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
    }
}
