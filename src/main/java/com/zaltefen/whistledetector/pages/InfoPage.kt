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
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.databinding.InfoPageBinding
import com.zaltefen.whistledetector.other.MainActivityHelper

/**
 * Page with information about the app and links to contact the developers.
 * A tap outside the message box closes it (MainActivityHelper.hideViewsOnClick listens on its container).
 */
class InfoPage : Fragment() {

    // view binding that reference the layout for this page
    private var _binding: InfoPageBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: InfoPageBinding get() = _binding!!

    /**
     * Inflate the layout and set the link buttons
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InfoPageBinding.inflate(inflater, container, false)

        binding.githubButtonIP.setOnClickListener { openLink(Intent.ACTION_VIEW, R.string.link_github) }
        binding.gmailButtonIP.setOnClickListener { openLink(Intent.ACTION_SENDTO, R.string.link_gmail) }
        binding.linkedinButtonIP.setOnClickListener { openLink(Intent.ACTION_VIEW, R.string.link_linkedin) }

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
     * Open the link of the string resource with the given intent action, nothing happens when no app can open it
     */
    fun openLink(action: String, linkResId: Int) {
        try {
            startActivity(Intent(action, Uri.parse(getString(linkResId))))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Recolour the accents of the page with the theme color
     */
    fun updateThemeColor() {
        val color = MainActivityHelper.settings.moreInfo.themeColor.color
        binding.messageBoxIP.setBackgroundFillColor(Color.WHITE)
        binding.messageBoxIP.setBackgroundStrokeColor(color)
        binding.messageBoxIP.updateBackground()
        binding.messageTitleIP.setTextColor(color)
        binding.shape1UTPVP.setColorFilter(color)
        binding.shape2UTPVP.setColorFilter(color)
    }
}
