package com.zaltefen.microphone

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * class that get microphone data and buffer it for the work detection part
 * after getting the 'sampleRate' and other parameters they are used in other part of application
 * onMicrophoneDataReceivedListener() called on every get frame from microphone
 */
class MicrophoneRecorder {

    val channelConfiguration = AudioFormat.CHANNEL_IN_MONO
    val audioEncoding = AudioFormat.ENCODING_PCM_16BIT
    var bufferSize: Int
    lateinit var audioRecord: AudioRecord
    var isRecording: Boolean = false
    var buffer: ByteArray
    var frameBuffer: ByteArray
    val frameByteSize: Int = 2048
    var sampleRate: Int = 44100

    /**
     * called on every new free frame data received from microphone
     */
    lateinit var onMicrophoneDataReceivedListener: (buffer: ByteArray) -> Unit

    /**
     * detecting an available AudioRecord.sampleRate in the range {8000, 11025, 16000, 22050, 44100}
     */
    init {
        // Rates are tried in ascending order. The last one before the first failure is kept, and a
        // failure returns a non-positive size. If 8000 fails, the rate and buffer size stay 0.
        sampleRate = 0
        bufferSize = 0
        val sampleRates = intArrayOf(8000, 11025, 16000, 22050, 44100)
        for (sampleRateItem in sampleRates) {
            val bufferSizeItem = AudioRecord.getMinBufferSize(sampleRateItem, channelConfiguration, audioEncoding)
            if (bufferSizeItem <= 0) {
                break
            } else {
                bufferSize = bufferSizeItem
                sampleRate = sampleRateItem
            }
        }

        buffer = ByteArray(bufferSize)
        frameBuffer = ByteArray(frameByteSize)

        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate,
            channelConfiguration, audioEncoding,
            bufferSize
        )
    }

    /**
     * start recording or if it's already recording, skip
     */
    fun startRecording() {
        if (!isRecording) {
            // A new AudioRecord is created on every start because stopRecording releases the
            // previous one; the one made in init is released here, releasing twice does nothing.
            audioRecord.release()
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC, sampleRate,
                channelConfiguration, audioEncoding,
                bufferSize
            )
            audioRecord.startRecording()
            isRecording = true
        }
    }

    /**
     * stop recording or if already stopped, skip
     */
    fun stopRecording() {
        if (isRecording) {
            audioRecord.stop()
            audioRecord.release()
            isRecording = false
        }
    }

    /**
     * get frame and sync it from the recording
     */
    @get:Synchronized
    val frameBytes: ByteArray?
        get() {
            // Returns null when not recording or when the read buffer is smaller than one frame.
            if (isRecording && frameByteSize <= buffer.size) {
                // The listener receives the whole read buffer, not only the frame.
                audioRecord.read(buffer, 0, buffer.size)
                if (::onMicrophoneDataReceivedListener.isInitialized) {
                    onMicrophoneDataReceivedListener(buffer)
                }
                var j = 0
                // Copies the middle frameByteSize bytes, starting on a whole 16-bit sample. With
                // bufferSize 3584 the copy starts at (3584 - 2048) / 4 * 2 = 768 and ends at byte
                // 2815; with 22050 it starts at 10000, not at the odd byte 10001.
                val start = (bufferSize - frameByteSize) / 4 * 2
                for (i in start until start + frameByteSize) {
                    frameBuffer[j++] = buffer[i]
                }
                // The same array is returned every time, so a caller must use it before the next
                // read overwrites it.
                return frameBuffer
            }
            return null
        }
}
