package com.zaltefen.percentageview.fast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of saved colours (round swatches), a tap on a swatch calls onColorClickListener with its colour
 */
class ColorPaletteRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * the saved colours, as ARGB ints, in the order shown
     */
    val colors = ArrayList<Int>()

    /**
     * called with the colour of the tapped swatch
     */
    var onColorClickListener: ((Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = ColorAdapter()
    }

    /**
     * Put the colour first, removing it from further back if it is already saved
     */
    fun addColor(color: Int) {
        colors.remove(color)
        colors.add(0, color)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Replace the saved colours
     */
    fun setColors(newColors: List<Int>) {
        colors.clear()
        colors.addAll(newColors)
        adapter?.notifyDataSetChanged()
    }

    /**
     * A square view as wide as it is high
     */
    private class SwatchView(context: Context) : View(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }

    private inner class ColorAdapter : Adapter<ViewHolder>() {

        override fun getItemCount() = colors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val swatch = SwatchView(parent.context)
            val margin = (3 * resources.displayMetrics.density).toInt()
            swatch.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                setMargins(margin, margin, margin, margin)
            }
            swatch.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            return object : ViewHolder(swatch) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val color = colors[position]
            (holder.itemView.background as GradientDrawable).apply {
                setColor(color)
                setStroke((resources.displayMetrics.density).toInt().coerceAtLeast(1), Color.GRAY)
            }
            holder.itemView.setOnClickListener { onColorClickListener?.invoke(color) }
        }
    }
}
