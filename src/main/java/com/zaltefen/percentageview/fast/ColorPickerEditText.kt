package com.zaltefen.percentageview.fast

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field of the colour picker, shows and takes a colour value (or its alpha) as text
 */
class ColorPickerEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
