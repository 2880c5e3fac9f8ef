/*
 * Runs the screen for editing one mobile user of a lock: a name field, an email field, admin and
 * guest radio options, and delete and continue buttons. In onCreate the fragment builds
 * EditUserViewModel through a factory from the activity's home repository, the lock device and the
 * fragment arguments. The view model owns the screen state, and observeLiveData pushes each of its
 * LiveData values onto the widgets bound in onCreateView. User actions go the other way: clicks,
 * radio changes, name edits and back presses become view model calls. The fragment arguments,
 * including the lock device, survive recreation by being saved and restored as a nested bundle.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.reflect.BaseFragmentBridge
import app.reflect.BundleParcelableReader
import app.reflect.CreateDeepLinkDelegateFactory
import app.reflect.EventConsumer
import app.reflect.SchlageAccountProvider
import app.reflect.ValidationUtilFactory
import app.reflect.VpnCheckBridge

import app.logging.core.Logger

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalytics
import com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext
import com.telmetia.leopard.api.generic.BlockerCheckService
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder
import com.telmetia.leopard.model.factory.AlLinkPropertiesFactory
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.TrackerBlockerDetector
import com.telmetia.leopard.utilities.extension.setHintStyle
import com.telmetia.leopard.utilities.extension.setVerticalBias
import com.telmetia.leopard.view_model.access_codes.EditUserViewModel
import com.telmetia.leopard.view_model.access_codes.EditUserViewModelFactory
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt-injected fragment that acts as its own click and checked-change listener, so onClick and
 * onCheckedChanged tell widgets apart by view id.
 */
@AndroidEntryPoint
class EditUserFragment : Hilt_EditUserFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreate only inside the home-repository branch; every observer, listener and
     * callback below reads it after that point.
     */
    private lateinit var viewModel: EditUserViewModel

    /**
     * View references are nullable because they exist only between onCreateView and the view's
     * destruction; every use goes through safe calls.
     */
    private var mInputName: EditText? = null
    private var mInputNameLayout: TextInputLayout? = null
    private var mRadioAdmin: RadioButton? = null
    private var mRadioGuest: RadioButton? = null
    private var mBtnDelete: Button? = null
    private var mBtnContinue: Button? = null
    private var mMobileUserEmail: TextView? = null
    private var mMobileUserEmailLayout: TextInputLayout? = null
    /**
     * Lock device set by withSenseDevice before the fragment is added, or read back from the saved
     * arguments in restoreInstanceState; passed to the analytics wrapper.
     */
    private var senseDevice: SenseDevice? = null

    private var adminTitleTextView: TextView? = null
    private var adminDescriptionTextView: TextView? = null
    private var guestTitleTextView: TextView? = null
    private var guestDescriptionTextView: TextView? = null
    private var adminRadioButtonLayout: ConstraintLayout? = null
    private var guestRadioButtonLayout: ConstraintLayout? = null

    /**
     * Binds every view model stream to the view lifecycle, so updates stop once the view is
     * destroyed and no stale observers pile up when the view is recreated.
     */
    private fun observeLiveData() {
        viewModel.observeMobileUserEmailTextViewEnabled().observe(viewLifecycleOwner) { isEnabled ->
            mMobileUserEmailLayout?.isEnabled = isEnabled
        }

        viewModel.observeMobileUserEmailLayoutVisibility().observe(viewLifecycleOwner) { visibility ->
            mMobileUserEmailLayout?.visibility = visibility
        }

        // Text values arrive as text holders resolved against the activity, so the view model can
        // emit strings without holding a context itself.
        viewModel.observeMobileUserEmailText().observe(viewLifecycleOwner) { text ->
            mMobileUserEmail?.text = text.getText(requireActivity()).toString()
        }

        viewModel.observeDeleteButtonText().observe(viewLifecycleOwner) { text ->
            mBtnDelete?.text = text.getText(requireActivity()).toString()
        }

        viewModel.observeDeleteButtonVisibility().observe(viewLifecycleOwner) { visibility ->
            mBtnDelete?.visibility = visibility
        }

        viewModel.observeNameInputText().observe(viewLifecycleOwner) { text ->
            mInputName?.setText(text.getText(requireActivity()).toString())
        }

        viewModel.observeNameInputEnabled().observe(viewLifecycleOwner) { isEnabled ->
            mInputNameLayout?.isEnabled = isEnabled
        }

        viewModel.observeAdminRadioButtonEnabled().observe(viewLifecycleOwner) { isEnabled ->
            mRadioAdmin?.isEnabled = isEnabled
            adminTitleTextView?.isEnabled = isEnabled
            adminDescriptionTextView?.isEnabled = isEnabled
            adminRadioButtonLayout?.isClickable = isEnabled
        }

        viewModel.observeGuestRadioButtonEnabled().observe(viewLifecycleOwner) { isEnabled ->
            mRadioGuest?.isEnabled = isEnabled
            guestTitleTextView?.isEnabled = isEnabled
            guestDescriptionTextView?.isEnabled = isEnabled
            guestRadioButtonLayout?.isClickable = isEnabled
        }

        viewModel.observeIsAdminChecked().observe(viewLifecycleOwner) { isChecked ->
            mRadioAdmin?.isChecked = isChecked
        }

        viewModel.observeIsGuestChecked().observe(viewLifecycleOwner) { isChecked ->
            mRadioGuest?.isChecked = isChecked
        }

        viewModel.observeContinueButtonVisibility().observe(viewLifecycleOwner) { visibility ->
            mBtnContinue?.visibility = visibility
        }

        viewModel.observeIsContinueButtonClickable().observe(viewLifecycleOwner) { isClickable ->
            mBtnContinue?.isEnabled = isClickable
        }

        // Moves the continue button within its constraint layout by setting its vertical bias to
        // the percent emitted.
        viewModel.observeContinueButtonVerticalBias().observe(viewLifecycleOwner) { percent ->
            mBtnContinue.setVerticalBias(percent)
        }

        viewModel.observeContinueButtonEnabled().observe(viewLifecycleOwner) { isEnabled ->
            mBtnContinue?.isEnabled = isEnabled
        }

        viewModel.observeContinueButtonText().observe(viewLifecycleOwner) { text ->
            mBtnContinue?.text = text.getText(requireActivity()).toString()
        }

        // Any emission triggers the session setup; the emitted value itself is ignored.
        viewModel.getIsBranchInitilizationRequired().observe(viewLifecycleOwner) {
            invokeBranchSession()
        }

        // The view model asks for a VPN check with a one-shot event carrying a device id; the
        // fragment checks the device's VPN state and returns the result with that same id.
        viewModel.observeCheckVpnActiveEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { deviceId: String ->
                val isVpnActive = VpnCheckBridge.isVpnActive(requireActivity())
                viewModel.onVpnActiveChecked(isVpnActive, deviceId)
            }
        }
    }

    /**
     * Exposes the view model to the base fragment as its generic BaseViewModel.
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Called before super.onCreate so that arguments, and the lock device inside them, are back in
     * place before the view model factory reads them. Does nothing on a first creation, when the
     * bundle is null.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            arguments = it.getBundle(EDIT_USER_FRAGMENT_BUNDLE)

            senseDevice = arguments?.let {
                BundleParcelableReader.readParcelableFromBundle(
                    it,
                    EXTRA_LOCK,
                    SenseDevice::class.java
                )
            }
        }
    }

    /**
     * Saves the whole arguments bundle under one key, the counterpart of restoreInstanceState.
     */
    private fun saveState(outState: Bundle) {
        outState.putBundle(EDIT_USER_FRAGMENT_BUNDLE, arguments)
    }

    /**
     * Requires the host to be MainActivity; the cast throws otherwise.
     */
    fun invokeBranchSession() {
        val activity = requireActivity() as MainActivity
        activity.createBranchSession()
        // The resume-side call is posted with a 100 ms delay on the current thread's looper, so it
        // runs after the session creation call has returned; with no looper on this thread it is
        // skipped.
        val looper = Looper.myLooper()
        looper?.let {
            Handler(it).postDelayed(
                { activity.getBranchOnResume() },
                100L
            )
        }
    }

    /**
     * Handle onBackPress (hardware or toolbar) for this Fragment for edit user.
     * The view model decides from the current user name whether the event is consumed.
     *
     * @return boolean - Return true to consume the onBackPressed event and stop further invocation of onBackPressed. false otherwise.
     */
    override fun onBackPressed(): Boolean {
        // An absent or empty field is sent as "", together with the localized placeholder name for
        // unnamed users, for the view model to compare.
        val userName = mInputName?.text?.toString() ?: ""
        val unnamedUser = getString(R.string.unknown_mobile_user_name)
        return viewModel.onBackButtonPressed(userName, unnamedUser)
    }

    /**
     * callback method to handle the radio button state change
     *
     * @param buttonView the radio button that was modified
     * @param isChecked is the radio button checked or not
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Get the id of the checked button.
        when (buttonView?.id) {
            // Passes both checking and unchecking on to the view model, which then echoes its
            // state back through the checked observers.
            R.id.radio_admin -> {
                viewModel.setIsAdminChecked(isChecked)
            }
            R.id.radio_guest -> {
                viewModel.setIsGuestChecked(isChecked)
            }
        }
    }

    /**
     * click listener to handle any 'clicks' triggered from this frag
     *
     * @param view a view with an 'onClick' action
     */
    override fun onClick(view: View?) {
        // Delete and continue are forwarded unchanged; the two row layouts make the whole row act
        // as its radio button.
        when (view?.id) {
            R.id.btn_delete_mobile_user -> viewModel.onDeleteButtonClicked()
            R.id.btn_continue -> viewModel.onContinueButtonClicked()
            R.id.admin_radio_button_layout -> {
                // Only an unchecked button is changed, so the toggle always sets it to true (false
                // becomes true); clicking the row of a selected option never clears it. The change
                // then reaches onCheckedChanged.
                if (mRadioAdmin?.isChecked != true) {
                    // Toggle the radio button when the admin_radio_button_layout is clicked
                    mRadioAdmin?.isChecked = !(mRadioAdmin?.isChecked ?: false)
                }
            }
            R.id.guest_radio_button_layout -> {
                if (mRadioGuest?.isChecked != true) {
                    mRadioGuest?.isChecked = !(mRadioGuest?.isChecked ?: false)
                }
            }
        }
    }

    /**
     * Assembles the view model's dependencies and creates it scoped to this fragment, so the same
     * instance survives configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before the factory below receives arguments.
        restoreInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)

        // The application context is used, so the analytics, link, validation and deep-link
        // helpers keep no reference to the activity.
        val context = requireActivity().applicationContext
        val mainActivity = activity as? MainActivity
        val homeRepository = mainActivity?.homeRepository
        // The view model is created only when the host is a MainActivity with a home repository.
        homeRepository?.also {
            // blocker check remote data source
            val blockerCheckService = SenseRetrofitBuilder.Builder()
                .removeBearerToken()
                .doLogoutOn401(false)
                .baseUrl("https://google.com")
                .build()
                .create(BlockerCheckService::class.java)

            // The analytics wrapper gets the lock device restored just above, so events can carry
            // it.
            val analytics = VirtualKeyAnalytics()
            val analyticsWrapper = VirtualKeyAnalyticsWithContext(context, analytics, senseDevice)
            val schlageAccount = SchlageAccountProvider.getSchlageAccount()
            val mqttConnectionManager =
                SenseDeviceMqttConnectionManager.mqttConnectionManager()
            val linkPropsFactory = AlLinkPropertiesFactory(context)
            val validationUtil = ValidationUtilFactory.createValidationUtil(context)
            val deepLinkDelegate = CreateDeepLinkDelegateFactory.createDeepLinkDelegate(context)
            // The fragment arguments, restored or original, are the view model's source for the
            // user being edited.
            val args: Bundle? = arguments
            val viewModelFactory = EditUserViewModelFactory(
                it,
                analyticsWrapper,
                schlageAccount,
                mqttConnectionManager,
                linkPropsFactory,
                validationUtil,
                deepLinkDelegate,
                args,
                TrackerBlockerDetector(blockerCheckService)
            )
            // ViewModelProvider hands back the existing instance after recreation instead of
            // building a new one with this factory.
            viewModel = ViewModelProvider(this, viewModelFactory).get(EditUserViewModel::class.java)
        }
    }

    /**
     * create view for this fragment and initialize the controls
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(
            R.layout.fragment_edit_mobile_user_refreshed, container,
            false
        )
        // Both input layouts get the same hint style applied in code.
        mInputNameLayout = view.findViewById<TextInputLayout>(R.id.layout_mobile_user_name)
            .also { it.setHintStyle(R.style.hintTextAppearance) }

        mInputName = view.findViewById(R.id.input_mobile_user_name)
        mRadioAdmin = view.findViewById(R.id.radio_admin)
        mRadioGuest = view.findViewById(R.id.radio_guest)
        mBtnDelete = view.findViewById(R.id.btn_delete_mobile_user)
        mBtnContinue = view.findViewById(R.id.btn_continue)
        mMobileUserEmail = view.findViewById(R.id.input_mobile_user_email)

        // set hint style to styles.xml -> hintTextAppearance
        mMobileUserEmailLayout = view.findViewById<TextInputLayout>(R.id.layout_mobile_user_email)
            .also { it.setHintStyle(R.style.hintTextAppearance) }

        // admin layout text views
        adminTitleTextView = view.findViewById(R.id.admin_title_text_view)
        adminDescriptionTextView = view.findViewById(R.id.admin_description_text_view)
        // guest layout text views
        guestTitleTextView = view.findViewById(R.id.guest_title_text_view)
        guestDescriptionTextView = view.findViewById(R.id.guest_description_text_view)

        // radio button layout
        adminRadioButtonLayout = view.findViewById(R.id.admin_radio_button_layout)
        adminRadioButtonLayout?.setOnClickListener(this)
        guestRadioButtonLayout = view.findViewById(R.id.guest_radio_button_layout)
        guestRadioButtonLayout?.setOnClickListener(this)

        // Each keystroke is copied into the view model through setNameInputTextShadow, so it
        // always has the current name without waiting for a submit.
        mInputName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setNameInputTextShadow(s?.toString() ?: "")
            }

            // A name is checked again on each edit only after a validation error has appeared, so
            // the error clears as soon as the name becomes valid but does not show up during first
            // typing.
            override fun afterTextChanged(s: Editable?) {
                // revalidate only while an error is shown
                val isErrorEnabled: Boolean = mInputNameLayout?.isErrorEnabled ?: false
                if (isErrorEnabled) {
                    viewModel.validateUserName()
                }
            }
        })

        // callback to handle radio group clicks
        mRadioAdmin?.setOnCheckedChangeListener(this)
        mRadioGuest?.setOnCheckedChangeListener(this)
        mBtnDelete?.setOnClickListener(this)
        mBtnContinue?.setOnClickListener(this)

        // Observers are attached after all views and listeners are bound, so the first values
        // delivered land on real widgets and their changes reach the listeners.
        observeLiveData()

        return view
    }

    /**
     * Saving before super keeps the arguments with the fragment's saved state, to be read back in
     * the next onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // copies the state to the output bundle
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Records the home screen as the previous fragment, only when the fragment is attached and has
     * a fragment handler; otherwise it logs why the call was skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentHandler = fragmentHandler()
        if (isAdded && fragmentHandler != null) {
            viewModel.setPreviousFragment(DefaultHomeViewFragment::class.java)
        } else {
            Logger.w("onViewCreated; setPreviousFragment not executed; isAdded: $isAdded, fragment handler is null? ${fragmentHandler == null}")
        }
    }

    /**
     * setter for sense device
     *
     * @param senseDevice SenseDevice object
     * @return EditUserFragment
     */
    fun withSenseDevice(senseDevice: SenseDevice?) = apply { this.senseDevice = senseDevice }

    /**
     * Bundle keys and constants shared with code that builds this fragment's arguments.
     */
    companion object {
        const val CONFIRM_CODE_MIN = 1000
        const val CONFIRM_CODE_MAX = 9000

        const val EXTRA_LOCK = "com.telmetia.leopard.extras.lock_id"
        const val EXTRA_MOBILE_USER = "com.telmetia.leopard.extras.mobile_user"
        const val EXTRA_INVITE_USER = "com.telmetia.leopard.extras.invite_user"

        /**
         * Key of the nested bundle that holds the arguments across recreation.
         */
        const val EDIT_USER_FRAGMENT_BUNDLE = "editUserFragmentBundle"

        /**
         * Method to create a new instance of EditUserFragment.
         *
         * @param fragmentHandler FragmentHandler
         * @param senseDevice SenseDevice
         * @param args Bundle
         */
        @JvmStatic
        fun newInstance(
            fragmentHandler: FragmentHandler,
            senseDevice: SenseDevice?,
            args: Bundle
        ): EditUserFragment {
            // Sets the device and fragment handler on a new instance, attaches args through
            // BaseFragmentBridge, and casts the result back to EditUserFragment.
            return BaseFragmentBridge.withBundle(
                EditUserFragment()
                    .withSenseDevice(senseDevice)
                    .withFragmentHandler(fragmentHandler),
                args
            ) as EditUserFragment
        }
    }
}
