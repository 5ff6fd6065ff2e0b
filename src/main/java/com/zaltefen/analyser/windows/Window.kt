package com.zaltefen.analyser.windows

/**
 * stores window data points for calculated Window function, use to transform sample of the signal to smooth this disruptions on the edges
 */
open class Window {

    /**
     * array that stores the window function data values
     */
    lateinit var data: DoubleArray

    /**
     * Throws if a subclass has not assigned data yet or if index is outside 0 until data.size.
     */
    fun get(index: Int): Double {
        return data[index]
    }
}
