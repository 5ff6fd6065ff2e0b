/*
 * Exercises the settings page through the UI: @Before opens it from the drawing page's settings
 * button, and helpers type into sliders or click drop-down rows. The tests check that values land
 * in the shared `settings`, that sliders clamp, and that the section resets restore
 * `settingsDefault`. They also check that the close button passes analyser values to the
 * detector's DetectionApi, that the melody preview drives a MediaPlayer, and that the colour
 * picker type reaches the colour picker page. @After closes every started activity, so no detector
 * outlives a test.
 */
package com.zaltefen.whistledetector

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import com.musicg.api.DetectionApi
import com.zaltefen.dropdownmenu.DropDownMenu
import com.zaltefen.slideredittext.SliderEditText
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settings
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settingsDefault
import com.zaltefen.whistledetector.other.Pages
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Settings page, opened by the main page's settings button (jobs 7, 8, 10, 18).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class SettingsPageTest {

    @After
    fun leaveApp() = closeStartedActivities()

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val b get() = Pages.settingsPage(activity).binding
    private val analyser get() = settings.analyserInfo

    @Before
    fun openSettings() {
        controller = startMainActivity()
        Pages.drawingPage(activity).binding.settings.performClick()
        // Lets 1000 ms of main-looper time pass, so queued and delayed work from the click runs
        // before a test touches the page.
        idleMain(1000)
    }

    /**
     * The value reaches the slider the way a keyboard sends it, through setText followed by the
     * Done editor action.
     */
    private fun SliderEditText.type(value: Number) {
        editText.setText("$value")
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun visibility(id: Int) = activity.findViewById<View>(id).visibility

    /** Opens the menu's popup and clicks its row at the position, or only returns the row. */
    private fun DropDownMenu.row(position: Int, click: Boolean = true): View {
        performClick()
        idleMain()
        // The popup's list view exists only after the click and idle above. getChildAt counts
        // visible rows, so the position matches the adapter position only while the list is
        // unscrolled.
        val list = listPopupWindow.listView!!
        val row = list.getChildAt(position)
        if (click) list.performItemClick(row, position, position.toLong())
        return row
    }

    @Test
    fun closeButtonHandsAnalyserValuesToWhistleApi() {
        assertEquals(View.VISIBLE, visibility(R.id.settingsPage))
        b.aMinFrequencyValue.type(1000)
        b.aLowPassValue.type(8000)
        b.closeButton.performClick()
        idleMain(1000)
        assertEquals(View.VISIBLE, visibility(R.id.drawingPage))
        assertEquals(View.INVISIBLE, visibility(R.id.settingsPage))
        val api = Pages.drawingPage(activity).detectorThread.whistleApi
        // The thresholds are private fields of DetectionApi, so reflection reads them. The boxed
        // types matter: minFrequency compares as a Double (1000.0) and lowPass as an Int (8000).
        fun field(name: String) = DetectionApi::class.java.getDeclaredField(name).apply { isAccessible = true }.get(api)
        assertEquals(1000.0, field("minFrequency"))
        assertEquals(8000, field("lowPass"))
    }

    @Test
    fun slidersKeepMinAtMostMaxAndStoreTheirOwnUnit() {
        b.aMaxFrequencyValue.type(5000)
        // With max at 5000, a min of 7000 is pulled down to 5000 on both the slider and the stored
        // range.
        b.aMinFrequencyValue.type(7000)
        assertEquals(5000f, b.aMinFrequencyValue.getRange().getCurrentValue())
        assertEquals(5000f, analyser.minFrequency.currentValue)
        b.aHighPassValue.type(12000)
        // The typed 12000 ends as 10000 in both the slider and the stored value.
        assertEquals(10000f, b.aHighPassValue.getRange().getCurrentValue())
        assertEquals(10000f, analyser.highPass.currentValue)
        // A percentage slider stores 50 as 0.5.
        b.aMinStandardDeviationValue.type(50)
        assertEquals(0.5f, analyser.minStandardDeviation.currentValue, 1e-6f)
        b.mStopAtBatteryLevelValue.type(30)
        assertEquals(30f, settings.moreInfo.stopAtBatteryLevel.currentValue)
    }

    @Test
    fun resetButtonsBringBackTheDefaults() {
        fun change() {
            b.wMelodyVolumeValue.type(90)
            b.aMinFrequencyValue.type(200)
            b.aMaxFrequencyValue.type(300)
            b.aLowPassValue.type(20000)
            b.aHighPassValue.type(15000)
            b.mStopAtBatteryLevelValue.type(40)
        }
        change()
        // Only the whistle section resets: melody volume returns to its default while minFrequency
        // keeps 200.
        b.whistleReset.performClick()
        assertEquals(settingsDefault.whistleInfo.melodyVolume.currentValue, settings.whistleInfo.melodyVolume.currentValue)
        assertEquals(200f, analyser.minFrequency.currentValue)
        b.analyserReset.performClick()
        // Bytes 11 until 55 of the buffer are compared as the analyser section, while the
        // more-section value 40 survives this reset.
        assertArrayEquals(settingsDefault.byteBuffer.copyOfRange(11, 55), settings.byteBuffer.copyOfRange(11, 55))
        assertEquals(600f, b.aMinFrequencyValue.getRange().getCurrentValue())
        assertEquals(40f, settings.moreInfo.stopAtBatteryLevel.currentValue)
        b.moreReset.performClick()
        // moreReset restores the battery level default of 15.
        assertEquals(15f, settings.moreInfo.stopAtBatteryLevel.currentValue)
        change()
        b.resetAll.performClick()
        idleMain()
        // After resetAll the whole buffer must equal the defaults, byte for byte.
        assertArrayEquals(settingsDefault.byteBuffer, settings.byteBuffer)
    }

    @Test
    fun checkboxesStoreTheirState() {
        val whistle = settings.whistleInfo
        for ((box, stored) in listOf(
            b.wFlashlightCheckbox to { whistle.flashlight }, b.wVibrationCheckbox to { whistle.vibration },
            b.wMelodyCheckbox to { whistle.melody }, b.mThemeColorCheckbox to { settings.moreInfo.themeColor.isChecked }
        )) {
            box.performClick()
            // The stored value is read through a lambda, so it reflects the state after each
            // click.
            assertEquals(box.isChecked, stored())
        }
    }

    @Test
    fun melodyDropDownStoresItsChoiceAndPlaysThePreview() {
        // Every data source gets default media info, so the shadow player can load each melody.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val menu = b.wMelodyTypeDropDownMenu
        // Choosing row 3 stores melody type 3 and closes the popup.
        menu.row(3)
        assertEquals(3, settings.whistleInfo.melodyType)
        assertFalse(menu.listPopupWindow.isShowing)
        b.wMelodyVolumeValue.type(40)
        // click = false only reopens the popup, so the row's play checkbox can be used without
        // changing the chosen melody.
        val play = menu.row(5, click = false).findViewById<CheckBox>(R.id.dropDownItemCheckBox)
        play.performClick()
        val mediaPlayer = Pages.settingsPage(activity).mediaPlayer
        val player = shadowOf(mediaPlayer)
        assertTrue(mediaPlayer.isPlaying)
        // A melody volume of 40 plays as a left volume of 0.4.
        assertEquals(0.4f, player.leftVolume, 1e-6f)
        play.performClick()
        // A second click on the same checkbox pauses, and the next click plays again.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        play.performClick()
        // another melody releases the player of the last one
        menu.listPopupWindow.listView!!.getChildAt(2).findViewById<CheckBox>(R.id.dropDownItemCheckBox).performClick()
        // The old player's shadow ends in END, while the page's mediaPlayer field now holds a new
        // player.
        assertEquals(ShadowMediaPlayer.State.END, player.state)
        menu.listPopupWindow.dismiss()
        // mediaPlayer is re-read here, because closing the popup stops the current player, not the
        // released one.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(Pages.settingsPage(activity).mediaPlayer).state)
    }

    @Test
    fun colorPickerTypeChosenHereShowsOnTheColorPickerPage() {
        // Picking row 2 here must carry over to another page.
        b.mColorPickerTypeDropDownMenu.row(2)
        assertEquals(2, settings.moreInfo.colorPickerType)
        val cpp = Pages.colorPickerPage(activity).binding
        assertEquals(2, cpp.colorPickerTypeDropDownMenuCPP.getSelectedItemPosition())
        assertEquals(View.VISIBLE, cpp.rectangularSLCPP.visibility)
        // Type 2 shows the rectangular picker and hides the circular one.
        assertNotEquals(View.VISIBLE, cpp.circularHSCPP.visibility)
    }
}
