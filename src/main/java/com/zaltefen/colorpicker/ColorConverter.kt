package com.zaltefen.colorpicker

import android.graphics.Color
import androidx.core.graphics.ColorUtils

/**
 * Holds the one colour of a colour picker as an ARGB int, with its HSV and HSL values. The hue (and
 * the saturation) are kept when a colour has none, so a grey, black or white colour does not make the
 * pickers jump back to red.
 */
class ColorConverter(color: Int = Color.WHITE) {

    /**
     * The colour as an ARGB int
     */
    val rgba = RGBA()

    /**
     * hue 0..360, saturation 0..1, value 0..1
     */
    val hsv = FloatArray(3)

    /**
     * hue 0..360, saturation 0..1, lightness 0..1
     */
    val hsl = FloatArray(3)

    /**
     * alpha of the colour 0..255
     */
    val alpha: Int get() = Color.alpha(rgba.int)

    init {
        rgba.setRGBA(color)
    }

    /**
     * The colour as an ARGB int, setRGBA also brings the HSV and HSL values to it
     */
    inner class RGBA {

        /**
         * the ARGB int of the colour
         */
        var int: Int = 0
            private set

        /**
         * Set the colour from an ARGB int, and its HSV and HSL values from it
         */
        fun setRGBA(color: Int) {
            int = color
            updateHSV()
            updateHSL()
        }

        /**
         * Set only the ARGB int, the caller keeps the HSV and HSL values in step
         */
        internal fun set(color: Int) {
            int = color
        }
    }

    /**
     * Set the colour from hue 0..360, saturation 0..1 and value 0..1, keeping the alpha
     */
    fun setHSV(hue: Float, saturation: Float, value: Float) {
        hsv[0] = hue.coerceIn(0f, 360f) % 360f
        hsv[1] = saturation.coerceIn(0f, 1f)
        hsv[2] = value.coerceIn(0f, 1f)
        rgba.set(Color.HSVToColor(alpha, hsv))
        updateHSL()
    }

    /**
     * Set the colour from hue 0..360, saturation 0..1 and lightness 0..1, keeping the alpha
     */
    fun setHSL(hue: Float, saturation: Float, lightness: Float) {
        hsl[0] = hue.coerceIn(0f, 360f) % 360f
        hsl[1] = saturation.coerceIn(0f, 1f)
        hsl[2] = lightness.coerceIn(0f, 1f)
        rgba.set(ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), alpha))
        updateHSV()
    }

    /**
     * Set the hue 0..360, keeping the other HSV and HSL values
     */
    fun setHue(hue: Float) = setHSV(hue, hsv[1], hsv[2])

    /**
     * Set the alpha 0..255 of the colour
     */
    fun setAlpha(alpha: Int) = rgba.set(ColorUtils.setAlphaComponent(rgba.int, alpha.coerceIn(0, 255)))

    /**
     * Hue, saturation and value from the ARGB int, the hue of the HSL values when the colour has none
     */
    private fun updateHSV() {
        val values = FloatArray(3)
        Color.colorToHSV(rgba.int, values)
        hsv[0] = if (values[1] == 0f || values[2] == 0f) hsl[0] else values[0]
        // black has no saturation either
        if (values[2] != 0f) hsv[1] = values[1]
        hsv[2] = values[2]
    }

    /**
     * Hue, saturation and lightness from the ARGB int, the hue of the HSV values when the colour has none
     */
    private fun updateHSL() {
        val values = FloatArray(3)
        ColorUtils.colorToHSL(rgba.int, values)
        hsl[0] = if (values[1] == 0f) hsv[0] else values[0]
        // black and white have no saturation either
        if (values[2] != 0f && values[2] != 1f) hsl[1] = values[1]
        hsl[2] = values[2]
    }
}
