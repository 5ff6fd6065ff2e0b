package com.zaltefen.percentageview.fast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import com.zaltefen.colorpicker.ColorConverter
import com.zaltefen.colorpicker.ColorPickerView

/**
 * Rectangle of saturation (x, 0 on the left) and value (y, 1 at the top) at the current hue
 */
class RectangularSV(context: Context, attrs: AttributeSet?) : ColorPickerView(context, attrs) {

    override fun pick(x: Float, y: Float, colorConverter: ColorConverter) {
        colorConverter.setHSV(colorConverter.hsv[0], x / width, 1f - y / height)
    }

    override fun onDrawColor(canvas: Canvas, colorConverter: ColorConverter) {
        val w = width.toFloat()
        val h = height.toFloat()
        // white to the hue across, then darkened towards black down
        val hueColor = Color.HSVToColor(floatArrayOf(colorConverter.hsv[0], 1f, 1f))
        paint.shader = LinearGradient(0f, 0f, w, 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, h, paint)
        paint.shader = LinearGradient(0f, 0f, 0f, h, 0x00000000, Color.BLACK, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, h, paint)
        paint.shader = null
        drawMarker(canvas, colorConverter.hsv[1] * w, (1f - colorConverter.hsv[2]) * h)
    }
}
