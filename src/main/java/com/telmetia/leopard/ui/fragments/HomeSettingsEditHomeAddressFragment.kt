/*
 * Lets the user pick a home address through a place autocomplete screen and hands the chosen
 * address, coordinates and place id back to the fragment that opened it. newInstance seeds the
 * state through the with* setters before any view exists. onCreateView then fills the read-only
 * field from that state. Tapping the field starts the autocomplete activity, and onActivityResult
 * replaces all three values. On back, onBackPressed logs an analytics event if the address lines
 * differ from the starting ones, then pops with the values in a Bundle.
 */
package com.telmetia.leopard.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.reflect.FormattedAddressGetter
import app.reflect.IntentParcelableReader
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.telmetia.leopard.ui.activities.PlaceAutocompleteActivity
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.AddressFormatter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.logging.core.Logger

@AndroidEntryPoint
class HomeSettingsEditHomeAddressFragment : Hilt_HomeSettingsEditHomeAddressFragment(),
    View.OnClickListener {

    private lateinit var homeAddressTextInputEditText: TextInputEditText
    private lateinit var homeAddressTextInputLayout: TextInputLayout

    private val homeSettingsAnalytics = BaseAnalytics()

    /**
     * addressLine1 and addressLine2 keep the lines passed to withAddress and are never reassigned
     * afterwards, so onBackPressed can compare the current address against them.
     */
    private var addressLine1: String? = null
    private var addressLine2: String? = null
    /**
     * addressDomainModel, coordinateDomainModel and placeId are the working copies: they are set
     * from newInstance, cleared by the end icon, replaced by an autocomplete result and returned
     * on back.
     */
    private var addressDomainModel: AddressDomainModel? = null
    private var coordinateDomainModel: CoordinateDomainModel? = null
    private var placeId: String? = null

    private fun initializeViews(view: View) {
        homeAddressTextInputLayout = view.findViewById(R.id.home_settings_home_name_address_layout_til)
        homeAddressTextInputLayout.hint = getString(R.string.home_settings_show_as_address)
        homeAddressTextInputLayout.helperText = getString(R.string.add_a_home_address_message)
        // Add a listener for the end icon
        homeAddressTextInputLayout.setEndIconOnClickListener {
            homeAddressTextInputEditText.setText("")
            addressDomainModel = AddressDomainModel("", "")
            coordinateDomainModel = null
            placeId = null
        }
        homeAddressTextInputEditText = view.findViewById(R.id.home_settings_home_name_et)
        // Adds a 250-character limit while keeping any filters already on the field.
        homeAddressTextInputEditText.filters = homeAddressTextInputEditText.filters + InputFilter.LengthFilter(
            250
        )
        // The field is not focusable, so a tap raises no keyboard and instead reaches onClick,
        // which opens the autocomplete screen.
        homeAddressTextInputEditText.isFocusable = false
        homeAddressTextInputEditText.isCursorVisible = false
        homeAddressTextInputEditText.setOnClickListener(this)
        // Runs on every onCreateView, so a recreated view shows whatever address is current. Null
        // lines count as empty.
        addressDomainModel?.also { addressDomainModel ->
            var addressLine1: String
            var addressLine2: String
            addressLine1 = addressDomainModel.addressLine1 ?: ""
            addressLine2 = addressDomainModel.addressLine2 ?: ""
            // The comma goes in only when both lines are present. For example, "1 Main" and "Apt
            // 2" give "1 Main,Apt 2", while "1 Main" and null give "1 Main".
            if (TextUtils.isEmpty(addressDomainModel.addressLine1) ||
                TextUtils.isEmpty(addressDomainModel.addressLine2)
            ) {
                homeAddressTextInputEditText.setText(
                    String.format(
                        "%s%s", addressLine1, addressLine2
                    )
                )
            } else {
                homeAddressTextInputEditText.setText(
                    String.format(
                        "%s,%s", addressLine1, addressLine2
                    )
                )
            }
        }
        homeAddressTextInputEditText.isCursorVisible = false
        homeAddressTextInputEditText.isFocusable = false
    }

    private fun startAutoCompleteIntent() {
        val intent = Intent(requireActivity(), PlaceAutocompleteActivity::class.java)
        // The result comes back through onActivityResult under request code 100.
        startActivityForResult(intent, HOME_SETTINGS_ADDRESS_AUTOCOMPLETE_REQUEST_CODE)
    }

    /**
     * Each with* setter returns this so newInstance can chain them.
     */
    private fun withAddress(addressDomainModel: AddressDomainModel?): HomeSettingsEditHomeAddressFragment {
        this.addressLine1 = addressDomainModel?.addressLine1
        this.addressLine2 = addressDomainModel?.addressLine2
        this.addressDomainModel = addressDomainModel
        return this
    }
    private fun withCoordinates(coordinateDomainModel: CoordinateDomainModel?): HomeSettingsEditHomeAddressFragment {
        this.coordinateDomainModel = coordinateDomainModel
        return this
    }
    private fun withPlaceId(placeId: String?): HomeSettingsEditHomeAddressFragment {
        this.placeId = placeId
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode == HOME_SETTINGS_ADDRESS_AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                AppCompatActivity.RESULT_OK -> {
                    // The data contains the place details
                    data?.also { intent ->
                        val placeDetails =
                            IntentParcelableReader.readParcelableFromIntent<PlaceDetail>(
                                intent,
                                PlaceAutocompleteActivity.RESULT_PLACE_DETAILS,
                                PlaceDetail::class.java
                            )
                        // When the place has no location, coordinateDomainModel is cleared so it
                        // can't outlive the address it belonged to.
                        placeDetails?.also { placeDetailObject ->
                            coordinateDomainModel = null
                            // The coordinates are set only when the place has a location;
                            // otherwise they stay null from the line above.
                            placeDetailObject.location?.apply {
                                coordinateDomainModel = CoordinateDomainModel(
                                    latitude = latitude,
                                    longitude = longitude
                                )
                            }
                            // The text shown is built from the formatted model rather than from
                            // the raw place detail.
                            this.addressDomainModel =
                                AddressFormatter.formatAddress(placeDetailObject)
                            homeAddressTextInputEditText.setText(
                                addressDomainModel?.let { FormattedAddressGetter.getFormattedAddress(it) }
                            )
                            placeId = placeDetailObject.id
                        }
                        // A RESULT_OK with data ends here even when no PlaceDetail could be read.
                        // In that case the state is left unchanged.
                        return
                    }
                }

                // A result code of 1 (RESULT_FIRST_USER) is the autocomplete screen's error path,
                // carrying a message under RESULT_ERROR_MESSAGE.
                1 -> {
                    // The data contains the error message
                    data?.also { intent ->
                        val errorMessage =
                            intent.getStringExtra(PlaceAutocompleteActivity.RESULT_ERROR_MESSAGE)
                        Logger.d("Error Occurred: $errorMessage")
                    }
                }

                AppCompatActivity.RESULT_CANCELED -> {
                    // The user cancelled the autocomplete intent
                    Logger.d("User cancelled the autocomplete intent")
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Taken together, the two branches fire one event whenever either line differs from the
        // starting value. For example, "1 Main"/"Apt 2" changed to "1 Main"/"Apt 3" takes the
        // first branch. When the model and the starting lines are all null, neither branch fires.
        if (addressDomainModel?.addressLine1 == addressLine1 && addressDomainModel?.addressLine2 != addressLine2) {
            homeSettingsAnalytics.trackAnalyticsEvent(
                context,
                R.string.home_settings,
                R.string.address_updated_action
            )
        } else if (addressDomainModel?.addressLine1 != addressLine1) {
            homeSettingsAnalytics.trackAnalyticsEvent(
                context,
                R.string.home_settings,
                R.string.address_updated_action
            )
        }
        // The bundle is built even when nothing changed, and the result code is always RESULT_OK,
        // so the receiver gets the current values in every case.
        val bundle = Bundle()
        bundle.putParcelable(
            "changed_home_address",
            addressDomainModel
        )
        bundle.putParcelable(
            "changed_home_coordinate",
            coordinateDomainModel
        )
        bundle.putString("changed_placeId", placeId)
        // The values go to targetFragment under request code 203, with the tag
        // "home_settings_edit_home_address".
        fragmentHandler().popWithResult(
            requireActivity(),
            targetFragment,
            HOME_ADDRESS_CHANGE_REQUEST_CODE,
            AppCompatActivity.RESULT_OK,
            bundle,
            "home_settings_edit_home_address"
        )
        return true
    }

    override fun onClick(v: View?) {
        // The only view registered with this listener is the address field, set up in
        // initializeViews.
        if (v?.id == R.id.home_settings_home_name_et) {
            startAutoCompleteIntent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(getString(R.string.home_settings_edit_home_address_title))
        val view = inflater.inflate(
            R.layout.fragment_home_settings_edit_home_name_address,
            container,
            false
        )
        initializeViews(view)
        return view
    }

    companion object {

        /**
         * 100 tags the autocomplete request checked in onActivityResult. 203 tags the result
         * delivered to the target fragment.
         */
        const val HOME_SETTINGS_ADDRESS_AUTOCOMPLETE_REQUEST_CODE = 100
        const val HOME_ADDRESS_CHANGE_REQUEST_CODE = 203

        /**
         * The returned fragment already holds its address, coordinates and place id before any
         * view exists. The chain's final result is cast back to this class.
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            homeAddress: AddressDomainModel?,
            coordinates: CoordinateDomainModel?,
            placeId: String?
        ): HomeSettingsEditHomeAddressFragment = HomeSettingsEditHomeAddressFragment()
            .withAddress(homeAddress)
            .withCoordinates(coordinates)
            .withPlaceId(placeId)
            .withFragmentHandler(
                fragmentHandler
            ) as HomeSettingsEditHomeAddressFragment
    }
}
