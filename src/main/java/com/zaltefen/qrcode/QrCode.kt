package com.zaltefen.qrcode

/**
 * The QR code names the app uses, served by zxing core.
 */
typealias BarcodeFormat = com.google.zxing.BarcodeFormat

typealias EncodeHintType = com.google.zxing.EncodeHintType

typealias MultiFormatWriter = com.google.zxing.MultiFormatWriter
