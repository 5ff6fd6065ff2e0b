/*
 * Copies a checkbox toggle into the matching whistle flag or theme-color flag in the shared
 * settings, then rebuilds the page's QR image so that it shows the new state.
 */
package com.zaltefen.whistledetector.pages

import android.widget.CompoundButton
import com.zaltefen.whistledetector.other.MainActivityHelper

internal class CheckBoxStateChangeListener(private val settingsPage: SettingsPage) :
    (CompoundButton, Boolean) -> Unit {

    override fun invoke(checkBox: CompoundButton, state: Boolean) {
        val settings = MainActivityHelper.settings

        // Matching is by view id, and the id values are not fixed constants, so a when over branch
        // values is used. An id that matches none of the four checkboxes changes no setting, but
        // the QR image is still refreshed.
        when (checkBox.id) {
            settingsPage.binding.wFlashlightCheckbox.id -> {
                settings.whistleInfo.setFlashlight(state)
            }
            settingsPage.binding.wVibrationCheckbox.id -> {
                settings.whistleInfo.setVibration(state)
            }
            settingsPage.binding.wMelodyCheckbox.id -> {
                settings.whistleInfo.setMelody(state)
            }
            settingsPage.binding.mThemeColorCheckbox.id -> {
                settings.moreInfo.themeColor.setChecked(state)
            }
        }

        settingsPage.setQRImage()

    }
}
