package com.zaltefen.whistledetector.other

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.zaltefen.analyser.Analyser
import kotlin.math.log10
import kotlin.math.max

/**
 * Draws the spectrum of an [Analyser] as bars, from 0 Hz up to [maxFrequency].
 */
class CustomGraph {

    /**
     * Whether the bars are drawn; the base line is drawn either way.
     */
    var showBars = true

    /**
     * Set by [init], once the sizes and the [drawable] are known.
     */
    var isInitialized = false

    /**
     * Drawable of one bar, tinted with the theme color.
     */
    lateinit var drawable: Drawable

    var width = 0f
    var height = 0f

    /**
     * Number of bars and the highest frequency they show in Hz.
     */
    var barCount = 32
    var maxFrequency = 8000f

    /**
     * Magnitude in decibels drawn as an empty bar; 0 dB is a full bar.
     */
    var minDecibels = -80f

    /**
     * Take the sizes from the measured view and create the bar drawable.
     */
    fun init(view: View) {
        width = view.measuredWidth.toFloat()
        height = view.measuredHeight.toFloat()
        drawable = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 4f * view.resources.displayMetrics.density
        }
        drawable.setTint(MainActivityHelper.settings.moreInfo.themeColor.color)
        isInitialized = true
    }

    /**
     * Draw the base line with the paint and, when [showBars], one bar per frequency band with the
     * loudest bin of the band as its height.
     */
    fun draw(canvas: Canvas, paint: Paint, analyser: Analyser) {
        if (!isInitialized) {
            return
        }
        canvas.drawLine(0f, height - paint.strokeWidth, width, height - paint.strokeWidth, paint)
        if (!showBars) {
            return
        }

        // loudest magnitude of each band
        val bands = DoubleArray(barCount)
        val magnitudes = analyser.magnitudes
        for (i in magnitudes.indices) {
            val frequency = analyser.getFrequency(i)
            if (frequency >= maxFrequency) {
                break
            }
            val band = (frequency / maxFrequency * barCount).toInt()
            bands[band] = max(bands[band], magnitudes[i])
        }

        val barWidth = width / barCount
        val gap = barWidth * 0.2f
        for (b in 0 until barCount) {
            // decibels mapped to 0..1, e.g. -40 dB is half the height
            val decibels = if (bands[b] > 0) 20 * log10(bands[b]).toFloat() else minDecibels
            val level = ((decibels - minDecibels) / -minDecibels).coerceIn(0f, 1f)
            val left = b * barWidth + gap / 2
            drawable.setBounds(
                left.toInt(), (height - level * height).toInt(),
                (left + barWidth - gap).toInt(), height.toInt()
            )
            drawable.draw(canvas)
        }
    }
}
