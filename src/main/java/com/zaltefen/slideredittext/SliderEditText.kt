package com.zaltefen.slideredittext

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSeekBar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * A seek bar and an edit text side by side that show the same value. The seek bar moves in
 * [STEPS] integer steps over the range, while the value itself is rounded to the set number of
 * decimal places.
 */
open class SliderEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {

        /**
         * Number of seek bar steps between the lower and the upper bound.
         */
        const val STEPS = 1000
    }

    /**
     * Bounds and current value of the slider.
     */
    inner class Range {

        internal var lower = 0f
        internal var upper = 100f
        internal var current = 0f

        fun setLowerBound(lowerBound: Float) {
            lower = lowerBound
            current = clamp(current)
            updateViews(true)
        }

        fun setUpperBound(upperBound: Float) {
            upper = upperBound
            current = clamp(current)
            updateViews(true)
        }

        fun getCurrentValue(): Float {
            return current
        }

        /**
         * Round the value and show it. A value between the bounds then calls the value change
         * listener; a value outside them is adjusted to the nearest bound and calls nothing.
         */
        fun setCurrentValueAndInvokeEvent(value: Float) {
            setCurrentValue(value, true)
        }

        internal fun setCurrentValue(value: Float, updateSeekBar: Boolean) {
            val isInRange = value >= lower && value <= upper
            current = clamp(round(value))
            updateViews(updateSeekBar)
            if (isInRange) {
                onValueChangeListener?.invoke(this@SliderEditText)
            }
        }

        /**
         * Keep the value between the bounds, without throwing while the lower bound is
         * temporarily above the upper one.
         */
        internal fun clamp(value: Float): Float {
            return max(lower, min(upper, value))
        }

        /**
         * Value at the given seek bar progress, e.g. progress 250 of range 0..200 is 50.
         */
        internal fun progressToValue(progress: Int): Float {
            return lower + (upper - lower) * progress / STEPS
        }

        /**
         * Seek bar progress of the current value, 0 for an empty range.
         */
        internal fun valueToProgress(): Int {
            if (upper <= lower) {
                return 0
            }
            return ((current - lower) / (upper - lower) * STEPS).roundToInt()
        }
    }

    val seekBar = AppCompatSeekBar(context)

    val editText = AppCompatEditText(context)

    private val range = Range()

    private var roundDecimalPlaces = 0

    private var onValueChangeListener: ((SliderEditText) -> Unit)? = null

    private var onTouchListener: ((SliderEditText, MotionEvent) -> Unit)? = null

    private var onEditorActionListener: TextView.OnEditorActionListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        seekBar.max = STEPS
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        editText.setEms(4)
        editText.gravity = Gravity.CENTER
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                InputType.TYPE_NUMBER_FLAG_SIGNED
        addView(editText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // the seek bar keeps the finger's position, only the text shows the rounded value
                if (fromUser) {
                    range.setCurrentValue(range.progressToValue(progress), false)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        seekBar.setOnTouchListener { _, event ->
            onTouchListener?.invoke(this, event)
            // not consumed, so the seek bar still handles the touch
            false
        }

        editText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                commitTypedValue()
            }
            onEditorActionListener?.onEditorAction(view, actionId, event) ?: false
        }

        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                commitTypedValue()
            }
        }

        updateViews(true)
    }

    fun getRange(): Range {
        return range
    }

    /**
     * Set the number of decimal places the value is rounded to, and show it rounded.
     */
    fun setRoundDecimalPlaces(roundDecimalPlaces: Int) {
        this.roundDecimalPlaces = roundDecimalPlaces
        range.current = range.clamp(round(range.current))
        updateViews(true)
    }

    /**
     * Listener called after the value has been changed by the user or by
     * [Range.setCurrentValueAndInvokeEvent].
     */
    fun setOnValueChangeListener(listener: (SliderEditText) -> Unit) {
        onValueChangeListener = listener
    }

    /**
     * Listener called with the touch events of the seek bar (down, move, up).
     */
    fun setOnTouchListener(listener: (SliderEditText, MotionEvent) -> Unit) {
        onTouchListener = listener
    }

    /**
     * Listener called when an editor action happens on the edit text, after a typed value has
     * been applied.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        onEditorActionListener = listener
    }

    /**
     * Make the typed number the current value; text that is not a number shows the current value
     * again. A number outside the bounds becomes the nearest bound.
     */
    private fun commitTypedValue() {
        val typed = editText.text?.toString()?.trim()?.replace(',', '.')?.toFloatOrNull()
        if (typed == null) {
            updateViews(false)
            return
        }
        val value = range.clamp(round(typed))
        if (value != range.current) {
            range.setCurrentValueAndInvokeEvent(value)
        } else {
            updateViews(false)
        }
    }

    /**
     * Round to [roundDecimalPlaces] decimal places, e.g. 2.456 with 1 place is 2.5.
     */
    private fun round(value: Float): Float {
        val factor = 10.0.pow(roundDecimalPlaces)
        return (Math.round(value * factor) / factor).toFloat()
    }

    /**
     * Show the current value in the edit text, and in the seek bar when [updateSeekBar] is set.
     */
    private fun updateViews(updateSeekBar: Boolean) {
        val text = if (roundDecimalPlaces <= 0) {
            range.current.roundToInt().toString()
        } else {
            String.format(Locale.US, "%.${roundDecimalPlaces}f", range.current)
        }
        if (editText.text?.toString() != text) {
            editText.setText(text)
        }
        if (updateSeekBar) {
            seekBar.progress = range.valueToProgress()
        }
    }
}
