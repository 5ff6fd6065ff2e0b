package com.zaltefen.whistledetector.pages

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.databinding.RateUsPageBinding
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.Transitions

/**
 * Page that asks the user to rate the app in the store
 */
class RateUsPage : Fragment() {

    // view binding that reference the layout for this page
    private var _binding: RateUsPageBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: RateUsPageBinding get() = _binding!!

    /**
     * Inflate the layout and set the buttons
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RateUsPageBinding.inflate(inflater, container, false)

        binding.rateButtonRUP.setOnClickListener {
            openStorePage()
        }

        binding.maybeLaterButtonRUP.setOnClickListener {
            close()
        }

        binding.noThanksButtonRUP.setOnClickListener {
            MainActivityHelper.other.shouldShowRateUsPage = false
            close()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateThemeColor()
    }

    /**
     * Destroys the view binding used to reference the xml layout when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Open the store page of the app, in the store app or else in the browser
     */
    fun openStorePage() {
        val packageName = requireContext().packageName
        for (link in arrayOf("market://details?id=", "https://play.google.com/store/apps/details?id=")) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link + packageName)))
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Fade out the page and the background view behind it
     */
    fun close() {
        val activity = requireActivity() as MainActivity
        Transitions.animationFadeOutAndScale(activity, activity.binding.rateUsPage, activity.binding.backgroundView)
    }

    /**
     * Recolour the accents of the page with the theme color
     */
    fun updateThemeColor() {
        val color = MainActivityHelper.settings.moreInfo.themeColor.color
        binding.messageBoxRUP.setBackgroundFillColor(Color.WHITE)
        binding.messageBoxRUP.setBackgroundStrokeColor(color)
        binding.messageBoxRUP.updateBackground()
        binding.messageTitleRUP.setTextColor(color)
        binding.rateButtonRUP.actualLayoutParams.updateBackground(binding.rateButtonRUP, color, 0)
        binding.shape1RUP.setColorFilter(color)
        binding.shape2RUP.setColorFilter(color)
    }
}
