package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zaltefen.percentageview.main.ActualLayoutParams

/**
 * ImageView that carries its own [ActualLayoutParams].
 */
open class ImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    val actualLayoutParams = ActualLayoutParams()
}
