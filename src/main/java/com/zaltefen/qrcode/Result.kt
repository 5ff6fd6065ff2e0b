package com.zaltefen.qrcode

import java.nio.charset.StandardCharsets

/**
 * A decoded QR code.
 *
 * @param text the decoded text, one char per byte (ISO-8859-1)
 */
class Result(val text: String) {

    /**
     * The bytes of the text, e.g. "\u00FF" gives 0xFF
     */
    val byteBuffer: ByteArray
        get() = text.toByteArray(StandardCharsets.ISO_8859_1)
}
