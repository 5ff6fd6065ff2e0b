/*
 * Once the target view has a nonzero measured size, this listener removes itself, so it acts only
 * once, and scrolls the settings scroll view to a point derived from the settings parent's height.
 */
package com.zaltefen.whistledetector.pages

import android.view.View
import android.view.ViewTreeObserver

class AfterMeasuredGlobalLayoutListener(
    private val targetView: View,
    private val settingsPage: SettingsPage
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // First, make sure that the view actually have been measured
        if (targetView.measuredWidth > 0 && targetView.measuredHeight > 0) {
            // Second, remove the observer
            targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val parent = settingsPage.binding.settingsParentSP
            // For example, a parent height of 2000 and a factor of 0.25 give 500.0, which toInt
            // turns into scroll position 500.
            val scrollY = parent.height * settingsPage.settingsScrollFactorFromBundle
            settingsPage.binding.scrollViewSP.scrollTo(0, scrollY.toInt())
        }
    }
}
