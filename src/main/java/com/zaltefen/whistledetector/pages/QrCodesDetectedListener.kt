/*
 * Turns detected QR text back into raw bytes and applies them as the page's settings on the main
 * thread.
 */
package com.zaltefen.whistledetector.pages

import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class QrCodesDetectedListener(private val settingsPage: SettingsPage) :
    (com.zaltefen.qrcode.Result) -> Unit {
    override fun invoke(qrResult: com.zaltefen.qrcode.Result) {
        val qrCameraPreview = settingsPage.binding.qrCameraPreviewView
        // ISO-8859-1 maps every char from 0 to 255 to exactly one byte, so text that carries bytes
        // as chars converts back without change.
        val data = qrResult.text.toByteArray(StandardCharsets.ISO_8859_1)

        //set the settings to the detected QR code values
        CoroutineScope(Dispatchers.Main).launch {
            // Dispatchers.Main keeps setSettings on the main thread, whichever thread delivered
            // the result.
            settingsPage.setSettings(data)
        }
    }
}
