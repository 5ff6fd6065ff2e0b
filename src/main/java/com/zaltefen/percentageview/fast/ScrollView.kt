package com.zaltefen.percentageview.fast

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * ScrollView whose touch scrolling can be switched off, e.g. while a slider inside it is dragged.
 */
open class ScrollView(context: Context, attrs: AttributeSet?) : android.widget.ScrollView(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()

    private var enableScrolling = true

    /**
     * While false the view neither intercepts nor handles touch scrolling, so the touches reach
     * its children untouched.
     */
    fun setEnableScrolling(enableScrolling: Boolean) {
        this.enableScrolling = enableScrolling
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return enableScrolling && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return enableScrolling && super.onTouchEvent(event)
    }
}
