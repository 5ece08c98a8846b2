/*
 * Handles a tap in a bottom sheet's language list. The position indexes languagesList, so the list
 * must be in the same order as the rows shown. The preference is written before recreateApp runs,
 * so the recreated screens can read the new code.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.view.View
import android.widget.AdapterView
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.alexandroid.shpref.ShPref

/**
 * Stores the picked language (BaseActivity applies it) and restarts the app in it.
 */
class LanguageItemClickListener(
        private val fragment: MainSetupFragment, private val languagesList: List<AppLanguage>,
        private val dialog: BottomSheetDialog) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ShPref.put("app_language", languagesList[position].languageCode)
        dialog.dismiss()
        fragment.recreateApp()
    }
}
