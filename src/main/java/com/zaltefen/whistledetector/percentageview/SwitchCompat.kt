package com.zaltefen.whistledetector.percentageview

import android.content.Context
import android.util.AttributeSet

/**
 * Switch used on the drawing page; its thumb and track drawables come from the appcompat theme
 * and are tinted with the theme color.
 */
class SwitchCompat(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.SwitchCompat(context, attrs)
