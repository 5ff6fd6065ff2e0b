/*
 * Drives the colour picker page inside a running MainActivity under Robolectric. It opens the
 * picker from the settings page's theme colour holder, then feeds it typed values, a touch on the
 * colour circle and menu picks. It checks that the chosen colour reaches the holder, the stored
 * settings, the drawing page background and the saved palette. The helpers open the page and pick
 * menu items by position, so each test reads as a sequence of user actions. Every test starts its
 * own activity, and the After method closes whatever was started.
 */
package com.zaltefen.whistledetector

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.zaltefen.dropdownmenu.DropDownMenu
import com.zaltefen.whistledetector.databinding.ColorPickerPageBinding
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settings
import com.zaltefen.whistledetector.other.Pages
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class ColorPickerTest {

    @After
    fun leaveApp() = closeStartedActivities()

    /**
     * Opens the menu's popup with a click first, because the item click goes through its
     * listPopupWindow, then idles the main thread before the caller asserts.
     */
    private fun choose(menu: DropDownMenu, position: Int) {
        menu.performClick()
        menu.listPopupWindow.performItemClick(position)
        idleMain()
    }

    /**
     * Sets the text and then sends IME_ACTION_DONE, so the value is taken as if it had been
     * confirmed on the keyboard.
     */
    private fun ColorPickerPageBinding.type(value: String) {
        colorPickerModelValueCPP.setText(value)
        colorPickerModelValueCPP.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /** Opens the settings page, then the colour picker with the theme colour holder. */
    private fun openPicker(activity: MainActivity) {
        Pages.drawingPage(activity).binding.settings.performClick()
        idleMain(1000)
        Pages.settingsPage(activity).binding.mThemeColorValue.performClick()
        idleMain(1000)
    }

    @Test
    fun pickedThemeColourGoesToHolderSettingsPagesAndPalette() {
        val activity = startMainActivity().get()
        openPicker(activity)
        val holder = Pages.settingsPage(activity).binding.mThemeColorValue
        val page = Pages.colorPickerPage(activity)
        val cpp = page.binding
        assertEquals(View.VISIBLE, activity.binding.colorPickerPage.visibility)
        // The picker opens on the holder's current colour.
        assertEquals(holder.selectedColor, page.colorConverter.rgba.int)

        // a typed HEX value, then a touch on the right edge of the circle (hue 0, full saturation)
        cpp.type("#0000FF")
        // #0000FF is fully opaque blue, equal to Color.BLUE, so the typed value reaches the holder
        // straight away.
        assertEquals(Color.BLUE, holder.selectedColor)
        val circle = cpp.circularHSCPP
        circle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, circle.width / 2f + circle.radius, circle.height / 2f, 0))
        assertEquals(Color.RED, holder.selectedColor)
        assertEquals(Color.RED, settings.moreInfo.themeColor.color)
        // The field shows the touched colour in HEX, which is the model in use at this point.
        assertEquals("#FF0000", cpp.colorPickerModelValueCPP.text.toString())

        // closing the page recolours the drawing page and saves the colour in the palette
        cpp.root.performClick()
        idleMain(1000)
        assertEquals(View.INVISIBLE, activity.binding.colorPickerPage.visibility)
        assertEquals(Color.RED, (Pages.drawingPage(activity).binding.root.background as ColorDrawable).color)
        // Only red is in the palette, so the blue typed before the touch did not become a separate
        // entry.
        assertEquals(listOf(Color.RED), cpp.colorPaletteDBCPP.colors)

        // a saved colour is picked by a tap; delete-all empties the palette
        openPicker(activity)
        // Green is typed first so that the tap on position 0 visibly switches the holder back to
        // the saved red.
        cpp.type("#00FF00")
        cpp.colorPaletteDBCPP.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Color.RED, holder.selectedColor)
        cpp.deleteAllColorsCPP.performClick()
        idleMain()
        assertEquals(0, cpp.colorPaletteDBCPP.adapter!!.itemCount)
    }

    @Test
    fun pickerTypeMenusStayInStepAndModelsChangeTheValueFormat() {
        val activity = startMainActivity().get()
        openPicker(activity)
        val cpp = Pages.colorPickerPage(activity).binding
        val settingsMenu = Pages.settingsPage(activity).binding.mColorPickerTypeDropDownMenu
        // Encodes visibility as one digit per view in a fixed order: circular HS, V slider,
        // rectangular SV, rectangular SL, H slider. For example, "11000" means only the circle and
        // the V slider show.
        fun shown() = listOf(cpp.circularHSCPP, cpp.sliderVCPP, cpp.rectangularSVCPP, cpp.rectangularSLCPP, cpp.sliderHCPP)
            .joinToString("") { if (it.visibility == View.VISIBLE) "1" else "0" }
        assertEquals("11000", shown())
        // Type 1 picked on the picker's menu moves the settings menu to 1 and shows the SV
        // rectangle with the H slider. Type 2 picked on the settings menu moves the picker's menu
        // and shows the SL rectangle with the H slider.
        choose(cpp.colorPickerTypeDropDownMenuCPP, 1)
        assertEquals(1, settingsMenu.getSelectedItemPosition())
        assertEquals("00101", shown())
        choose(settingsMenu, 2)
        assertEquals(2, cpp.colorPickerTypeDropDownMenuCPP.getSelectedItemPosition())
        assertEquals("00011", shown())

        // an RGB value typed, then shown in each model with its alpha
        choose(cpp.colorPickerModelsDropDownMenuCPP, 1)
        // Model 1 reads RGB. In 255, 128, 0, red is the maximum and blue the minimum, so the hue
        // is 60 × 128 / 255 ≈ 30. HSV saturation and value are both 100%, and HSL lightness is
        // (255 + 0) / 2 / 255 = 50%.
        cpp.type("255, 128, 0")
        val shownValues = (0..3).map {
            choose(cpp.colorPickerModelsDropDownMenuCPP, it)
            "${cpp.colorPickerModelValueCPP.text} / ${cpp.colorPickerModelValueACPP.text}"
        }
        // Positions 0 to 3 give HEX, RGB, HSV and HSL. Alpha reads 255 in the first two and 100%
        // in the last two.
        assertEquals(listOf("#FF8000 / 255", "255, 128, 0 / 255", "30, 100%, 100% / 100%", "30, 100%, 50% / 100%"), shownValues)
    }
}
