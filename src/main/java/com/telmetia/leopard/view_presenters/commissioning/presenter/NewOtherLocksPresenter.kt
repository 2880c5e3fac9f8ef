/*
 * Handles the lock-type choice on a commissioning step. The title is set when the view is created,
 * and each card click pushes the next fragment with a sliding transition. The Sense card moves on
 * to an installation question for a Sense device. The Z-Wave and Zigbee cards open an information
 * fragment loaded with a URL and a title read from string resources.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter

import app.reflect.FragmentTransitionFactory
import app.reflect.LearnMoreAboutYourLockFragmentFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.lock_commission.IsLockInstalledFragment
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter
import com.telmetia.leopard.view_presenters.generic.view.BaseView

class NewOtherLocksPresenter : BasePresenter<BaseView>() {

    companion object {
        @JvmStatic fun presenter(): NewOtherLocksPresenter {
            return NewOtherLocksPresenter()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view().ifPresent { view ->
            view.setTitle(R.string.steptwo)
        }
    }

    /**
     * Passes DeviceType.SENSE as the device kind for the installation question.
     */
    fun onSenseCardClicked() {
        view().ifPresent { view ->
            view.pushFragment(
                    IsLockInstalledFragment.newInstance(view.fragmentHandler(), SenseDevice.DeviceType.SENSE),
                    FragmentTransitionFactory.slidingTransition()
            )
        }
    }

    /**
     * The Z-Wave and Zigbee handlers differ only in the URL and title resources they read through
     * getStringSafely. The factory builds the fragment with the view's fragment handler.
     */
    fun onZWaveCardClicked() {
        view().ifPresent { view ->
            view.pushFragment(
                    LearnMoreAboutYourLockFragmentFactory.createLearnMoreAboutYourLockFragment(
                            view.fragmentHandler(),
                            getStringSafely(R.string.learn_more_z_wave_url),
                            getStringSafely(R.string.zwave_webview_title)),
                    FragmentTransitionFactory.slidingTransition()
            )
        }
    }

    fun onZigbeeCardClicked() {
        view().ifPresent { view ->
            view.pushFragment(
                    LearnMoreAboutYourLockFragmentFactory.createLearnMoreAboutYourLockFragment(
                            view.fragmentHandler(),
                            getStringSafely(R.string.learn_more_zigbee_url),
                            getStringSafely(R.string.zigbee_webview_title)
                    ),
                    FragmentTransitionFactory.slidingTransition()
            )
        }
    }

}
