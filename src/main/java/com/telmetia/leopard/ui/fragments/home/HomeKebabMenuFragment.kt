/*
 * Shows an action menu for one home card over a dimming overlay, opening the home's refresh,
 * access, locks, settings and entryway screens. The newInstance factory sets the card model,
 * refresh listener and fragment handler before the fragment is shown. Only the model is written to
 * the saved state and read back in onCreate, so setupUI can read it after recreation. Each action
 * hides the overlay and pops this menu through the fragment handler. Navigation actions then push
 * the next screen 300 ms later, while close and background taps fade the overlay out before
 * popping.
 */
package com.telmetia.leopard.ui.fragments.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.reflect.BundleParcelableReader
import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.ui.HomeCardUIModel
import com.telmetia.leopard.ui.fragments.HomeManageAccessFragment
import com.telmetia.leopard.ui.fragments.HomeManageLocksFragment
import com.telmetia.leopard.ui.fragments.HomeSettingsFragment
import com.telmetia.leopard.ui.fragments.listener.OnClickHomeRefreshStatusListener
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.extension.delayWithHandler
import dagger.hilt.android.AndroidEntryPoint

/**
* Kebab menu for a home card, shown over an animated background overlay.
* @constructor Creates the Home kebab menu through the [newInstance] method.
* */
@AndroidEntryPoint
class HomeKebabMenuFragment: Hilt_HomeKebabMenuFragment(),View.OnClickListener {

    private lateinit var  refreshButton: Button

    private lateinit var   manageAccessButton: Button

    private lateinit var   manageLocksButton: Button

    private lateinit var   homeSettingsButton: Button

    private lateinit var   editEntrywaysButton: Button

    private lateinit var   parentView: ConstraintLayout

    private lateinit var   homeKebabMenuOverlay: View

    private lateinit var   homeNameTextView: AppCompatTextView

    private lateinit var   closeIcon: ImageView

    /**
     * Must be set by newInstance or restored in onCreate before onCreateView runs, since setupUI
     * reads it and an unset lateinit throws.
     */
    private lateinit var   homeCardUIModel: HomeCardUIModel

    /**
     * May be null, in which case a refresh tap only closes the menu.
     */
    private var onClickHomeRefreshStatusListener: OnClickHomeRefreshStatusListener? = null

    /**
     * Saves the home card model so it survives a configuration change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putParcelable("homeCardUIModel",homeCardUIModel)
    }
    /**
     * Restores the home card model saved before a configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            // On a fresh start savedInstanceState is null and the model set by newInstance stays
            // in place; if the bundle read returns null, the field keeps whatever value it already
            // had.
            BundleParcelableReader.readParcelableFromBundle(
                it, "homeCardUIModel", HomeCardUIModel::class.java
            )?.let { model ->
                homeCardUIModel = model
            }
        }

    }

    private fun setupUI(view: View) {

        refreshButton = view.findViewById(R.id.homeRefreshStatusButton)

        manageAccessButton = view.findViewById(R.id.homeManageAccessButton)

        manageLocksButton = view.findViewById(R.id.manageLocksButton)

        homeSettingsButton = view.findViewById(R.id.homeSettingsButton)

        editEntrywaysButton = view.findViewById(R.id.editEntrywaysButton)

        parentView = view.findViewById(R.id.parentView)

        homeKebabMenuOverlay = view.findViewById(R.id.home_kebab_menu_background_overlay_cl)

        homeNameTextView = view.findViewById(R.id.homeNameText)

        closeIcon = view.findViewById(R.id.close_icon)

        refreshButton.setOnClickListener(this)

        manageLocksButton.setOnClickListener(this)

        manageAccessButton.setOnClickListener(this)

        homeSettingsButton.setOnClickListener(this)

        editEntrywaysButton.setOnClickListener(this)

        closeIcon.setOnClickListener(this)

        parentView.setOnClickListener(this)

        homeNameTextView.setOnClickListener(this)

        // Reads the model, so this depends on the model having been set before the view is built.
        homeNameTextView.text = homeCardUIModel.labelTextForHomeName

        // Both checks run once, when the view is built, and grey out text with the same color; a
        // later change in network state does not re-enable anything.
        disableButtonsForNoNetwork()

        disableHomeRefreshButton()
    }

    private fun disableHomeRefreshButton(){
        // Refresh is disabled when there are no entryways or every entryway has view type 2
        if (homeCardUIModel.entryways.all { it.getViewType() == 2 }) {
            refreshButton.apply {
                isEnabled = false
                setTextColor(ContextCompat.getColor(requireActivity(),R.color.black_light_2))
            }
        }
    }

    /**
     * Inflates the menu, sets up its views and shows the background overlay after a short delay.
     * @param inflater - inflates the menu layout
     * @param container - parent the layout is inflated for
     * @param savedInstanceState - saved state, if any
     *
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_home_kebab_menu, container, false)

        setupUI(view)

        // Combined with the inner 120 ms delay, the overlay starts fading in about 320 ms after
        // the view is created.
        Handler(Looper.getMainLooper()).postDelayed({showHomeKebabMenuOverlay()}, 200)

        return view
    }

    private fun disableButtonsForNoNetwork() {

        // Only settings and edit entryways depend on the network; refresh, manage access and
        // manage locks stay enabled offline.
        if (!NetworkUtility.isNetworkAvailable(context)) {

            val textColour = ContextCompat.getColor(requireActivity(),R.color.black_light_2)

            homeSettingsButton.isEnabled = false
            homeSettingsButton.setTextColor(textColour)
            editEntrywaysButton.isEnabled = false
            editEntrywaysButton.setTextColor(textColour)

        }
    }

    private fun showHomeKebabMenuOverlay(){

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            homeKebabMenuOverlay.apply {
                visibility = View.VISIBLE
                // Starts nearly transparent and reaches 0.45 alpha over 100 ms.
                alpha = 0.05f
                animate().alpha(0.45f).setDuration(100)
                    .setInterpolator(FastOutSlowInInterpolator()).start()
            }
        }, 120)
    }

    /**
     * Uses GONE, which also frees the overlay's layout space, whereas the other hide paths use
     * INVISIBLE.
     */
    fun hideOverlay() {
        homeKebabMenuOverlay.visibility = View.GONE
    }

    private fun homeRefreshStatusButtonClicked(){
        // The listener gets the model before the menu is popped, so the caller can start its
        // refresh while the menu closes.
        onClickHomeRefreshStatusListener?.onClickHomeRefreshStatus(homeCardUIModel)
        homeKebabMenuOverlay.visibility = View.INVISIBLE

        fragmentHandler().pop(requireActivity())
    }

    private fun popToNextScreen(fragmentInstance: Fragment){
        homeKebabMenuOverlay.visibility = View.INVISIBLE
        // The activity is captured before popping, so the delayed push does not call
        // requireActivity on a fragment that may no longer be attached.
        val activity = requireActivity()
        fragmentHandler().pop(activity)

        // The next screen is pushed 300 ms after the pop, giving the menu time to leave first.
        delayWithHandler(300){
            fragmentHandler().push(
                activity,fragmentInstance, FragmentTransitionFactory.slidingTransition()
            )
        }
    }

    override fun onClick(v: View?) {
        // The home name text registers this listener but has no branch here, so tapping it does
        // nothing, and a null view also matches no branch.
        when(v?.id){

            R.id.homeRefreshStatusButton -> {
                homeRefreshStatusButtonClicked()
            }

            R.id.homeManageAccessButton -> {
                popToNextScreen(HomeManageAccessFragment.newInstance(fragmentHandler()))
            }

            R.id.manageLocksButton ->{
                popToNextScreen(HomeManageLocksFragment.newInstance(fragmentHandler()))
            }

            R.id.homeSettingsButton ->{
                popToNextScreen(HomeSettingsFragment
                        .newInstance(fragmentHandler(),homeCardUIModel.id))
            }

            R.id.editEntrywaysButton ->{
                popToNextScreen(ShowAndAddEntrywaysFragment
                        .newInstance(fragmentHandler(),homeCardUIModel))
            }

            R.id.close_icon, R.id.parentView ->{
                hideBackgroundOverlay()
            }

        }
    }

    private fun hideBackgroundOverlay() {
        // Removing these listeners keeps repeated close or background taps during the fade from
        // queuing more pops.
        closeIcon.setOnClickListener(null)
        parentView.setOnClickListener(null)
        homeKebabMenuOverlay.run {
            clearAnimation()
            // Resetting alpha to 0.45 makes the fade-out start from the full dim level even if the
            // fade-in had not yet finished.
            alpha = 0.45f

            animate().alpha(0.05F).setDuration(100)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .withEndAction {
                        // The menu is popped only after the 100 ms fade-out ends, so the overlay
                        // never vanishes abruptly.
                        homeKebabMenuOverlay.visibility = View.INVISIBLE
                        fragmentHandler().pop(requireActivity())
                    }.start()
        }
    }

    companion object{

        /**
         * The model is required, while the handler and the refresh listener may be null; the
         * setters are chained, each returning the same fragment.
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler?, homeCardUIModel: HomeCardUIModel,
            onClickHomeRefreshStatusListener: OnClickHomeRefreshStatusListener?
        )
        = HomeKebabMenuFragment()
            .withHomeUIModel(homeCardUIModel)
            .withRefreshButtonClickListenerContext(onClickHomeRefreshStatusListener)
            .withFragmentHandler(fragmentHandler) as HomeKebabMenuFragment
    }

    /**
     * Stores the model on the new fragment before it is attached, ahead of the view being built.
     */
    private fun withHomeUIModel(homeCardUIModel: HomeCardUIModel): HomeKebabMenuFragment {

        this.homeCardUIModel = homeCardUIModel

        return this
    }

    /**
     * Stores the refresh listener and returns the same fragment so the factory can keep chaining.
     */
    private fun withRefreshButtonClickListenerContext(onClickHomeRefreshStatus: OnClickHomeRefreshStatusListener?): HomeKebabMenuFragment{
        this.onClickHomeRefreshStatusListener = onClickHomeRefreshStatus

        return this
    }
}
