package com.zaltefen.whistledetector.other

import android.app.Activity
import android.content.Context
import android.view.View
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.databinding.ActivityMainBinding

/**
 * Transitions (short animations) between the pages of the main activity. A shown page is VISIBLE at
 * once, a hidden page becomes INVISIBLE when its animation ends.
 */
class Transitions(binding: ActivityMainBinding, activity: MainActivity) {

    companion object {

        /** duration of every transition in milliseconds */
        const val DURATION = 200L

        /** scale from which a page grows when shown, and to which it shrinks when hidden */
        const val SCALE = 0.9f

        /** ids of the views that are shown over other pages */
        private val overlayIds = intArrayOf(
            R.id.backgroundView, R.id.colorPickerPage, R.id.infoPage, R.id.rateUsPage, R.id.tooltipPage
        )

        /**
         * Count the visible views among backgroundView and the pages shown over others
         * (colour picker, info, rate us, tooltip)
         */
        fun getTotalVisiblePagesWithBackgroundView(activity: Activity): Int =
            overlayIds.count { activity.findViewById<View>(it)?.visibility == View.VISIBLE }

        /**
         * Fade out and shrink the view, then make it INVISIBLE. The backgroundView fades out with it when
         * no other page shown over others stays visible.
         */
        fun animationFadeOutAndScale(activity: Activity, view: View, backgroundView: View) {
            val otherVisiblePages = overlayIds.count { id ->
                id != R.id.backgroundView && id != view.id &&
                        activity.findViewById<View>(id)?.visibility == View.VISIBLE
            }
            hide(view, SCALE)
            if (otherVisiblePages == 0 && backgroundView !== view) {
                hide(backgroundView, 1f)
            }
        }

        /**
         * Make the view VISIBLE at once and fade it in, from the given scale when it was not visible
         * @param endAction runs when the animation ends (not when it is cancelled)
         */
        internal fun show(view: View, scale: Float, endAction: (() -> Unit)? = null) {
            view.animate().cancel()
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                view.alpha = 0f
                view.scaleX = scale
                view.scaleY = scale
            }
            val animator = view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION)
            endAction?.let { animator.withEndAction(it) }
        }

        /**
         * Show the page over the current ones, with the background view behind it
         */
        internal fun showOverPage(page: View, backgroundView: View) {
            show(backgroundView, 1f)
            show(page, SCALE)
        }

        /**
         * Fade the view out to the given scale, then make it INVISIBLE and restore its alpha and scale
         */
        internal fun hide(view: View, scale: Float) {
            view.animate().cancel()
            if (view.visibility != View.VISIBLE) {
                return
            }
            view.animate().alpha(0f).scaleX(scale).scaleY(scale).setDuration(DURATION).withEndAction {
                view.visibility = View.INVISIBLE
                view.alpha = 1f
                view.scaleX = 1f
                view.scaleY = 1f
            }
        }
    }

    private var _binding: ActivityMainBinding? = binding

    private var _activity: MainActivity? = activity

    /**
     * Throws between clearReferences and restoreReferences
     */
    val binding: ActivityMainBinding
        get() = _binding!!

    /**
     * @see binding
     */
    val activity: MainActivity
        get() = _activity!!

    /**
     * Show the settings page over the drawing page, then hide the drawing page
     */
    fun drawingToSettingsPage() {
        show(binding.settingsPage, 1f) { binding.drawingPage.visibility = View.INVISIBLE }
    }

    /**
     * Show the drawing page and fade out the settings page above it
     */
    fun settingsToDrawingPage() {
        binding.drawingPage.visibility = View.VISIBLE
        hide(binding.settingsPage, 1f)
    }

    /**
     * Show the colour picker page over the settings page
     * @see showColorPicker
     */
    fun settingsToColorPickerPage() {
        showColorPicker()
    }

    /**
     * Show the colour picker page, with the background view behind it
     */
    fun showColorPicker() {
        showOverPage(binding.colorPickerPage)
    }

    /**
     * Show the info page, with the background view behind it
     */
    fun showInfoPage() {
        showOverPage(binding.infoPage)
    }

    /**
     * Show the rate us page, with the background view behind it
     */
    fun showRateUsPage() {
        showOverPage(binding.rateUsPage)
    }

    /**
     * Hide the keyboard and show the page over the current ones, with the background view behind it
     */
    private fun showOverPage(page: View) {
        StaticMethods.hideKeyboardFrom(activity, activity.currentFocus)
        showOverPage(page, binding.backgroundView)
    }

    /** Clear the references to the activity and its views, to prevent memory leaks */
    fun clearReferences() {
        _binding = null
        _activity = null
    }

    /** Restore the references with the new activity (context) and binding */
    fun restoreReferences(context: Context, binding: ActivityMainBinding) {
        _activity = context as MainActivity
        _binding = binding
    }
}
