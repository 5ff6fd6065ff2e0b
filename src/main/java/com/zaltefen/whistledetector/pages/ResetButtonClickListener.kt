package com.zaltefen.whistledetector.pages

import android.view.View
import com.zaltefen.whistledetector.other.MainActivityHelper

internal class ResetButtonClickListener(private val settingsPage: SettingsPage) :
    (View) -> Unit {

    override fun invoke(view: View) {
        resetSettings(settingsPage, view)
        // The QR image is refreshed once, after any reset, including reset-all.
        settingsPage.setQRImage()
    }

    // reset to the default values
    private fun resetSettings(page: SettingsPage, view: View) {
        val settings = MainActivityHelper.settings
        val settingsDefault = MainActivityHelper.settingsDefault
        // Read before any values are refilled, because refilling the boxes can move the scroll
        // view; it is restored at the end.
        val scrollY = page.binding.scrollViewSP.scrollY

        // An unknown id resets nothing, but focus and scroll are still restored.
        when (view.id) {
            page.binding.whistleReset.id -> {
                settings.whistleInfo.setValues(settingsDefault.whistleInfo)
                page.setWhistleBoxValues(settings)
            }
            page.binding.analyserReset.id -> {
                settings.analyserInfo.setValues(settingsDefault.analyserInfo)
                page.setAnalyserBoxValues(settings)
            }
            page.binding.moreReset.id -> {
                settings.moreInfo.setValues(settingsDefault.moreInfo)
                page.setMoreBoxValues(settings)
            }

            //same as pressing all three buttons one at a time
            page.binding.resetAll.id -> {
                // Each inner call restores its own saved scroll; the outer call restores the
                // original scroll last.
                resetSettings(page, page.binding.whistleReset)
                resetSettings(page, page.binding.analyserReset)
                resetSettings(page, page.binding.moreReset)
            }
        }

        //focus on the root view, so when the popup window is closed, the scroll
        //view does not scroll to show the focused edit text, that view will clear the focus by doing that
        page.binding.root.requestFocus()

        //scroll to the same position before the function has been called
        page.binding.scrollViewSP.scrollTo(0, scrollY)
    }

}
