package com.zaltefen.whistledetector.other

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zaltefen.qrcode.Result

/**
 * Camera analyzer that looks for a QR code in each frame and hands its text to the callback,
 * on the analyzer's thread.
 */
class QrCodeAnalyzer(private val callback: (Result) -> Unit) : ImageAnalysis.Analyzer {

    private val reader = QRCodeReader()

    /**
     * ISO-8859-1 keeps every byte value 0..255 of the code as one char.
     */
    private val hints = mapOf(
        DecodeHintType.CHARACTER_SET to "ISO-8859-1",
        DecodeHintType.TRY_HARDER to true
    )

    override fun analyze(image: ImageProxy) {
        try {
            val text = decode(image) ?: return
            callback(Result(text))
        } finally {
            image.close()
        }
    }

    /**
     * @return the text of the QR code in the luminance plane of the image, null when none is found
     */
    private fun decode(image: ImageProxy): String? {
        val width = image.width
        val height = image.height
        val plane = image.planes[0]
        // The Y plane has a pixel stride of 1; duplicate() leaves the image's own buffer untouched.
        val buffer = plane.buffer.duplicate()

        // Copies the Y plane row by row, dropping the padding at the end of each row.
        val luminance = ByteArray(width * height)
        for (y in 0 until height) {
            buffer.position(y * plane.rowStride)
            buffer.get(luminance, y * width, width)
        }

        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        return try {
            reader.decode(bitmap, hints).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }
}
