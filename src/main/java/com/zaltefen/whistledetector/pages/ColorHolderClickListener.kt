/*
 * Clicking a color holder opens the color picker with that holder's color already set. It also
 * registers a callback that writes each color picked later to both the holder and the stored
 * settings.
 */
package com.zaltefen.whistledetector.pages

import android.view.View
import com.zaltefen.colorholder.ColorHolder
import com.zaltefen.gson.SettingsGSON
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.other.MainActivityHelper

internal class ColorHolderClickListener(private val settingsPage: SettingsPage) :
    (View) -> Unit {

    override fun invoke(view: View) {
        val settings = MainActivityHelper.settings
        val activity = settingsPage.activity as MainActivity

        activity.transitions.showColorPicker()

        // The listener must only be attached to ColorHolder views, because this cast throws for
        // any other view.
        val colorHolder = view as ColorHolder
        MainActivityHelper.other.setSelectedColor(colorHolder.getSelectedColor())
        settingsPage.colorPickerPage.colorConverter.rgba.setRGBA(colorHolder.getSelectedColor());
        settingsPage.colorPickerPage.updater.updateViews()
        ColorPickerPage.setOpenedFromPage(0)

        // The callback is registered again on each click, so it closes over the holder that was
        // clicked most recently.
        settingsPage.colorPickerPage.setOnColorPickerValueUpdatedListener { colorConverter ->

            val updatedColorValue = colorConverter.rgba.int
            // Only the theme color holder maps to stored settings. Any other holder gets a fresh
            // ColorValues that is then thrown away, so its display changes but nothing is saved.
            val colorValues = when (colorHolder.id) {
                settingsPage.binding.mThemeColorValue.id -> settings.moreInfo.themeColor
                else -> SettingsGSON.ColorValues()
            }

            colorValues.setColor(updatedColorValue)
            colorHolder.setSelectedColor(updatedColorValue)
        }

    }
}
