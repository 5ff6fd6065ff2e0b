package com.zaltefen.whistledetector.percentageview

import android.content.Context
import android.util.AttributeSet

/**
 * Drop down menu used by the layouts of the app.
 */
class DropDownMenu(context: Context, attrs: AttributeSet?) :
    com.zaltefen.dropdownmenu.DropDownMenu(context, attrs)
