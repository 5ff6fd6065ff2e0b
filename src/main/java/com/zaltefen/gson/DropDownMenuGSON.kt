package com.zaltefen.gson

import android.content.res.Resources

class DropDownMenuGSON(

    /**
     * the names of the language of the app
     */
    var language: Language = Language(),

    /**
     * types of color picker (rgb, hsv, ...)
     */
    var colorPickerTypes: ColorPickerTypes = ColorPickerTypes(),

    /**
     * models of color picker (HSV red, HSV green, HSV blue, ...)
     */
    var colorPickerModels: ColorPickerModels = ColorPickerModels(),

    /**
     * music scale melodys (e.g. Major C, Minor A, ...)
     */
    var melodyTypes: MelodyTypes = MelodyTypes()
) {

    class Language(
        var resNames: ArrayList<String> = ArrayList(), // languages names deduced from resources, used to reference the resources
        var names: ArrayList<String> = ArrayList(), // languages names used for display
        var abbreviations: ArrayList<String> = ArrayList(),
        var iconNames: ArrayList<String> = ArrayList(), // icon names, deduced from resources, used to reference the resources
        var iconSrc: ArrayList<Int> =  ArrayList() // icon src, deduced from resources
    )
    
    class MelodyTypes(
        var names: ArrayList<String> = ArrayList(), // modals names used for display
        var resNames: ArrayList<String> = ArrayList()  // modals names deduced from resources, used to reference the resources
    )
    
    class ColorPickerTypes(
        var names: ArrayList<String> = ArrayList(), // types names used for display
        var resNames: ArrayList<String> = ArrayList()  // types names deduced from resources, used to reference the resources
    )
    
    class ColorPickerModels(
        var names: ArrayList<String> = ArrayList(), // models names used for display
        var type: ArrayList<Int> = ArrayList(), // models ids, that are mapped so the color picker view know how to display them (e.g. RED, GREEN, BLUE, RED_GRADIENT, ...)
        var resNames: ArrayList<String> = ArrayList()  // models names deduced from resources, used to reference the resources
    )

    companion object {

        /**
         * get the drawable resource ids for the given icon names
         */
        fun getIconSrc(resources: Resources, packageName: String, iconNames: ArrayList<String>): ArrayList<Int> {
            // The result has the same length and order as iconNames, so an icon can be looked up
            // by the same index.
            val iconSrc: ArrayList<Int> = ArrayList()
            iconNames.forEach {
                // getIdentifier returns 0 when no drawable has that name, so a misspelled name
                // gives a 0 entry instead of an exception.
                val res = resources.getIdentifier(it, "drawable", packageName)
                iconSrc.add(res)
            }
            return iconSrc
        }
    }
}
