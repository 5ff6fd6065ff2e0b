package com.zaltefen.dropdownmenu.adapters

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zaltefen.whistledetector.R

/**
 * Adapter for the rows of a drop down menu: each row shows one item's text with the given
 * height, horizontal padding and text size (both in pixels). It is also the menu's item selected
 * listener, so it knows the selected row and can draw its text in the selected colour.
 * @param resource row layout, with a TextView of id dropDownItemText
 * @param items texts of the rows; the adapter keeps its own copy
 * @param highlightSelectedItem whether the selected row's text is drawn in the selected colour
 */
open class DropDownAdapter(
    context: Context,
    val resource: Int,
    items: ArrayList<String>,
    val highlightSelectedItem: Boolean,
    val itemHeight: Int,
    val paddingHorizontal: Int,
    val textSize: Float
) : ArrayAdapter<String>(context, resource, ArrayList(items)), AdapterView.OnItemSelectedListener {

    companion object {

        /**
         * Text colour of the rows that are not highlighted.
         */
        val DEFAULT_TEXT_COLOR = Color.rgb(51, 51, 51)
    }

    private var selectedColor = DEFAULT_TEXT_COLOR

    private var selectedViewPosition = -1

    private var onItemSelectedListener: ((Int) -> Unit)? = null

    /**
     * Listener called with the position of each newly selected item.
     */
    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }

    /**
     * Colour of the selected row's text.
     */
    fun setSelectedColor(color: Int) {
        selectedColor = color
    }

    /**
     * Position of the row drawn as selected.
     */
    fun setSelectedViewPosition(position: Int) {
        selectedViewPosition = position
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedViewPosition = position
        onItemSelectedListener?.invoke(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)

        val layoutParams = view.layoutParams ?: AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
        layoutParams.height = itemHeight
        view.layoutParams = layoutParams
        view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)

        val textView = ViewCompat.requireViewById<TextView>(view, R.id.dropDownItemText)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.text = getItem(position)
        val isHighlighted = highlightSelectedItem && position == selectedViewPosition
        textView.setTextColor(if (isHighlighted) selectedColor else DEFAULT_TEXT_COLOR)

        return view
    }
}
