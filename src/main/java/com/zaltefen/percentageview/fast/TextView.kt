package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * TextView that carries its own [ActualLayoutParams].
 */
open class TextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()
}
