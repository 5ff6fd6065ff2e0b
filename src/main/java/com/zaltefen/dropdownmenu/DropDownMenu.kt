package com.zaltefen.dropdownmenu

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListPopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.zaltefen.dropdownmenu.adapters.CheckboxDropDownAdapter

/**
 * Text view that shows the selected item of its adapter; a click opens the items in a popup
 * list anchored to the view, and a click on an item selects it and closes the popup.
 */
open class DropDownMenu(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val listPopupWindow = ListPopupWindow(context)

    /**
     * Items shown in the popup; the view follows their changes, e.g. after a language change.
     */
    var adapter: ListAdapter? = null
        set(value) {
            field?.unregisterDataSetObserver(dataSetObserver)
            field = value
            value?.registerDataSetObserver(dataSetObserver)
            listPopupWindow.setAdapter(value)
            showSelectedItem()
        }

    /**
     * Called by [setSelection] with a null parent and this view.
     */
    var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    private var selectedItemPosition = 0

    private var onPopUpClosedListener: (() -> Unit)? = null

    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            showSelectedItem()
        }

        override fun onInvalidated() {
            showSelectedItem()
        }
    }

    init {
        isClickable = true
        listPopupWindow.anchorView = this
        listPopupWindow.isModal = true
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            setSelection(position)
            listPopupWindow.dismiss()
        }
        listPopupWindow.setOnDismissListener {
            // the popup's play checkboxes stop with it, so none stays checked
            (adapter as? CheckboxDropDownAdapter)?.uncheckAll()
            onPopUpClosedListener?.invoke()
        }
    }

    /**
     * Open the popup, as wide as the view, besides the usual click handling.
     */
    override fun performClick(): Boolean {
        super.performClick()
        if (adapter != null && !listPopupWindow.isShowing) {
            listPopupWindow.width = width
            listPopupWindow.show()
        }
        return true
    }

    /**
     * Select the item at the position, show its text and tell the [onItemSelectedListener].
     */
    fun setSelection(position: Int) {
        selectedItemPosition = position
        showSelectedItem()
        val id = adapter?.takeIf { position in 0 until it.count }?.getItemId(position) ?: position.toLong()
        onItemSelectedListener?.onItemSelected(null, this, position, id)
    }

    fun getSelectedItemPosition(): Int {
        return selectedItemPosition
    }

    /**
     * Listener called when the popup closes, by an item click or by a touch outside it.
     */
    fun setOnPopUpClosedListener(listener: () -> Unit) {
        onPopUpClosedListener = listener
    }

    /**
     * Show the text of the selected item, or nothing when the adapter has no such item.
     */
    private fun showSelectedItem() {
        val adapter = adapter
        text = if (adapter != null && selectedItemPosition in 0 until adapter.count) {
            adapter.getItem(selectedItemPosition)?.toString() ?: ""
        } else {
            ""
        }
    }
}
