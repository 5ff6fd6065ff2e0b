package com.zaltefen.whistledetector.pages

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zaltefen.gson.SettingsGSON
import com.zaltefen.microphone.DetectorThread
import com.zaltefen.microphone.MicrophoneRecorder
import com.zaltefen.percentageview.fast.ConstraintLayout
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.databinding.DrawPageBinding
import com.zaltefen.whistledetector.other.CustomGraph
import com.zaltefen.whistledetector.other.DetectorService
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.Pages
import com.zaltefen.whistledetector.percentageview.SwitchCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Main drawing page that displays the audio graph
 * and the switches for the whistle options.
 */
class DrawingPage : Fragment(), View.OnTouchListener {

    // view binding that reference the layout for this page
    private var _binding: DrawPageBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: DrawPageBinding get() = _binding!!

    // handler used to hide the success message
    // after some delay after its shown
    lateinit var handlerHideSuccessMsg: Handler
    /**
     * Delay in milliseconds before the success message hides.
     */
    var handlerHideSuccessMsgTime = 3000L

    // vibrator service to enable vibration on the device
    lateinit var vibrator: Vibrator

    // microphone recorder and detector thread
    // used to get and process the recorded audio buffers
    lateinit var microphoneRecorder: MicrophoneRecorder
    lateinit var detectorThread: DetectorThread

    // required permission to record audio samples using the microphone
    val requieredPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    // graph drawn on the analyser view, initialized once the view is measured
    var customGraph = CustomGraph()

    // last applied settings
    val lastSettings = SettingsGSON()

    val settingsPage: SettingsPage
        get() = Pages.settingsPage(activity as MainActivity)


    /**
     * Check if the Activity is recreating
     */
    val isRecreating: Boolean
        get() = activity?.isChangingConfigurations ?: false


    /**
     * Initialize and set button listeners on the view's and buttons and called from onCreateView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DrawPageBinding.inflate(inflater, container, false)

        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // init must run after inflating because it reads the binding. It must also run before
        // onViewCreated, which uses detectorThread.
        init()
        setButtons()

        return binding.root
    }


    /**
     * Destroys the view binding used to reference the xml layout when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // A hide still pending would run on the destroyed view.
        if (::handlerHideSuccessMsg.isInitialized) handlerHideSuccessMsg.removeCallbacksAndMessages(null)
        _binding = null
    }


    /**
     * After the view is created called the onSettingsUpdated() to update the correct settings and make the needed whistle api calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings are applied before the theme color so the final updateSwitch calls color each
        // switch by its new checked state.
        onSettingsUpdated()
        onOtherUpdated()
        updateThemeColor()
    }


    /**
     * Stop the recording and, unless the detector is paused or the activity is recreating,
     * start the detector as a foreground service.
     */
    override fun onStop() {
        super.onStop()

        // Recording stops on every onStop, whether or not the service is started.
        stopAudioRecoding()
        // The service is not started while the detector is paused or the activity is only being
        // recreated, for example on rotation.
        if (allPermissionsGranted() && !MainActivityHelper.other.isDetectorPaused && !isRecreating) {

            val context: Context = requireContext()
            val serviceIntent = Intent(context, DetectorService::class.java)
            serviceIntent.putExtra("title", "WhistleDetector is running")
            serviceIntent.putExtra("message", "Touch here to open the app")

            serviceIntent.putExtra("flashlight", MainActivityHelper.settings.whistleInfo.flashlight)
            serviceIntent.putExtra("vibration", MainActivityHelper.settings.whistleInfo.vibration)
            serviceIntent.putExtra("melody", MainActivityHelper.settings.whistleInfo.melody)
            serviceIntent.putExtra(
                "melodyVolume",
                MainActivityHelper.settings.whistleInfo.melodyVolume.currentValue
            )
            serviceIntent.putExtra(
                "melodyType",
                MainActivityHelper.settings.whistleInfo.melodyType
            )
            // The battery level is truncated to a whole number, so 15.9 becomes 15.
            serviceIntent.putExtra(
                "stopAtBatteryLevel",
                MainActivityHelper.settings.moreInfo.stopAtBatteryLevel.currentValue.toInt()
            )
            ContextCompat.startForegroundService(context, serviceIntent)
        }
    }


    /**
     * Stop the detector service when the page is started again.
     */
    override fun onStart() {
        super.onStart()

        if (allPermissionsGranted()) {

            // Once the page is visible again it takes over detection, so the background service is
            // stopped.
            val serviceIntent = Intent(context, DetectorService::class.java)
            activity?.stopService(serviceIntent)
        }
    }


    /**
     * Show or hide the success message
     * @param isVisible whether its visible
     */
    fun changeSuccessMsgVisibility(isVisible: Boolean) {
        // GONE also removes the views from layout, not only from sight.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.successWhistleDetectedIcon.visibility = visibility
        binding.successWhistleDetectedMsg.visibility = visibility

        if (isVisible) {
            // VibrationEffect exists only from API 26; older versions use the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(500)
            }
        }

        if (isVisible) {
            // The handler is created lazily on the first success message and reused after that.
            if (!::handlerHideSuccessMsg.isInitialized) {
                handlerHideSuccessMsg = Handler(Looper.getMainLooper())
            }
            // Any pending hide is cancelled first, so the message hides 3 seconds after the last
            // detection, not the first.
            handlerHideSuccessMsg.removeCallbacksAndMessages(null)
            handlerHideSuccessMsg.postDelayed({ changeSuccessMsgVisibility(false) }, handlerHideSuccessMsgTime)
        }
    }


    /**
     * Assign on click listeners on the buttons and switches to activate or deactivate their options/state.
     */
    fun setButtons() {

        binding.settings.setOnClickListener {
            (activity as MainActivity).transitions.drawingToSettingsPage()
        }

        binding.info.setOnClickListener {
            (activity as MainActivity).transitions.showInfoPage()
        }

        // Tapping the graph toggles detection the same way the detection switch does.
        binding.analyserView.setOnClickListener {
            binding.detectionSwitch.performClick()
        }

        binding.flashlightSwitch.setOnClickListener {
            // update the flashlight checkbox on the settings page
            updateSwitch(binding.flashlightSwitch, binding.flashlightIcon, binding.flashlightBox, binding.flashlightMsg)
            settingsPage.binding.wFlashlightCheckbox.isChecked = binding.flashlightSwitch.isChecked
        }

        binding.melodySwitch.setOnClickListener {
            // update the melody checkbox on the settings page
            updateSwitch(binding.melodySwitch, binding.melodyIcon, binding.melodyBox, binding.melodyMsg)
            settingsPage.binding.wMelodyCheckbox.isChecked = binding.melodySwitch.isChecked
        }

        binding.vibrationSwitch.setOnClickListener {
            // update the vibration checkbox on the settings page
            updateSwitch(binding.vibrationSwitch, binding.vibrationIcon, binding.vibrationBox, binding.vibrationMsg)
            settingsPage.binding.wVibrationCheckbox.isChecked = binding.vibrationSwitch.isChecked
        }

        binding.detectionSwitch.setOnClickListener {

            if (allPermissionsGranted()) {
                // show the state of the switch
                updateSwitch(binding.detectionSwitch, binding.detectionIcon, binding.detectionBox, binding.detectionMsg)

                val isChecked = binding.detectionSwitch.isChecked

                // update analyser view and msg transparency
                binding.analyserView.alpha = if (isChecked) 1.0f else 0.15f
                binding.msg.alpha = if (isChecked) 1.0f else 0.0f

                // The paused state is stored globally, so onStop and onOtherUpdated see it.
                MainActivityHelper.other.isDetectorPaused = !isChecked
                detectorThread.isPaused = !isChecked
                startAudioRecoding()

                // show or hide the bars on the graph
                customGraph.showBars = isChecked
                binding.analyserView.invalidate()
            } else {
                // show the state of the switch
                binding.detectionSwitch.isChecked = !binding.detectionSwitch.isChecked

                // request necessary microphone permission if not granted
                requestMicrophonePermission()
            }
        }
    }

    /**
     * Update the color of the switch and corner box
     * @param switchCompat
     * @param icon
     * @param box
     * @param msg
     */
    fun updateSwitch(
        switchCompat: SwitchCompat,
        icon: android.widget.ImageView,
        box: ConstraintLayout,
        msg: android.widget.TextView
    ) {
        var icon_color = Color.WHITE
        var corner_color = Color.WHITE

        // When checked, the box is filled with the theme color and the icon is white. When
        // unchecked, the icon, stroke and text use the theme color on a white fill.
        if (switchCompat.isChecked) {
            corner_color = MainActivityHelper.settings.moreInfo.themeColor.color
        } else {
            icon_color = MainActivityHelper.settings.moreInfo.themeColor.color
        }

        icon.setColorFilter(icon_color, PorterDuff.Mode.SRC_IN)
        box.setBackgroundFillColor(corner_color)
        box.setBackgroundStrokeColor(icon_color)
        box.updateBackground()
        msg.setTextColor(icon_color)
    }


    /**
     * Initialize the microphone recorder, the detector thread and the graph,
     * which requires the measured size of the analyser view
     */
    fun init() {

        // initialize the microphone by add events, detector object and iterface for audio recording
        microphoneRecorder = MicrophoneRecorder()
        microphoneRecorder.onMicrophoneDataReceivedListener = { byteArray ->

            // combine each pair of bytes into a signed 16 bit sample and normalize it to [-1, 1]
            val shortAudioBuffer = FloatArray(byteArray.size / 2)
            for (i in shortAudioBuffer.indices) {
                val s = i * 2
                // Joins two bytes, low byte first (Android's 16-bit PCM is little-endian), into one
                // signed 16-bit sample. The high byte keeps its sign when widened and the low byte
                // is masked with 0xFF so it cannot. For example, 0x00 0x80 gives -32768 and 0xFF
                // 0x7F gives 32767.
                val sample = (byteArray[s + 1].toInt() shl 8) or (byteArray[s].toInt() and 0xFF)
                shortAudioBuffer[i] = when {
                    // The 16-bit range runs from -32768 to 32767, so positive and negative samples
                    // use different divisors and both ends map exactly to 1.0 and -1.0. For
                    // example, 32767 / 0x7FFF = 1.0 and -32768 / 0x8000 = -1.0.
                    sample > 0 -> sample / 0x7FFF.toFloat()
                    sample < 0 -> sample / 0x8000.toFloat()
                    else -> 0.0f
                }
            }

            // Audio can still arrive after onDestroyView has cleared the binding, and the binding
            // getter would then throw.
            if(_binding != null) {
                // add the processed audio sample to the graph draw method
                binding.analyserView.setAudioBuffer(shortAudioBuffer)
            }
        }

        detectorThread = DetectorThread(microphoneRecorder)
        // The thread starts with the globally stored paused state.
        detectorThread.isPaused = MainActivityHelper.other.isDetectorPaused
        detectorThread.onSignalsDetectedListener = {

            // Views and the handler are changed on the main thread, so the success message is
            // shown through the main dispatcher. The view can be destroyed before this runs, and
            // the binding getter would then throw.
            CoroutineScope(Dispatchers.Main).launch {
                if (_binding != null) {
                    changeSuccessMsgVisibility(true)
                }
            }
        }

        // views that require global layout to calculate their measure
        val analyserView = binding.analyserView
        analyserView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // Global layout can fire before the view has a size, so the listener stays
                // registered until both sizes are positive.
                if ((analyserView.measuredWidth <= 0 || analyserView.measuredHeight <= 0)) {
                    return
                }

                // Removed first so the graph is initialized only once, on the first layout with a
                // real size.
                analyserView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                customGraph.init(analyserView)
                analyserView.onDrawGraphListener = { canvas, paint, analyser ->
                    customGraph.draw(canvas, paint, analyser)
                }
            }
        })
    }


    /**
     * Check if all permissions are granted
     * @return Boolean
     */
    fun allPermissionsGranted() = requieredPermissions.all {
        ContextCompat.checkSelfPermission(
            requireContext(),
            it
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Start audio detector for listening detector is permission is granted
     */
    fun startAudioRecordingSafe() {
        if (allPermissionsGranted()) {
            startAudioRecoding()
        } else {
            requestMicrophonePermission()
        }
    }


    /**
     * Start the microphone recording and the detector thread
     */
    fun startAudioRecoding() {
        microphoneRecorder.startRecording()
        detectorThread.start()
    }


    /**
     * Stop the microphone recording and the detector thread
     */
    fun stopAudioRecoding() {
        microphoneRecorder.stopRecording()
        detectorThread.stop()
    }


    /**
     * Request for the necessary microphone permission
     */
    fun requestMicrophonePermission() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            requieredPermissions,
            REQUEST_CODE_PERMISSIONS
        )
    }


    /**
     * Handle the result of the permission request
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // grantResults is empty when the permission request is interrupted.
            if (grantResults.isNotEmpty() && allPermissionsGranted()) {
                // performClick toggles the switch and runs its listener, just as a user tap would.
                binding.detectionSwitch.performClick()
                startAudioRecoding()
            }
        }
    }


    /**
     * Update the detection switch and the detector state from the "other" values of MainActivityHelper.
     */
    fun onOtherUpdated() {
        val isChecked = !MainActivityHelper.other.isDetectorPaused
        detectorThread.isPaused = !isChecked
        binding.detectionSwitch.isChecked = isChecked

        // show the state of the switch
        updateSwitch(binding.detectionSwitch, binding.detectionIcon, binding.detectionBox, binding.detectionMsg)

        binding.analyserView.alpha = if (isChecked) 1.0f else 0.15f
        binding.msg.alpha = if (isChecked) 1.0f else 0.0f
    }


    /**
     * Apply the given settings to the switches and the whistle api.
     */
    fun onSettingsUpdated(settings: SettingsGSON = MainActivityHelper.settings) {

        binding.flashlightSwitch.isChecked = settings.whistleInfo.flashlight
        binding.vibrationSwitch.isChecked = settings.whistleInfo.vibration
        binding.melodySwitch.isChecked = settings.whistleInfo.melody
        lastSettings.setSettings(settings)

        // update the whistle api values
        detectorThread.whistleApi.setValues(
            settings.analyserInfo.minFrequency.currentValue,
            settings.analyserInfo.maxFrequency.currentValue,
            settings.analyserInfo.minIntensity.currentValue,
            settings.analyserInfo.maxIntensity.currentValue,
            settings.analyserInfo.minStandardDeviation.currentValue,
            settings.analyserInfo.maxStandardDeviation.currentValue,
            settings.analyserInfo.highPass.currentValue.toInt(),
            settings.analyserInfo.lowPass.currentValue.toInt(),
            settings.analyserInfo.minNumZeroCross.currentValue.toInt(),
            settings.analyserInfo.maxNumZeroCross.currentValue.toInt(),
            settings.analyserInfo.numRobust.currentValue.toInt()
        )

        // show the state of the switch
        updateSwitch(binding.flashlightSwitch, binding.flashlightIcon, binding.flashlightBox, binding.flashlightMsg)
        updateSwitch(binding.melodySwitch, binding.melodyIcon, binding.melodyBox, binding.melodyMsg)
        updateSwitch(binding.vibrationSwitch, binding.vibrationIcon, binding.vibrationBox, binding.vibrationMsg)
    }


    /**
     * Change the theme color of the app
     */
    fun updateThemeColor() {

        val color: Int = MainActivityHelper.settings.moreInfo.themeColor.color
        binding.root.setBackgroundColor(color)

        // update graph color if graph is already initialized
        if (customGraph.isInitialized) {
            customGraph.drawable.setTint(color)
        }


        fun updateSwitchColor(color: Int, switchCompat: SwitchCompat) {

            // ColorStateList uses the first state that matches, so the empty default state must
            // come last. Disabled is gray, checked is the theme color, and everything else is
            // white.
            var thumb = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(Color.LTGRAY, color, Color.WHITE)
            )
            switchCompat.thumbDrawable.setTintList(thumb)


            // The track colors are the reverse of the thumb colors: white when checked and
            // theme-colored otherwise.
            var track = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf()
                ),
                intArrayOf(Color.LTGRAY, Color.WHITE, color)
            )
            switchCompat.trackDrawable.setTintList(track)

            switchCompat.invalidate()
        }

        updateSwitchColor(color, binding.flashlightSwitch)
        updateSwitchColor(color, binding.melodySwitch)
        updateSwitchColor(color, binding.vibrationSwitch)
        updateSwitchColor(color, binding.detectionSwitch)

        updateSwitch(binding.flashlightSwitch, binding.flashlightIcon, binding.flashlightBox, binding.flashlightMsg)
        updateSwitch(binding.melodySwitch, binding.melodyIcon, binding.melodyBox, binding.melodyMsg)
        updateSwitch(binding.vibrationSwitch, binding.vibrationIcon, binding.vibrationBox, binding.vibrationMsg)
        updateSwitch(binding.detectionSwitch, binding.detectionIcon, binding.detectionBox, binding.detectionMsg)
        binding.successWhistleDetectedIcon.drawable.setTint(color)

    }


    /**
     * Static variables of this class
     */
    companion object {
        /**
         * Matches the result in onRequestPermissionsResult to this page's own request.
         */
        private const val REQUEST_CODE_PERMISSIONS = 13
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Consumes every touch event delivered to this listener.
        return true
    }

}
