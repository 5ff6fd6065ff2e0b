package com.zaltefen.whistledetector

import android.media.AudioRecord
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/**
 * The activities started and not yet left.
 */
private val started = mutableListOf<ActivityController<MainActivity>>()

/**
 * Starts MainActivity as a user does, with the given permissions granted, and lets it lay out.
 */
fun startMainActivity(vararg permissions: String): ActivityController<MainActivity> {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idleMain()
    return controller.also { started += it }
}

/**
 * Runs what the main looper has queued, after letting the given time pass on its clock.
 */
fun idleMain(millis: Long = 0) {
    val looper = shadowOf(Looper.getMainLooper())
    if (millis > 0) looper.idleFor(Duration.ofMillis(millis)) else looper.idle()
}

/**
 * Feeds the microphone a sine of the given frequency (silence when 0) at 44100 Hz, as Android's
 * little-endian 16-bit PCM.
 */
fun feedMicrophone(frequency: Double, amplitude: Double = 0.5) {
    var phase = 0L
    ShadowAudioRecord.setSourceProvider { _: AudioRecord ->
        object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInBytes / 2) {
                    val sample = (amplitude * Short.MAX_VALUE * sin(2 * PI * frequency * phase++ / 44100.0)).toInt()
                    audioData[offsetInBytes + 2 * i] = sample.toByte()
                    audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
                }
                return sizeInBytes
            }
        }
    }
}

/**
 * Waits (in real time, the detector runs on its own thread) until the condition holds, running
 * the main looper meanwhile; false when it never does within the time.
 */
fun waitFor(millis: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        idleMain()
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

/**
 * Leaves the app as a user does and clears the fed microphone, so no detector keeps running.
 */
fun closeMainActivity(controller: ActivityController<MainActivity>) {
    started -= controller
    controller.pause().stop().destroy()
    ShadowAudioRecord.clearSource()
}

/**
 * Leaves the activities a test left open (after it, as @After). An open activity outlives its test:
 * the detector service's "destroyed" broadcast restarts its recording in a later test, where its
 * detections vibrate Robolectric's process-wide vibrator and show nothing on that test's page.
 */
fun closeStartedActivities() {
    started.filterNot { it.get().isDestroyed }.forEach(::closeMainActivity)
    started.clear()
}
