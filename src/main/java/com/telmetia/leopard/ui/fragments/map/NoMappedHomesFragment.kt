/*
 * Shows a map screen for the case with no mapped homes: it inflates a layout, keeps two of its
 * views, and lets the view model drive what happens on them. The view model is built in onCreate,
 * so it exists before onCreateView observes it and passes it to the app.reflect helpers. A show
 * event from the view model starts a delayed reveal of the container and a fade-in of the overlay.
 * A separate visibility value is copied straight onto the container. Both delays and the fade use
 * the same 200 ms constant.
 */
package com.telmetia.leopard.ui.fragments.map

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider

import app.reflect.EventConsumer
import app.reflect.NoMappedHomesBackgroundOverlayShower
import app.reflect.NoMappedHomesBazaarVoiceQuery
import app.reflect.NoMappedHomesOverlayHider
import app.reflect.NoMappedHomesViewModelFactoryCreator

import com.telmetia.leopard.R
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.map.NoMappedHomesViewModel
import com.telmetia.leopard.view_model.map.NoMappedHomesViewModelFactory

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NoMappedHomesFragment : Hilt_NoMappedHomesFragment() {

    companion object {

        @JvmStatic
        fun newInstance(fragmentHandler: FragmentHandler?): NoMappedHomesFragment {
            return NoMappedHomesFragment().withFragmentHandler(fragmentHandler) as NoMappedHomesFragment
        }

        /**
         * Used both as the post delay and as the fade length, so after showBackgroundOverlay is
         * called the overlay reaches 0.45 alpha about 200 + 200 = 400 ms later.
         */
        const val OVERLAY_ANIMATION_DURATION = 200L

    }

    /**
     * Both views are null until onCreateView assigns them, and every update goes through ?. so it
     * does nothing while they are null.
     */
    private var mapNoHomeWithAddressBackgroundOverlay: View? = null
    private var mapNoHomesWithAddressContainer: ConstraintLayout? = null

    /**
     * Set in onCreate; getViewModel, onCreateView and hideOverlay throw if they run before it.
     */
    private lateinit var noMappedHomesViewModel: NoMappedHomesViewModel

    private fun initializeViewModel() {
        val viewModelFactory: NoMappedHomesViewModelFactory = NoMappedHomesViewModelFactoryCreator.newNoMappedHomesViewModelFactory()
        noMappedHomesViewModel = ViewModelProvider(this, viewModelFactory)[NoMappedHomesViewModel::class.java]
    }

    private fun observeLiveData() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again each time onCreateView runs.
        noMappedHomesViewModel.observeShowBackgroundOverlayEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                showBackgroundOverlay()
            }
        }

        noMappedHomesViewModel.observeContainerVisibility().observe(viewLifecycleOwner) {
            // The value is applied as a View visibility constant; a null value throws here because
            // of !!.
            mapNoHomesWithAddressContainer?.visibility = it!!
        }
    }

    private fun showBackgroundOverlay() {
        // Show the container and fade the overlay in after a short delay
        val runnable = Runnable {
            mapNoHomesWithAddressContainer?.visibility = View.VISIBLE
            mapNoHomeWithAddressBackgroundOverlay?.let {
                it.visibility = View.VISIBLE
                // The fade runs from 0.05 to 0.45 alpha with an ease curve, so the overlay stays
                // partly transparent.
                it.alpha = 0.05f

                it.animate()
                    .alpha(0.45f)
                    .setDuration(OVERLAY_ANIMATION_DURATION)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .start()
            }
        }

        // With no main looper, the fallback posts through the overlay view, and nothing is
        // scheduled if that view is still null.
        Looper.getMainLooper()?.let {
            Handler(it).postDelayed(runnable, OVERLAY_ANIMATION_DURATION)
        } ?: let {
            mapNoHomeWithAddressBackgroundOverlay?.postDelayed(runnable, OVERLAY_ANIMATION_DURATION)
        }
    }

    override fun getViewModel(): BaseViewModel = noMappedHomesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeViewModel()
    }

    /**
     * Returns true unconditionally, with no other work in this fragment.
     */
    override fun onBackPressed(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setTitleIcon(R.drawable.ic_schlage_logo)
        val view = inflater.inflate(R.layout.fragment_map_no_home_with_address, container, false)

        mapNoHomesWithAddressContainer = view.findViewById(R.id.map_no_home_with_address_outer_container)
        mapNoHomeWithAddressBackgroundOverlay = view.findViewById(R.id.map_no_home_with_address_background_overlay)

        observeLiveData()

        NoMappedHomesBazaarVoiceQuery.shouldDisplayBazaarVoicePopup(noMappedHomesViewModel)

        Looper.getMainLooper()?.let {
            Handler(it).postDelayed({
                NoMappedHomesBackgroundOverlayShower.showBackgroundOverlay(noMappedHomesViewModel)
            }, OVERLAY_ANIMATION_DURATION)
        } ?: let {
            Runnable {
                NoMappedHomesBackgroundOverlayShower.showBackgroundOverlay(noMappedHomesViewModel)
            }.run()
        }

        return view
    }

    /**
     * Only forwards the view model to the helper, so it requires onCreate to have run.
     */
    fun hideOverlay() {
        NoMappedHomesOverlayHider.hideOverlay(noMappedHomesViewModel)
    }
}
