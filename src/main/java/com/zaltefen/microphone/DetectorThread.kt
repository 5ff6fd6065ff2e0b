package com.zaltefen.microphone

import android.media.AudioFormat
import com.musicg.wave.WaveHeader
import com.zaltefen.musicg.api.WhistleApi
import java.util.LinkedList

/**
 * class that gets data from the microphone and compares it with the predifined sample and returns wherther pattern was detected
 * at the end call the onSignalsDetectedListener() funcion
 */
class DetectorThread(var microphoneRecorder: MicrophoneRecorder) : Runnable {

    /**
     * a signal is accepted when at least 'whistlePassScore' of the last 'whistleCheckLength' frames are detected as whistles
     * numWhistles - number of whistles in the last checked frames
     * totalWhistlesDetected - total number of accepted signals
     * waveHeader - header of the music form, used to detect the music signal form the microphone
     * whistleApi - instacne form the whistle api class, used to analyse microphone data
     * whistleResultList - list that stores whether a whistle was detected for each of the last checked frames
     */
    var numWhistles = 0
    var totalWhistlesDetected = 0
    val whistleCheckLength: Int = 3
    val whistlePassScore: Int = 2
    val waveHeader: WaveHeader
    val whistleApi: WhistleApi
    /**
     * This list always holds whistleCheckLength results, oldest first, and numWhistles counts its
     * true entries.
     */
    val whistleResultList = LinkedList<Boolean>()

    /**
     * function that is invoked after signals are detected, overwrite this function to recive response from musics signals listening
     */
    lateinit var onSignalsDetectedListener: () -> Unit

    var isPaused = false

    init {
        val audioRecord = microphoneRecorder.audioRecord
        waveHeader = WaveHeader()
        // Any encoding other than 8- or 16-bit PCM sets 0 bits per sample.
        waveHeader.setChannels(1) // always use one channel
        waveHeader.setBitsPerSample(
            when (audioRecord.audioFormat) {
                AudioFormat.ENCODING_PCM_8BIT -> 8
                AudioFormat.ENCODING_PCM_16BIT -> 16
                else -> 0
            }
        )
        waveHeader.setSampleRate(audioRecord.sampleRate)

        whistleApi = WhistleApi(waveHeader)
    }

    /**
     * set the default variables in the detector so we are ready for new detection
     */
    fun initBuffer() {
        numWhistles = 0
        // Refilling with false keeps the list non-empty, so first and removeFirst in run never
        // fail.
        whistleResultList.clear()
        for (i in 0 until whistleCheckLength) {
            whistleResultList.add(i, false)
        }
    }

    @Volatile
    var thread: Thread? = null

    override fun run() {
        initBuffer()

        // start detecting loop, until the recorder stops or stop() drops this thread
        while (microphoneRecorder.isRecording && thread === Thread.currentThread()) {
            // While paused, frames are not read and the window keeps its last results.
            if (isPaused) {
                try {
                    Thread.sleep(1)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            } else {
                val frameBytes = microphoneRecorder.frameBytes // get frame bytes

                if (frameBytes != null) {
                    val isWhistle = whistleApi.isWhistle(frameBytes)
                    // The oldest result leaves the window, so its whistle stops counting. Removing
                    // before adding keeps the size at 3.
                    val first = whistleResultList.first
                    if (first) {
                        numWhistles--
                    }
                    whistleResultList.removeFirst()
                    whistleResultList.add(isWhistle)
                    if (isWhistle) {
                        numWhistles++
                    }

                    // With a window of 3, [false, true, false] followed by a whistle becomes
                    // [true, false, true], giving a count of 2, so the signal passes.
                    if (numWhistles >= whistlePassScore) {
                        // The window is cleared so the same whistles cannot trigger a second
                        // detection; two new whistle frames are needed.
                        initBuffer()
                        totalWhistlesDetected++

                        if (::onSignalsDetectedListener.isInitialized) {
                            // The listener runs on the detector thread, not the caller's thread.
                            onSignalsDetectedListener()
                        }
                    }

                } else {
                    // A missing frame counts as no whistle but still moves the window forward.
                    val first = whistleResultList.first
                    if (first) {
                        numWhistles--
                    }
                    whistleResultList.removeFirst()
                    whistleResultList.add(false)
                }
            }
        }
    }

    /**
     * start thread for detection
     */
    fun start() {
        // intialize thread
        if (thread == null) {
            // A thread is created only when none exists; stop clears it, so start can run a new
            // one.
            thread = Thread(this)
            thread!!.start()
        }
    }

    /**
     * stop thread for detection
     */
    fun stop() {
        if (thread != null) {
            thread!!.interrupt()
            thread = null
        }
    }
}
