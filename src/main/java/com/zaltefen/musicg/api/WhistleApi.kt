package com.zaltefen.musicg.api

import com.musicg.wave.WaveHeader

/**
 * musicg whistle detection whose thresholds can be changed at run time with [setValues].
 */
open class WhistleApi(waveHeader: WaveHeader) : com.musicg.api.WhistleApi(waveHeader) {

    /**
     * Replace the detection thresholds; the frequency boundaries are recomputed from
     * highPass/lowPass on the next isWhistle call.
     */
    fun setValues(
        minFrequency: Float,
        maxFrequency: Float,
        minIntensity: Float,
        maxIntensity: Float,
        minStandardDeviation: Float,
        maxStandardDeviation: Float,
        highPass: Int,
        lowPass: Int,
        minNumZeroCross: Int,
        maxNumZeroCross: Int,
        numRobust: Int
    ) {
        this.minFrequency = minFrequency.toDouble()
        this.maxFrequency = maxFrequency.toDouble()
        this.minIntensity = minIntensity.toDouble()
        this.maxIntensity = maxIntensity.toDouble()
        this.minStandardDeviation = minStandardDeviation.toDouble()
        this.maxStandardDeviation = maxStandardDeviation.toDouble()
        this.highPass = highPass
        this.lowPass = lowPass
        this.minNumZeroCross = minNumZeroCross
        this.maxNumZeroCross = maxNumZeroCross
        this.numRobust = numRobust
    }
}
