package com.zaltefen.percentageview.fast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import com.zaltefen.colorpicker.ColorConverter
import com.zaltefen.colorpicker.ColorSliderView

/**
 * Slider of the alpha 0..255, drawn over grey and white squares so the transparency shows
 */
class SliderA(context: Context, attrs: AttributeSet?) : ColorSliderView(context, attrs) {

    override fun getValue(colorConverter: ColorConverter) = colorConverter.alpha / 255f

    override fun setValue(value: Float, colorConverter: ColorConverter) =
        colorConverter.setAlpha(Math.round(value * 255f))

    override fun getColors(colorConverter: ColorConverter) = intArrayOf(
        ColorUtils.setAlphaComponent(colorConverter.rgba.int, 0),
        ColorUtils.setAlphaComponent(colorConverter.rgba.int, 255)
    )

    override fun onDrawColor(canvas: Canvas, colorConverter: ColorConverter) {
        val top = height * 0.25f
        val size = height * 0.25f
        var x = left
        var i = 0
        while (size > 0f && x < right) {
            for (row in 0..1) {
                paint.color = if ((i + row) % 2 == 0) Color.LTGRAY else Color.WHITE
                canvas.drawRect(x, top + row * size, minOf(x + size, right), top + (row + 1) * size, paint)
            }
            x += size
            i++
        }
        super.onDrawColor(canvas, colorConverter)
    }
}
