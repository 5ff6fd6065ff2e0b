package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * CheckBox that carries its own [ActualLayoutParams].
 */
open class CheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()
}
