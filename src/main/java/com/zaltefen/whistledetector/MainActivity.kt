package com.zaltefen.whistledetector

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zaltefen.whistledetector.databinding.ActivityMainBinding
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.Pages
import com.zaltefen.whistledetector.other.Transitions

class MainActivity : AppCompatActivity() {

    /**
     * main activity helper functions, to organize all the logic there, and avoid the big Activity class
     */
    lateinit var mainActivityHelper: MainActivityHelper

    /**
     * binding of the activity
     */
    lateinit var binding: ActivityMainBinding

    /**
     * all transitions (animations) that are used in the app
     */
    lateinit var transitions: Transitions

    /**
     * runs when app is launched for the first time,
     * or when app is relaunched, after it has been destroyed
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Registered before super.onCreate, so a broadcast can arrive before the helper and
        // binding are set up. Only in-process LocalBroadcastManager senders with action
        // "FromDetectorService" reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            fromDetectorServiceMessageReceiver, IntentFilter("FromDetectorService"))

        // The theme must be set before super.onCreate so the views are created with it.
        setTheme(R.style.NoActionBarTheme)
        super.onCreate(savedInstanceState)

        //initialize main helper functions and original view binding for this activity
        mainActivityHelper = MainActivityHelper(
            context = this,
            window = window,
            intent = intent,
            fragmentManager = supportFragmentManager,
            application = application,
            layoutInflater = layoutInflater,
            activity = this,
            savedInstanceState = savedInstanceState
        )

        // initialize all page inner views
        binding = mainActivityHelper.init()

        // initialize all transitions for the app
        transitions = Transitions(binding, this)

        // update page inner views after are all views are measured
        mainActivityHelper.afterAllViewsAreMeasured()

        // restore instance state of app if has been destroyed
        savedInstanceState?.run {
            // Restores after init and after afterAllViewsAreMeasured, so the saved values override
            // the defaults those steps set.
            mainActivityHelper.onRestoreInstanceState(this)
        }
    }

    /**
     * save the application state before the activity may be destroyed
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // super runs first so the framework saves its view state, then the helper adds its own
        // entries to the same bundle.
        mainActivityHelper.onSaveInstanceState(this, outState)
    }

    /**
     * function will be called before switching activities or when closing the app
     */
    override fun onPause() {

        // cache the current state
        mainActivityHelper.cache()

        // clear all references before changing activity or app state
        mainActivityHelper.clearReferences()
        // The references cleared here are rebuilt in onResume and onWindowFocusChanged, so any
        // reference added must be restored there too.
        transitions.clearReferences()
        super.onPause()
    }

    /**
     * stop listening to the detector service once the activity is gone
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fromDetectorServiceMessageReceiver)
        super.onDestroy()
    }

    /**
     * function will be called when the app is returned back to this activity
     */
    override fun onResume() {

        // restore references for all transitions to use them in current state
        transitions.restoreReferences(context = this, binding = binding)

        // restore references for the helper
        mainActivityHelper.restoreReferences(
            context = this,
            intent = intent,
            fragmentManager = supportFragmentManager,
            window = window,
            application = application,
            activity = this,
            layoutInflater = layoutInflater,
            binding = binding
        )
        super.onResume()
    }

    /**
     * method default, override is done so when hasFocus is changed, the system UI is hide again
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs on both gaining and losing focus. It rebuilds the references cleared in onPause and
        // hides the system UI again.
        super.onWindowFocusChanged(hasFocus)

        // restore references for all transitions to use them in current state
        transitions.restoreReferences(context = this, binding = binding)

        // restore references for the helper
        mainActivityHelper.restoreReferences(
            context = this,
            intent = intent,
            fragmentManager = supportFragmentManager,
            window = window,
            application = application,
            activity = this,
            layoutInflater = layoutInflater,
            binding = binding
        )

        // hide status bar
        hideSystemUI()
    }

    /**
     * hide system navigation bar and status bar, to show the whole screen
     */
    fun hideSystemUI() {
        mainActivityHelper.hideSystemUI()
    }


    /**
     * update language for the given position
     */
    fun updateLanguage(position: Int) {
        mainActivityHelper.updateLanguage(position)
    }

    /**
     * method from super, passes the permission results to the pages
     * @param requestCode: request code passed in the requestPermissions() method
     * @param permissions: array of permissions that are requested
     * @param grantResults: various values for specific results of requested permissions, Approve, Denied, ...
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Both pages receive every result, whatever the requestCode.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // call the drawing page method
        Pages.drawingPage(this).onRequestPermissionsResult(requestCode, permissions, grantResults)

        // call the settings page method
        Pages.settingsPage(this).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    val fromDetectorServiceMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as false, so only a message reporting that the service was
            // destroyed triggers anything.
            if(intent.getBooleanExtra("isServiceDestroyed", false)) {
                // Recording restarts only while the drawing page fragment is attached and all
                // permissions are granted.
                if(supportFragmentManager.findFragmentById(R.id.drawingPage) != null) {
                    with(Pages.drawingPage(this@MainActivity)) {
                        if(allPermissionsGranted()) {
                            startAudioRecoding()
                        }
                    }
                }

                val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                // The flashlight is turned off on every destroyed message, whether or not
                // recording restarted.
                MainActivityHelper.turnFlashlight(packageManager, cameraManager, false)
            }
        }
    }
}
