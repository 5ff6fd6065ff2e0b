package com.zaltefen.dropdownmenu.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.zaltefen.whistledetector.R

/**
 * Drop down adapter whose rows also have a checkbox, drawn with the given drawable. At most one
 * row is checked: checking one unchecks the others.
 * @param resource row layout, with a TextView dropDownItemText and a CheckBox dropDownItemCheckBox
 * @param checkboxMarginRight space right of the checkbox, in pixels
 * @param checkboxDrawable drawable resource of the checkbox button
 */
open class CheckboxDropDownAdapter(
    context: Context,
    resource: Int,
    items: ArrayList<String>,
    highlightSelectedItem: Boolean,
    itemHeight: Int,
    paddingHorizontal: Int,
    textSize: Float,
    val checkboxMarginRight: Int,
    val checkboxDrawable: Int
) : DropDownAdapter(context, resource, items, highlightSelectedItem, itemHeight, paddingHorizontal, textSize) {

    /**
     * Position of the checked row, -1 when none is checked.
     */
    private var checkedPosition = -1

    private var onCheckBoxCheckStateChanged: ((Int, CheckBox) -> Unit)? = null

    /**
     * Listener called with the row position and its checkbox when the user toggles the checkbox.
     */
    fun setOnCheckBoxCheckStateChanged(listener: (Int, CheckBox) -> Unit) {
        onCheckBoxCheckStateChanged = listener
    }

    /**
     * Uncheck the checked row, if any.
     */
    fun uncheckAll() {
        if (checkedPosition != -1) {
            checkedPosition = -1
            notifyDataSetChanged()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        val checkBox = ViewCompat.requireViewById<CheckBox>(view, R.id.dropDownItemCheckBox)
        checkBox.setButtonDrawable(checkboxDrawable)
        (checkBox.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.rightMargin = checkboxMarginRight
            checkBox.layoutParams = it
        }
        checkBox.isChecked = position == checkedPosition

        // a click listener, so only the user's toggles reach the listener
        checkBox.setOnClickListener {
            checkedPosition = if (checkBox.isChecked) position else -1
            onCheckBoxCheckStateChanged?.invoke(position, checkBox)
            // redraws the rows, so a previously checked one shows unchecked
            notifyDataSetChanged()
        }
        return view
    }
}
