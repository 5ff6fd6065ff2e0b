package com.zaltefen.percentageview.fast

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.zaltefen.colorpicker.ColorConverter
import com.zaltefen.colorpicker.ColorSliderView

/**
 * Slider of the value (brightness) 0..1 of the HSV colour
 */
class SliderV(context: Context, attrs: AttributeSet?) : ColorSliderView(context, attrs) {

    override fun getValue(colorConverter: ColorConverter) = colorConverter.hsv[2]

    override fun setValue(value: Float, colorConverter: ColorConverter) =
        colorConverter.setHSV(colorConverter.hsv[0], colorConverter.hsv[1], value)

    override fun getColors(colorConverter: ColorConverter) =
        intArrayOf(Color.BLACK, Color.HSVToColor(floatArrayOf(colorConverter.hsv[0], colorConverter.hsv[1], 1f)))
}
