package com.zaltefen.staticmethods

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.io.File

/**
 * Static helpers and device size values shared by the whole app
 */
object StaticMethods {

    /** width of the device in pixels, including the system bars */
    var DEVICE_WIDTH: Float = 0f

    /** height of the device in pixels, including the system bars */
    var DEVICE_HEIGHT: Float = 0f

    /** whether the sizes are adjusted for a tablet or a landscape screen */
    var ENABLE_TABLET_MODE: Boolean = false

    /** width scale factor applied in tablet mode */
    var TABLET_WIDTH_SCALE_FACTOR: Float = 1f

    /** height scale factor applied in tablet mode */
    var TABLET_HEIGHT_SCALE_FACTOR: Float = 1f

    /** orientation of the device, one of the Configuration.ORIENTATION_* values */
    var ORIENTATION: Int = Configuration.ORIENTATION_PORTRAIT

    /** scale used for drawing, relative to a 1440 px wide device */
    var DEFAULT_SCALE: Float = 1f

    /**
     * Store the device size
     * @param width device width in pixels
     * @param height device height in pixels
     */
    fun setSizeComponents(width: Float, height: Float) {
        DEVICE_WIDTH = width
        DEVICE_HEIGHT = height
    }

    /**
     * Hide the soft keyboard opened for the window of the given view, a null view does nothing
     */
    fun hideKeyboardFrom(context: Context, view: View?) {
        val windowToken = view?.windowToken ?: return
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Get the real size of the display, including the status and navigation bars
     * @param context a visual context (the activity)
     */
    fun getScreenSizeIncludingTopBottomBar(context: Context): Rect {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Rect(windowManager.currentWindowMetrics.bounds)
        }
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    /**
     * Write the text to the file context.filesDir/folder/name, creating the folder if needed
     * @param append add the text to the end of the file instead of replacing its content
     */
    fun saveFile(context: Context, folder: String, name: String, text: String, append: Boolean) {
        val directory = File(context.filesDir, folder)
        directory.mkdirs()
        val file = File(directory, name)
        if (append) file.appendText(text) else file.writeText(text)
    }

    /**
     * Read the file context.filesDir/folder/name
     * @return its content, or "" when there is no such file
     */
    fun openFile(context: Context, folder: String, name: String): String {
        val file = File(File(context.filesDir, folder), name)
        return if (file.isFile) file.readText() else ""
    }

    /**
     * Read a raw resource as UTF-8 text
     */
    fun loadStringFromRawResource(resources: Resources, id: Int): String =
        resources.openRawResource(id).bufferedReader().use { it.readText() }

    /**
     * Run f once, on the first global layout at which the view has a non-zero size
     */
    inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // the observer is read again: the one of a detached view is replaced on attach
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    this@afterMeasured.f()
                }
            }
        })
    }
}
