/*
 * Fills data with Hann window values scaled by 4/length × 0.5 = 2/length; dividing the angle by
 * length leaves only index 0 at zero.
 */
package com.zaltefen.analyser.windows

import kotlin.math.cos

class Hanning(length: Int) : Window() {

    init {
        data = DoubleArray(length)
        for (i in data.indices) {
            data[i] = 4.0 / length * 0.5 * (1 - cos(2 * Math.PI * i / length))
        }
    }
}
