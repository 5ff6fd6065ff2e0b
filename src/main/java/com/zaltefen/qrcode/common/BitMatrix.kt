package com.zaltefen.qrcode.common

/**
 * The module matrix of an encoded QR code, served by zxing core.
 */
typealias BitMatrix = com.google.zxing.common.BitMatrix
