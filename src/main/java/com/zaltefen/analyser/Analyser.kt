package com.zaltefen.analyser

import com.musicg.dsp.FastFourierTransform
import com.zaltefen.analyser.windows.Hanning

/**
 * Turns the last audio buffer into a spectrum: the last [fftSize] samples are windowed with
 * [Hanning] and transformed, giving fftSize / 2 magnitudes from 0 Hz up to half the sample rate.
 * @param sampleRate sample rate of the audio in Hz
 * @param fftSize number of samples transformed, a power of two
 */
class Analyser(var sampleRate: Int = 44100, val fftSize: Int = 1024) {

    init {
        require(fftSize >= 2 && fftSize and (fftSize - 1) == 0) { "fftSize must be a power of two" }
    }

    private val window = Hanning(fftSize)
    private val fft = FastFourierTransform()

    /**
     * Magnitudes of the last analysed buffer; bin i is at [getFrequency] (i). The window sums to 2,
     * so a sine of amplitude A peaks at about A. Replaced (not changed) on every [analyse] call.
     */
    @Volatile
    var magnitudes = DoubleArray(fftSize / 2)
        private set

    /**
     * Compute the spectrum of the given samples (-1..1). A buffer shorter than [fftSize] is zero
     * padded at the start.
     */
    fun analyse(samples: FloatArray) {
        // musicg's transform takes interleaved complex values: real at even, imaginary (0) at odd
        val complex = DoubleArray(fftSize * 2)
        val offset = samples.size - fftSize
        for (i in 0 until fftSize) {
            val j = offset + i
            if (j >= 0) {
                complex[2 * i] = samples[j] * window.get(i)
            }
        }
        magnitudes = fft.getMagnitudes(complex)
    }

    /**
     * Frequency in Hz of the given bin, e.g. bin 1 of 1024 samples at 44100 Hz is about 43 Hz.
     */
    fun getFrequency(bin: Int): Float = bin.toFloat() * sampleRate / fftSize
}
