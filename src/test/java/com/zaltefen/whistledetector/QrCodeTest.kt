/*
 * Tests the settings page's QR code in both directions under native graphics. In one direction,
 * the page draws the current settings bytes as a QR image. In the other, a scanned camera frame
 * that carries another settings' bytes replaces them. shownBytes renders the page's QR box to a
 * bitmap and decodes it with ZXing, while frame builds a fake camera image whose luminance plane
 * holds a ZXing-written code and which counts each close. The scan test gives CameraX a fake back
 * camera, then walks the camera permission, preview, torch and analyser steps, checking that only
 * an exact settings payload is taken.
 */
package com.zaltefen.whistledetector

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics as CC
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import androidx.camera.core.ImageProxy
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.zaltefen.gson.SettingsGSON
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settings
import com.zaltefen.whistledetector.other.Pages
import com.zaltefen.whistledetector.other.QrCodeAnalyzer
import com.zaltefen.whistledetector.pages.QrCodesDetectedListener
import com.zaltefen.whistledetector.pages.SettingsPage
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.ISO_8859_1

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class QrCodeTest {

    @After
    fun leaveApp() = closeStartedActivities()

    /**
     * Counts close() calls on the images built by frame.
     */
    private var closedFrames = 0

    /** Starts the app and opens the settings page from the main page. */
    private fun openSettings() = startMainActivity().also {
        Pages.drawingPage(it.get()).binding.settings.performClick()
        idleMain(1000)
    }

    /** The bytes of the QR code that the page draws, frame included, on its white page. */
    private fun shownBytes(page: SettingsPage): ByteArray {
        val box = page.binding.qrCameraPreviewViewLimiter
        val bitmap = Bitmap.createBitmap(box.width, box.height, Bitmap.Config.ARGB_8888)
        // The bitmap is filled with white first, so areas the box leaves transparent read as white
        // rather than as zero, black pixels.
        Canvas(bitmap).also { it.drawColor(Color.WHITE); box.draw(it) }
        val (w, h) = bitmap.width to bitmap.height
        val source = RGBLuminanceSource(w, h, IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) })
        // ISO-8859-1 maps each byte to one char and back, so the decoded text returns the exact
        // bytes.
        val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.CHARACTER_SET to "ISO-8859-1"))
        return result.text.toByteArray(ISO_8859_1)
    }

    @Test
    fun qrImageShowsTheSettingsAndFollowsTheirChanges() {
        val page = Pages.settingsPage(openSettings().get())
        // The drawn code decodes to the current settings bytes.
        assertArrayEquals(settings.getByteBuffer(), shownBytes(page))
        val before = settings.getByteBuffer()
        page.binding.wFlashlightCheckbox.performClick()
        // The checkbox changes the settings bytes, and the image is redrawn to match them.
        assertTrue(!before.contentEquals(settings.getByteBuffer()))
        assertArrayEquals(settings.getByteBuffer(), shownBytes(page))
    }

    /** A camera frame, its luminance plane (padded rows) shows the QR code of the bytes. */
    private fun frame(bytes: ByteArray): ImageProxy {
        // 300 × 300 pixels in rows of 304 bytes, so each row ends in 4 padding bytes that a reader
        // of the plane has to skip by row stride.
        val (size, stride) = 300 to 304
        val matrix = QRCodeWriter().encode(String(bytes, ISO_8859_1), BarcodeFormat.QR_CODE, size, size)
        // Byte i is column i % 304 of row i / 304. Dark modules become 0, while light modules and
        // padding become -1, that is 0xFF white.
        val luminance = ByteArray(stride * size) { if (it % stride < size && matrix[it % stride, it / stride]) 0 else -1 }
        val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        }
        return object : ImageProxy {
            override fun close() { closedFrames++ }
            override fun getCropRect() = TODO()
            override fun setCropRect(rect: Rect?) {}
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getHeight() = size
            override fun getWidth() = size
            override fun getPlanes() = arrayOf(plane)
            override fun getImageInfo() = TODO()
            override fun getImage() = null
        }
    }

    @Test
    fun scanAsksForCameraShowsPreviewAndSetsScannedSettings() {
        // CameraX outlives a test: drop the one started without a camera, add a back camera
        val shutdown = ProcessCameraProvider.shutdown()
        assertTrue(waitFor { shutdown.isDone })
        // Gives CameraX a back camera with a flash, FULL hardware level and a 320 × 240
        // YUV_420_888 output to bind to.
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).apply {
            set(CC.LENS_FACING, CC.LENS_FACING_BACK)
            set(CC.FLASH_INFO_AVAILABLE, true)
            set(CC.SENSOR_ORIENTATION, 90)
            set(CC.INFO_SUPPORTED_HARDWARE_LEVEL, CC.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CC.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).addOutputSize(Size(320, 240)).build())
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)

        val controller = openSettings()
        val activity = controller.get()
        val page = Pages.settingsPage(activity)
        val binding = page.binding
        // The QR button asks for CAMERA first, and the preview shows once the grant is reported
        // back.
        binding.qrButton.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(View.VISIBLE, binding.qrCameraPreviewView.visibility)
        // CameraX binds on its own threads
        assertTrue(waitFor { binding.flashButton.visibility == View.VISIBLE })
        // The single camera's torch state follows the flash button.
        val torch = page.cameraProvider!!.availableCameraInfos.single().torchState
        assertEquals(TorchState.OFF, torch.value)
        binding.flashButton.performClick()
        assertEquals(TorchState.ON, torch.value)

        // a frame of other settings' QR code sets them; one a byte longer changes nothing
        val scanned = SettingsGSON().apply {
            setSettings(settings)
            whistleInfo.flashlight = !whistleInfo.flashlight
            analyserInfo.minFrequency.currentValue = 1000f
        }.getByteBuffer()
        // scanned is a copy of the current settings with flashlight flipped and minimum frequency
        // set to 1000, so its bytes differ from the current ones.
        val before = settings.getByteBuffer()
        val analyzer = QrCodeAnalyzer(QrCodesDetectedListener(page))
        // With one zero byte appended, the payload is one byte longer. It is rejected: the
        // settings stay as before and no success message shows.
        analyzer.analyze(frame(scanned + 0))
        idleMain()
        assertArrayEquals(before, settings.getByteBuffer())
        assertEquals(View.GONE, binding.successMessageQR.visibility)
        analyzer.analyze(frame(scanned))
        idleMain()
        // Both frames were closed, the rejected one included.
        assertEquals(2, closedFrames)
        assertArrayEquals(scanned, settings.getByteBuffer())
        assertArrayEquals(scanned, shownBytes(page))
        // The page's fields and the drawing page's flashlight switch take the scanned values, the
        // success message shows and the preview is hidden.
        assertEquals(1000f, binding.aMinFrequencyValue.getRange().getCurrentValue())
        assertEquals(settings.whistleInfo.flashlight, Pages.drawingPage(activity).binding.flashlightSwitch.isChecked)
        assertEquals(View.VISIBLE, binding.successMessageQR.visibility)
        assertEquals(View.GONE, binding.qrCameraPreviewView.visibility)
        closeMainActivity(controller)
    }
}
