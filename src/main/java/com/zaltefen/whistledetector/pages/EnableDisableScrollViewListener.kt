package com.zaltefen.whistledetector.pages

import android.view.MotionEvent
import com.zaltefen.slideredittext.SliderEditText

internal class EnableDisableScrollViewListener(private val settingsPage: SettingsPage) :
    (SliderEditText, MotionEvent) -> Unit {

    override fun invoke(sliderEditText: SliderEditText, event: MotionEvent) {
        when (event.action) {
            // Scrolling is turned off while the slider is pressed so the drag moves the slider and
            // not the page; the QR image refreshes on release, or when the system cancels the drag.
            MotionEvent.ACTION_DOWN -> {
                settingsPage.binding.scrollViewSP.setEnableScrolling(false);
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                settingsPage.binding.scrollViewSP.setEnableScrolling(true);
                settingsPage.setQRImage();
            }
        }
    }

}
