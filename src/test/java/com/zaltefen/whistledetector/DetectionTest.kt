/*
 * Checks whistle detection on the main page under Robolectric. A shadowed AudioRecord is fed
 * silence, random noise or a steady tone. The tests then watch the success message and icon, the
 * vibrator, the analyser's spectrum and the bars it draws. Further tests cover pausing with the
 * detection switch, the microphone permission request, stopping and restarting a DetectorThread
 * directly, and leaving the app while message hides are still pending. The last test covers the
 * three option switches together with their settings checkboxes and whistleInfo fields.
 */
package com.zaltefen.whistledetector

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.view.View
import com.zaltefen.microphone.DetectorThread
import com.zaltefen.microphone.MicrophoneRecorder
import com.zaltefen.qrcode.Result
import com.zaltefen.whistledetector.databinding.DrawPageBinding
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.Pages
import com.zaltefen.whistledetector.pages.QrCodesDetectedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.charset.StandardCharsets.ISO_8859_1
import kotlin.random.Random

/** Jobs 2-5: detection, graph and switches of the main page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DetectionTest {

    /**
     * True only when both the message and the icon are visible, so a half-shown state counts as
     * not shown.
     */
    private fun shown(b: DrawPageBinding) = b.successWhistleDetectedMsg.visibility == View.VISIBLE &&
        b.successWhistleDetectedIcon.visibility == View.VISIBLE

    @Test
    fun whistleShowsMessageVibratesAndDrawsItsPeak() {
        val controller = startMainActivity(RECORD_AUDIO)
        val b = Pages.drawingPage(controller.get()).binding
        feedMicrophone(0.0)
        // Silence must not produce a detection within 1000 ms.
        assertFalse(waitFor(1000) { shown(b) })
        // Replaces the source with random bytes on each read, filling exactly size bytes and
        // returning that count. Broadband noise must not pass as a whistle either.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean) =
                size.also { Random.nextBytes(data, offset, offset + size) }
        })
        assertFalse(waitFor(1000) { shown(b) })

        // A steady 2000 Hz tone is what the detector must take as a whistle.
        feedMicrophone(2000.0)
        assertTrue(waitFor { shown(b) })
        val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator::class.java))
        // One detection vibrates for 500 ms.
        assertEquals(500L, vibrator.milliseconds)
        val analyser = b.analyserView.analyser
        // Index of the largest magnitude. Its frequency must lie within getFrequency(1) of 2000
        // Hz, with that value serving as the tolerance.
        val peak = analyser.magnitudes.indices.maxBy { analyser.magnitudes[it] }
        assertEquals(2000f, analyser.getFrequency(peak), analyser.getFrequency(1))
        // the tallest bar is the peak's: 32 bars of 250 Hz up to 8 kHz
        val canvas = Canvas()
        b.analyserView.draw(canvas)
        // Collects every round rect drawn on the shadow canvas, taken here as one per bar.
        val bars = (0 until shadowOf(canvas).roundRectPaintHistoryCount).map { shadowOf(canvas).getDrawnRoundRect(it) }
        // The tallest bar has the smallest top. Dividing its left edge by one bar's width, width /
        // 32, gives its index, which for the peak must be 2000 / 250 = 8.
        assertEquals((analyser.getFrequency(peak) / 250).toInt(), (bars.minBy { it.top }.left / (b.analyserView.width / 32f)).toInt())

        // a detection 2 s later vibrates again and moves the hiding on: 3 s after the last one
        idleMain(2000)
        // The tone is still being fed, so a further detection vibrates again.
        assertTrue(waitFor { vibrator.isVibrating })
        feedMicrophone(0.0)
        // Magnitudes near zero show that silence has reached the analyser before the hide timing
        // is checked.
        assertTrue(waitFor { analyser.magnitudes.max() < 1e-3 })
        idleMain(2000)
        // The message still shows after 2000 ms and is gone after another 1100 ms, which puts the
        // hide about 3 s after the last detection.
        assertTrue(shown(b))
        idleMain(1100)
        assertFalse(shown(b))
        closeMainActivity(controller)
    }

    /** Leaving the app while the whistle and QR success messages show: their pending hides find no view. */
    @Test
    fun leavingWhileSuccessMessagesShowDoesNotThrow() {
        val controller = startMainActivity(RECORD_AUDIO)
        feedMicrophone(2000.0)
        assertTrue(waitFor { shown(Pages.drawingPage(controller.get()).binding) })
        val settingsPage = Pages.settingsPage(controller.get())
        // Builds a scan result from the current settings bytes and hands it to the listener as a
        // scan would. The bytes are read as ISO-8859-1 so each byte becomes one char.
        QrCodesDetectedListener(settingsPage)(Result(String(MainActivityHelper.settings.getByteBuffer(), ISO_8859_1)))
        idleMain()
        assertEquals(View.VISIBLE, settingsPage.binding.successMessageQR.visibility)
        closeMainActivity(controller)
        // Runs the main thread past the QR hide delay plus 3000 ms, so both pending hides fire
        // after the activity is gone. The test passes if neither one throws.
        idleMain(settingsPage.handlerHideSuccessMsgTime + 3000)
    }

    /** A detector stopped while the microphone still records ends its loop, so a restart runs one. */
    @Test
    fun restartedDetectorRunsOneLoop() {
        feedMicrophone(0.0)
        // Runs the recorder and detector without any activity, on a silent source.
        val recorder = MicrophoneRecorder().apply { startRecording() }
        val detector = DetectorThread(recorder)
        detector.start()
        // The first thread is kept before stop, since the following start gives the detector a new
        // one.
        val first = detector.thread!!
        detector.stop()
        detector.start()
        // Waits up to 2000 ms. The old loop must have ended rather than keep running beside the
        // new one.
        first.join(2000)
        assertFalse(first.isAlive)
        detector.stop()
        recorder.stopRecording()
        // Removes the source that feedMicrophone set on the shadow AudioRecord.
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun detectionSwitchPausesAndGraphTapResumes() {
        val controller = startMainActivity(RECORD_AUDIO)
        val b = Pages.drawingPage(controller.get()).binding
        // Turns detection off. The detector is paused, the graph dims to alpha 0.15, and a whistle
        // then shows nothing.
        b.detectionSwitch.performClick()
        assertTrue(MainActivityHelper.other.isDetectorPaused)
        assertEquals(0.15f, b.analyserView.alpha)
        feedMicrophone(2000.0)
        assertFalse(waitFor(1000) { shown(b) })

        // A tap on the graph resumes detection and restores full alpha, so the same tone now shows
        // the message.
        b.analyserView.performClick()
        assertFalse(MainActivityHelper.other.isDetectorPaused)
        assertEquals(1f, b.analyserView.alpha)
        assertTrue(waitFor { shown(b) })
        closeMainActivity(controller)
    }

    @Test
    fun detectionSwitchAsksForMicrophoneAndRecordsOnceGranted() {
        // Started without RECORD_AUDIO, so the switch has to ask for it.
        val controller = startMainActivity()
        val activity = controller.get()
        val page = Pages.drawingPage(activity)
        page.binding.detectionSwitch.performClick()
        assertTrue(page.binding.detectionSwitch.isChecked)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(RECORD_AUDIO), request.requestedPermissions.toList())
        // The switch shows as checked, but nothing records until the permission is granted.
        assertFalse(page.microphoneRecorder.isRecording)

        shadowOf(activity.application).grantPermissions(RECORD_AUDIO)
        // The grant is made in the shadow application first, then reported through
        // onRequestPermissionsResult with the same request code. After that report the recorder is
        // running.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        assertTrue(page.microphoneRecorder.isRecording)
        closeMainActivity(controller)
    }

    @Test
    fun optionSwitchesRecolourAndSetTheirSettings() {
        val controller = startMainActivity()
        val b = Pages.drawingPage(controller.get()).binding
        val s = Pages.settingsPage(controller.get()).binding
        val info = MainActivityHelper.settings.whistleInfo
        // Each entry pairs a main-page switch, its box and the matching settings checkbox with a
        // lambda that reads the whistleInfo field after the click.
        listOf(
            Triple(b.flashlightSwitch, b.flashlightBox, s.wFlashlightCheckbox) to { info.flashlight },
            Triple(b.melodySwitch, b.melodyBox, s.wMelodyCheckbox) to { info.melody },
            Triple(b.vibrationSwitch, b.vibrationBox, s.wVibrationCheckbox) to { info.vibration }
        ).forEach { (views, setting) ->
            val (switch, box, checkbox) = views
            // Toggles from whatever the current state is, so the checks hold for either default.
            val checked = !switch.isChecked
            switch.performClick()
            assertEquals(checked, switch.isChecked)
            // A switch that is on fills its box with the theme colour, and one that is off fills
            // it with white.
            val fill = if (checked) MainActivityHelper.settings.moreInfo.themeColor.color else Color.WHITE
            assertEquals(fill, (box.background as GradientDrawable).color!!.defaultColor)
            assertEquals(checked, checkbox.isChecked)
            assertEquals(checked, setting())
        }
        closeMainActivity(controller)
    }
}
