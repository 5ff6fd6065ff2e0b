/*
 * Checks that every setting survives a round trip through the settings page's byte buffer, that
 * buffers of the wrong length are refused, and that the standard deviation slider shows a fraction
 * as a percentage. Both tests act on the shared companion `settings` object rather than on page
 * state. They compare whole settings through their Gson JSON, so one string equality covers every
 * field.
 */
package com.zaltefen.whistledetector

import android.view.inputmethod.EditorInfo
import com.google.gson.Gson
import com.zaltefen.gson.SettingsGSON
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settings
import com.zaltefen.whistledetector.other.Pages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class SettingsDataTest {

    @After
    fun leaveApp() = closeStartedActivities()

    /**
     * Serializing the shared object lets two whole settings states be compared as strings.
     */
    private fun json() = Gson().toJson(settings)

    /** Issue 3 (jobs 7, 13, 14): every value survives the QR buffer; other lengths are refused; resets give the defaults. */
    @Test
    fun bufferCarriesEverySettingAndResetsGiveDefaults() {
        val a = startMainActivity().get()
        val page = Pages.settingsPage(a)
        val raw = StaticMethods.loadStringFromRawResource(a.resources, R.raw.default_settings)
        // Parsing and re-serializing the raw defaults gives them the same field order and
        // formatting that json() produces.
        val defaults = Gson().toJson(Gson().fromJson(raw, SettingsGSON::class.java))
        // This buffer is taken before any edit, so its length matches the buffer of the changed
        // settings.
        val defaultBuffer = settings.getByteBuffer()

        with(settings.whistleInfo) { flashlight = false; vibration = false; melody = true; melodyType = 7 }
        with(settings.moreInfo) { language = 1; colorPickerType = 2; themeColor.color = 0x7F336699; themeColor.isChecked = false }
        val ranges = with(settings.analyserInfo) {
            listOf(settings.whistleInfo.melodyVolume, settings.moreInfo.stopAtBatteryLevel, minFrequency, maxFrequency,
                minIntensity, maxIntensity, minStandardDeviation, maxStandardDeviation, highPass, lowPass,
                minNumZeroCross, maxNumZeroCross, numRobust)
        }
        // min below max of each pair and below the default max, rounded as the sliders round
        ranges.forEachIndexed { i, r ->
            val scale = if (r.roundDecimalPlaces == 2) 100f else 1f
            // Index i sets a value (i+1)/64 of the way up its range, so later entries sit higher
            // and each min stays below its max. For example, i = 5 on a 0..1 range with two
            // decimals gives 0.09375, which is scaled to 9.375, rounded to 9 and stored as 0.09.
            r.currentValue = ((r.lowerBound + (r.upperBound - r.lowerBound) * (i + 1) / 64) * scale).roundToInt() / scale
        }
        val changed = json()
        val buffer = settings.getByteBuffer()

        // Resetting first means the later equality shows that setSettings alone restored every
        // edited field.
        page.binding.resetAll.performClick()
        idleMain()
        assertEquals(defaults, json())
        page.setSettings(buffer)
        idleMain()
        assertEquals(changed, json())
        // Loading melody = true must reach both the settings checkbox and the drawing page's
        // switch.
        assertTrue(page.binding.wMelodyCheckbox.isChecked && Pages.drawingPage(a).binding.melodySwitch.isChecked)

        // One byte short and then one byte long: json() stays equal to the changed state, so both
        // buffers left the settings untouched.
        page.setSettings(defaultBuffer.copyOf(buffer.size - 1))
        page.setSettings(defaultBuffer + 0)
        assertEquals(changed, json())
        // reset() works without the page and yields the same defaults as the resetAll button.
        settings.reset()
        assertEquals(defaults, json())
    }

    /** Issue 3 (job 7): a percentage-shown range shows 0..1 as 0..100 and stores a typed percentage as 0..1. */
    @Test
    fun standardDeviationSliderConvertsPercentage() {
        val a = startMainActivity().get()
        val slider = Pages.settingsPage(a).binding.aMinStandardDeviationValue
        assertEquals(0.1f, settings.analyserInfo.minStandardDeviation.currentValue)
        // The default 0.1 is shown times 100 with two decimals.
        assertEquals("10.00", slider.editText.text.toString())
        slider.editText.setText("35")
        // Done commits the typed text, and 35 is stored as 0.35, within float tolerance.
        slider.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(0.35f, settings.analyserInfo.minStandardDeviation.currentValue, 1e-6f)
    }
}
