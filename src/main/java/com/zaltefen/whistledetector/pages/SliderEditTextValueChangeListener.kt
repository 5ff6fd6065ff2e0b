/*
 * Clamps a changed slider value against its paired slider, stores it in the matching settings
 * range, and refreshes the QR image. Two maps pair each analyser lower-bound slider with its upper
 * bound, and the reverse. A lower bound that rises above its partner is pulled down to it, and an
 * upper bound that falls below its partner is pushed up to it, so after any change the lower value
 * never exceeds the upper one. High-pass is treated as the lower bound of low-pass.
 */
package com.zaltefen.whistledetector.pages

import com.zaltefen.gson.SettingsGSON
import com.zaltefen.slideredittext.SliderEditText
import com.zaltefen.whistledetector.other.MainActivityHelper

internal class SliderEditTextValueChangeListener(private val settingsPage: SettingsPage) :
    (SliderEditText) -> Unit {

    override fun invoke(sliderEditText: SliderEditText) {
        val settings = MainActivityHelper.settings
        var value = sliderEditText.getRange().getCurrentValue()

        //to prevent values that are above maximum boundary or below the minimum boundary
        val maxSliderOfMinSlider = hashMapOf(
            settingsPage.binding.aMinFrequencyValue to settingsPage.binding.aMaxFrequencyValue,
            settingsPage.binding.aMinIntensityValue to settingsPage.binding.aMaxIntensityValue,
            settingsPage.binding.aMinStandardDeviationValue to settingsPage.binding.aMaxStandardDeviationValue,
            settingsPage.binding.aMinNumZeroCrossValue to settingsPage.binding.aMaxNumZeroCrossValue,
            settingsPage.binding.aHighPassValue to settingsPage.binding.aLowPassValue
        )
        val minSliderOfMaxSlider = hashMapOf(
            settingsPage.binding.aMaxFrequencyValue to settingsPage.binding.aMinFrequencyValue,
            settingsPage.binding.aMaxIntensityValue to settingsPage.binding.aMinIntensityValue,
            settingsPage.binding.aMaxStandardDeviationValue to settingsPage.binding.aMinStandardDeviationValue,
            settingsPage.binding.aMaxNumZeroCrossValue to settingsPage.binding.aMinNumZeroCrossValue,
            settingsPage.binding.aLowPassValue to settingsPage.binding.aHighPassValue
        )
        // For example, setting min frequency to 5000 while max frequency is at 4000 moves min back
        // to 4000, and 4000 is what gets stored.
        val maxSlider = maxSliderOfMinSlider[sliderEditText]
        if (maxSlider != null) {
            val maxValue = maxSlider.getRange().getCurrentValue()
            if (value > maxValue) {
                // The slider is moved to the clamped value, and the local value is reassigned as
                // well, so that the setting written below gets the clamped number.
                sliderEditText.getRange().setCurrentValueAndInvokeEvent(maxValue)
                value = maxValue
            }
        }
        // A slider appears as a key in at most one of the two maps, so at most one of these clamps
        // applies to it.
        val minSlider = minSliderOfMaxSlider[sliderEditText]
        if (minSlider != null) {
            val minValue = minSlider.getRange().getCurrentValue()
            if (value < minValue) {
                sliderEditText.getRange().setCurrentValueAndInvokeEvent(minValue)
                value = minValue
            }
        }

        // Melody volume and stop-at-battery-level have no partner in either map, so their values
        // are stored without clamping. An id not listed here falls through to a fresh RangeValues,
        // so its value is not kept.
        val rangeObject = when (sliderEditText.id) {
            settingsPage.binding.wMelodyVolumeValue.id -> settings.whistleInfo.melodyVolume
            settingsPage.binding.aMinFrequencyValue.id -> settings.analyserInfo.minFrequency
            settingsPage.binding.aMaxFrequencyValue.id -> settings.analyserInfo.maxFrequency
            settingsPage.binding.aMinIntensityValue.id -> settings.analyserInfo.minIntensity
            settingsPage.binding.aMaxIntensityValue.id -> settings.analyserInfo.maxIntensity
            settingsPage.binding.aMinStandardDeviationValue.id -> settings.analyserInfo.minStandardDeviation
            settingsPage.binding.aMaxStandardDeviationValue.id -> settings.analyserInfo.maxStandardDeviation
            settingsPage.binding.aMinNumZeroCrossValue.id -> settings.analyserInfo.minNumZeroCross
            settingsPage.binding.aMaxNumZeroCrossValue.id -> settings.analyserInfo.maxNumZeroCross
            settingsPage.binding.aLowPassValue.id -> settings.analyserInfo.lowPass
            settingsPage.binding.aHighPassValue.id -> settings.analyserInfo.highPass
            settingsPage.binding.mStopAtBatteryLevelValue.id -> settings.moreInfo.stopAtBatteryLevel
            else -> SettingsGSON.RangeValues()          // should never reach the else branch
        }
        rangeObject.setValue(value)
        settingsPage.setQRImage()
    }
}
