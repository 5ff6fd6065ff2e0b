package com.zaltefen.whistledetector.pages

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.databinding.TooltipPageBinding
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.Transitions

/**
 * Page that explains a setting, shown when the label of the setting is tapped. A tap on the page hides it.
 */
class TooltipPage : Fragment() {

    companion object {

        /**
         * Walk the view trees and give every label TextView (id ending in "Text", not an EditText) that has a
         * string resource named tooltip_<idName> a click listener, that shows the tooltip page with the label
         * text as title and that string as message
         * @param scrollView scroll view of the labels, the keyboard of its window is hidden when a tooltip opens
         */
        fun attachTooltipTextViewListener(views: MutableList<View>, tooltipBinding: TooltipPageBinding, scrollView: View) {
            val unvisited = ArrayList(views)
            while (unvisited.isNotEmpty()) {
                val view = unvisited.removeAt(unvisited.size - 1)
                if (view is TextView && view !is EditText && view.id != View.NO_ID) {
                    val idName = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
                    val msgId = if (idName != null && idName.endsWith("Text")) {
                        view.resources.getIdentifier("tooltip_$idName", "string", view.context.packageName)
                    } else 0
                    if (msgId != 0) {
                        view.setOnClickListener {
                            StaticMethods.hideKeyboardFrom(scrollView.context, scrollView)
                            showTooltip(tooltipBinding, view.text, msgId)
                        }
                    }
                }
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        unvisited.add(view.getChildAt(i))
                    }
                }
            }
        }

        /**
         * Fill the tooltip with the title and the message (in the language of the app) and show its page
         * with the background view behind it
         */
        private fun showTooltip(tooltipBinding: TooltipPageBinding, title: CharSequence, msgId: Int) {
            val root = tooltipBinding.root
            val language = MainActivityHelper.settings.moreInfo.language
            tooltipBinding.tooltipTitle.text = title
            tooltipBinding.tooltipMsg.text =
                MainActivityHelper.allLanguageStringValues[msgId]?.getOrNull(language) ?: root.context.getString(msgId)
            val page = root.rootView.findViewById<View>(R.id.tooltipPage) ?: return
            val backgroundView = root.rootView.findViewById<View>(R.id.backgroundView) ?: return
            Transitions.showOverPage(page, backgroundView)
        }
    }

    // view binding that reference the layout for this page
    private var _binding: TooltipPageBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: TooltipPageBinding get() = _binding!!

    /**
     * Inflate the layout, a tap anywhere on the page hides it
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TooltipPageBinding.inflate(inflater, container, false)

        binding.root.setOnClickListener {
            val activity = requireActivity() as MainActivity
            Transitions.animationFadeOutAndScale(activity, activity.binding.tooltipPage, activity.binding.backgroundView)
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
     * Recolour the accents of the page with the theme color
     */
    fun updateThemeColor() {
        val color = MainActivityHelper.settings.moreInfo.themeColor.color
        binding.tooltipBox.setBackgroundFillColor(Color.WHITE)
        binding.tooltipBox.setBackgroundStrokeColor(color)
        binding.tooltipBox.updateBackground()
        binding.tooltipIcon.setColorFilter(color)
        binding.tooltipTitle.setTextColor(color)
    }
}
