/*
 * A base preference fragment that turns one-shot events from its BaseViewModel into BaseView
 * calls: progress, snackbars, errors, title, banners, enabling Bluetooth, popping, and navigating
 * back to an origin screen. Observers are attached in onResume and bound to viewLifecycleOwner,
 * and observedViewOwner ensures that each view lifecycle gets them only once. Every observer
 * passes its event through EventConsumer.consumeEvent before it acts. The explicit overrides at
 * the top settle members that both BasePreferenceFragment and BaseView provide.
 */
package com.telmetia.leopard.ui.fragments.generic

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.reflect.EventConsumer
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_presenters.generic.view.BaseView

abstract class ViewModelBasePreferenceFragment : BasePreferenceFragment(), BaseView {

    /**
     * Subclasses supply the view model; every stream observed in onResume comes from it.
     */
    abstract val viewModel: BaseViewModel

    /**
     * Holds the view lifecycle owner that already has observers; it is null until the first
     * resume, and a recreated view brings a new owner, which causes observers to be attached
     * again.
     */
    private var observedViewOwner: LifecycleOwner? = null

    override fun getContext(): Context? {
        // The qualified super call picks BasePreferenceFragment's implementation for a member that
        // BaseView also declares; the next three overrides do the same.
        return super<BasePreferenceFragment>.getContext()
    }

    override fun getView(): View? {
        return super<BasePreferenceFragment>.getView()
    }

    override fun hideNavigation() {
        super<BasePreferenceFragment>.hideNavigation()
    }

    override fun startActivity(intent: Intent) {
        super<BasePreferenceFragment>.startActivity(intent)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so LiveData stops delivering once the view is
     * destroyed; registration happens once per view, on its first resume.
     */
    override fun onResume() {
        super.onResume()
        // Reference comparison ends repeat resumes of the same view early; registering again on
        // each resume would add extra observers to the same owner.
        if (observedViewOwner === viewLifecycleOwner) return
        // The owner is recorded before the observers are attached.
        observedViewOwner = viewLifecycleOwner
        viewModel.listenShowProgressEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { showProgress() }
        }

        viewModel.listenPopFragmentEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) { popFragment() }
        }

        viewModel.listenDismissProgressEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) { dismissProgress() }
        }

        viewModel.listenShowActionRequiredEvent().observe(viewLifecycleOwner) {
            // The method reference gets the event payload directly as its argument, and the same
            // applies to the other method references below.
            EventConsumer.consumeEvent(it, this::showActionRequired)
        }

        viewModel.listenShowActionRequiredWithParamsEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it, this::showActionRequiredWithParams)
        }

        viewModel.listenToSnackBarEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) { snackBarParams ->
                showSnackBar(
                    snackBarParams.message,
                    snackBarParams.duration
                )
            }
        }

        viewModel.listenToConfirmationSnackBarEvent().observe(viewLifecycleOwner) { it ->
            EventConsumer.consumeEvent(it, { confirmationSnackBarParams ->
                if(confirmationSnackBarParams.actionButtonText != null) {
                    snackBarConfirmation(
                        confirmationSnackBarParams.message,
                        confirmationSnackBarParams.actionButtonText,
                        confirmationSnackBarParams.duration,
                        confirmationSnackBarParams.clickListener
                    )
                }
                else{
                    snackBarConfirmation(
                        confirmationSnackBarParams.message,
                        confirmationSnackBarParams.clickListener
                    )
                }
            })
        }

        viewModel.listenDismissSnackBarEvent().observe(viewLifecycleOwner) { it ->
            EventConsumer.consumeEvent(it) {
                dismissSnackBar()
            }
        }

        viewModel.listenSnackBarExceptionEvent().observe(viewLifecycleOwner) { it ->
            EventConsumer.consumeEvent(it) { params ->
                snackBarException(params.bleException, params.length)
            }
        }

        viewModel.listenShowErrorEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it, this::showError)
        }

        viewModel.listenSetTitleEvent().observe(viewLifecycleOwner) {
            // The text object is resolved against the activity and converted to a String before
            // the title is set.
            EventConsumer.consumeEvent(it) { text ->
                setTitle(text.getText(requireActivity()).toString())
            }
        }

        viewModel.listenShowProgressWithStringResEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it, this::showProgress)
        }

        viewModel.observeEnableBluetoothActivityEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                // Request code 3 comes back with the result in onActivityResult.
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3)
            }
        }

        viewModel.listenToShowNoInternetBannerEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                showNoInternetBanner()
            }
        }

        viewModel.listenToShowAppBarBannerEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it, ::showAppBarBannerWithAnimation)
        }

        viewModel.observeNavigateToOriginEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                // The first match wins: MapFragment if the handler holds it, otherwise
                // DefaultHomeViewFragment, and HomesGridFragment when neither is present.
                val originLocation = when {
                    fragmentHandler().containsFragment(requireActivity(), MapFragment::class.java) -> MapFragment::class.java
                    fragmentHandler().containsFragment(requireActivity(), DefaultHomeViewFragment::class.java) -> DefaultHomeViewFragment::class.java
                    else -> HomesGridFragment::class.java
                }

                // The pop goes back to the chosen class using the EXCLUSIVE strategy defined by
                // FragmentHandler.
                fragmentHandler().popTo(
                    requireActivity(),
                    originLocation,
                    FragmentHandler.POP_STRATEGY.EXCLUSIVE)
            }
        }
    }
}
