package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * Button that carries its own [ActualLayoutParams].
 */
open class Button(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()
}
