/*
 * Shows a bottom-sheet dialog where the user types a pin, and passes each edit and each Continue
 * press to RequirePinViewModel, which decides every change the screen then shows. The fragment is
 * built through newInstance, which keeps the handler, action, link and title in fields.
 * onViewCreated then builds the view model, wires the click and text listeners, subscribes to the
 * view model's LiveData streams and asks it to prepare the views. Input goes in through
 * validateGoogle2faPin and attemptUpdate, and results come back as observed values or wrapped
 * events handed to EventConsumer. The outcomes are popping fragments, opening the third-party
 * link, logging out, and reporting success or failure to analytics.
 */
package com.telmetia.leopard.ui.fragments.works_with

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.reflect.EventConsumer
import app.reflect.HttpErrorGenericMessage
import app.reflect.InputLayoutErrorSetter
import app.reflect.KeyboardUtilityBridge
import app.reflect.UpdateGooglePinUseCaseConstructor

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.login.LoginAuthenticator
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.DialogUtility
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.custom_views.ProgressUtility
import com.telmetia.leopard.view_model.works_with.RequirePinViewModel
import com.telmetia.leopard.view_model.works_with.RequirePinViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The bottom dialog which will be shown whenever user needs to enter their pin.
 */
@AndroidEntryPoint
class RequirePinFragment: Hilt_RequirePinFragment() {
    /**
     * Created in initViewModel. Every listener and observer reads it, so they are wired only after
     * that call.
     */
    private lateinit var viewModel: RequirePinViewModel
    private lateinit var layoutGoogle2faPin: TextInputLayout
    private lateinit var edtGoogle2faNumber: AppCompatEditText
    private lateinit var imgCancel: ImageButton
    private lateinit var btnContinue: TextView
    private lateinit var btnSkip: TextView

    private lateinit var fragmentHandler: FragmentHandler
    private lateinit var buttonAction : ButtonAction
    /**
     * Parsed into a Uri and opened with ACTION_VIEW in goToThirdParty.
     */
    private lateinit var thirdPartyUri: String
    /**
     * Passed to thirdPartyLinkedKey, so the linked flag is stored per page title.
     */
    private lateinit var pageTitle: String
    @Inject lateinit var settings: Settings
    /**
     * Holds the last text the view model accepted. An edit that fails validation leaves the
     * previous value in place, and an empty string is stored as null.
     */
    private var enteredPin: String? = null

    /**
     * requireContext throws if the fragment is not attached, so this is only called from
     * onViewCreated onward.
     */
    private fun getIntResource(res: Int): Int {
        return requireContext().resources.getInteger(res)
    }

    /**
     * Returns null when the host activity is not a MainActivity, and the logout observer then
     * skips onLogout.
     */
    private fun getMainActivity(): MainActivity? {
        val ma = activity
        return if (ma is MainActivity) MainActivity()::class.java.cast(ma) else null
    }

    /**
     * The linked flag is set only after startActivity returns. If no activity handles the Uri, the
     * exception stops the method before the flag is written.
     */
    private fun goToThirdParty() {
        val uri = Uri.parse(thirdPartyUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        requireActivity().startActivity(intent)
        val settingsInstance = MainApp.getSettingsInstance()
        settingsInstance.setThirdPartyLinked(settingsInstance.thirdPartyLinkedKey(pageTitle), true)
    }

    /**
     * The minimum and maximum pin lengths from resources go to the factory together with
     * buttonAction. The provider is scoped to this fragment.
     */
    private fun initViewModel() {
        val pinLength = getIntResource(R.integer.google_2fa_pin_min_length)
        val maxPinLength = getIntResource(R.integer.google_2fa_pin_max_length)

        val factory = RequirePinViewModelFactory(
            pinLength, maxPinLength, UpdateGooglePinUseCaseConstructor.create(), buttonAction
        )
        viewModel = ViewModelProvider(this, factory).get(RequirePinViewModel::class.java)
    }

    private fun listenToObservables() {
        viewModel.listenToInvalidPin().observe(viewLifecycleOwner, {
            // A null resource id clears the field's error; otherwise the id is turned into the
            // message shown.
            InputLayoutErrorSetter.setInputLayoutError(layoutGoogle2faPin, it?.let { getString(it) })
        })

        viewModel.listenToSetPin().observe(viewLifecycleOwner, {
            // setText fires the TextWatcher below, so a pin pushed by the view model is validated
            // again and can become enteredPin.
            edtGoogle2faNumber.setText(it)
        })

        viewModel.listenShowProgressBackgroundEvent().observe(viewLifecycleOwner, {
            EventConsumer.consumeEvent(it) {
                ProgressUtility.setProgress(requireActivity())
            }
        })

        viewModel.listenDismissProgressBackgroundEvent().observe(viewLifecycleOwner, {
            EventConsumer.consumeEvent(it) {
                ProgressUtility.dismissProgress()
            }
        })

        viewModel.listenHideKeyboardEvent().observe(viewLifecycleOwner, { consumeHideSoftKeyboardEvent ->
            EventConsumer.consumeEvent(consumeHideSoftKeyboardEvent) {
                KeyboardUtilityBridge.invokeHideSoftKeyboard(edtGoogle2faNumber, requireContext())
            }
        })

        viewModel.listenToShowErrorToast().observe(viewLifecycleOwner, { res ->
            Toast.makeText(requireContext(), getString(res), Toast.LENGTH_LONG).show()
        })

        // Only clickability changes here; the button's look follows the separate text and colour
        // streams.
        viewModel.listenToClickable().observe(viewLifecycleOwner, { enable ->
            btnContinue.isClickable = enable
        })

        viewModel.listenToChangeButtonText().observe(viewLifecycleOwner, { res ->
            btnContinue.text = getString(res)
        })

        viewModel.listenToSkipButtonVisibility().observe(viewLifecycleOwner, { visibility ->
            btnSkip.visibility = visibility
        })

        viewModel.listenToChangeBtnColor().observe(viewLifecycleOwner, { res ->
            btnContinue.setTextColor(ContextCompat.getColor(requireContext(), res))
        })

        viewModel.listenPopFragmentEvent().observe(viewLifecycleOwner, { consumePopFragmentEvent -> 
            EventConsumer.consumeEvent(consumePopFragmentEvent) {
                // Removes the top fragment. The next observer instead pops back to a fragment
                // class using the given strategy.
                fragmentHandler.pop(requireActivity())
            }
        })

        viewModel.observePopToFragmentEvent().observe(viewLifecycleOwner, {consumePopFragmentParamsEvent ->
            EventConsumer.consumeEvent(consumePopFragmentParamsEvent) {
                fragmentHandler.popTo(requireActivity(), it.fragment, it.popStrategy)
            }
        })

        viewModel.listenToGoToThirdParty().observe(viewLifecycleOwner, {
            EventConsumer.consumeEvent(it) {
                goToThirdParty()
            }
        })

        viewModel.listenToLogout().observe(viewLifecycleOwner, {
            // When offline, only a toast is shown and the user stays signed in. When online, the
            // user is signed out first and then onLogout runs on the host.
            if (NetworkUtility.isNetworkAvailable(requireContext())) {
                LoginAuthenticator.getInstance(requireContext()).signoutCurrentCognitoUser()
                val ma = getMainActivity()
                ma?.onLogout(requireContext(), null, true)
            } else {
                Toast.makeText(requireContext(), getString(R.string.offline_snackbar_message), Toast.LENGTH_LONG).show()
            }
        })

        // A success shows the saved toast and logs an analytics event with value 1.
        viewModel.listenToShowSuccess().observe(viewLifecycleOwner, {
            showToast()
            MainApp.getAnalyticsInstance().trackEvent(
                getString(R.string.category_schlage_account_management),
                getString(R.string.action_update_google_pin),
                getString(R.string.label_success),
                1,
                null, null
            )
        })

        // A failure shows a generic error dialog and logs an app error. The exception is passed
        // into the lambda that builds its properties.
        viewModel.listenToShowFailure().observe(viewLifecycleOwner, {failureException ->
            DialogUtility.showInformation(
                activity,
                getString(R.string.generic_error),
                HttpErrorGenericMessage.genericErrorMessage(activity)
            )

            MainApp.getAnalyticsInstance().trackAppError(
                getString(R.string.category_schlage_account_management),
                getString(R.string.action_update_google_pin),
                0,
                {
                    MainApp.getAnalyticsInstance().getErrorProperties(
                        it,
                        "UpdateUserDetailsCallback:onFailure",
                        failureException, 0, null
                    )
                },
                null
            )
        })
    }

    private fun listenToUserAction() {
        btnSkip.setOnClickListener {
            // Skip returns to WorksWithFragment with the EXCLUSIVE strategy and then opens the
            // third-party link, which records it as linked.
            fragmentHandler.popTo(requireActivity(), WorksWithFragment::class.java, FragmentHandler.POP_STRATEGY.EXCLUSIVE)
            goToThirdParty()
        }

        imgCancel.setOnClickListener {
            fragmentHandler.pop(requireActivity())
        }

        btnContinue.setOnClickListener {
            // Connectivity is read at click time, so the view model sees the current state. The
            // pin may be null if no valid text was entered.
            viewModel.attemptUpdate(enteredPin, NetworkUtility.isNetworkAvailable(requireContext()))
        }

        edtGoogle2faNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only text that the view model accepts becomes enteredPin.
                if (viewModel.validateGoogle2faPin(s!!.toString())) {
                    setEnteredPin(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setEnteredPin(value: String?) {
        // Turns both null and "" into null, so attemptUpdate never receives an empty pin.
        enteredPin = if (value.isNullOrEmpty()) null else value
    }

    private fun setupView() {
        // The same no-op callback is set for selection and insertion. Because onCreateActionMode
        // returns false, the cut, copy and paste menus never open on the pin field.
        edtGoogle2faNumber.customSelectionActionModeCallback = CustomSelectionOnText()
        edtGoogle2faNumber.customInsertionActionModeCallback = CustomSelectionOnText()

        // prepare views on available network
        viewModel.prepareViews(
            NetworkUtility.isNetworkAvailable(requireContext()),
            LoginAuthenticator.getInstance(requireContext())
        )
    }

    /**
     * Every method refuses or does nothing, which blocks the text action mode.
     */
    private class CustomSelectionOnText : ActionMode.Callback {
        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(actionMode: ActionMode) {}
    }

    private fun showToast() {
        // Uses the nullable context rather than requireContext.
        Toast.makeText(context, getString(R.string.gp_pin_saved), Toast.LENGTH_LONG).show()
    }

    /**
     * These values are kept only in fields, not in the arguments bundle. They must be set before
     * onViewCreated, because initViewModel reads buttonAction and the listeners use
     * fragmentHandler, so a fragment the system recreates is closed in onCreate.
     */
    private fun with(_fragmentHandler: FragmentHandler, _buttonAction: ButtonAction, _thirdPartyUri: String, _pageTitle: String): RequirePinFragment {
        fragmentHandler = _fragmentHandler
        buttonAction = _buttonAction
        thirdPartyUri = _thirdPartyUri
        pageTitle = _pageTitle
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance (after a rotation, say) lacks the handler and action set by with().
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Makes a tap outside the sheet cancel the dialog.
        dialog.setCanceledOnTouchOutside(true)

        (dialog as? BottomSheetDialog)?.behavior?.let {
                // Opens the sheet fully. The peek height equals the whole display height from
                // system metrics, so it has no half-open state.
                it.state = BottomSheetBehavior.STATE_EXPANDED
                it.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must contain all five ids below, because the lateinit fields are read without
        // null checks.
        val view = inflater.inflate(R.layout.fragment_pin_required, container, false)
        imgCancel = view.findViewById(R.id.img_cancel)
        btnContinue = view.findViewById(R.id.btn_continue)
        btnSkip = view.findViewById(R.id.btn_skip)
        edtGoogle2faNumber = view.findViewById(R.id.google2faNumer)
        layoutGoogle2faPin = view.findViewById(R.id.layout_google_2fa_pin)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model comes first because the listeners and observers use it. setupView runs
        // last, so whatever prepareViews emits reaches observers that are already registered.
        initViewModel()
        listenToUserAction()
        listenToObservables()
        setupView()
    }

    /**
     * Passed to the view model factory; the view model decides how each value changes the screen.
     */
    enum class ButtonAction {
        LINK_ACCOUNT,
        ENABLE_UNLOCKING
    }

    companion object {
        fun newInstance(
            _fragmentHandler: FragmentHandler,
            _buttonAction: ButtonAction,
            _thirdPartyUri: String,
            _pageTitle: String
        ): RequirePinFragment {
            // This is where the fields read later by initViewModel, goToThirdParty and the
            // listeners get their values.
            val fragment = RequirePinFragment().with(_fragmentHandler, _buttonAction, _thirdPartyUri, _pageTitle)
            // Applies the bottom-sheet theme. setStyle only takes effect if called before the
            // dialog is created.
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.TelmetiaRequiredPinBottomSheetDialogTheme)
            // Turns off cancelling the dialog by back press, so the cancel and skip buttons are
            // the dismissal paths.
            fragment.isCancelable = false
            return fragment
        }
    }
}
