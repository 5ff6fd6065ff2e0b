package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * SliderEditText that carries its own [ActualLayoutParams].
 */
open class SliderEditText(context: Context, attrs: AttributeSet?) :
    com.zaltefen.slideredittext.SliderEditText(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()
}
