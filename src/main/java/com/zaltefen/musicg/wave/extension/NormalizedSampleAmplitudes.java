/*
 * Turns a wave's sample amplitudes into doubles by dividing each one by the full-scale level for
 * the header's bits per sample. The array is built on the first call and the same cached array is
 * returned on every later call.
 */
package com.zaltefen.musicg.wave.extension;

import com.musicg.wave.Wave;

/**
 * The NormalizedSampleAmplitudes object extracts the normalized sample
 * amplitudes from the wave data.
 *
 */
public class NormalizedSampleAmplitudes
{

    private Wave wave;
    private double[] normalizedAmplitudes;

    public NormalizedSampleAmplitudes(Wave wave)
    {
        this.wave = wave;
    }

    public double[] getNormalizedAmplitudes()
    {

        if (normalizedAmplitudes == null)
        {
            int sampleSizeInBit = wave.getWaveHeader().getBitsPerSample() == 8 ? 0 : 1;
            short[] absoluteValueAmplitudes = wave.getSampleAmplitudes();
            // Full scale is 2^(bits-1), so 16-bit data divides by 32768 and a sample of 16384
            // becomes 0.5. For 8-bit data the shift below doubles 128 to 256.
            int maxLevel = 1 << (wave.getWaveHeader().getBitsPerSample() - 1);
            if (sampleSizeInBit == 0)
            { // 8 bit
                maxLevel <<= 1;
            }
            normalizedAmplitudes = new double[absoluteValueAmplitudes.length];
            for (int i = 0; i < absoluteValueAmplitudes.length; i++)
            {
                normalizedAmplitudes[i] = (double) absoluteValueAmplitudes[i] / (double) maxLevel;
            }
        }
        return normalizedAmplitudes;
    }
}
