package com.zaltefen.whistledetector.pages

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import androidx.camera.core.ImageAnalysis

/*
this is needed to set the target rotation so the analyzer could handle the images in the
same way no matter what orientation is the phone
*/
class TargetRotationOrientationListener(
    private val imageAnalysis: ImageAnalysis,
    context: Context
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        // Device degrees map to the opposite surface rotation, e.g. 90 gives ROTATION_270; each
        // range is centred on a right angle, and -1 (flat) falls to ROTATION_0.
        val rotation: Int = when (orientation) {
            in 45..134 -> {
                Surface.ROTATION_270
            }
            in 135..224 -> {
                Surface.ROTATION_180
            }
            in 225..314 -> {
                Surface.ROTATION_90
            }
            else -> Surface.ROTATION_0
        }

        imageAnalysis.setTargetRotation(rotation)
    }
}
