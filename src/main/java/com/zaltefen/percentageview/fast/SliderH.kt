package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import com.zaltefen.colorpicker.ColorConverter
import com.zaltefen.colorpicker.ColorSliderView

/**
 * Slider of the hue 0..360
 */
class SliderH(context: Context, attrs: AttributeSet?) : ColorSliderView(context, attrs) {

    override fun getValue(colorConverter: ColorConverter) = colorConverter.hsv[0] / 360f

    override fun setValue(value: Float, colorConverter: ColorConverter) = colorConverter.setHue(value * 360f)

    override fun getColors(colorConverter: ColorConverter) = CircularHS.hueColors()
}
