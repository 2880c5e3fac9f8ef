/*
 * Reads and saves the user's chosen app layout in the app settings, and maps list view types to
 * layout resources. Saving a choice also marks onboarding as dismissed and then pushes the value
 * to LiveData observers, so observers hear only of changes made through
 * saveLayoutPreferenceAndNotify.
 */
package com.telmetia.leopard.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.model.enums.AppLayoutView

object LayoutPreferenceManager {

    private val settings by lazy {
        MainApp.getSettingsInstance()
    }

    fun getCurrentLayoutPreference(): AppLayoutView {
        // The setting is an index into AppLayoutView.entries, so reordering the enum changes what
        // saved values mean, and an out-of-range index throws.
        return AppLayoutView.entries[settings.userSelectedAppView]
    }

    private val _layoutPreferenceChanged = MutableLiveData<AppLayoutView>()
    val layoutPreferenceChanged: LiveData<AppLayoutView> get() = _layoutPreferenceChanged

    fun getLayoutResource(viewType: Int, isDynamic: Boolean): Int {
        // Types offset by 1000 reuse the same layouts, e.g. 1001 maps to 1, the unreachable
        // layout.
        val mappedViewType = if (viewType >= 1000) viewType - 1000 else viewType
        return when (mappedViewType) {
            0 -> if (isDynamic) R.layout.layout_entry_point_toggle_dynamic else R.layout.layout_entry_point_toggle_static
            1 -> if (isDynamic) R.layout.layout_entry_point_unreachable_dynamic else R.layout.layout_entry_point_unreachable_static
            else -> throw IllegalArgumentException("Unsupported view type: $mappedViewType")
        }
    }

    fun saveLayoutPreferenceAndNotify(value: AppLayoutView) {
        settings.setUserSelectedAppView(value)
        settings.userDismissedOnboarding = true

        _layoutPreferenceChanged.value = value
    }
}
