/*
 * Backs the settings screen for choosing between the static and dynamic layouts. On construction
 * it sets the screen title and initialises the selection helper; the user then toggles the option,
 * and the choice is saved on confirm. Selection state lives in the helper and is only read here,
 * at save time.
 */
package com.telmetia.leopard.view_model.app_view_layout

import androidx.lifecycle.LiveData

import app.reflect.AppViewLayoutHelperInitializer
import app.reflect.AppViewLayoutDynamicViewSelector
import app.reflect.AppViewLayoutStaticViewSelector

import com.telmetia.leopard.R
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.utilities.LayoutPreferenceManager
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class AppViewLayoutViewModel(
    private val appViewLayoutSelectionHelper: AppViewLayoutSelectionHelper
) : BaseViewModel() {

    val selectedOption: LiveData<AppLayoutView> = appViewLayoutSelectionHelper.selectedOption
    val imageResource: LiveData<Int> = appViewLayoutSelectionHelper.imageResource

    init {
        // setTitle is inherited from BaseViewModel; the title is passed as a Text lambda, so the
        // string is resolved later from whatever context calls it.
        setTitle(Text { context -> context.getString(R.string.app_view_layout) })
        AppViewLayoutHelperInitializer.init(appViewLayoutSelectionHelper)
    }

    /**
     * With no selection made, DYNAMIC is saved, whereas the dialog view model falls back to
     * STATIC. The pop event is sent only after the preference call returns.
     */
    fun saveLayoutPreference() {
        LayoutPreferenceManager.saveLayoutPreferenceAndNotify(
            selectedOption.value ?: AppLayoutView.DYNAMIC
        )
        sendPopFragmentEvent()
    }

    fun selectDynamicView() {
        AppViewLayoutDynamicViewSelector.selectDynamicView(appViewLayoutSelectionHelper)
    }

    fun selectStaticView() {
        AppViewLayoutStaticViewSelector.selectStaticView(appViewLayoutSelectionHelper)
    }

}
