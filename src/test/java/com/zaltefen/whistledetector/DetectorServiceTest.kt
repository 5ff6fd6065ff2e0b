/*
 * Tests DetectorService, which the main page starts when it is stopped with detection on. The
 * setup fakes a camera with a flash and records each MediaPlayer that gets created, so torch mode,
 * vibration and melody playback can be read. startService stops the activity and builds the
 * service from the intent the page queued, changed by an optional lambda. The tests check when the
 * page starts and stops the service, what it does on a whistle under the default settings and
 * under given extras, and that it stops itself on a low battery.
 */
package com.zaltefen.whistledetector

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.os.Vibrator
import com.zaltefen.whistledetector.other.DetectorService
import com.zaltefen.whistledetector.other.Pages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer

/** Job 6: background detection. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DetectorServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters rather than stored values, so each access asks the current system service for its
     * shadow.
     */
    private val camera get() = shadowOf(app.getSystemService(CameraManager::class.java))
    private val vibrator get() = shadowOf(app.getSystemService(Vibrator::class.java))
    /**
     * Filled by the create listener in setUp, in creation order.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        // Camera "0" with its torch off gives the flashlight action a torch to turn on.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        app.getSystemService(CameraManager::class.java).setTorchMode("0", false)
        // Gives every media source an empty MediaInfo, so any source set on a player is accepted.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    private fun battery(level: Int) {
        // Sends a battery broadcast with scale 200, so level 32 is 16% and level 30 is 15%.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 200))
        idleMain()
    }

    @Test
    fun mainPageStopStartsServiceAndStartStopsIt() {
        val controller = startMainActivity(RECORD_AUDIO)
        controller.pause().stop()
        // Stopping the page queues a start of DetectorService, and starting the page again queues
        // its stop.
        assertEquals(DetectorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        controller.start()
        assertEquals(DetectorService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        controller.resume()
        // With detection switched off, stopping the page starts no service.
        Pages.drawingPage(controller.get()).binding.detectionSwitch.performClick()
        controller.pause().stop()
        assertNull(shadowOf(app).nextStartedService)
        controller.destroy()
    }

    /** Stops the main page and starts the service with the intent the page sends, changed as given. */
    private fun startService(controller: ActivityController<MainActivity>, change: Intent.() -> Unit = {}) =
        controller.pause().stop().let {
            // Takes the intent the page queued on stop and applies the change to it. It then
            // creates the service and delivers that intent with flags 0 and start id 1.
            Robolectric.buildService(DetectorService::class.java, shadowOf(app).nextStartedService.apply(change))
                .create().startCommand(0, 1)
        }

    @Test
    fun serviceOfMainPageReactsToWhistleAndStopsAtBatteryLevel() {
        val controller = startMainActivity(RECORD_AUDIO)
        val service = startService(controller)
        // The service runs in the foreground with a notification.
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        // the default settings: flashlight and vibration, no melody
        feedMicrophone(2000.0)
        // A whistle turns on torch "0" and vibrates for 500 ms, and no player is created while
        // melody is off.
        assertTrue(waitFor { camera.getTorchMode("0") })
        assertEquals(500L, vibrator.milliseconds)
        assertTrue(players.isEmpty())

        battery(32)
        // At 16% the service keeps running; at 15% it stops itself.
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        battery(30)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        idleMain()
        // After destroy the torch is off and the page's recorder is running again.
        assertFalse(camera.getTorchMode("0"))
        assertTrue(Pages.drawingPage(controller.get()).microphoneRecorder.isRecording)
        // The controller is started and resumed before closing, since startService left it
        // stopped.
        closeMainActivity(controller.start().resume())
    }

    @Test
    fun serviceDoesOnlyWhatItsExtrasSay() {
        val controller = startMainActivity(RECORD_AUDIO)
        with(Pages.drawingPage(controller.get()).binding) {
            // Each click flips a switch, so from the defaults flashlight and vibration turn off
            // and melody turns on.
            listOf(flashlightSwitch, vibrationSwitch, melodySwitch).forEach { it.performClick() }
        }
        // Extras give melody volume 30 and type 3. The started player must use police_siren at
        // volume 0.3, which is 30 / 100.
        val service = startService(controller) { putExtra("melodyVolume", 30f).putExtra("melodyType", 3) }
        feedMicrophone(2000.0)
        assertTrue(waitFor { players.any { it.state == ShadowMediaPlayer.State.STARTED } })
        assertEquals(R.raw.police_siren, players[0].sourceResId)
        assertEquals(0.3f, players[0].leftVolume, 1e-6f)
        assertFalse(camera.getTorchMode("0"))
        assertFalse(vibrator.isVibrating)

        service.destroy()
        // Destroying the service leaves the player in END.
        assertEquals(ShadowMediaPlayer.State.END, players[0].state)
        closeMainActivity(controller.start().resume())
    }
}
