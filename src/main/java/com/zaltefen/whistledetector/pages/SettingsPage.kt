package com.zaltefen.whistledetector.pages

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment

import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.zaltefen.dropdownmenu.adapters.CheckboxDropDownAdapter
import com.zaltefen.dropdownmenu.adapters.DropDownAdapter
import com.zaltefen.dropdownmenu.adapters.IconDropDownAdapter
import com.zaltefen.gson.SettingsGSON
import com.zaltefen.percentageview.fast.Button
import com.zaltefen.percentageview.fast.ColorHolder
import com.zaltefen.percentageview.main.ActualLayoutParams
import com.zaltefen.qrcode.Result
import com.zaltefen.slideredittext.SliderEditText
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.staticmethods.StaticMethods.afterMeasured
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.databinding.SettingsPageBinding
import com.zaltefen.whistledetector.other.DetectorService
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.MainActivityHelper.Companion.settings
import com.zaltefen.whistledetector.other.Pages
import com.zaltefen.whistledetector.other.QrCodeAnalyzer

import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

class SettingsPage : Fragment {

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Milliseconds the success message stays visible, 3 seconds.
     */
    var handlerHideSuccessMsgTime = 3000L

    lateinit var mediaPlayer: MediaPlayer

    lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    lateinit var handlerHideSuccessMsg: Handler

    var settingsScrollFactorFromBundle: Float = 0f

    lateinit var onEditorActionListener: TextView.OnEditorActionListener

    var lastQRBuffer = byteArrayOf()

    /**
     * -1 means no melody item has been toggled since the popup last closed.
     */
    var lastMelodyType = -1

    companion object {

        var openedFromPage: Int = 0

        private const val REQUEST_CODE_PERMISSIONS = 10

        /**
         * Set the range values of the specific seek bar
         */
        fun setRangeValue(sliderEditText: SliderEditText, rangeValues: SettingsGSON.RangeValues) {

            /**
             * Set the round decimal places of the current value of the seek
             * item, the upper bound, lower bound
             */
            sliderEditText.setRoundDecimalPlaces(rangeValues.getRoundDecimalPlaces())

            val isPercentage = rangeValues.getValuesAreAsPercentage()
            if (isPercentage) {

                /**
                 * Set the upper bound and lower bound of the seekBar
                 */
                sliderEditText.getRange().setLowerBound(0f)
                sliderEditText.getRange().setUpperBound(100f)

                /**
                 * Use this method calls the onValueChangedListener and will happen when the
                 * current value is between the lower bound and upper bound, otherwise the
                 * current value is adjusted and the method is not called
                 */
                val percentageValue = rangeValues.valueToPercentage()
                // In percentage mode the slider always works in 0..100. The stored value is
                // converted into that scale before it is shown.
                sliderEditText.getRange().setCurrentValueAndInvokeEvent(percentageValue)
            } else {

                /**
                 * Set the upper bound and the lower bound of the range first, before
                 * setting the current value, to be sure the current value is inside the
                 * valid range, because the setCurrentValueAndInvokeEvent uses the bounds to
                 * see if value is valid
                 */
                sliderEditText.getRange().setUpperBound(rangeValues.getUpperBound())
                sliderEditText.getRange().setLowerBound(rangeValues.getLowerBound())
                sliderEditText.getRange().setCurrentValueAndInvokeEvent(rangeValues.getCurrentValue())
            }
        }

        /**
         * Set the color and check state values of the specific <ColorHolder, CheckBox>
         */
        fun setColorValues(colorHolder: com.zaltefen.colorholder.ColorHolder, checkBox: AppCompatCheckBox, colorValues: SettingsGSON.ColorValues) {
            checkBox.isChecked = colorValues.isChecked()
            colorHolder.selectedColor = colorValues.getColor()
            // Forces a redraw so the new color appears at once.
            colorHolder.invalidate()
        }
    }

    // required permission to run the app
    val requieredPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * One thread, so analysis frames are handled one at a time, in order.
     */
    val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    var cameraProvider: ProcessCameraProvider? = null

    /**
     * The orientation listener of the last camera start, disabled when the camera starts again.
     */
    var orientationEventListener: TargetRotationOrientationListener? = null

    var _binding: SettingsPageBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window this throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Access the DrawingPage fragment of the main activity
     */
    private val drawingPage get() = Pages.drawingPage(activity as MainActivity)

    /**
     * Access the ColorPickerPage fragment of the main activity
     */
    internal val colorPickerPage get() = Pages.colorPickerPage(activity as MainActivity)

    /**
     * Create the view for the fragment, using view binding instance
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = SettingsPageBinding.inflate(inflater, container, false)

        onEditorActionListener = MainActivityHelper.getOnEditorActionListener(activity as MainActivity, binding.root)

        this.cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        setUpDropDownMenus()
        setUpButtons()

        /**
         * Once the settings parent view is measured, restore the scroll position
         * using the saved scroll factor, a fraction of the content height as onSaveInstanceState saves it.
         */
        binding.settingsParentSP.viewTreeObserver.addOnGlobalLayoutListener(AfterMeasuredGlobalLayoutListener(binding.settingsParentSP, this))
        return binding.root
    }

    /**
     * free the resources used for the view binding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // A hide still pending would run on the destroyed view.
        if (::handlerHideSuccessMsg.isInitialized) handlerHideSuccessMsg.removeCallbacksAndMessages(null)
        orientationEventListener?.disable()
        // Drops the reference to the view hierarchy once the view is destroyed.
        _binding = null
    }

    /**
     * Stop the analysis thread with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * Initialize important values for the settings page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeSettingsValues()

        updateThemeColor()
    }

    /**
     * When permission are accepted allows to set up the camera preview
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // grantResults is empty when the permission request was cancelled.
            if (grantResults.isNotEmpty() && allPermissionsGranted()) {
                setCameraProvider()
            }
        }
    }

    /**
     * Stop the current melody / sound
     */
    override fun onPause() {
        super.onPause()
        // The player exists only after a melody has been played at least once.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
        }
        // A stopped player cannot start again, so the next check creates a fresh one.
        lastMelodyType = -1
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Sets up the drop down menus
     */
    fun setUpDropDownMenus() {

        val context = requireContext()

        // Fallback pixel sizes are used when the relative "dw" size cannot be resolved.
        val itemHeight = ActualLayoutParams.getActualPixelSize(binding.root, "0.08dw", true) ?: 80
        val paddingHorizontal = ActualLayoutParams.getActualPixelSize(binding.root, "0.03dw", true) ?: 30
        val checkboxMarginRight = ActualLayoutParams.getActualPixelSize(binding.root, "0.05dw", true) ?: 50
        val textSize = ActualLayoutParams.getActualPixelSize(binding.root, "0.032dw", true)?.toFloat() ?: 32f

        val dropDownMenu = MainActivityHelper.dropDownMenu

        /**
         * Language Drop Down Menu
         */
        val language = dropDownMenu.language
        val languageDropDownAdapter = IconDropDownAdapter(context, R.layout.icon_drop_down_item, language.resNames, true, itemHeight, paddingHorizontal, textSize, checkboxMarginRight, language.iconSrc)
        languageDropDownAdapter.setOnItemSelectedListener {
            settings.moreInfo.setLanguage(it)
            (activity as MainActivity).updateLanguage(it)

            /**
             * Update the QR image after the language change
             */
            setQRImage()
        }
        binding.mLanguageDropDownMenu.adapter = languageDropDownAdapter
        binding.mLanguageDropDownMenu.onItemSelectedListener = languageDropDownAdapter

        /**
         * Color Picker Type Drop Down Menu
         */
        val colorPickerType = dropDownMenu.colorPickerTypes
        val colorPickerTypeDropDownAdapter = DropDownAdapter(context, R.layout.drop_down_item, colorPickerType.names, true, itemHeight, paddingHorizontal, textSize)

        colorPickerTypeDropDownAdapter.setOnItemSelectedListener {
            settings.moreInfo.setColorPickerType(it)

            // Updates the color picker page's menu only when its selection differs, so an equal
            // selection isn't set again.
            if (colorPickerPage.binding.colorPickerTypeDropDownMenuCPP.getSelectedItemPosition() != it) {
                colorPickerPage.binding.colorPickerTypeDropDownMenuCPP.setSelection(it)
            }

            /**
             * Update the QR image after the color picker type change
             */
            setQRImage()
        }

        binding.mColorPickerTypeDropDownMenu.adapter = colorPickerTypeDropDownAdapter
        binding.mColorPickerTypeDropDownMenu.onItemSelectedListener = colorPickerTypeDropDownAdapter
        binding.mColorPickerTypeDropDownMenu.post {
            /**
             * Set the initial selection once the menu is laid out
             */
            binding.mColorPickerTypeDropDownMenu.setSelection(settings.moreInfo.getColorPickerType())
        }

        /**
         * Melody Type Drop Down Menu
         */
        val melodyType = dropDownMenu.melodyTypes
        val melodyTypeDropDownAdapter = CheckboxDropDownAdapter(context, R.layout.checkbox_drop_down_item, melodyType.names, true, itemHeight, paddingHorizontal, textSize, checkboxMarginRight, R.drawable.play_pause_checkbox_selector)
        // Stores the selected index, closes the popup and refreshes the QR image to match.
        melodyTypeDropDownAdapter.setOnItemSelectedListener(MelodyTypeSelectionListener(binding.wMelodyTypeDropDownMenu, this))
        melodyTypeDropDownAdapter.setOnCheckBoxCheckStateChanged { position, checkBox ->

            val isChecked = checkBox.isChecked
            // the melodies in the order of the drop-down, the same list the detector service plays
            val melody = DetectorService.melodies.getOrElse(position) { -1 }

            if (isChecked) {
                // Checking the same item again resumes the paused player. A different item stops
                // and releases the old player and starts a new one from the beginning.
                if (lastMelodyType != position) {
                    if (::mediaPlayer.isInitialized) {
                        mediaPlayer.stop()
                        mediaPlayer.release()
                    }

                    // The stored volume runs from 0 to 100, while setVolume expects 0..1. For
                    // example, 50 gives 0.5 on both channels.
                    var volume = settings.whistleInfo.getMelodyVolume().currentValue / 100f
                    mediaPlayer = MediaPlayer.create(requireContext(), melody)
                    mediaPlayer.setVolume(volume, volume)
                    mediaPlayer.isLooping = false
                    mediaPlayer.start()
                } else {
                    mediaPlayer.start()
                }
            } else {
                mediaPlayer.pause()
            }

            lastMelodyType = position
        }

        binding.wMelodyTypeDropDownMenu.adapter = melodyTypeDropDownAdapter
        binding.wMelodyTypeDropDownMenu.onItemSelectedListener = melodyTypeDropDownAdapter
        binding.wMelodyTypeDropDownMenu.post {
            /**
             * Set the initial selection once the menu is laid out
             */
            binding.wMelodyTypeDropDownMenu.setSelection(settings.whistleInfo.getMelodyType())
        }

        binding.wMelodyTypeDropDownMenu.setOnPopUpClosedListener {
            if (::mediaPlayer.isInitialized) {
                mediaPlayer.stop()
            }

            // With -1, the next check always creates a fresh player, even for the item that was
            // playing.
            lastMelodyType = -1
        }
    }

    /**
     * Attach the tooltip listeners to the views of the page.
     */
    fun attachTooltipListeners() {
        TooltipPage.attachTooltipTextViewListener(
            mutableListOf<View>(binding.root),
            Pages.tooltipPage(activity as MainActivity).binding,
            binding.scrollViewSP
        )
    }

    /**
     * Set up the buttons
     */
    fun setUpButtons() {

        /**
         * Hide keyboard when click anywhere.
         */
        binding.settingsParentSP.setOnClickListener {
            StaticMethods.hideKeyboardFrom(requireContext(), activity?.currentFocus)
            (activity as MainActivity).hideSystemUI()
        }

        /**
         * Close page and return back to the drawing page
         */
        binding.closeButton.setOnClickListener {
            StaticMethods.hideKeyboardFrom(requireContext(), activity?.currentFocus)
            drawingPage.onSettingsUpdated()
            (activity as MainActivity).transitions.settingsToDrawingPage()
            changeSuccessMsgVisibility(false)
        }

        /**
         * Show or hide the qr camera preview when the button is pressed
         */
        binding.qrButton.setOnClickListener {
            if (binding.qrCameraPreviewView.visibility == View.VISIBLE) {
                cameraProvider?.unbindAll()
                changeCameraPreviewVisibility(false)
                changeSuccessMsgVisibility(false)
            } else {
                // Set up the camera preview.
                if (allPermissionsGranted()) {
                    setCameraProvider()
                } else {
                    ActivityCompat.requestPermissions(requireActivity(), requieredPermissions, REQUEST_CODE_PERMISSIONS)
                }
            }
        }
    }

    /**
     * Sets up the values that are loaded from value to the slides, while adding all listeners to the proper views
     */
    fun initializeSettingsValues() {
        setSettingsViewValues()
        attachListenersToViews(mutableListOf(binding.root))
    }

    /**
     * Set all the settings values to the proper views
     */
    fun setSettingsViewValues() {
        setWhistleBoxValues(settings)
        setAnalyserBoxValues(settings)
        setMoreBoxValues(settings)
    }

    /**
     * Set the values for the whistle settings box
     */
    fun setWhistleBoxValues(settings: SettingsGSON) {
        val whistleInfo = settings.whistleInfo

        binding.wFlashlightCheckbox.isChecked = whistleInfo.getFlashlight()
        binding.wVibrationCheckbox.isChecked = whistleInfo.getVibration()
        binding.wMelodyCheckbox.isChecked = whistleInfo.getMelody()

        setRangeValue(binding.wMelodyVolumeValue, whistleInfo.getMelodyVolume())

        val melodyType = whistleInfo.getMelodyType()
        // The selection is applied after layout, and the adapter is refreshed so the checked item
        // is drawn as selected.
        binding.wMelodyTypeDropDownMenu.post {
            binding.wMelodyTypeDropDownMenu.setSelection(melodyType)
            (binding.wMelodyTypeDropDownMenu.adapter as CheckboxDropDownAdapter).setSelectedViewPosition(melodyType)
            (binding.wMelodyTypeDropDownMenu.adapter as CheckboxDropDownAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Set the values for the analyzer settings box
     */
    fun setAnalyserBoxValues(settings: SettingsGSON) {

        // A copy: the first slider of a pair is clamped against its partner's old value and its
        // listener stores that clamped value, so it is set once more from here at the end.
        val analyserInfo = SettingsGSON.AnalyserInfo().apply { setValues(settings.analyserInfo) }

        setRangeValue(binding.aMinFrequencyValue, analyserInfo.getMinFrequency())
        setRangeValue(binding.aMaxFrequencyValue, analyserInfo.getMaxFrequency())

        setRangeValue(binding.aMinIntensityValue, analyserInfo.getMinIntensity())
        setRangeValue(binding.aMaxIntensityValue, analyserInfo.getMaxIntensity())

        setRangeValue(binding.aMinStandardDeviationValue, analyserInfo.getMinStandardDeviation())
        setRangeValue(binding.aMaxStandardDeviationValue, analyserInfo.getMaxStandardDeviation())

        setRangeValue(binding.aMinNumZeroCrossValue, analyserInfo.getMinNumZeroCross())
        setRangeValue(binding.aMaxNumZeroCrossValue, analyserInfo.getMaxNumZeroCross())

        setRangeValue(binding.aLowPassValue, analyserInfo.getLowPass())
        setRangeValue(binding.aHighPassValue, analyserInfo.getHighPass())

        setRangeValue(binding.aMinFrequencyValue, analyserInfo.getMinFrequency())
        setRangeValue(binding.aMinIntensityValue, analyserInfo.getMinIntensity())
        setRangeValue(binding.aMinStandardDeviationValue, analyserInfo.getMinStandardDeviation())
        setRangeValue(binding.aMinNumZeroCrossValue, analyserInfo.getMinNumZeroCross())
        setRangeValue(binding.aLowPassValue, analyserInfo.getLowPass())
    }

    /**
     * Set all the more settings values to the proper views
     */
    fun setMoreBoxValues(settings: SettingsGSON) {
        val moreInfo = settings.moreInfo

        binding.mLanguageDropDownMenu.post {
            binding.mLanguageDropDownMenu.setSelection(moreInfo.getLanguage())
        }

        binding.mColorPickerTypeDropDownMenu.post {
            binding.mColorPickerTypeDropDownMenu.setSelection(moreInfo.getColorPickerType())
            // The theme color is applied after the posted selection, once the menu is laid out.
            MainActivityHelper.updateThemeColor(activity as MainActivity)
        }

        setRangeValue(binding.mStopAtBatteryLevelValue, moreInfo.getStopAtBatteryLevel())
        setColorValues(binding.mThemeColorValue, binding.mThemeColorCheckbox, moreInfo.getThemeColor())
    }

    /**
     * Reset the settings box the pressed reset button belongs to, then update the views
     */
    val onResetButtonClick: (View) -> Unit = { view ->
        when (view) {
            binding.whistleReset -> settings.whistleInfo.reset()
            binding.analyserReset -> settings.analyserInfo.reset()
            binding.moreReset -> settings.moreInfo.reset()
            // Resets all three boxes. Any other view leaves the settings unchanged but still
            // refreshes the page.
            binding.resetAll -> settings.reset()
        }
        setSettingsViewValues()
        setQRImage()
    }

    /**
     * Save the new check state of the changed checkbox to the settings
     */
    val onCheckBoxStateChange: (CompoundButton, Boolean) -> Unit = { checkBox, isChecked ->
        when (checkBox) {
            binding.wFlashlightCheckbox -> settings.whistleInfo.setFlashlight(isChecked)
            binding.wVibrationCheckbox -> settings.whistleInfo.setVibration(isChecked)
            binding.wMelodyCheckbox -> settings.whistleInfo.setMelody(isChecked)
            binding.mThemeColorCheckbox -> settings.moreInfo.getThemeColor().setChecked(isChecked)
        }
        setQRImage()
    }

    /**
     * Save the new value of the changed slider to the settings
     */
    val onSliderEditTextValueChange: (SliderEditText) -> Unit = { sliderEditText ->
        val whistleInfo = settings.whistleInfo
        val analyserInfo = settings.analyserInfo
        val rangeValues = when (sliderEditText) {
            binding.wMelodyVolumeValue -> whistleInfo.getMelodyVolume()
            binding.aMinFrequencyValue -> analyserInfo.getMinFrequency()
            binding.aMaxFrequencyValue -> analyserInfo.getMaxFrequency()
            binding.aMinIntensityValue -> analyserInfo.getMinIntensity()
            binding.aMaxIntensityValue -> analyserInfo.getMaxIntensity()
            binding.aMinStandardDeviationValue -> analyserInfo.getMinStandardDeviation()
            binding.aMaxStandardDeviationValue -> analyserInfo.getMaxStandardDeviation()
            binding.aMinNumZeroCrossValue -> analyserInfo.getMinNumZeroCross()
            binding.aMaxNumZeroCrossValue -> analyserInfo.getMaxNumZeroCross()
            binding.aLowPassValue -> analyserInfo.getLowPass()
            binding.aHighPassValue -> analyserInfo.getHighPass()
            binding.mStopAtBatteryLevelValue -> settings.moreInfo.getStopAtBatteryLevel()
            else -> null
        }
        rangeValues?.let {
            val value = sliderEditText.getRange().getCurrentValue()
            // Percentage sliders are converted back to the stored unit, so settings never hold the
            // 0..100 slider value.
            it.setCurrentValue(if (it.getValuesAreAsPercentage()) it.percentageToValue(value) else value)
        }
        setQRImage()
    }

    /**
     * Open the color picker page when a color holder is clicked
     */
    val onColorHolderClickListener: (View) -> Unit = {
        (activity as MainActivity).transitions.settingsToColorPickerPage()
    }

    /**
     * Stop the scroll view from scrolling while a slider is being dragged
     */
    val enableDisableScrollView: (SliderEditText, MotionEvent) -> Unit = { _, event ->
        binding.scrollViewSP.requestDisallowInterceptTouchEvent(
            event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL
        )
    }

    /**
     * Attach listeners to all the views with the specific classes, walking through the view tree.
     */
    fun attachListenersToViews(unvisited: MutableList<View>) {
        // Breadth-first walk that uses the list as a queue. The caller's list ends up empty.
        while (unvisited.isNotEmpty()) {
            val view = unvisited.removeAt(0)
            when (view) {
                is com.zaltefen.percentageview.fast.SliderEditText -> {
                    view.setOnValueChangeListener(SliderEditTextValueChangeListener(this))
                    view.setOnTouchListener(EnableDisableScrollViewListener(this))
                    view.setOnEditorActionListener(onEditorActionListener)
                }
                is com.zaltefen.percentageview.fast.CheckBox -> {
                    view.setOnCheckedChangeListener(CheckBoxStateChangeListener(this))
                }
                is ColorHolder -> {
                    view.setOnClickListener(ColorHolderClickListener(this))
                }
                is Button -> {
                    // Every Button in the tree gets the reset handler. Buttons not named in
                    // ResetButtonClickListener change no settings, but they still refresh the QR
                    // image.
                    view.setOnClickListener(ResetButtonClickListener(this))
                }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    unvisited.add(view.getChildAt(i))
                }
            }
        }
    }

    /**
     * Change visibility of the camera preview
     */
    fun changeCameraPreviewVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.qrCameraPreviewView.visibility = visibility
    }

    /**
     * Change visibility of the success message
     */
    fun changeSuccessMsgVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.successIconQR.visibility = visibility
        binding.successMessageQR.visibility = visibility

        /**
         * Set timer for automatically hiding the success message,
         * in case it is being shown.
         */
        if (isVisible) {

            // The handler is created once, on the main looper, so the hide runs on the UI thread.
            if (!::handlerHideSuccessMsg.isInitialized) {
                handlerHideSuccessMsg = Handler(Looper.getMainLooper())
            }
            // Drops any pending hide so each new show restarts the full timeout.
            handlerHideSuccessMsg.removeCallbacksAndMessages(null)
            handlerHideSuccessMsg.postDelayed({
                changeSuccessMsgVisibility(false)
            }, handlerHideSuccessMsgTime)
        }
    }

    /**
     * Set up the listener for the camera
     */
    fun setCameraProvider() {
        cameraProviderFuture.addListener({

            // Used to bind the lifecycle of cameras to the lifecycle owner
            cameraProvider = cameraProviderFuture.get()

            // Preview
            startCamera()
        }, ContextCompat.getMainExecutor(requireContext()))
        // The preview is shown right away. The future's listener runs later on the main thread and
        // then binds the camera.
        changeCameraPreviewVisibility(true)
        changeSuccessMsgVisibility(false)
    }

    /**
     * Start the camera preview, and set up the QR Code analyzer
     */
    fun startCamera() {
        cameraProvider?.run {
            val previewView = binding.qrCameraPreviewView

            val preview = Preview.Builder().build()

            val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(previewView.width, previewView.height))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()

            // Update the analysis target rotation when the device orientation changes
            orientationEventListener?.disable()
            orientationEventListener = TargetRotationOrientationListener(imageAnalysis, requireContext()).apply { enable() }

            imageAnalysis.setAnalyzer(cameraExecutor, QrCodeAnalyzer(QrCodesDetectedListener(this@SettingsPage)))

            // Connect the preview to the preview view
            preview.setSurfaceProvider(previewView.surfaceProvider)

            // Unbind use cases before rebinding
            unbindAll()

            // Bind all use cases to the camera with lifecycle
            val camera = bindToLifecycle(this@SettingsPage, cameraSelector, imageAnalysis, preview)

            /**
             * Flash
             */
            if (camera.cameraInfo.hasFlashUnit()) {
                binding.flashButton.visibility = View.VISIBLE
                // The torch follows the flash button's current check state, both on bind and on
                // every click.
                camera.cameraControl.enableTorch(binding.flashButton.isChecked)
                binding.flashButton.setOnClickListener {
                    camera.cameraControl.enableTorch(binding.flashButton.isChecked)
                }
            }
        }
    }

    /**
     * On the detection of a QR Code within the preview, pass its
     * buffer to be set as the current settings.
     */
    val onQrCodesDetected: (Result) -> Unit = { result ->
        setSettings(result.byteBuffer)
    }

    /**
     * If the detected buffer is valid, put it as the current settings,
     * then update all views related to it.
     */
    fun setSettings(qrBuffer: ByteArray) {
        // The buffer's length is the only check here. A QR payload of any other length is ignored,
        // and the camera stays bound so scanning goes on.
        if (qrBuffer.size == settings.byteBufferCount()) {
            // The camera is unbound first so no more frames reach the analyzer while the new
            // settings are applied and the views are refreshed.
            cameraProvider?.unbindAll()
            settings.setSettings(qrBuffer)

            setQRImage(qrBuffer)

            val activity = activity as MainActivity

            // Refreshes the settings page instance registered in the activity, so every slider,
            // checkbox and menu shows the scanned values.
            Pages.settingsPage(activity).setSettingsViewValues()

            // The drawing page is notified so it picks up the scanned settings.
            Pages.drawingPage(activity).onSettingsUpdated()

            changeCameraPreviewVisibility(false)
            changeSuccessMsgVisibility(true)
        }
    }

    /**
     * Check if all required permissions have been granted
     *
     * @return true if all permission are granted, false otherwise
     */
    fun allPermissionsGranted(): Boolean {
        for (permission in requieredPermissions)
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED)
                return false
        return true
    }

    /**
     * Calculate QR Code image based on current settings and set it to the proper image view
     */
    fun setQRImage() {

        // Settings can change while this page has no view. In that case nothing is rendered.
        if (_binding == null) {
            return
        }

        val qrBuffer = settings.getByteBuffer()
        setQRImage(qrBuffer)
    }

    /**
     * Calculate QR Code image based on the given buffer and set it to the proper image view
     */
    fun setQRImage(qrBuffer: ByteArray) {

        // Buffers are compared by content, so re-rendering the same settings skips the QR encode
        // and bitmap work. lastQRBuffer is replaced only after a new bitmap has been set.
        if (Arrays.equals(qrBuffer, lastQRBuffer)) {
            return
        }

        val bitmap = byteArrayToBitmap(qrBuffer)
        binding.qrCode.setImageBitmap(bitmap)
        lastQRBuffer = qrBuffer
    }

    /**
     * Encode the settings buffer as a QR Code bitmap
     */
    fun byteArrayToBitmap(buffer: ByteArray): Bitmap {

        // ISO-8859-1 maps each byte 0..255 to exactly one char, so every byte value survives into
        // the encoded text. A multi-byte charset would change bytes of 0x80 and above.
        val settingsString = String(buffer, StandardCharsets.ISO_8859_1)

        val hintsMap = mutableMapOf<EncodeHintType, Int>()
        // The quiet zone around the code is 1 module wide, which keeps more of the 500 px image
        // for the code itself.
        hintsMap[EncodeHintType.MARGIN] = 1

        val bitMatrix = try {
            // Asks for a 500 x 500 pixel matrix. An encoding failure is rethrown to the caller
            // rather than returning an empty image.
            MultiFormatWriter().encode(settingsString, BarcodeFormat.QR_CODE, 500, 500, hintsMap)
        } catch (e: IllegalArgumentException) {
            throw Exception(e)
        }

        return bitMatrixToBitmap(bitMatrix)
    }

    /**
     * Convert the bitMatrix to a bitmap, using the theme color
     */
    fun bitMatrixToBitmap(bitMatrix: BitMatrix): Bitmap {
        val themeColor = settings.moreInfo.getThemeColor().getColor()
        val imageWidth = bitMatrix.getWidth()
        val height = bitMatrix.getHeight()
        // Row-major ARGB pixels, one int per module cell. For example, 500 x 500 gives 250000
        // entries.
        val pixels = IntArray(imageWidth * height)

        for (y in 0 until height) {
            val offset = y * imageWidth
            for (x in 0 until imageWidth) {
                pixels[offset + x] = if (bitMatrix.get(x, y))
                    // Unset cells stay transparent, so the page background shows through the light
                    // parts of the code.
                    themeColor else Color.TRANSPARENT
            }
        }

        val bitmap = Bitmap.createBitmap(imageWidth, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, height)
        return bitmap
    }

    /**
     * Update color of all colorful elements on the page, that are
     * related to the theme color
     */
    fun updateThemeColor() {
        val themeColor = settings.moreInfo.getThemeColor().getColor()

        binding.whistleReset.actualLayoutParams.updateBackground(binding.whistleReset, themeColor, 0)
        binding.analyserReset.actualLayoutParams.updateBackground(binding.analyserReset, themeColor, 0)
        binding.moreReset.actualLayoutParams.updateBackground(binding.moreReset, themeColor, 0)
        binding.resetAll.actualLayoutParams.updateBackground(binding.resetAll, themeColor, 0)

        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        /**
         * Default color for the CheckBoxes
         */
        val colors = intArrayOf(
            themeColor,
            Color.parseColor("#707070")
        )

        val colorList = ColorStateList(states, colors)
        CompoundButtonCompat.setButtonTintList(binding.wFlashlightCheckbox, colorList)
        CompoundButtonCompat.setButtonTintList(binding.wVibrationCheckbox, colorList)
        CompoundButtonCompat.setButtonTintList(binding.wMelodyCheckbox, colorList)
        CompoundButtonCompat.setButtonTintList(binding.mThemeColorCheckbox, colorList)

        /**
         * Flash Button
         */
        CompoundButtonCompat.setButtonTintList(binding.flashButton, colorList)

        /**
         * Success QR Code Message Color
         */
        binding.successIconQR.setColorFilter(themeColor)

        /**
         * QR code frame
         */
        binding.qrFrame.setColorFilter(themeColor)

        // The QR image is re-rendered with the current settings.
        setQRImage()

        /**
         * Adapters
         */
        val melodyTypeAdapter = binding.wMelodyTypeDropDownMenu.adapter as CheckboxDropDownAdapter
        melodyTypeAdapter.setSelectedColor(themeColor)
        melodyTypeAdapter.notifyDataSetChanged()

        val iconDropDownAdapter = binding.mLanguageDropDownMenu.adapter as IconDropDownAdapter
        iconDropDownAdapter.setSelectedColor(themeColor)
        iconDropDownAdapter.notifyDataSetChanged()

        val dropDownAdapter = binding.mColorPickerTypeDropDownMenu.adapter as DropDownAdapter
        dropDownAdapter.setSelectedColor(themeColor)
        dropDownAdapter.notifyDataSetChanged()

        /**
         * Brighter theme color for the settings logo
         */
        val hsbColor = FloatArray(3)
        Color.colorToHSV(themeColor, hsbColor)
        // Raises HSV brightness by 0.2 and clamps it to 1. For example, V = 0.9 becomes 1.0, and
        // the original alpha is kept.
        hsbColor[2] = hsbColor[2] + 0.2f
        if (hsbColor[2] > 1) hsbColor[2] = 1f
        val brighterColor = Color.HSVToColor(Color.alpha(themeColor), hsbColor)
        // MULTIPLY tints the logo's pixels with the brighter color.
        val colorFilter = PorterDuffColorFilter(brighterColor, PorterDuff.Mode.MULTIPLY)
        binding.settingsLogoSP.setColorFilter(colorFilter)
    }
}
