package com.zaltefen.musicg.wave

/**
 * Header of a wave (channels, bits per sample, sample rate), the musicg one under this package.
 */
open class WaveHeader : com.musicg.wave.WaveHeader()
