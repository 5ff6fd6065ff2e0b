package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * ColorHolder that carries its own [ActualLayoutParams].
 */
open class ColorHolder(context: Context, attrs: AttributeSet?) :
    com.zaltefen.colorholder.ColorHolder(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()
}
