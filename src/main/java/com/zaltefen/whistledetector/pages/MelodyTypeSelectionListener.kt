/*
 * Stores the chosen dropdown position as the melody type, closes the popup, brings the dropdown's
 * shown selection into line with that position, and refreshes the QR image.
 */
package com.zaltefen.whistledetector.pages

import com.zaltefen.dropdownmenu.DropDownMenu
import com.zaltefen.whistledetector.other.MainActivityHelper

internal class MelodyTypeSelectionListener(
    private val melodyTypesDropDownMenu: DropDownMenu,
    private val settingsPage: SettingsPage
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val settings = MainActivityHelper.settings

        settings.whistleInfo.setMelodyType(position)
        melodyTypesDropDownMenu.listPopupWindow.dismiss()

        // The selection is set only when it differs, which avoids a needless update when the
        // dropdown already shows this position.
        if (melodyTypesDropDownMenu.getSelectedItemPosition() != position)
            melodyTypesDropDownMenu.setSelection(position)

        settingsPage.setQRImage()
    }
}
