package com.zaltefen.gson;

/**
 * App state that is not a setting, parsed by Gson from res/raw/default_other.json or the cached
 * other.json. Field names are the JSON names.
 */
public class OtherGSON {

    private float deviceWidth;
    private float deviceHeight;
    private float halfDeviceWidth;
    private float halfDeviceHeight;
    private boolean shouldShowRateUsPage;
    private boolean isDetectorPaused;

    /**
     * Time of the first launch in milliseconds, 0 until it is recorded
     */
    private long dateFirstLaunch;
    private int totalNumberOfLaunches;

    /**
     * Color of the color holder that opened the color picker
     */
    private int selectedColor;

    public float getDeviceWidth() {
        return deviceWidth;
    }

    public void setDeviceWidth(float deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    public float getDeviceHeight() {
        return deviceHeight;
    }

    public void setDeviceHeight(float deviceHeight) {
        this.deviceHeight = deviceHeight;
    }

    public float getHalfDeviceWidth() {
        return halfDeviceWidth;
    }

    public void setHalfDeviceWidth(float halfDeviceWidth) {
        this.halfDeviceWidth = halfDeviceWidth;
    }

    public float getHalfDeviceHeight() {
        return halfDeviceHeight;
    }

    public void setHalfDeviceHeight(float halfDeviceHeight) {
        this.halfDeviceHeight = halfDeviceHeight;
    }

    public boolean getShouldShowRateUsPage() {
        return shouldShowRateUsPage;
    }

    public void setShouldShowRateUsPage(boolean shouldShowRateUsPage) {
        this.shouldShowRateUsPage = shouldShowRateUsPage;
    }

    /**
     * Kotlin reads and writes this as the property `isDetectorPaused`
     */
    public boolean isDetectorPaused() {
        return isDetectorPaused;
    }

    public void setDetectorPaused(boolean detectorPaused) {
        isDetectorPaused = detectorPaused;
    }

    public long getDateFirstLaunch() {
        return dateFirstLaunch;
    }

    public void setDateFirstLaunch(long dateFirstLaunch) {
        this.dateFirstLaunch = dateFirstLaunch;
    }

    public int getTotalNumberOfLaunches() {
        return totalNumberOfLaunches;
    }

    public void setTotalNumberOfLaunches(int totalNumberOfLaunches) {
        this.totalNumberOfLaunches = totalNumberOfLaunches;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
