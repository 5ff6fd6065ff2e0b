package com.zaltefen.whistledetector.other

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.zaltefen.gson.DropDownMenuGSON
import com.zaltefen.gson.OtherGSON
import com.zaltefen.gson.SettingsGSON
import com.zaltefen.percentageview.main.ActualLayoutParams
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.databinding.ActivityMainBinding

/**
 * MainActivityHelper : keeps some of the code from the MainActivity
 */
class MainActivityHelper(
    context: Context,
    window: Window,
    intent: Intent?,
    fragmentManager: FragmentManager,
    application: Application,
    layoutInflater: LayoutInflater,
    activity: MainActivity,
    savedInstanceState: Bundle?
) {
    companion object {
        const val APP_LAUNCH_FIRST_TIME = 0
        const val APP_LAUNCH_FIRST_TIME_VERSION = 1
        const val APP_LAUNCH_NORMAL = 2

        const val HOME_PAGE = 0
        const val DRAWING_PAGE = 1
        const val SETTINGS_PAGE = 2
        const val COLOR_PICKER_PAGE = 3

        /**
         * Companion values outlive any single MainActivity, so they persist across activity
         * recreation until loadCacheJSON replaces them.
         */
        var settings: SettingsGSON
        var other: OtherGSON
        var settingsDefault: SettingsGSON
        var otherDefault: OtherGSON
        var dropDownMenu: DropDownMenuGSON

        val allLanguageStringValues: HashMap<Int, ArrayList<String>> = HashMap()
        val dropDownMenuResId: ArrayList<ArrayList<Int>> = ArrayList()

        init {
            settings = SettingsGSON()
            settingsDefault = SettingsGSON()

            other = OtherGSON()
            otherDefault = OtherGSON()

            dropDownMenu = DropDownMenuGSON()
        }

        /**
         * Check for the first launch of the application and return the status code associated with it
         * @return status code
         */
        fun checkForFirstAppStart(context: Context): Int {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            var appStartCode = APP_LAUNCH_NORMAL
            try {
                val currentVersionCode = context.packageManager.getPackageInfo(context.packageName, 0)
                val lastFirstLaunchVersionCode = defaultSharedPreferences.getLong("last_app_version", -1)
                val currentFirstLaunchVersionCode = PackageInfoCompat.getLongVersionCode(currentVersionCode)

                appStartCode = when {
                    // -1 is the fallback when "last_app_version" was never stored, so only a first
                    // install gets here. An equal or lower stored code (same version or a
                    // downgrade) falls through to APP_LAUNCH_NORMAL.
                    lastFirstLaunchVersionCode == -1L -> APP_LAUNCH_FIRST_TIME
                    lastFirstLaunchVersionCode < currentFirstLaunchVersionCode -> APP_LAUNCH_FIRST_TIME_VERSION
                    else -> APP_LAUNCH_NORMAL
                }
                // The current code is written on every successful call, so a second call in the
                // same install returns APP_LAUNCH_NORMAL. If the package lookup throws, nothing is
                // written and the result stays APP_LAUNCH_NORMAL.
                defaultSharedPreferences.edit().putLong("last_app_version", currentFirstLaunchVersionCode).commit()

            } catch (e: PackageManager.NameNotFoundException) {
            }
            return appStartCode
        }

        /**
         * Return function, which handle 'onEditorAction' for the EditText by adding or removing listener for the 'Enter'
         * key, when it is pressed
         */
        fun getOnEditorActionListener(mainActivity: MainActivity, root: ConstraintLayout) =
            TextView.OnEditorActionListener { view, actionCode, event ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionCode == EditorInfo.IME_ACTION_DONE) {
                    root.requestFocus()
                    StaticMethods.hideKeyboardFrom(mainActivity.applicationContext, view)
                    mainActivity.hideSystemUI()
                    Pages.settingsPage(mainActivity).setQRImage()
                }
                // Returning false reports the action as unconsumed, so the default handling of the
                // IME action still runs after this block.
                false
            }

        /**
         * Attach OnEditorActionListener for the EditText elements to handle when the 'Enter' key,
         * is pressed on the keyboard
         */
        fun attachOnEditorActionListener(mainActivity: MainActivity, root: ConstraintLayout, vararg textViews: TextView) {
            val onEditorActionListener = getOnEditorActionListener(mainActivity, root)
            for (editText in textViews) {
                editText.setOnEditorActionListener(onEditorActionListener)
            }
        }

        /**
         * Update the theme color for all pages in MainActivity, that can be different
         * than the default one applied in the XML layout files
         */
        fun updateThemeColor(activity: MainActivity) {
            Pages.drawingPage(activity).apply {
                updateThemeColor()
            }
            Pages.settingsPage(activity).apply {
                updateThemeColor()
            }
            Pages.colorPickerPage(activity).apply {
                updateThemeColor()
            }
            Pages.infoPage(activity).apply {
                updateThemeColor()
            }
            Pages.rateUsPage(activity).apply {
                updateThemeColor()
            }
            Pages.tooltipPage(activity).apply {
                updateThemeColor()
            }
        }

        /**
         * Try to turn on or turn off flashlight/torch, faced on the back of the device
         * @param packageManager PackageManager
         * @param cameraManager CameraManager
         * @param turnOn flag for turning the flashlight
         */
        fun turnFlashlight(packageManager: PackageManager, cameraManager: CameraManager, turnOn: Boolean) {
            // CameraManager.setTorchMode exists only from API 23, so older devices do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        try {
                            // The first listed camera is used. An empty list throws here, and like
                            // any other failure it is only printed, so the call never reports
                            // whether the torch changed.
                            cameraManager.setTorchMode(cameraManager.cameraIdList[0], turnOn)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * #--------------------------------------------------
     * ViewBinding
     *
     * store reference to the view for the MainActivity, that can be helpful when
     * MainActivity is not attached to the window (for example in case of orientation change)
     * and the binding is null, so we can cache it here
     * #--------------------------------------------------
     */

    private var _binding: ActivityMainBinding? = null

    /**
     * This throws until init assigns the binding, and again between clearReferences and
     * restoreReferences.
     */
    val binding: ActivityMainBinding
        get() = _binding!!

    /**
     * @see binding
     */
    lateinit var gson: Gson

    /**
     * @see binding
     */
    private var _context: Context? = null
    val context: Context
        get() = _context!!

    /**
     * @see binding
     */
    private var _window: Window? = null
    val window: Window
        get() = _window!!

    /**
     * @see binding
     */
    private var _fragmentManager: FragmentManager? = null
    val fragmentManager: FragmentManager
        get() = _fragmentManager!!

    /**
     * @see binding
     */
    private var _application: Application? = null
    val application: Application
        get() = _application!!

    /**
     * @see binding
     */
    private var _layoutInflater: LayoutInflater? = null
    val layoutInflater: LayoutInflater
        get() = _layoutInflater!!

    /**
     * @see binding
     */
    private var _activity: MainActivity? = null
    val activity: MainActivity
        get() = _activity!!

    /**
     * @see binding
     */
    var appLaunch = APP_LAUNCH_NORMAL

    /**
     * @see binding
     */
    var projectUri: Uri? = null

    /**
     * @see binding
     */
    var intent: Intent? = intent

    /**
     * @see binding
     */
    var savedInstanceState: Bundle? = savedInstanceState

    /**
     * These references are held until clearReferences and replaced by restoreReferences when a new
     * activity takes over this helper.
     */
    init {
        _context = context
        _window = window
        _fragmentManager = fragmentManager
        _application = application
        _layoutInflater = layoutInflater
        _activity = activity
    }

    /**
     * Initialize the helper: load the cached data, inflate the view binding and set up the window
     */
    fun init(): ActivityMainBinding {
        // init the gson library
        gson = Gson()

        // load the cached JSON settings and other files
        loadCacheJSON()

        // init the ViewBinding
        _binding = ActivityMainBinding.inflate(layoutInflater)
        // The binding is inflated before the window content is set; the binding getter would throw
        // if _binding were still null.
        window.setContentView(binding.root)

        // check for first application launch
        appLaunch = checkForFirstAppStart(context)

        // size component
        calculateDeviceSize()
        // This must run after calculateDeviceSize, because the scale factors divide by
        // other.deviceWidth and read StaticMethods.DEVICE_WIDTH.
        calculateAdjustForTabletValues()

        // when keyboard is opened pan the window instead of resizing it
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // hide the system UI
        hideSystemUI()

        // hide views when they are clicked
        hideViewsOnClick()

        // for API 28 and greater lay out the window without limits and into the display cutout,
        // otherwise display the application in full screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            val attr = window.attributes
            // attributes is modified in place, and layoutInDisplayCutoutMode exists only from API
            // 28, which the branch guarantees.
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // check the intent, that been sent and initialize project to be opened
        when (intent?.action) {
            Intent.ACTION_SEND, Intent.ACTION_VIEW -> {
                projectUri = intent?.data
            }
        }

        // This needs context and the dropDownMenu parsed by loadCacheJSON, so it stays after that
        // call.
        generateLanguageResourceIds()
        return binding
    }

    /**
     * Calculate adjusting values for the PercentageView for Tablet devices
     */
    fun calculateAdjustForTabletValues() {
        // values for adjust for the PercentageView in landscape mode, when the percentages need to be adjusted,
        // because device is Tablet
        val orientation = context.resources.configuration.orientation
        val enableTabletMode = isTablet()
        val adjustForTablet = enableTabletMode || orientation == Configuration.ORIENTATION_LANDSCAPE
        val tabletWidthScaleFactor = when {
            // Any landscape orientation turns adjustment on, even on a phone. Example: landscape
            // 2400 x 1080 gives 1080 / (2 * 2400) = 0.225. For a portrait tablet 1800 wide, 900 /
            // 1800 = 0.5.
            adjustForTablet && orientation == Configuration.ORIENTATION_LANDSCAPE -> other.deviceHeight / (2 * other.deviceWidth)
            adjustForTablet -> 900f / other.deviceWidth
            else -> 1f
        }
        val tabletHeightScaleFactor = 1f

        // for PercentageView defined values
        ActualLayoutParams.apply {
            this.enableTabletMode = adjustForTablet
            this.tabletWidthScaleFactor = tabletWidthScaleFactor
            this.tabletHeightScaleFactor = tabletHeightScaleFactor
        }

        // for StaticMethods defined values
        StaticMethods.apply {
            this.ENABLE_TABLET_MODE = adjustForTablet
            this.TABLET_WIDTH_SCALE_FACTOR = tabletWidthScaleFactor
            this.TABLET_HEIGHT_SCALE_FACTOR = tabletHeightScaleFactor
            this.ORIENTATION = orientation
            // Example: DEVICE_WIDTH 1440 with factor 1 gives 1 * 0.034902867 * 1 = 0.034902867.
            // With factor 0.5 the scale is halved.
            this.DEFAULT_SCALE = (StaticMethods.DEVICE_WIDTH / 1440f) * 0.034902867f * tabletWidthScaleFactor
        }
    }

    /**
     * Check the device if it is tablet or not
     * @see calculateAdjustForTabletValues
     */
    fun isTablet(): Boolean {
        // Only the large and xlarge screen layout sizes pass this check.
        if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            val displayMetrics = DisplayMetrics()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val display = activity.display
                // display can be null here. The metrics then keep densityDpi 0, which matches none
                // of the densities below, and the result is false.
                display?.getRealMetrics(displayMetrics)
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            }

            // Only these five exact densities count as a tablet. Any other value, such as xxhigh,
            // returns false even on a large screen.
            if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                || displayMetrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                || displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                || displayMetrics.densityDpi == DisplayMetrics.DENSITY_TV
                || displayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH
            ) {

                return true
            }
        }
        return false
    }

    /**
     * Update visibility  true->VISIBLE, false->INVISIBLE values
     * @param pageView view to have its visibility changed
     * @param savedInstanceState bundle instance previous saved
     * @param key the name of the key to be updated
     */
    private fun updatePageVisibility(pageView: View, savedInstanceState: Bundle, key: String) {
        // A key missing from the bundle reads as false, so that page becomes INVISIBLE.
        pageView.visibility = if (savedInstanceState.getBoolean(key)) View.VISIBLE else View.INVISIBLE
    }


    /** Reads the data previosly stored in savedInstance to restore pages visibility */
    fun onRestoreInstanceState(outState: Bundle) {

        // Cleared so a restored activity is not treated as opened with a project. It also lets the
        // rate-us check in afterAllViewsAreMeasured run.
        activity.mainActivityHelper.projectUri = null
        updatePageVisibility(binding.drawingPage, outState, "drawingPageIsVisible")
        updatePageVisibility(binding.settingsPage, outState, "settingsPageIsVisible")
        updatePageVisibility(binding.backgroundView, outState, "backgroundViewIsVisible")
        updatePageVisibility(binding.colorPickerPage, outState, "colorPickerPageIsVisible")
        updatePageVisibility(binding.rateUsPage, outState, "rateUsPageIsVisible")
        updatePageVisibility(binding.infoPage, outState, "infoPageIsVisible")
        updatePageVisibility(binding.tooltipPage, outState, "tooltipPageIsVisible")

        // restore the scrolling position on the ScrollView in the settings page
        Pages.settingsPage(activity).settingsScrollFactorFromBundle = outState.getFloat("settingsScrollFactor")
    }

    /**
     * Return true or false depending if the view is visible
     * @param id view id to be checked
     */
    private fun getIsVisible(id: Int, activity: MainActivity) = activity.findViewById<View>(id).visibility == View.VISIBLE


    /** Saves in the bundle the current visibilities values for the pages (view) */
    fun onSaveInstanceState(activity: MainActivity, outState: Bundle) {
        val settingsPage = Pages.settingsPage(activity)

        // save the visibility values for the different pages
        outState.putBoolean("drawingPageIsVisible", getIsVisible(R.id.drawingPage, activity))
        outState.putBoolean("settingsPageIsVisible", getIsVisible(R.id.settingsPage, activity))
        outState.putBoolean("backgroundViewIsVisible", getIsVisible(R.id.backgroundView, activity))
        outState.putBoolean("colorPickerPageIsVisible", getIsVisible(R.id.colorPickerPage, activity))
        outState.putBoolean("rateUsPageIsVisible", getIsVisible(R.id.rateUsPage, activity))
        outState.putBoolean("infoPageIsVisible", getIsVisible(R.id.infoPage, activity))
        outState.putBoolean("tooltipPageIsVisible", getIsVisible(R.id.tooltipPage, activity))

        // save the scrolling position on the ScrollView in the settings page
        val settingsScrollFactor = settingsPage.binding.scrollViewSP.scrollY.toFloat() / settingsPage.binding.settingsParentSP.height
        outState.putFloat("settingsScrollFactor", settingsScrollFactor)
    }

    /**
     * Calculate the size of the current device, to render the views according that
     */
    fun calculateDeviceSize() {
        val size = StaticMethods.getScreenSizeIncludingTopBottomBar(context)
        val width = size.width().toFloat()
        val height = size.height().toFloat()

        other.apply {
            deviceWidth = width
            deviceHeight = height
            halfDeviceWidth = width / 2f
            halfDeviceHeight = height / 2f
        }

        // values for StaticMethods static component in the library, to be used as static data
        StaticMethods.setSizeComponents(width, height)

        // values for ActualLayoutParams static component in the library, to be used as static data
        ActualLayoutParams.apply {
            deviceWidth = width
            deviceHeight = height
        }
    }

    /**
     * Check if the rate us page should be shown and show it if the requirements are met
     */
    fun checkShowingRateUsPage() {
        if (!other.shouldShowRateUsPage) {
            return
        }
        val time = System.currentTimeMillis()
        // A dateFirstLaunch of 0 marks the first qualifying call. That call only records the time,
        // so the page is never shown on the same call.
        if (other.dateFirstLaunch == 0L) {
            other.dateFirstLaunch = time
        } else {
            // 3 days in milliseconds is 259,200,000. The product is computed in Int before toLong,
            // so a span past about 24 days would overflow before conversion.
            var days3: Boolean = time >= (other.dateFirstLaunch + (1000 * 3 * 24 * 60 * 60).toLong()) // application launched more than 3 days ago
            var launchTimes3: Boolean = other.totalNumberOfLaunches >= 3 // times the application have been launched +3

            // The page is shown only when no other page or the background view is visible, so it
            // never stacks over an open page.
            if (days3 && launchTimes3 && Transitions.getTotalVisiblePagesWithBackgroundView(activity) == 0) {
                activity.transitions.showRateUsPage()
            }
        }
        // Counted on every call that gets past the shouldShowRateUsPage check, including the first
        // one.
        other.totalNumberOfLaunches++
    }

    /** Restore class member field value. population the member fields with the new context/activity reference */
    fun restoreReferences(
        context: Context,
        window: Window,
        intent: Intent?,
        fragmentManager: FragmentManager,
        application: Application,
        layoutInflater: LayoutInflater,
        activity: MainActivity,
        binding: ActivityMainBinding
    ) {
        this._context = context
        this._window = window
        this._fragmentManager = fragmentManager
        this._application = application
        this._layoutInflater = layoutInflater
        this._activity = activity
        this._binding = binding
        this.intent = intent
    }

    /** Clear all references that is created with the activity/context to prevent memory leaks */
    fun clearReferences() {
        this._context = null
        this._window = null
        this._fragmentManager = null
        this._application = null
        this._layoutInflater = null
        this._activity = null
        this._binding = null
        this.intent = null
    }

    /**
     *  Generate the value that each language should have in the XML file resource, using the string resources
     *  that are by default in different languages
     */
    fun generateLanguageResourceIds() {

        // get the string resource names from R.string automatically, where all string resources are stored
        val resourceNames = ArrayList(R.string::class.java.fields.map { field -> field.name })

        // generate configuration using Configuration object for every language, that is used to get resources (values) for different languages
        val resourceConfigurations = ViewLanguageValues.getAllResources(context, dropDownMenu.language.abbreviations)

        // all string languages resource ids
        for (str in resourceNames) {
            val id: Int = ViewLanguageValues.getResourceId(str, "string", context.packageName, context.resources)
            // 0 means no resource was found for the name, so it gets no entry.
            if (id != 0) {
                // Each list is indexed by the position of the language in
                // dropDownMenu.language.abbreviations; updateLanguage reads it with languageIndex.
                allLanguageStringValues[id] = ArrayList()
                for (configuration in resourceConfigurations) {
                    val stringValue = configuration.getString(id)
                    allLanguageStringValues[id]?.add(stringValue)
                }
            }
        }

        // for all other values, that can be changed, create a drop down menu items and use
        // them to locate the right language changed drop down values
        val mDropDownMenusNames = arrayListOf(
            dropDownMenu.colorPickerTypes.resNames,
            dropDownMenu.colorPickerTypes.resNames,
            dropDownMenu.language.resNames,
            dropDownMenu.melodyTypes.resNames
        )

        // colorPickerTypes appears twice because two drop-down views show it. The order of these
        // lists must match dropDownMenuViews in updateLanguage, since both are matched by
        // position.
        for (resNames in mDropDownMenusNames) {
            val resId = ArrayList<Int>()
            for (name in resNames) {
                val id = ViewLanguageValues.getResourceId(name, "string", context.packageName, context.resources)
                resId.add(id)
            }
            dropDownMenuResId.add(resId)
        }
    }

    /**
     * Update the language for all TextView and EditText elements
     * @param languageIndex the index of the language to be applied, example 0 -> en, 1 -> bg etc
     */
    fun updateLanguage(languageIndex: Int) {
        val settingsPage = Pages.settingsPage(activity)
        val colorPickerPage = Pages.colorPickerPage(activity)
        val infoPage = Pages.infoPage(activity)
        val drawingPage = Pages.drawingPage(activity)
        val rateUsPage = Pages.rateUsPage(activity)

        /* Collect all textView in pages */
        val rootLayouts: MutableList<View> = mutableListOf(
            settingsPage.binding.root,
            infoPage.binding.root,
            colorPickerPage.binding.root,
            drawingPage.binding.root,
            rateUsPage.binding.root
        )

        // The order must match mDropDownMenusNames in generateLanguageResourceIds, entry by entry.
        val dropDownMenuViews = arrayListOf(
            settingsPage.binding.mColorPickerTypeDropDownMenu,
            colorPickerPage.binding.colorPickerTypeDropDownMenuCPP,
            settingsPage.binding.mLanguageDropDownMenu,
            settingsPage.binding.wMelodyTypeDropDownMenu
        )

        // update the TextView views values according to the languageIndex argument
        ViewLanguageValues.setTextViewLanguageValues(rootLayouts, allLanguageStringValues, languageIndex)

        // update the DropDownMenu values according to the languageIndex argument
        ViewLanguageValues.setDropDownMenuLanguageValues(dropDownMenuViews, dropDownMenuResId, allLanguageStringValues, languageIndex)
    }

    /**
     * Hide the system bars, they are shown temporarily when swiped
     */
    fun hideSystemUI() {
        window.navigationBarColor = Color.BLACK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With setDecorFitsSystemWindows(false) the content draws behind the hidden bars. The
            // swipe behavior shows them only temporarily.
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Enables sticky immersive mode.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /** show the system UI for all Android versions */
    fun showSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Bars hidden through the insets controller are shown again through it.
            window.setDecorFitsSystemWindows(true)
            window.insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
    }

    /** cache the settings and other json files as strings */
    fun cache() {
        // After clearReferences, or before init, _binding is null. Returning here avoids reading
        // the null context and the lateinit gson, which is not yet assigned.
        if (_binding == null) {
            return
        }

        var string = gson.toJson(settings)
        StaticMethods.saveFile(context, "cachedGson", "settings.json", string, false)

        string = gson.toJson(other)
        StaticMethods.saveFile(context, "cachedGson", "other.json", string, false)
    }

    /** Set click listeners on the pages, that hide the clicked page and the keyboard */
    fun hideViewsOnClick() {

        // define a function that hides a page and the keyboard
        val onClickListener: (View) -> Unit = { view ->
            Transitions.animationFadeOutAndScale(activity, view, binding.backgroundView)
            val context = view.context
            StaticMethods.hideKeyboardFrom(context, view)
            hideSystemUI()
        }

        // apply color picker open and close behaviour
        binding.colorPickerPage.setOnClickListener { view ->
            updateThemeColor(activity)
            // The theme color is applied to all pages before the color picker page fades out.
            onClickListener(view)
        }

        // rate us page open and close behaviour
        binding.rateUsPage.setOnClickListener { view ->
            onClickListener(view)
        }

        // info page open and close behaviour
        binding.infoPage.setOnClickListener { view ->
            onClickListener(view)
        }
    }

    /**
     * Load the settings and other JSON objects from the cache directory, and the default settings,
     * default other and drop down menus JSON objects from the raw resources
     */
    fun loadCacheJSON() {
        var fileContent: String

        fileContent = StaticMethods.loadStringFromRawResource(context.resources, R.raw.default_settings)
        settingsDefault = gson.fromJson(fileContent, SettingsGSON::class.java)

        /* Obtain file content as string, that contains the last application settings
       if it exist use that, if not create from default settings */
        fileContent = StaticMethods.openFile(context, "cachedGson", "settings.json")
        // No cached file yields empty content here, and then the bundled defaults are parsed
        // instead.
        if (fileContent.isEmpty()) {
            fileContent = StaticMethods.loadStringFromRawResource(context.resources, R.raw.default_settings)
        }
        settings = gson.fromJson(fileContent, SettingsGSON::class.java)

        /* obtain the drop down menus from resources */
        fileContent = StaticMethods.loadStringFromRawResource(context.resources, R.raw.drop_down_menus)
        dropDownMenu = gson.fromJson(fileContent, DropDownMenuGSON::class.java)
        // iconSrc is resolved from icon names after parsing, because resource ids only exist at
        // runtime in this package.
        dropDownMenu.language.iconSrc = DropDownMenuGSON.getIconSrc(context.resources, context.packageName, dropDownMenu.language.iconNames)

        fileContent = StaticMethods.loadStringFromRawResource(context.resources, R.raw.default_other)
        otherDefault = gson.fromJson(fileContent, OtherGSON::class.java)

        fileContent = StaticMethods.openFile(context, "cachedGson", "other.json")
        if (fileContent.isEmpty()) {
            fileContent = StaticMethods.loadStringFromRawResource(context.resources, R.raw.default_other)
        }
        // other is replaced here, so calculateDeviceSize must run after loadCacheJSON or its sizes
        // would be overwritten by the parsed values.
        other = gson.fromJson(fileContent, OtherGSON::class.java)
    }

    fun afterAllViewsAreMeasured() {
        // called after all views are inflated and measured on the device, called only once
        val rootView = window.decorView.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                    // The listener is removed on the first layout with non-zero size, so the body
                    // runs once. Layouts with a zero size leave it attached.
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // settings page, setup the messageTypes settings controls
                    val settingsPage = Pages.settingsPage(activity)
                    // The drop-down selection is set before updateLanguage so both reflect the
                    // stored language.
                    settingsPage.binding.mLanguageDropDownMenu.setSelection(settings.moreInfo.language)
                    updateLanguage(settings.moreInfo.language)

                    settingsPage.attachTooltipListeners()

                    // now check if the rate us page should be shown or not
                    // but only if application was open as normal launch not when a project is opened
                    if (activity.mainActivityHelper.projectUri == null) {
                        checkShowingRateUsPage()
                    }

                    // start recording here, after the content/views are inflated and
                    // permissions are granted from the user
                    val drawingPage = Pages.drawingPage(activity)
                    // Recording starts only when permissions are already granted.
                    if (drawingPage.allPermissionsGranted()) {
                        drawingPage.startAudioRecoding()
                    }
                }
            }
        })
    }
}
