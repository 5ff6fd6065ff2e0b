package com.zaltefen.whistledetector.other

import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.pages.ColorPickerPage
import com.zaltefen.whistledetector.pages.DrawingPage
import com.zaltefen.whistledetector.pages.InfoPage
import com.zaltefen.whistledetector.pages.RateUsPage
import com.zaltefen.whistledetector.pages.SettingsPage
import com.zaltefen.whistledetector.pages.TooltipPage

/**
 * Access to the page fragments held by the containers of activity_main
 */
object Pages {

    /** the fragment in the drawingPage container */
    fun drawingPage(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.drawingPage) as DrawingPage

    /** the fragment in the settingsPage container */
    fun settingsPage(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.settingsPage) as SettingsPage

    /** the fragment in the colorPickerPage container */
    fun colorPickerPage(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.colorPickerPage) as ColorPickerPage

    /** the fragment in the infoPage container */
    fun infoPage(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.infoPage) as InfoPage

    /** the fragment in the rateUsPage container */
    fun rateUsPage(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.rateUsPage) as RateUsPage

    /** the fragment in the tooltipPage container */
    fun tooltipPage(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.tooltipPage) as TooltipPage
}
