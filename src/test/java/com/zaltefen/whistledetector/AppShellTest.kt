/*
 * Robolectric tests that start the main activity, click through its pages and check what the user
 * would see: which pages are visible, their texts in each language, the intents that buttons start
 * and the settings kept between starts. Each test starts the activity, clicks views, runs the main
 * looper with idleMain, and only then reads visibility or text. The settings and other values in
 * the MainActivityHelper companion outlive each activity, so tests change them before a recreate
 * or a new start and read them afterwards. Every test shares the fixed screen qualifiers and the
 * cleanup after it.
 */
package com.zaltefen.whistledetector

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.zaltefen.gson.SettingsGSON
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.other
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settings
import com.zaltefen.whistledetector.other.Pages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The fixed width, height and density give every test the same screen, so the pages are laid out
 * with nonzero sizes, which the first test checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppShellTest {

    /**
     * Runs after every test, so activities started by one test do not carry over to the next.
     */
    @After
    fun leaveApp() = closeStartedActivities()

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private fun visible(view: View) = view.visibility == View.VISIBLE

    /**
     * A context with the Bulgarian locale, whose getString gives the expected Bulgarian texts
     * whatever language the app has selected.
     */
    private fun bulgarian(a: Context) =
        a.createConfigurationContext(Configuration(a.resources.configuration).apply { setLocale(Locale("bg")) })

    /** Job 1: the start lays out the drawing page, loads the defaults, records the launch, hides the bars. */
    @Test
    fun startShowsDrawingPageWithDefaults() {
        val a = startMainActivity().get()
        assertTrue(visible(a.binding.drawingPage) && a.binding.drawingPage.width > 0 && a.binding.drawingPage.height > 0)
        listOf(Pages.drawingPage(a), Pages.settingsPage(a), Pages.colorPickerPage(a), Pages.infoPage(a),
            Pages.rateUsPage(a), Pages.tooltipPage(a)).forEach { assertTrue(it.view != null) }
        val raw = StaticMethods.loadStringFromRawResource(a.resources, R.raw.default_settings)
        // Both sides are serialised with Gson, so the loaded settings must equal the raw defaults
        // field by field without needing an equals on SettingsGSON.
        assertEquals(Gson().toJson(Gson().fromJson(raw, SettingsGSON::class.java)), Gson().toJson(settings))
        assertEquals(MainActivityHelper.APP_LAUNCH_FIRST_TIME, a.mainActivityHelper.appLaunch)
        val prefs = PreferenceManager.getDefaultSharedPreferences(a)
        assertEquals(3L, prefs.getLong("last_app_version", -1))
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, a.window.insetsController!!.systemBarsBehavior)
        // The bars start hidden, and showSystemUI followed by an idle brings the status bar back.
        assertFalse(a.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        a.mainActivityHelper.showSystemUI()
        idleMain()
        assertTrue(a.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        // A second start with the same preferences and the same stored version is a normal launch.
        assertEquals(MainActivityHelper.APP_LAUNCH_NORMAL, startMainActivity().get().mainActivityHelper.appLaunch)
        prefs.edit().putLong("last_app_version", 2).commit()
        assertEquals(MainActivityHelper.APP_LAUNCH_FIRST_TIME_VERSION, startMainActivity().get().mainActivityHelper.appLaunch)
    }

    /** Job 9 (and 17 in Bulgarian): the language drop-down switches a text on each page and back. */
    @Test
    fun languageDropDownSwitchesEveryPage() {
        val a = startMainActivity().get()
        Pages.drawingPage(a).binding.settings.performClick()
        idleMain(500)
        val sp = Pages.settingsPage(a).binding
        val ids = listOf(R.string.draw_msg, R.string.settings_title, R.string.info_title, R.string.rate_us_title,
            R.string.color_picker_type_circle)
        // Opens the language menu, clicks the item at position, and reads one text from each page
        // plus the menu's own selected text.
        fun choose(position: Int, names: Context, selected: Int) {
            sp.mLanguageDropDownMenu.performClick()
            idleMain()
            assertTrue(sp.mLanguageDropDownMenu.listPopupWindow.performItemClick(position))
            idleMain()
            val texts = listOf(Pages.drawingPage(a).binding.msg, sp.settingsTextSP, Pages.infoPage(a).binding.messageTitleIP,
                Pages.rateUsPage(a).binding.messageTitleRUP, Pages.colorPickerPage(a).binding.colorPickerTypeDropDownMenuCPP,
                sp.mLanguageDropDownMenu).map { it.text.toString() }
            // The expected list is the five ids plus the selected language name, in the same order
            // as texts. For example, position 1 with the bg context expects six Bulgarian strings.
            assertEquals((ids + selected).map { names.getString(it) }, texts)
            assertEquals(position, settings.moreInfo.language)
        }
        val bg = bulgarian(a)
        choose(1, bg, R.string.language_bulgarian)
        // The tooltip message is taken for the language chosen in the settings, so after choosing
        // Bulgarian it must equal the Bulgarian string.
        sp.wFlashlightText.performClick()
        assertEquals(bg.getString(R.string.tooltip_wFlashlightText), Pages.tooltipPage(a).binding.tooltipMsg.text.toString())
        // Choosing 0 afterwards checks that the texts, which are now Bulgarian, are mapped back to
        // English.
        choose(0, a, R.string.language_english)
    }

    /** Job 15: the info button opens the info page, its buttons open their links, a tap closes it. */
    @Test
    fun infoPageOpensLinksAndCloses() {
        val a = startMainActivity().get()
        Pages.drawingPage(a).binding.info.performClick()
        idleMain(500)
        assertTrue(visible(a.binding.infoPage) && visible(a.binding.backgroundView))
        val info = Pages.infoPage(a).binding
        // Each button is paired with the action and link it must start. nextStartedActivity
        // returns the started intents one at a time, so each check sees only its own button's
        // intent.
        for ((button, action, link) in listOf(Triple(info.githubButtonIP, Intent.ACTION_VIEW, R.string.link_github),
                Triple(info.gmailButtonIP, Intent.ACTION_SENDTO, R.string.link_gmail),
                Triple(info.linkedinButtonIP, Intent.ACTION_VIEW, R.string.link_linkedin))) {
            button.performClick()
            val intent = shadowOf(a).nextStartedActivity
            assertEquals(action, intent.action)
            assertEquals(a.getString(link), intent.dataString)
        }
        // The tap reaches the info page container, which must hide both the page and the
        // background view.
        a.binding.infoPage.performClick()
        idleMain(500)
        assertFalse(visible(a.binding.infoPage) || visible(a.binding.backgroundView))
    }

    /** Job 16: the rate-us page shows on start after 3 days and 3 launches with no page open; its buttons. */
    @Test
    fun rateUsPageRule() {
        val controller = startMainActivity()
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        fun restart(date: Long, launches: Int): MainActivity {
            // Moving dateFirstLaunch back by date makes the recreated activity see that many days
            // since the first launch.
            other.dateFirstLaunch = System.currentTimeMillis() - date
            other.totalNumberOfLaunches = launches
            controller.recreate()
            idleMain(500)
            return controller.get()
        }
        // Two days with 5 launches is too few days, and four days with 2 launches is too few
        // launches, so the page stays hidden in both cases.
        assertFalse(visible(restart(2 * day, 5).binding.rateUsPage))
        assertFalse(visible(restart(4 * day, 2).binding.rateUsPage))
        var a = controller.get()
        Pages.drawingPage(a).binding.info.performClick()
        idleMain(500)
        // Four days and 3 launches would be enough, but the info page is open, so the rate-us page
        // must not show.
        assertFalse(visible(restart(4 * day, 3).binding.rateUsPage))
        a = controller.get()
        a.binding.infoPage.performClick()
        idleMain(500)
        // Once the info page is closed, the same four days and 3 launches show the page together
        // with the background view.
        a = restart(4 * day, 3)
        assertTrue(visible(a.binding.rateUsPage) && visible(a.binding.backgroundView))

        val page = Pages.rateUsPage(a).binding
        val stars = page.starViewRUP.stars
        // Two draws on the same 100x100 bitmap must change the z values of the stars, so each draw
        // moves them.
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        page.starViewRUP.draw(canvas)
        val before = stars.map { it.z }
        page.starViewRUP.draw(canvas)
        assertTrue(stars.isNotEmpty() && before != stars.map { it.z })

        page.rateButtonRUP.performClick()
        // The market link is tried first, and because it is recorded as started, the web link is
        // not tried.
        assertEquals("market://details?id=com.zaltefen.whistledetector", shadowOf(a).nextStartedActivity.dataString)
        page.maybeLaterButtonRUP.performClick()
        idleMain(500)
        assertFalse(visible(a.binding.rateUsPage) || visible(a.binding.backgroundView))

        // After noThanks clears shouldShowRateUsPage, a restart with the same qualifying counts
        // must keep the page hidden.
        a = restart(4 * day, 3)
        Pages.rateUsPage(a).binding.noThanksButtonRUP.performClick()
        idleMain(500)
        assertFalse(visible(a.binding.rateUsPage) || other.shouldShowRateUsPage)
        assertFalse(visible(restart(4 * day, 3).binding.rateUsPage))
    }

    /** Job 17: tapping a settings label shows its tooltip; a tap closes it. */
    @Test
    fun settingsLabelShowsTooltip() {
        val a = startMainActivity().get()
        val label = Pages.settingsPage(a).binding.wFlashlightText
        label.performClick()
        idleMain(500)
        val tooltip = Pages.tooltipPage(a).binding
        assertTrue(visible(a.binding.tooltipPage))
        // The tooltip title is the text of the label that was tapped.
        assertEquals(label.text.toString(), tooltip.tooltipTitle.text.toString())
        assertEquals(a.getString(R.string.tooltip_wFlashlightText), tooltip.tooltipMsg.text.toString())
        tooltip.root.performClick()
        idleMain(500)
        assertFalse(visible(a.binding.tooltipPage) || visible(a.binding.backgroundView))
    }

    /** Job 18: leaving caches the settings (language too) for the next start; a recreated activity keeps pages and scroll. */
    @Test
    fun stateSurvivesRecreateAndRestart() {
        val controller = startMainActivity()
        var a = controller.get()
        Pages.drawingPage(a).binding.settings.performClick()
        idleMain(500)
        with(Pages.settingsPage(a).binding) {
            // The flashlight toggle, the language, the scroll position and the open tooltip are
            // all checked after the recreate.
            wFlashlightCheckbox.performClick()
            mLanguageDropDownMenu.setSelection(1)
            scrollViewSP.scrollTo(0, 400)
            wFlashlightText.performClick()
        }
        controller.recreate()
        idleMain()
        a = controller.get()
        val sp = Pages.settingsPage(a).binding
        val tooltip = Pages.tooltipPage(a).binding
        assertTrue(visible(a.binding.settingsPage) && !visible(a.binding.drawingPage) && visible(a.binding.tooltipPage))
        assertEquals(sp.wFlashlightText.text.toString(), tooltip.tooltipTitle.text.toString())
        // The one-pixel tolerance allows for rounding of the restored scroll position.
        assertEquals(400f, sp.scrollViewSP.scrollY.toFloat(), 1f)
        tooltip.root.performClick()
        idleMain(500)
        assertFalse(visible(a.binding.backgroundView))
        closeMainActivity(controller)
        // neither the recreated activity nor the one left still listens to the detector service
        assertFalse(LocalBroadcastManager.getInstance(a).sendBroadcast(Intent("FromDetectorService")))

        a = startMainActivity().get()
        // The checkbox click left the flashlight off, and the new start keeps it off both in the
        // settings and on the checkbox.
        assertFalse(settings.whistleInfo.flashlight || Pages.settingsPage(a).binding.wFlashlightCheckbox.isChecked)
        // The language chosen before closing applies to the drawing page text at the new start.
        assertEquals(bulgarian(a).getString(R.string.draw_msg), Pages.drawingPage(a).binding.msg.text.toString())
        assertEquals(3, other.totalNumberOfLaunches)
    }
}
