package com.zaltefen.whistledetector.pages

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zaltefen.colorpicker.ColorConverter
import com.zaltefen.colorpicker.Updater
import com.zaltefen.dropdownmenu.adapters.DropDownAdapter
import com.zaltefen.percentageview.main.ActualLayoutParams
import com.zaltefen.staticmethods.StaticMethods
import com.zaltefen.whistledetector.MainActivity
import com.zaltefen.whistledetector.R
import com.zaltefen.whistledetector.databinding.ColorPickerPageBinding
import com.zaltefen.whistledetector.other.MainActivityHelper
import com.zaltefen.whistledetector.other.Pages
import java.util.Locale

/**
 * Colour picker page, shown over the other pages. Every view shows and changes the one colour of
 * colorConverter, a tap outside its box saves the colour to the palette and closes the page.
 */
class ColorPickerPage : Fragment() {

    companion object {

        /**
         * folder and file (in the app files) where the palette of saved colours is cached
         */
        const val PALETTE_FOLDER = "cachedColors"
        const val PALETTE_FILE = "colorPalette.txt"

        /**
         * colour of the box that holds the picker views
         */
        val BOX_COLOR = Color.WHITE

        /**
         * Store the page the colour picker was opened from, in SettingsPage.openedFromPage
         */
        fun setOpenedFromPage(page: Int) {
            SettingsPage.openedFromPage = page
        }
    }

    private var _binding: ColorPickerPageBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView
     */
    val binding get() = _binding!!

    /**
     * the one colour shown and changed by all views of the page
     */
    val colorConverter = ColorConverter()

    /**
     * model of the value field: 0 HEX "#RRGGBB", 1 RGB "r, g, b", 2 HSV "h, s%, v%", 3 HSL "h, s%, l%"
     */
    var colorModel = 0

    private var onColorPickerValueUpdated: ((ColorConverter) -> Unit)? = null

    /**
     * adapters of the colour picker type and colour model drop down menus
     */
    lateinit var colorPickerTypeAdapter: DropDownAdapter
    lateinit var colorPickerModelsAdapter: DropDownAdapter

    /**
     * Brings every picker view and the value fields to the colour of colorConverter, then calls the
     * listener set with setOnColorPickerValueUpdatedListener
     */
    val updater = Updater {
        _binding?.let {
            it.circularHSCPP.invalidate()
            it.rectangularSVCPP.invalidate()
            it.rectangularSLCPP.invalidate()
            it.sliderHCPP.invalidate()
            it.sliderVCPP.invalidate()
            it.sliderACPP.invalidate()
            it.colorPickerModelValueCPP.setText(getModelValue())
            it.colorPickerModelValueACPP.setText(getAlphaValue())
        }
        onColorPickerValueUpdated?.invoke(colorConverter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ColorPickerPageBinding.inflate(inflater, container, false)
        setUpDropDownMenus()
        setUpViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showColorPickerType(MainActivityHelper.settings.moreInfo.getColorPickerType())
        updateThemeColor()
        updater.updateViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Set the listener called with colorConverter each time the colour changes
     */
    fun setOnColorPickerValueUpdatedListener(listener: (ColorConverter) -> Unit) {
        onColorPickerValueUpdated = listener
    }

    /**
     * Set up the colour picker type and colour model drop down menus
     */
    fun setUpDropDownMenus() {
        val context = requireContext()
        val itemHeight = ActualLayoutParams.getActualPixelSize(binding.root, "0.08dw", true) ?: 80
        val paddingHorizontal = ActualLayoutParams.getActualPixelSize(binding.root, "0.03dw", true) ?: 30
        val textSize = ActualLayoutParams.getActualPixelSize(binding.root, "0.032dw", true)?.toFloat() ?: 32f
        val dropDownMenu = MainActivityHelper.dropDownMenu

        /**
         * Colour picker type, kept in step with the one on the settings page
         */
        colorPickerTypeAdapter = DropDownAdapter(context, R.layout.drop_down_item, dropDownMenu.colorPickerTypes.names, true, itemHeight, paddingHorizontal, textSize)
        colorPickerTypeAdapter.setOnItemSelectedListener {
            MainActivityHelper.settings.moreInfo.setColorPickerType(it)
            (activity as? MainActivity)?.let { activity ->
                val settingsMenu = Pages.settingsPage(activity)._binding?.mColorPickerTypeDropDownMenu
                if (settingsMenu != null && settingsMenu.getSelectedItemPosition() != it) {
                    settingsMenu.setSelection(it)
                }
            }
            showColorPickerType(it)
        }
        binding.colorPickerTypeDropDownMenuCPP.adapter = colorPickerTypeAdapter
        binding.colorPickerTypeDropDownMenuCPP.onItemSelectedListener = colorPickerTypeAdapter
        binding.colorPickerTypeDropDownMenuCPP.post {
            _binding?.colorPickerTypeDropDownMenuCPP?.setSelection(MainActivityHelper.settings.moreInfo.getColorPickerType())
        }

        /**
         * Colour model of the value field
         */
        val models = dropDownMenu.colorPickerModels
        colorPickerModelsAdapter = DropDownAdapter(context, R.layout.drop_down_item, models.names, true, itemHeight, paddingHorizontal, textSize)
        colorPickerModelsAdapter.setOnItemSelectedListener {
            colorModel = models.type.getOrNull(it) ?: it
            _binding?.colorPickerModelValueCPP?.setText(getModelValue())
            _binding?.colorPickerModelValueACPP?.setText(getAlphaValue())
        }
        binding.colorPickerModelsDropDownMenuCPP.adapter = colorPickerModelsAdapter
        binding.colorPickerModelsDropDownMenuCPP.onItemSelectedListener = colorPickerModelsAdapter
        binding.colorPickerModelsDropDownMenuCPP.post {
            _binding?.colorPickerModelsDropDownMenuCPP?.setSelection(models.type.indexOf(colorModel).coerceAtLeast(0))
        }
    }

    /**
     * Connect the picker views to the colour, and set the listeners of the fields, the palette and the box
     */
    fun setUpViews() {
        for (view in listOf(binding.circularHSCPP, binding.rectangularSVCPP, binding.rectangularSLCPP, binding.sliderHCPP, binding.sliderVCPP, binding.sliderACPP)) {
            view.colorConverter = colorConverter
            view.updater = updater
        }

        /**
         * A typed value sets the colour when done, an invalid one is replaced by the current colour
         */
        val hideKeyboard = MainActivityHelper.getOnEditorActionListener(activity as MainActivity, binding.root)
        val onEditorAction = TextView.OnEditorActionListener { view, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                if (view === binding.colorPickerModelValueACPP) setAlphaValue(view.text.toString()) else setModelValue(view.text.toString())
                updater.updateViews()
            }
            hideKeyboard.onEditorAction(view, actionId, event)
        }
        binding.colorPickerModelValueCPP.setOnEditorActionListener(onEditorAction)
        binding.colorPickerModelValueACPP.setOnEditorActionListener(onEditorAction)

        /**
         * A tap on a saved colour picks it, the delete button clears the palette
         */
        binding.colorPaletteDBCPP.setColors(loadPalette())
        binding.colorPaletteDBCPP.onColorClickListener = { color ->
            colorConverter.rgba.setRGBA(color)
            updater.updateViews()
        }
        binding.deleteAllColorsCPP.setOnClickListener {
            binding.colorPaletteDBCPP.setColors(emptyList())
            savePalette()
        }

        /**
         * Taps on the box stay in it (they only hide the keyboard), taps outside it save the colour and
         * reach the container of the page, which closes it (MainActivityHelper.hideViewsOnClick)
         */
        binding.colorPickerBoxCPP.setOnClickListener {
            StaticMethods.hideKeyboardFrom(requireContext(), activity?.currentFocus)
        }
        binding.root.setOnClickListener {
            saveColor()
            (binding.root.parent as? View)?.performClick()
        }
    }

    /**
     * Show the views of the colour picker type: 0 circle (hue, saturation) and value slider,
     * 1 rectangle (saturation, value) and hue slider, 2 rectangle (saturation, lightness) and hue slider
     */
    fun showColorPickerType(type: Int) {
        fun visibleIf(isVisible: Boolean) = if (isVisible) View.VISIBLE else View.GONE
        binding.circularHSCPP.visibility = visibleIf(type == 0)
        binding.sliderVCPP.visibility = visibleIf(type == 0)
        binding.rectangularSVCPP.visibility = visibleIf(type == 1)
        binding.rectangularSLCPP.visibility = visibleIf(type == 2)
        binding.sliderHCPP.visibility = visibleIf(type != 0)
    }

    /**
     * The colour as text in the current model, example "#FF8000", "255, 128, 0", "30, 100%, 100%"
     */
    fun getModelValue(): String {
        val color = colorConverter.rgba.int
        val values = if (colorModel == 2) colorConverter.hsv else colorConverter.hsl
        return when (colorModel) {
            0 -> String.format(Locale.ROOT, "#%06X", color and 0xFFFFFF)
            1 -> "${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}"
            else -> "${Math.round(values[0]) % 360}, ${Math.round(values[1] * 100)}%, ${Math.round(values[2] * 100)}%"
        }
    }

    /**
     * Set the colour from text in the current model, keeping the alpha ("#AARRGGBB" sets it too)
     * @return false when the text is not a valid value
     */
    fun setModelValue(text: String): Boolean {
        val alpha = colorConverter.alpha
        if (colorModel == 0) {
            val hex = text.trim().removePrefix("#")
            if (!hex.matches(Regex("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}"))) return false
            val color = Color.parseColor("#$hex")
            colorConverter.rgba.setRGBA(if (hex.length == 6) ColorUtils.setAlphaComponent(color, alpha) else color)
            return true
        }
        val numbers = text.split(',', ' ', '%').filter { it.isNotEmpty() }.map { it.toFloatOrNull() ?: return false }
        if (numbers.size != 3) return false
        when (colorModel) {
            1 -> {
                val (red, green, blue) = numbers.map { Math.round(it).coerceIn(0, 255) }
                colorConverter.rgba.setRGBA(Color.argb(alpha, red, green, blue))
            }
            2 -> colorConverter.setHSV(numbers[0], numbers[1] / 100f, numbers[2] / 100f)
            else -> colorConverter.setHSL(numbers[0], numbers[1] / 100f, numbers[2] / 100f)
        }
        return true
    }

    /**
     * The alpha as text: 0..255 for the HEX and RGB models, a percentage for HSV and HSL
     */
    fun getAlphaValue(): String {
        val alpha = colorConverter.alpha
        return if (colorModel < 2) "$alpha" else "${Math.round(alpha * 100 / 255f)}%"
    }

    /**
     * Set the alpha from text, 0..255 or a percentage ending with "%"
     * @return false when the text is not a valid value
     */
    fun setAlphaValue(text: String): Boolean {
        val value = text.trim()
        val alpha = if (value.endsWith("%")) {
            value.dropLast(1).trim().toFloatOrNull()?.let { Math.round(it * 255 / 100f) }
        } else {
            value.toFloatOrNull()?.let { Math.round(it) }
        } ?: return false
        colorConverter.setAlpha(alpha)
        return true
    }

    /**
     * Put the current colour first in the palette and cache the palette
     */
    fun saveColor() {
        binding.colorPaletteDBCPP.addColor(colorConverter.rgba.int)
        binding.colorPaletteDBCPP.scrollToPosition(0)
        savePalette()
    }

    /**
     * The cached palette, the colours as ARGB ints separated by commas
     */
    fun loadPalette(): List<Int> =
        StaticMethods.openFile(requireContext(), PALETTE_FOLDER, PALETTE_FILE).split(',').mapNotNull { it.trim().toIntOrNull() }

    /**
     * Cache the palette
     */
    fun savePalette() {
        StaticMethods.saveFile(requireContext(), PALETTE_FOLDER, PALETTE_FILE, binding.colorPaletteDBCPP.colors.joinToString(","), false)
    }

    /**
     * Update the colours of the page related to the theme colour
     */
    fun updateThemeColor() {
        val themeColor = MainActivityHelper.settings.moreInfo.getThemeColor().getColor()

        binding.colorPickerBoxCPP.setBackgroundFillColor(BOX_COLOR)
        binding.colorPickerBoxCPP.setBackgroundStrokeColor(themeColor)
        binding.colorPickerBoxCPP.updateBackground()

        binding.deleteAllColorsCPP.setColorFilter(themeColor)

        val colorList = ColorStateList.valueOf(themeColor)
        ViewCompat.setBackgroundTintList(binding.colorPickerModelValueCPP, colorList)
        ViewCompat.setBackgroundTintList(binding.colorPickerModelValueACPP, colorList)

        for (adapter in listOf(colorPickerTypeAdapter, colorPickerModelsAdapter)) {
            adapter.setSelectedColor(themeColor)
            adapter.notifyDataSetChanged()
        }
    }
}
