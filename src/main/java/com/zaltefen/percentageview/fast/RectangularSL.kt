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
 * Rectangle of saturation (x, 0 on the left) and lightness (y, 1 at the top) at the current hue
 */
class RectangularSL(context: Context, attrs: AttributeSet?) : ColorPickerView(context, attrs) {

    override fun pick(x: Float, y: Float, colorConverter: ColorConverter) {
        colorConverter.setHSL(colorConverter.hsl[0], x / width, 1f - y / height)
    }

    override fun onDrawColor(canvas: Canvas, colorConverter: ColorConverter) {
        val w = width.toFloat()
        val h = height.toFloat()
        // grey to the hue across, then towards white up and black down
        val hueColor = Color.HSVToColor(floatArrayOf(colorConverter.hsl[0], 1f, 1f))
        paint.shader = LinearGradient(0f, 0f, w, 0f, Color.rgb(128, 128, 128), hueColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, h, paint)
        paint.shader = LinearGradient(
            0f, 0f, 0f, h,
            intArrayOf(Color.WHITE, 0x00FFFFFF, 0x00000000, Color.BLACK), floatArrayOf(0f, 0.5f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, w, h, paint)
        paint.shader = null
        drawMarker(canvas, colorConverter.hsl[1] * w, (1f - colorConverter.hsl[2]) * h)
    }
}
