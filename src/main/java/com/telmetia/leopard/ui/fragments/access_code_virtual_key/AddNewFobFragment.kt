/*
 * Hosts the screen for registering a new key fob credential for a device or editing an existing
 * one, wiring its views to a FobBaseViewModel. with() stores the device, the credentials and a
 * view model factory in plain fields. onCreate then builds EditFobUserViewModel when a credential
 * is present and AddFobUserViewModel otherwise, so with() or a restored state must run before
 * onCreate. onCreateView binds the views and calls observeViewModel, whose LiveData observers
 * drive visibility, text, the save menu item and navigation. Schedule edits go out to
 * AccessCodeScheduleFragment and come back through onActivityResult to the view model, while
 * saveState and restoreInstanceState rebuild the factory when the system recreates the fragment.
 */
package com.telmetia.leopard.ui.fragments.access_code_virtual_key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import app.reflect.FobUserBindingInflater
import app.reflect.FobUserRootBridge
import app.reflect.FragmentTransitionFactory
import app.reflect.InputLayoutErrorSetter

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.accesscode.AccessCodeAnalytics
import com.telmetia.leopard.databinding.FragmentFobUserBinding
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.RecurringScheduleUpdate
import com.telmetia.leopard.model.schedulelock.TemporaryScheduleUpdate
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.EditTextInputFilters
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.view_model.access_codes.AddFobUserViewModel
import com.telmetia.leopard.view_model.access_codes.EditFobUserViewModel
import com.telmetia.leopard.view_model.access_codes.FobBaseViewModel
import com.telmetia.leopard.view_model.access_codes.FobBaseViewModelFactory
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.google.android.material.textfield.TextInputLayout

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Add New Fob Fragment
 * It is responsible to add and update user credentials for virtual key
 *
 * See comments for 'BaseFragment'
 */
@AndroidEntryPoint
class AddNewFobFragment
    : Hilt_AddNewFobFragment(),
    View.OnClickListener {

    // Injected by Hilt, yet every view model factory built in this class takes its settings from
    // MainApp.getSettingsInstance() instead of this field.
    @Inject
    lateinit var settings: Settings
    private lateinit var binding: FragmentFobUserBinding
    private lateinit var mInputFobLayout: TextInputLayout
    private lateinit var mInputFobName: EditText
    private lateinit var mEditScheduleLayout: ConstraintLayout
    // Set in onCreate to the add or edit subtype and may be replaced when the add view model emits
    // its update event; clicks, observers, the back press and getViewModel all go through this
    // field.
    private lateinit var fobBaseViewModel: FobBaseViewModel
    // Starts as an empty list; with() or restoreInstanceState overwrite it, and saveState writes
    // it on every save.
    private var existingCredentials: List<Credential> = listOf()
    private var senseDevice: SenseDevice? = null
    private lateinit var tvSelectedSchedule: TextView
    private lateinit var mBtnRegisterFob: Button
    private lateinit var mDeleteFob: Button
    private lateinit var mRegisterFobDescTextView: TextView
    private lateinit var mResultTextView: TextView
    private lateinit var mFobInfoTextView: TextView
    // Read by onPrepareOptionsMenu to set the save item's visibility; it changes only through
    // showMenuItem, which also invalidates the menu.
    private var shouldShowSaveMenuItem: Boolean = false
    private var saveMenuItem: MenuItem? = null
    // Must be assigned by with() or restoreInstanceState before onCreate, which reads it to build
    // the ViewModelProvider.
    private lateinit var factory: FobBaseViewModelFactory
    // Whether the optional holds a value decides which view model subtype onCreate creates:
    // present means edit, absent means add.
    private var credential: RxOptional<Credential>? = null

    companion object {
        /**
         * Sent with the schedule fragment push; onActivityResult ignores results that carry any
         * other request code.
         */
        const val ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE: Int = 101

        /**
         * Keys inside the bundle extra named ACCESS_CODE_EDIT_SCHEDULE, from which
         * onActivityResult reads the two schedule update lists.
         */
        const val BUNDLE_TEMPORARY_SCHEDULE_UPDATE_LIST: String = "temporaryScheduleUpdateList"
        const val BUNDLE_RECURRING_SCHEDULE_UPDATE_LIST: String = "recurringScheduleUpdateList"
        const val ACCESS_CODE_EDIT_SCHEDULE: String = "accessCodeEditSchedule"

        /**
         * Runs with() first so the fields and factory are ready before onCreate, then attaches the
         * fragment handler.
         */
        @JvmStatic
        fun newInstance(
            context: Context,
            fragmentHandler: FragmentHandler,
            senseDevice: SenseDevice,
            existingCredential: List<Credential>,
            credential: RxOptional<Credential>
        ): AddNewFobFragment =
            AddNewFobFragment()
                .with(context, senseDevice, existingCredential, credential)
                .withFragmentHandler(fragmentHandler) as AddNewFobFragment
    }

    /**
     * Method gives control to OnClick Method for
     * Click handling
     */
    override fun onClick(view: View?) {
        // The trimmed name is read before dispatch but only the delete branch uses it; input "
        // Front door " is passed as "Front door".
        val code = mInputFobName.text?.toString()?.trim() ?: ""
        when (view?.id) {
            R.id.register_fob_button -> {
                onRegisterFob()
            }
            // Delete acts only with the edit view model; with the add subtype the as? cast yields
            // null and the click does nothing.
            R.id.delete_fob_button -> (fobBaseViewModel as? EditFobUserViewModel)?.deleteKeyFob(code)
            // editSchedule leads to the edit schedule event observed below, which opens the
            // schedule screen.
            R.id.listItem2 -> fobBaseViewModel.editSchedule()
        }
    }

    /**
     * Observe the ViewModel
     */
    private fun observeViewModel() {
        (fobBaseViewModel as? AddFobUserViewModel)?.observeUpdateViewModelEvent()
            ?.observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) { params ->
                    val context = requireContext()
                    val scheduleTextBuilder = ScheduleTextBuilder(context)
                    val performanceTrackUtility = PerformanceTrackUtility.newInstance()
                    val settings = MainApp.getSettingsInstance()
                    val sense = params.senseDevice
                    val existingCred = params.existingCredential
                    val credential1 = RxOptional.maybe(params.credential)
                    // A fresh factory is built from the event's parameters and the view model is
                    // fetched again, replacing fobBaseViewModel.
                    val factory = FobBaseViewModelFactory(
                        context,
                        sense,
                        scheduleTextBuilder,
                        existingCred,
                        credential1,
                        performanceTrackUtility,
                        settings
                    )
                    fobBaseViewModel = ViewModelProvider(this, factory)
                        .get(FobBaseViewModel::class.java)
                    // Observers are registered again on the new instance, and its onViewCreated
                    // and onResume are then called directly.
                    observeViewModel()
                    observeBaseLiveData()
                    fobBaseViewModel.onViewCreated()
                    fobBaseViewModel.onResume()
                }
            }

        // Opens AccessCodeScheduleFragment for a result, carrying the event's schedules and dates;
        // the answer returns in onActivityResult under ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE.
        fobBaseViewModel.observeEditScheduleEvent().observe(viewLifecycleOwner) { event ->
            EventConsumer.consumeEvent(event) { editSchedule ->
                val context = requireContext()
                val fragmentHandler = fragmentHandler()
                pushFragmentForResult(
                    this@AddNewFobFragment,
                    AccessCodeScheduleFragment.newInstance(
                        applicationContext = requireContext(),
                        fragmentHandler = fragmentHandler,
                        senseDevice = editSchedule.senseDevice,
                        schedule1 = editSchedule.schedule1,
                        schedule2 = editSchedule.schedule2,
                        startDate = editSchedule.startDate,
                        endDate = editSchedule.endDate
                    ),
                    ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE,
                    FragmentTransitionFactory.slidingTransition()
                )
            }
        }

        // The emitted text object is resolved against the activity before being shown.
        fobBaseViewModel.observeSelectedScheduleText().observe(viewLifecycleOwner) { text ->
            tvSelectedSchedule.text = text.getText(requireActivity()).toString()
        }

        (fobBaseViewModel as? AddFobUserViewModel)?.observeHideRegisterFobOptionsEvent()
            ?.observe(viewLifecycleOwner) { hidden ->
                if (hidden) {
                    // A true value shows the registration controls and a false value hides them
                    // and shows the description text.
                    showAddNewFobOptions()
                } else {
                    hideAddNewFobOptions()
                }
            }

        (fobBaseViewModel as? AddFobUserViewModel)?.observeResultTextVisibility()?.observe(viewLifecycleOwner) {
            // On this event the description is hidden and the result view takes the emitted View
            // visibility constant along with the success string.
            mRegisterFobDescTextView.visibility = View.GONE
            mResultTextView.visibility = it
            mResultTextView.text = context?.getString(R.string.fob_registration_success)
        }

        // The error is resolved against the activity and set on the name's TextInputLayout; a null
        // emission is passed through as null.
        fobBaseViewModel.observeFobNameInputError().observe(viewLifecycleOwner) { text ->
            InputLayoutErrorSetter.setInputLayoutError(
                mInputFobLayout,
                text?.getText(requireActivity())?.toString()
            )
        }

        (fobBaseViewModel as? EditFobUserViewModel)?.observeEditFobUIEvent()
            ?.observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) { fobName ->
                    updateEditFobUI(fobName)
                }
            }

        (fobBaseViewModel as? EditFobUserViewModel)?.observeSaveFobEvent()
            ?.observe(viewLifecycleOwner) { event ->
                EventConsumer.consumeEvent(event) {
                    // The edit view model's save event uses the same path as the toolbar save
                    // item.
                    onSaveCredential()
                }
            }
    }

    /**
     * Restore the State
     */
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Only a bundle that holds SenseDevice rebuilds the fields and factory; otherwise they are
        // left as they are.
        savedInstanceState?.let { state ->
            val context = requireContext()
            BundleParcelableReader.readParcelableFromBundle(
                state,
                "SenseDevice",
                SenseDevice::class.java
            )?.let {
                senseDevice = it
                // A missing list keeps the current value, which is the empty default on a freshly
                // created instance.
                existingCredentials = state.getParcelableArrayList<Credential>("ExistingCredentials") ?: existingCredentials
                // saveState writes Credential only when it is present, so an add screen restores
                // with no entry here and onCreate again takes the add path.
                credential = RxOptional.maybe(
                    BundleParcelableReader.readParcelableFromBundle(state, "Credential", Credential::class.java)
                )
                val scheduleTextBuilder = ScheduleTextBuilder(context)
                val performanceTrackUtility = PerformanceTrackUtility.newInstance()
                val settings = MainApp.getSettingsInstance()
                factory = FobBaseViewModelFactory(
                    context,
                    it,
                    scheduleTextBuilder,
                    existingCredentials,
                    credential!!,
                    performanceTrackUtility,
                    settings
                )
            }
        }
    }

    /**
    Save the State
     */
    private fun saveState(state: Bundle) {
        // The device, the credential being edited and the existing credentials set in with() are
        // written, so a recreated instance builds the same view model.
        senseDevice?.let {
            state.putParcelable("SenseDevice", it)
        }
        credential?.takeIf { it.isPresent }?.let { state.putParcelable("Credential", it.get()) }
        state.putParcelableArrayList("ExistingCredentials", ArrayList(existingCredentials))
    }

    /**
     * On Fob registration take care of visibility of
     * layouts
     */
    private fun hideAddNewFobOptions() {
        // Hides every input and action control and leaves only the registration description
        // visible.
        mDeleteFob.visibility = View.GONE
        mBtnRegisterFob.visibility = View.GONE
        mInputFobName.visibility = View.GONE
        mEditScheduleLayout.visibility = View.GONE
        mInputFobName.visibility = View.GONE
        mInputFobLayout.visibility = View.GONE
        mFobInfoTextView.visibility = View.GONE
        mRegisterFobDescTextView.visibility = View.VISIBLE
    }

    /**
     *
     * Method deals with OnActivityResult
     * {@inheritDoc}
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // The superclass always sees the result first; results for other request codes, or with no
        // data, stop here.
        if (requestCode != ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE || data == null) {
            return
        }
        // Each list is optional inside the bundle, and a missing or empty list is skipped.
        val bundle: Bundle? = data.getBundleExtra(ACCESS_CODE_EDIT_SCHEDULE)
        if (bundle != null) {
            val recurringScheduleUpdates: List<RecurringScheduleUpdate>? =
                bundle.getParcelableArrayList<RecurringScheduleUpdate>(
                    BUNDLE_RECURRING_SCHEDULE_UPDATE_LIST
                )
            if (recurringScheduleUpdates?.isNotEmpty() == true) {
                recurringScheduleUpdates.forEach {
                    // Each recurring update is forwarded in list order with its schedule id and
                    // its schedule wrapped by RxOptional.maybe.
                    fobBaseViewModel.onRecurringScheduleUpdate(
                        it.scheduleId,
                        RxOptional.maybe(it.schedule)
                    )
                }
            }

            val temporaryScheduleUpdates: List<TemporaryScheduleUpdate>? =
                bundle.getParcelableArrayList<TemporaryScheduleUpdate>(
                    BUNDLE_TEMPORARY_SCHEDULE_UPDATE_LIST
                )
            if (temporaryScheduleUpdates?.isNotEmpty() == true) {
                temporaryScheduleUpdates.forEach {
                    // Each temporary update passes its start and end dates; with several entries
                    // the view model receives them in list order.
                    fobBaseViewModel.onTemporaryScheduleUpdate(it.startDate, it.endDate)
                }
            }
        }
    }

    /**
     * Method sets up this AddNewFobFragment
     * with the passed information and creates its view model factory
     * @param context -> Context Instance
     * @param senseDevice
     * @param existingCredential
     * @param credential
     */
    private fun with(
        context: Context,
        senseDevice: SenseDevice,
        existingCredential: List<Credential>,
        credential: RxOptional<Credential>
    ): AddNewFobFragment {
        // Arguments are kept in plain fields rather than fragment arguments; saveState carries
        // them to an instance the system recreates.
        this.senseDevice = senseDevice
        this.credential = credential
        this.existingCredentials = existingCredential
        val scheduleTextBuilder = ScheduleTextBuilder(context)
        val performanceTrackUtility = PerformanceTrackUtility.newInstance()
        val settings = MainApp.getSettingsInstance()

        // The factory is built here because onCreate reads it before any view exists.
        factory = FobBaseViewModelFactory(
            context,
            senseDevice,
            scheduleTextBuilder,
            existingCredential,
            credential,
            performanceTrackUtility,
            settings
        )

        return this
    }

    /**
     * OnBackPressed event
     */
    override fun onBackPressed(): Boolean {
        // The current trimmed name is handed over first, so the view model has the latest input
        // when its onBackPressed decides the result.
        val code = mInputFobName.text?.toString()?.trim() ?: ""
        fobBaseViewModel.fetchUserInput(code)
        return fobBaseViewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring runs before super.onCreate and before the provider is built, because a
        // recreated instance has none of the fields from with() and needs the rebuilt factory.
        restoreInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)

        val viewModelProvider = ViewModelProvider(this, factory)
        // A present credential selects the edit view model and an absent one the add view model;
        // both come from the same factory.
        credential?.mapIfPresent {
            fobBaseViewModel = viewModelProvider.get(EditFobUserViewModel::class.java)
        }?.mapIfNotPresent {
            fobBaseViewModel = viewModelProvider.get(AddFobUserViewModel::class.java)
        }
        // Analytics are attached to the view model picked here, using the device that view model
        // reports.
        fobBaseViewModel.initAccessCodeAnalytics(
            AccessCodeAnalytics(
                this,
                fobBaseViewModel.getDevice()
            )
        )
    }

    /**
     * Inflates the add/edit menu and keeps the save item
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The menu is cleared before inflating, so it ends up holding only the add/edit items
        // inflated here.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_add_edit, menu)

        // Visibility is not set here; onPrepareOptionsMenu applies shouldShowSaveMenuItem.
        saveMenuItem = menu.findItem(R.id.menu_save)
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater  The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI.

     * @see Fragment.getView
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached to the container here; the fragment returns it from this
        // method.
        binding = FobUserBindingInflater.inflateFobUser(inflater, container, false)
        // Initialize view bindings
        val view = FobUserRootBridge.getFobUserRoot(binding)
        mInputFobLayout = binding.fobName
        mInputFobName = binding.fobNameEditText
        tvSelectedSchedule = binding.scheduleValue
        mBtnRegisterFob = binding.registerFobButton
        mEditScheduleLayout = binding.listItem2
        mRegisterFobDescTextView = binding.txtRegisterFobDesc
        mResultTextView = binding.result
        mFobInfoTextView = binding.textViewFobInfo
        mDeleteFob = binding.deleteFobButton

        // All three views route to onClick, which dispatches on view id.
        mEditScheduleLayout.setOnClickListener(this)
        mBtnRegisterFob.setOnClickListener(this)
        mDeleteFob.setOnClickListener(this)

        // Restrict the name to ASCII characters and the maximum name length
        val asciiOnlyFilter = EditTextInputFilters.AsciiInputFilter()
        // The limit comes from R.integer.max_access_code_name, and the filter drops characters
        // beyond it.
        val lengthFilter = InputFilter.LengthFilter(
            resources.getInteger(R.integer.max_access_code_name)
        )
        mInputFobName.filters = arrayOf(asciiOnlyFilter, lengthFilter)

        // Registered after the bindings exist, with fobBaseViewModel already set by onCreate;
        // every observer uses viewLifecycleOwner.
        observeViewModel()

        // Revalidate the name field while its error is shown
        mInputFobName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(
                s: Editable?
            ) {
                // Validation runs only while the name field has focus, so text set by code, as in
                // updateEditFobUI, is validated only if the field is focused at that time.
                if (requireActivity().currentFocus?.id == R.id.fob_name_edit_text) {
                    // The view model receives whether the layout is showing an error, together
                    // with the trimmed name.
                    fobBaseViewModel.validateFobNameLayoutIfErrorEnabled(
                        isErrorEnabled = mInputFobLayout.isErrorEnabled,
                        accessCodeName = mInputFobName.text?.toString()?.trim() ?: ""
                    )
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        return view
    }

    /**
     * Executed upon selecting an item in the Action Bar
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The save item sends the name through addUpdateCredential and reports the item as
        // handled; other items go to the superclass.
        return when (item.itemId) {
            R.id.menu_save -> {
                onSaveCredential()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Override the prepare options menu
     * {@inheritDoc}
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Follows shouldShowSaveMenuItem, which starts false, so the save item stays hidden until
        // updateEditFobUI calls showMenuItem(true).
        menu.findItem(R.id.menu_save)?.isVisible = shouldShowSaveMenuItem
    }

    // Sends the trimmed name to addUpdateCredential; what happens next depends on the view model
    // subtype in use.
    fun onRegisterFob() {
        val code = mInputFobName.text?.toString()?.trim() ?: ""
        fobBaseViewModel.addUpdateCredential(code)
    }

    // Makes the same call as onRegisterFob; it serves the save menu item and the edit view model's
    // save event.
    fun onSaveCredential() {
        val code = mInputFobName.text?.toString()?.trim() ?: ""
        fobBaseViewModel.addUpdateCredential(code)
    }

    override fun onSaveInstanceState(state: Bundle) {
        // The fragment's entries are written before the superclass saves, into the same bundle
        // that later reaches onCreate.
        saveState(state)
        super.onSaveInstanceState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Show the menu Item
     */
    private fun showMenuItem(shouldShow: Boolean) {
        shouldShowSaveMenuItem = shouldShow
        // Invalidating makes the activity run onPrepareOptionsMenu again, which applies the new
        // flag.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Show add new fob options
     */
    private fun showAddNewFobOptions() {
        // Shows the name input, schedule row, info text and register button, and hides delete and
        // the description.
        mDeleteFob.visibility = View.GONE
        mBtnRegisterFob.visibility = View.VISIBLE

        mInputFobName.visibility = View.VISIBLE
        mEditScheduleLayout.visibility = View.VISIBLE

        mInputFobName.visibility = View.VISIBLE
        mInputFobLayout.visibility = View.VISIBLE
        mFobInfoTextView.visibility = View.VISIBLE
        mRegisterFobDescTextView.visibility = View.GONE
    }

    /**
     * Update the edit fob ui whenever required
     */
    private fun updateEditFobUI(fobName: String) {
        // Fills the field with the stored name, swaps the register button for delete and reveals
        // the save item.
        mInputFobName.setText(fobName)
        mBtnRegisterFob.visibility = View.GONE
        mDeleteFob.visibility = View.VISIBLE
        showMenuItem(true)
    }

    // Returns whichever view model the field currently holds, which may be the instance swapped in
    // by the update event.
    override fun getViewModel(): BaseViewModel = fobBaseViewModel
}
