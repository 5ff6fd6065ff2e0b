package com.zaltefen.dropdownmenu.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.zaltefen.whistledetector.R

/**
 * Drop down adapter whose rows show an icon left of the text.
 * @param resource row layout, with an ImageView dropDownItemIcon and a TextView dropDownItemText
 * @param iconMarginRight space between the icon and the text, in pixels
 * @param iconSrc drawable resource of each row's icon, by position (0 for none)
 */
open class IconDropDownAdapter(
    context: Context,
    resource: Int,
    items: ArrayList<String>,
    highlightSelectedItem: Boolean,
    itemHeight: Int,
    paddingHorizontal: Int,
    textSize: Float,
    val iconMarginRight: Int,
    val iconSrc: ArrayList<Int>
) : DropDownAdapter(context, resource, items, highlightSelectedItem, itemHeight, paddingHorizontal, textSize) {

    companion object {

        /**
         * Icon size as a part of the row height.
         */
        const val ICON_SIZE_FACTOR = 0.6f
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        val icon = ViewCompat.requireViewById<ImageView>(view, R.id.dropDownItemIcon)
        val iconRes = iconSrc.getOrNull(position) ?: 0
        if (iconRes != 0) {
            icon.setImageResource(iconRes)
        } else {
            icon.setImageDrawable(null)
        }
        (icon.layoutParams as? LinearLayout.LayoutParams)?.let {
            val size = (itemHeight * ICON_SIZE_FACTOR).toInt()
            it.width = size
            it.height = size
            it.rightMargin = iconMarginRight
            icon.layoutParams = it
        }
        return view
    }
}
