/*
 * Fills data with Blackman window coefficients; x runs from 0 to 2π, so the first and last values
 * are both 0.42 − 0.5 + 0.08 = 0.
 */
package com.zaltefen.analyser.windows

import kotlin.math.cos

class Blackman(length: Int) : Window() {

    init {
        data = DoubleArray(length)
        for (i in data.indices) {
            val x = 2 * Math.PI * i / (length - 1)
            data[i] = 0.42 - 0.5 * cos(x) + 0.08 * cos(2 * x)
        }
    }
}
