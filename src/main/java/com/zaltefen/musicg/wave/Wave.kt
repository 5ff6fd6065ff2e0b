package com.zaltefen.musicg.wave

/**
 * Wave made of the given header and raw PCM bytes, the musicg one under this package.
 */
open class Wave(waveHeader: WaveHeader, data: ByteArray) : com.musicg.wave.Wave(waveHeader, data)
