package com.zaltefen.colorpicker

/**
 * Brings every view of a colour picker to the colour of its ColorConverter
 */
fun interface Updater {
    fun updateViews()
}
