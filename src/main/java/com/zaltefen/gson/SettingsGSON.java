package com.zaltefen.gson;

import com.zaltefen.whistledetector.other.MainActivityHelper;

import java.nio.ByteBuffer;

/**
 * The settings of the app, parsed by Gson from res/raw/default_settings.json or the cached
 * settings.json. Field names are the JSON names.
 */
public class SettingsGSON {

    /**
     * Bytes of the buffer: 3 whistle booleans, melody volume, melody type, 11 analyser values,
     * language, color picker type, stop at battery level, theme color and its check state.
     */
    private static final int BYTE_BUFFER_COUNT = 3 + 4 + 4 + 11 * 4 + 4 + 4 + 4 + 4 + 1;

    private WhistleInfo whistleInfo = new WhistleInfo();
    private AnalyserInfo analyserInfo = new AnalyserInfo();
    private MoreInfo moreInfo = new MoreInfo();

    public WhistleInfo getWhistleInfo() {
        return whistleInfo;
    }

    public AnalyserInfo getAnalyserInfo() {
        return analyserInfo;
    }

    public MoreInfo getMoreInfo() {
        return moreInfo;
    }

    /**
     * Copy every value of the given settings into this object, without sharing any inner object.
     */
    public void setSettings(SettingsGSON settings) {
        whistleInfo.setValues(settings.whistleInfo);
        analyserInfo.setValues(settings.analyserInfo);
        moreInfo.setValues(settings.moreInfo);
    }

    /**
     * Reset every value to the defaults from res/raw/default_settings.json
     */
    public void reset() {
        whistleInfo.reset();
        analyserInfo.reset();
        moreInfo.reset();
    }

    /**
     * @return the fixed length of the buffer returned by getByteBuffer()
     */
    public int byteBufferCount() {
        return BYTE_BUFFER_COUNT;
    }

    /**
     * Pack every current value into a buffer (big-endian), e.g. for a QR code
     */
    public byte[] getByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(BYTE_BUFFER_COUNT);
        buffer.put(toByte(whistleInfo.flashlight));
        buffer.put(toByte(whistleInfo.vibration));
        buffer.put(toByte(whistleInfo.melody));
        buffer.putFloat(whistleInfo.melodyVolume.currentValue);
        buffer.putInt(whistleInfo.melodyType);
        for (RangeValues rangeValues : analyserInfo.all()) {
            buffer.putFloat(rangeValues.currentValue);
        }
        buffer.putInt(moreInfo.language);
        buffer.putInt(moreInfo.colorPickerType);
        buffer.putFloat(moreInfo.stopAtBatteryLevel.currentValue);
        buffer.putInt(moreInfo.themeColor.color);
        buffer.put(toByte(moreInfo.themeColor.checked));
        return buffer.array();
    }

    /**
     * Read every current value back from a buffer made by getByteBuffer()
     *
     * @throws IllegalArgumentException when the length is not byteBufferCount()
     */
    public void setSettings(byte[] bytes) {
        if (bytes.length != BYTE_BUFFER_COUNT) {
            throw new IllegalArgumentException("Expected " + BYTE_BUFFER_COUNT + " bytes, got " + bytes.length);
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        whistleInfo.flashlight = buffer.get() != 0;
        whistleInfo.vibration = buffer.get() != 0;
        whistleInfo.melody = buffer.get() != 0;
        whistleInfo.melodyVolume.currentValue = buffer.getFloat();
        whistleInfo.melodyType = buffer.getInt();
        for (RangeValues rangeValues : analyserInfo.all()) {
            rangeValues.currentValue = buffer.getFloat();
        }
        moreInfo.language = buffer.getInt();
        moreInfo.colorPickerType = buffer.getInt();
        moreInfo.stopAtBatteryLevel.currentValue = buffer.getFloat();
        moreInfo.themeColor.color = buffer.getInt();
        moreInfo.themeColor.checked = buffer.get() != 0;
    }

    private static byte toByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    /**
     * The default settings the app parsed from res/raw/default_settings.json
     */
    private static SettingsGSON defaults() {
        return MainActivityHelper.Companion.getSettingsDefault();
    }

    /**
     * What happens when a whistle is detected
     */
    public static class WhistleInfo {

        private boolean flashlight;
        private boolean vibration;
        private boolean melody;
        private RangeValues melodyVolume = new RangeValues();
        private int melodyType;

        public boolean getFlashlight() {
            return flashlight;
        }

        public void setFlashlight(boolean flashlight) {
            this.flashlight = flashlight;
        }

        public boolean getVibration() {
            return vibration;
        }

        public void setVibration(boolean vibration) {
            this.vibration = vibration;
        }

        public boolean getMelody() {
            return melody;
        }

        public void setMelody(boolean melody) {
            this.melody = melody;
        }

        public RangeValues getMelodyVolume() {
            return melodyVolume;
        }

        public int getMelodyType() {
            return melodyType;
        }

        public void setMelodyType(int melodyType) {
            this.melodyType = melodyType;
        }

        /**
         * Reset to the default values
         */
        public void reset() {
            setValues(defaults().whistleInfo);
        }

        /**
         * Copy the values of the given object into this one
         */
        public void setValues(WhistleInfo whistleInfo) {
            flashlight = whistleInfo.flashlight;
            vibration = whistleInfo.vibration;
            melody = whistleInfo.melody;
            melodyVolume.setValues(whistleInfo.melodyVolume);
            melodyType = whistleInfo.melodyType;
        }
    }

    /**
     * The values the whistle analyser uses
     */
    public static class AnalyserInfo {

        private RangeValues minFrequency = new RangeValues();
        private RangeValues maxFrequency = new RangeValues();
        private RangeValues minIntensity = new RangeValues();
        private RangeValues maxIntensity = new RangeValues();
        private RangeValues minStandardDeviation = new RangeValues();
        private RangeValues maxStandardDeviation = new RangeValues();
        private RangeValues highPass = new RangeValues();
        private RangeValues lowPass = new RangeValues();
        private RangeValues minNumZeroCross = new RangeValues();
        private RangeValues maxNumZeroCross = new RangeValues();
        private RangeValues numRobust = new RangeValues();

        public RangeValues getMinFrequency() {
            return minFrequency;
        }

        public RangeValues getMaxFrequency() {
            return maxFrequency;
        }

        public RangeValues getMinIntensity() {
            return minIntensity;
        }

        public RangeValues getMaxIntensity() {
            return maxIntensity;
        }

        public RangeValues getMinStandardDeviation() {
            return minStandardDeviation;
        }

        public RangeValues getMaxStandardDeviation() {
            return maxStandardDeviation;
        }

        public RangeValues getHighPass() {
            return highPass;
        }

        public RangeValues getLowPass() {
            return lowPass;
        }

        public RangeValues getMinNumZeroCross() {
            return minNumZeroCross;
        }

        public RangeValues getMaxNumZeroCross() {
            return maxNumZeroCross;
        }

        public RangeValues getNumRobust() {
            return numRobust;
        }

        /**
         * All values in a fixed order, the order of the byte buffer
         */
        private RangeValues[] all() {
            return new RangeValues[]{
                    minFrequency, maxFrequency, minIntensity, maxIntensity,
                    minStandardDeviation, maxStandardDeviation, highPass, lowPass,
                    minNumZeroCross, maxNumZeroCross, numRobust
            };
        }

        /**
         * Reset to the default values
         */
        public void reset() {
            setValues(defaults().analyserInfo);
        }

        /**
         * Copy the values of the given object into this one
         */
        public void setValues(AnalyserInfo analyserInfo) {
            RangeValues[] target = all();
            RangeValues[] source = analyserInfo.all();
            for (int i = 0; i < target.length; i++) {
                target[i].setValues(source[i]);
            }
        }
    }

    /**
     * Other settings: language, color picker, battery and theme
     */
    public static class MoreInfo {

        private int language;
        private int colorPickerType;
        private RangeValues stopAtBatteryLevel = new RangeValues();
        private ColorValues themeColor = new ColorValues();

        public int getLanguage() {
            return language;
        }

        public void setLanguage(int language) {
            this.language = language;
        }

        public int getColorPickerType() {
            return colorPickerType;
        }

        public void setColorPickerType(int colorPickerType) {
            this.colorPickerType = colorPickerType;
        }

        public RangeValues getStopAtBatteryLevel() {
            return stopAtBatteryLevel;
        }

        public ColorValues getThemeColor() {
            return themeColor;
        }

        /**
         * Reset to the default values
         */
        public void reset() {
            setValues(defaults().moreInfo);
        }

        /**
         * Copy the values of the given object into this one
         */
        public void setValues(MoreInfo moreInfo) {
            language = moreInfo.language;
            colorPickerType = moreInfo.colorPickerType;
            stopAtBatteryLevel.setValues(moreInfo.stopAtBatteryLevel);
            themeColor.setValues(moreInfo.themeColor);
        }
    }

    /**
     * A value a slider sets, with the bounds of the slider
     */
    public static class RangeValues {

        private float currentValue;
        private float lowerBound;
        private float upperBound;
        private int roundDecimalPlaces;

        /**
         * When true the slider shows the value as a percentage (0..100) of the bounds
         */
        private boolean valuesAreAsPercentage;

        public float getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(float currentValue) {
            this.currentValue = currentValue;
        }

        public float getLowerBound() {
            return lowerBound;
        }

        public float getUpperBound() {
            return upperBound;
        }

        public int getRoundDecimalPlaces() {
            return roundDecimalPlaces;
        }

        public boolean getValuesAreAsPercentage() {
            return valuesAreAsPercentage;
        }

        /**
         * Store a slider value, converted from a percentage when valuesAreAsPercentage is true
         */
        public void setValue(float sliderValue) {
            currentValue = valuesAreAsPercentage ? percentageToValue(sliderValue) : sliderValue;
        }

        /**
         * @return the current value as a percentage of the bounds, e.g. 0.25 in 0..1 gives 25
         */
        public float valueToPercentage() {
            float range = upperBound - lowerBound;
            return range == 0f ? 0f : (currentValue - lowerBound) / range * 100f;
        }

        /**
         * @return the value at the given percentage of the bounds, e.g. 25 in 0..1 gives 0.25
         */
        public float percentageToValue(float percentage) {
            return lowerBound + percentage / 100f * (upperBound - lowerBound);
        }

        /**
         * Copy the values of the given object into this one
         */
        public void setValues(RangeValues rangeValues) {
            currentValue = rangeValues.currentValue;
            lowerBound = rangeValues.lowerBound;
            upperBound = rangeValues.upperBound;
            roundDecimalPlaces = rangeValues.roundDecimalPlaces;
            valuesAreAsPercentage = rangeValues.valuesAreAsPercentage;
        }
    }

    /**
     * A color with a check state
     */
    public static class ColorValues {

        private int color;
        private boolean checked;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Copy the values of the given object into this one
         */
        public void setValues(ColorValues colorValues) {
            color = colorValues.color;
            checked = colorValues.checked;
        }
    }
}
