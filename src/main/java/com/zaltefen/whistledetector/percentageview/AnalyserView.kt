package com.zaltefen.whistledetector.percentageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zaltefen.analyser.Analyser

/**
 * View that shows the spectrum of the last audio buffer; the drawing itself is done by
 * [onDrawGraphListener].
 */
class AnalyserView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Analyser holding the spectrum of the last buffer given to [setAudioBuffer].
     */
    val analyser = Analyser()

    /**
     * Paint passed to [onDrawGraphListener].
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 2f
    }

    /**
     * Called from onDraw with the canvas, the paint and the analyser.
     */
    var onDrawGraphListener: ((Canvas, Paint, Analyser) -> Unit)? = null

    /**
     * Analyse the given samples (-1..1) and redraw; may be called from any thread.
     */
    fun setAudioBuffer(buffer: FloatArray) {
        analyser.analyse(buffer)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        onDrawGraphListener?.invoke(canvas, paint, analyser)
    }
}
