/*
 * Shows a screen for editing a home's name and passes the edited name to a view model when the
 * user goes back. newInstance seeds the current name and the other homes' names before the
 * fragment is shown. onCreate builds the view model and analytics, and onCreateView then wires the
 * text field and observes the view model. On back press the trimmed text is compared with the
 * seeded name, analytics are recorded on a change, and the view model checks the name and drives
 * the error shown on the layout through LiveData.
 */
package com.telmetia.leopard.ui.fragments

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.reflect.HomeSettingsEditHomeNameFactoryInstantiator
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.home_settings.HomeSettingsAnalytics
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.OnTextChangedWatcher
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.settings.HomeSettingsEditHomeNameViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeSettingsEditHomeNameFragment : ViewModelBaseFragment() {

    private lateinit var homeSettingsEditHomeNameViewModel: HomeSettingsEditHomeNameViewModel
    private lateinit var homeNameTextInputLayout: TextInputLayout
    private lateinit var homeNameTextInputEditText: TextInputEditText
    private lateinit var homeSettingsAnalytics: HomeSettingsAnalytics

    /**
     * Seeded by withHomeName; it pre-fills the field and is the baseline for detecting a change on
     * back press.
     */
    private var homeName: String? = null
    private var allOtherHomeNames: List<String> = emptyList()

    override fun getViewModel(): BaseViewModel {
        return homeSettingsEditHomeNameViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setTitle(R.string.home_settings_edit_home_name_title)
        val view = inflater.inflate(R.layout.fragment_home_settings_edit_home_name_address, container, false)

        initializeViews(view)
        observeLiveData()

        return view
    }

    // -------------------------------------------------------------------------
    //   Override Methods
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model and analytics are created only under MainActivity, yet getViewModel,
        // onCreateView and onBackPressed all read them, so the fragment relies on that host.
        if (activity is MainActivity) {
            homeSettingsAnalytics = HomeSettingsAnalytics(this)

            val factory = HomeSettingsEditHomeNameFactoryInstantiator.newHomeSettingsEditHomeNameViewModelFactory()
            homeSettingsEditHomeNameViewModel = ViewModelProvider(this, factory).get(HomeSettingsEditHomeNameViewModel::class.java)
        }
    }

    override fun onBackPressed(): Boolean {
        // Trimming makes " Home " count as unchanged against a seeded "Home"; with a null seeded
        // name, even an empty field counts as changed.
        val homeName = homeNameTextInputEditText.text.toString().trim()
        if (homeName != this.homeName) {
            homeSettingsAnalytics.trackHomeSettingUpdateAnalytics(R.string.home_settings_category, R.string.name_update_action)
        }

        // The view model gets the new name, the original and the other homes' names; this method
        // returns true whatever the view model decides.
        homeSettingsEditHomeNameViewModel.onBackPressed(homeName, this.homeName, allOtherHomeNames)
        return true
    }

    // -------------------------------------------------------------------------
    //   Private Methods
    // -------------------------------------------------------------------------

    private fun initializeViews(view: View) {
        homeNameTextInputLayout = view.findViewById(R.id.home_settings_home_name_address_layout_til)
        homeNameTextInputLayout.hint = getString(R.string.add_a_home_home_name_hint)

        homeNameTextInputEditText = view.findViewById(R.id.home_settings_home_name_et)
        // Any edit clears an error left by an earlier back press, so the user sees it vanish as
        // soon as they start correcting.
        homeNameTextInputEditText.addTextChangedListener(OnTextChangedWatcher { _, _, _, _ ->
            if (homeNameTextInputLayout.isErrorEnabled) {
                homeNameTextInputLayout.error = null
                homeNameTextInputLayout.isErrorEnabled = false
            }
        })

        // Appending with += keeps any filters already on the field and caps input at 25
        // characters.
        homeNameTextInputEditText.filters += InputFilter.LengthFilter(25)

        // Keep only the characters listed in the allowed-characters resource
        homeNameTextInputEditText.filters += InputFilter { source, _, _, _, _, _ ->
            source.filterTo(StringBuilder()) { char ->
                getString(R.string.alphanumeric_only).contains(char)
            }
        }

        // setText runs through the filters above, so a seeded name is also cut to 25 allowed
        // characters; it also fires the watcher, which clears any enabled error.
        homeNameTextInputEditText.setText(homeName)

        // Clearing through the end icon goes through the same watcher, so it also drops a shown
        // error.
        homeNameTextInputLayout.setEndIconOnClickListener {
            homeNameTextInputEditText.setText("")
        }
    }

    private fun observeLiveData() {

        // The view model sets the enabled flag and the message separately; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        homeSettingsEditHomeNameViewModel.observeHomeNameLayoutErrorEnabled().observe(viewLifecycleOwner, { isErrorEnabled ->
            homeNameTextInputLayout.isErrorEnabled = isErrorEnabled
        })

        homeSettingsEditHomeNameViewModel.observeHomeNameLayoutError().observe(viewLifecycleOwner, { error ->

            if (error != null) {
                val activity = requireActivity()
                // The error object is turned into display text using the activity as context.
                homeNameTextInputLayout.error = error.getText(activity).toString()
            } else {
                homeNameTextInputLayout.error = null
            }
        })
    }

    // -------------------------------------------------------------------------
    //   Companion Object
    // -------------------------------------------------------------------------

    private fun withAllHomeNamesList(allOtherHomeNames: List<String>): HomeSettingsEditHomeNameFragment {

        // Returns this so newInstance can chain the setup calls.
        this.allOtherHomeNames = allOtherHomeNames
        return this
    }

    private fun withHomeName(homeName: String?) : HomeSettingsEditHomeNameFragment {

        this.homeName = homeName
        return this
    }

    companion object {
        const val HOME_NAME_CHANGE_REQUEST_CODE = 202

        @JvmStatic
        fun newInstance(
                fragmentHandler: FragmentHandler?,
                homeName: String?,
                allOtherHomeNames: List<String>
        ): HomeSettingsEditHomeNameFragment {
            // withFragmentHandler does not return this fragment type, so the result is cast back
            // to HomeSettingsEditHomeNameFragment.
            return HomeSettingsEditHomeNameFragment()
                    .withHomeName(homeName)
                    .withAllHomeNamesList(allOtherHomeNames)
                    .withFragmentHandler(fragmentHandler) as HomeSettingsEditHomeNameFragment
        }
    }
}
