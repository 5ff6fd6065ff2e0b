package com.zaltefen.percentageview.main

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import kotlin.math.roundToInt

/**
 * Sizes relative to the device ("0.08dw" is 8% of the device width, "0.1dh" is 10% of its height)
 * and the rounded background of a single view. Each view owns one instance; the device values
 * are shared in the companion object and set by MainActivityHelper.
 */
class ActualLayoutParams {

    /**
     * Fill colour of the rounded background drawn by [updateBackground].
     */
    var backgroundFillColor: Int = Color.TRANSPARENT

    /**
     * Stroke colour of the rounded background drawn by [updateBackground].
     */
    var backgroundStrokeColor: Int = Color.TRANSPARENT

    companion object {

        var enableTabletMode: Boolean = false
        var tabletWidthScaleFactor: Float = 1f
        var tabletHeightScaleFactor: Float = 1f

        /**
         * Device size in pixels; 0 until MainActivityHelper has measured the screen.
         */
        var deviceWidth: Float = 0f
        var deviceHeight: Float = 0f

        /**
         * Corner radius and stroke width of the background, in dp.
         */
        const val CORNER_RADIUS_DP = 12f
        const val STROKE_WIDTH_DP = 2f

        /**
         * Convert a relative size to pixels, e.g. "0.08dw" with a 1000 px wide device gives 80.
         * In tablet mode, when [useTabletScale] is set, the result is multiplied by the tablet scale
         * factor of that dimension.
         * @param view the view the size is meant for
         * @param size number followed by "dw" (device width) or "dh" (device height)
         * @param useTabletScale whether the tablet scale factor applies
         * @return the size in pixels, or null when it cannot be parsed or the device size is unknown
         */
        fun getActualPixelSize(view: View, size: String, useTabletScale: Boolean): Int? {
            val text = size.trim()
            if (text.length < 3) {
                return null
            }
            val factor = text.dropLast(2).toFloatOrNull() ?: return null
            val (deviceSize, tabletScale) = when (text.takeLast(2)) {
                "dw" -> deviceWidth to tabletWidthScaleFactor
                "dh" -> deviceHeight to tabletHeightScaleFactor
                else -> return null
            }
            if (deviceSize <= 0f) {
                return null
            }
            val scale = if (enableTabletMode && useTabletScale) tabletScale else 1f
            return (factor * deviceSize * scale).roundToInt()
        }
    }

    /**
     * Store the colours and give the view a rounded background filled with [fillColor] and
     * outlined with [strokeColor].
     */
    fun updateBackground(view: View, fillColor: Int, strokeColor: Int) {
        backgroundFillColor = fillColor
        backgroundStrokeColor = strokeColor
        updateBackground(view)
    }

    /**
     * Give the view a rounded background with the stored colours.
     */
    fun updateBackground(view: View) {
        val density = view.resources.displayMetrics.density
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = CORNER_RADIUS_DP * density
        drawable.setColor(backgroundFillColor)
        drawable.setStroke((STROKE_WIDTH_DP * density).roundToInt(), backgroundStrokeColor)
        view.background = drawable
    }
}
