package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * ConstraintLayout whose rounded background colours can be changed from code.
 */
open class ConstraintLayout(context: Context, attrs: AttributeSet?) :
    androidx.constraintlayout.widget.ConstraintLayout(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()

    /**
     * Set the fill colour used by the next [updateBackground].
     */
    fun setBackgroundFillColor(color: Int) {
        actualLayoutParams.backgroundFillColor = color
    }

    /**
     * Set the stroke colour used by the next [updateBackground].
     */
    fun setBackgroundStrokeColor(color: Int) {
        actualLayoutParams.backgroundStrokeColor = color
    }

    /**
     * Redraw the rounded background with the current fill and stroke colours.
     */
    fun updateBackground() {
        actualLayoutParams.updateBackground(this)
    }
}
