/*
 * Supplies the list of integrations shown on the other-integrations screen and pushes the
 * lock-selection screen when a row is chosen. The list is set once in init from a runtime feature
 * flag. With OTHER_MATTER_HUB on it holds three entries; otherwise it holds a single Matter entry.
 * The chosen row's position is passed unchanged to the new fragment.
 */
package com.telmetia.leopard.view_model.works_with

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.R
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.model.IntegrationItemList
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import app.reflect.FragmentTransitionFactory
import app.reflect.OtherIntegrationPushFragmentBridge

class OtherIntegrationListViewModel : BaseViewModel() {
    private val _matterIntegrationItemList: MutableLiveData<List<IntegrationItemList>> = MutableLiveData()

    /**
     * Runs at construction, so the flag is read once per instance; a later flag change does not
     * rebuild the list of an existing view model.
     */
    init {
        val runtimeFeatureFlagProvider = RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
        if (runtimeFeatureFlagProvider.isFeatureEnabled(FeatureFlag.OTHER_MATTER_HUB)) {
            // Each entry pairs a title string resource with an icon drawable; list order gives
            // positions 0, 1 and 2.
            _matterIntegrationItemList.value = listOf(
                IntegrationItemList(
                    R.string.amazon_alexa_title,
                    R.drawable.amazon_alexa
                ),
                IntegrationItemList(
                    R.string.google_home_title,
                    R.drawable.icon_google_home
                ),
                IntegrationItemList(
                    R.string.smart_things_title,
                    R.drawable.icon_smart_things
                )
            )
        } else {
            // With the flag off the list has one row, at position 0.
            _matterIntegrationItemList.value = listOf(
                IntegrationItemList(
                    R.string.title_matter,
                    R.drawable.icon_works_with_matter
                )
            )
        }
    }

    // region LIVE DATA
    fun getMatterIntegrationItemList(): LiveData<List<IntegrationItemList>> {
        return _matterIntegrationItemList
    }

    /**
     * Builds the fragment from the handler and position, wraps it with a sliding transition and
     * emits it through the bridge as a push-fragment event tied to this view model.
     */
    fun navigateToSelectIntegrationFragment(fragmentHandler: FragmentHandler, position: Int) {
        val selectIntegrationLockListFragment = SelectIntegrationLockListFragment.newInstance(fragmentHandler, position)
        val pushFragmentParams = PushFragmentParams(selectIntegrationLockListFragment, FragmentTransitionFactory.slidingTransition())
        OtherIntegrationPushFragmentBridge.setPushFragment(this, pushFragmentParams)
    }
}
