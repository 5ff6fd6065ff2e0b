package com.zaltefen.whistledetector.other

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import com.zaltefen.whistledetector.percentageview.DropDownMenu
import java.util.Locale

/**
 * Switch the texts of the views between the languages of the string resources
 */
object ViewLanguageValues {

    /**
     * Get the resources for each language
     * @param abbreviations language tags, example "en", "bg"
     * @return one Resources per abbreviation, in the same order
     */
    fun getAllResources(context: Context, abbreviations: ArrayList<String>): List<Resources> =
        abbreviations.map { abbreviation ->
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale.forLanguageTag(abbreviation))
            context.createConfigurationContext(configuration).resources
        }

    /**
     * Get the id of the resource with that name and type, 0 when there is none
     */
    fun getResourceId(name: String, type: String, packageName: String, resources: Resources): Int =
        resources.getIdentifier(name, type, packageName)

    /**
     * Walk the view trees and give every TextView (EditTexts excepted, they hold values) the text of the
     * languageIndex language of the string whose value, in any language, equals its current text
     * @param allLanguageStringValues string resource id -> its values, indexed by language
     */
    fun setTextViewLanguageValues(
        rootLayouts: MutableList<View>,
        allLanguageStringValues: HashMap<Int, ArrayList<String>>,
        languageIndex: Int
    ) {
        // every value in every language -> the values of its string
        val valuesByText = HashMap<String, ArrayList<String>>()
        for (values in allLanguageStringValues.values) {
            for (value in values) {
                valuesByText.getOrPut(value) { values }
            }
        }

        val unvisited = ArrayList(rootLayouts)
        while (unvisited.isNotEmpty()) {
            val view = unvisited.removeAt(unvisited.size - 1)
            if (view is TextView && view !is EditText && view.text.isNotEmpty()) {
                valuesByText[view.text.toString()]?.getOrNull(languageIndex)?.let { view.text = it }
            }
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    unvisited.add(view.getChildAt(i))
                }
            }
        }
    }

    /**
     * Replace the items of each drop down menu with the names in the languageIndex language
     * @param dropDownMenuResId for menu i, the string resource ids of its items
     */
    fun setDropDownMenuLanguageValues(
        dropDownMenuViews: ArrayList<out DropDownMenu>,
        dropDownMenuResId: ArrayList<ArrayList<Int>>,
        allLanguageStringValues: HashMap<Int, ArrayList<String>>,
        languageIndex: Int
    ) {
        for (i in dropDownMenuViews.indices) {
            @Suppress("UNCHECKED_CAST")
            val adapter = dropDownMenuViews[i].adapter as? ArrayAdapter<String> ?: continue
            val resIds = dropDownMenuResId.getOrNull(i) ?: continue

            // an item without a string in that language keeps its current name
            val names = resIds.mapIndexed { j, id ->
                allLanguageStringValues[id]?.getOrNull(languageIndex)
                    ?: (if (j < adapter.count) adapter.getItem(j) else null) ?: ""
            }

            // notify once, after the new items are in
            adapter.setNotifyOnChange(false)
            adapter.clear()
            adapter.addAll(names)
            adapter.notifyDataSetChanged()
        }
    }
}
