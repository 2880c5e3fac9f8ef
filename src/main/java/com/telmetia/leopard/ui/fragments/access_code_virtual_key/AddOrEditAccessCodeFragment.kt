/*
 * Shows a form to add a new lock access code or edit an existing one. The form has name and code
 * fields, a notification switch, a schedule row, and share and delete buttons, all driven by a
 * view model. The caller passes the device, the code length, the existing codes and an optional
 * code through newInstance, which builds the view model factory; after recreation, the same values
 * are read back from the saved-state bundle. onCreate picks EditAccessCodeUserViewModel when a
 * code is present and AddAccessCodeUserViewModel when it is not, and observeViewModel maps that
 * view model's LiveData and one-shot events onto the views. User actions read the trimmed field
 * text and pass it to the view model, and the schedule screen returns its changes through
 * onActivityResult.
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
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.accesscode.AccessCodeAnalytics
import com.telmetia.leopard.databinding.FragmentAddAccessCodeUserRefreshedBinding
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.RecurringScheduleUpdate
import com.telmetia.leopard.model.schedulelock.TemporaryScheduleUpdate
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.EditTextInputFilters
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.ScheduleTextBuilder
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.ShareTextBuilder
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.view_model.access_codes.AccessCodeBaseViewModel
import com.telmetia.leopard.view_model.access_codes.AccessCodeBaseViewModelFactory
import com.telmetia.leopard.view_model.access_codes.AddAccessCodeUserViewModel
import com.telmetia.leopard.view_model.access_codes.EditAccessCodeUserViewModel
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.reflect.AddAccessCodeUserInflater
import app.reflect.AddAccessCodeUserRootAccessor
import app.reflect.BundleParcelableListBridge
import app.reflect.BundleParcelableReader
import app.reflect.EventConsumer
import app.reflect.FragmentTransitionFactory
import app.reflect.InputLayoutErrorSetter
import app.reflect.PermissionCheckBridge
import app.reflect.ShareSmsBridge
import app.reflect.SystemVersionCheck
import app.logging.core.Logger

@AndroidEntryPoint
class AddOrEditAccessCodeFragment : Hilt_AddOrEditAccessCodeFragment(), View.OnClickListener {

    @Inject
    lateinit var settings: Settings

    /**
     * Device the code belongs to. It is set by with(), by restoreInstanceState or by the
     * add-to-edit switch, and isNotifyToggleChecked dereferences it with !!.
     */
    private var senseDevice: SenseDevice? = null
    /**
     * View binding kept from onCreateView. The observers and views below reach it with !! or ?.,
     * so they must only run while a view exists.
     */
    private var binding: FragmentAddAccessCodeUserRefreshedBinding? = null
    /**
     * A present value means edit mode and an empty one means add mode. onCreate uses this to
     * choose the view model class, and saveState writes the code only when it is present.
     */
    private lateinit var accessCode: RxOptional<AccessCode>
    private var mInputAccessCodeNameLayout: TextInputLayout? = null
    private var mInputAccessCodeName: EditText? = null
    private var mInputAccessCodeLayout: TextInputLayout? = null
    private var mInputAccessCode: EditText? = null
    private var mButtonPanel: ConstraintLayout? = null
    private var mBtnDeleteAccessCode: Button? = null
    private var mBtnShareAccessCode: Button? = null
    private var mEditScheduleLayout: ConstraintLayout? = null
    private var mNotificationLayout: ConstraintLayout? = null
    private var mSwitchNotification: SwitchMaterial? = null
    private var mTextDisableEnableAccessCode: TextView? = null
    private var tvSelectedSchedule: TextView? = null
    private var layoutBottom: LinearLayout? = null
    private var accessCodeMessage: TextView? = null
    /**
     * Required code length, saved under ACCESS_CODE_LENGTH. It stays null only if neither with()
     * nor a restore has set it.
     */
    private var accessCodeLength: Int? = null
    /**
     * Codes already on the device, passed to the factory and saved as a parcelable array list so
     * they survive recreation.
     */
    private var existingAccessCodes: List<AccessCode?>? = null

    /**
     * Built by with(), by restoreInstanceState (only when a SenseDevice was saved) or by the
     * add-to-edit switch. onCreate reads it through a lateinit, so it must be set before onCreate
     * runs.
     */
    private lateinit var factory: AccessCodeBaseViewModelFactory
    /**
     * Either the add or the edit view model. It is reassigned to an edit view model once a code
     * added in add mode has been saved.
     */
    private lateinit var accessCodeBaseViewModel: AccessCodeBaseViewModel

    /**
     * Notification preference sent on save. It is always false for a sense lock; otherwise it is
     * the switch state. It throws if called before senseDevice is set or before the view is
     * created.
     */
    private val isNotifyToggleChecked: Boolean
        get() = !senseDevice!!.isSenseLock() && mSwitchNotification!!.isChecked

    @Suppress("LongMethod")
    private fun observeViewModel() {

        // Access Code Length
        accessCodeBaseViewModel.observeAccessCodeLength().observe(viewLifecycleOwner) { length ->
            mInputAccessCode?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        }

        // Access Code Length Hint text
        accessCodeBaseViewModel.observeAccessCodeHint().observe(viewLifecycleOwner) { text ->
            mInputAccessCodeLayout?.hint = text.getText(requireActivity())
        }

        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
            ?.observeNotifyText()
            ?.observe(viewLifecycleOwner) {
                // Only the edit view model exposes notify text, so in add mode this observer is
                // never registered.
                binding!!.notifyText.text = it.getText(requireActivity())
            }

        // Helper text under the code field. It is cleared by the next observer when visibility
        // turns GONE, and it is also cleared in setVisibilityAndUpdateUI.
        accessCodeBaseViewModel.observeAccessCodeInfoText().observe(viewLifecycleOwner) { text ->
            binding!!.accessCode.helperText = text.getText(requireActivity())
        }

        // Only GONE is handled here: the helper text is removed, and any other visibility leaves
        // the last text in place.
        accessCodeBaseViewModel.observeAccessCodeInfoTextVisibility()
            .observe(viewLifecycleOwner) { visibility ->
                if (visibility == View.GONE) {
                    // Clearing the helper text rather than hiding the layout keeps the input
                    // visible while removing the message line.
                    binding!!.accessCode.helperText = null
                }
            }

        // A null value clears the error on the code layout, and a non-null value is resolved
        // against the activity and shown.
        accessCodeBaseViewModel.observeAccessCodeInputError().observe(viewLifecycleOwner) { text ->
            InputLayoutErrorSetter.setInputLayoutError(
                mInputAccessCodeLayout,
                text?.getText(requireActivity())?.toString()
            )
        }

        // Same pattern for the name layout: a null value clears the error.
        accessCodeBaseViewModel.observeAccessCodeNameInputError()
            .observe(viewLifecycleOwner) { text ->
                InputLayoutErrorSetter.setInputLayoutError(
                    mInputAccessCodeNameLayout,
                    text?.getText(requireActivity())?.toString()
                )
            }

        // The panel holding the share and delete buttons is shown or hidden as a whole by the view
        // model.
        accessCodeBaseViewModel.observeButtonPanelVisibility()
            .observe(viewLifecycleOwner) { visibility ->
                mButtonPanel?.visibility = visibility
            }

        // Row containing the notification switch.
        accessCodeBaseViewModel.observeNotificationUIVisibilityRefreshed()
            .observe(viewLifecycleOwner) { visibility ->
                mNotificationLayout?.visibility = visibility
            }

        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
            ?.observeIsNotificationEnabled()
            ?.observe(viewLifecycleOwner) { enabled ->
                mSwitchNotification?.isChecked = enabled
            }

        // Label showing whether the code is enabled or disabled. It is paired with the text
        // observer below.
        accessCodeBaseViewModel.observeEnableDisableTextVisibility()
            .observe(viewLifecycleOwner) { visibility ->
                mTextDisableEnableAccessCode?.visibility = visibility
            }

        // Text is resolved against the activity each time, so the view model supplies a
        // resource-backed value rather than a plain string.
        accessCodeBaseViewModel.observeEnableDisableTextViewText()
            .observe(viewLifecycleOwner) { text ->
                mTextDisableEnableAccessCode?.text = text.getText(requireActivity())
            }

        // Save event from the view model. It runs the same path as the toolbar save item, with
        // isSharing false.
        accessCodeBaseViewModel.observeSaveAccessCodeEvent().observe(viewLifecycleOwner) {
            // Reads the current field text at the moment the event fires, not at the moment it was
            // posted.
            onSaveAccessCode()
        }

        // Save event that also asks the view model to share the result, reached through
        // onSaveAndShareAccessCode.
        accessCodeBaseViewModel.observeSaveAndShareAccessCodeEvent()
            .observe(viewLifecycleOwner) {
                // Field text is read fresh here, as in onSaveAccessCode.
                onSaveAndShareAccessCode()
            }

        (accessCodeBaseViewModel as? AddAccessCodeUserViewModel)
            ?.observeUpdateViewModelEvent()
            ?.observe(viewLifecycleOwner) {
                // consumeEvent runs the block only once per event, so a configuration change does
                // not replay the switch to edit mode.
                EventConsumer.consumeEvent(it) { updateViewModelParams ->
                    val applicationContext = requireActivity().applicationContext
                    // New text builders are made for the saved device, because the factory keeps
                    // the builders it was given.
                    val scheduleTextBuilder = ScheduleTextBuilder(applicationContext)
                    // The share text depends on the device, so it is built from the device in the
                    // event rather than from the old field.
                    val shareTextBuilder = ShareTextBuilder(
                        requireActivity().applicationContext,
                        updateViewModelParams.senseDevice,
                        scheduleTextBuilder
                    )
                    // The factory and the saved fields (accessCode, senseDevice, length, list) are
                    // updated so that saved state restores the saved code in edit mode.
                    this@AddOrEditAccessCodeFragment.accessCode =
                        RxOptional.maybe(updateViewModelParams.accessCode)
                    // The saved device replaces the one held, so saveState and
                    // isNotifyToggleChecked use it from now on.
                    this@AddOrEditAccessCodeFragment.senseDevice = updateViewModelParams.senseDevice
                    // Copied together with the device so that a later recreation rebuilds the same
                    // factory.
                    this@AddOrEditAccessCodeFragment.accessCodeLength =
                        updateViewModelParams.accessCodeLength
                    // The list comes from the event, which can include the code that was just
                    // saved.
                    this@AddOrEditAccessCodeFragment.existingAccessCodes =
                        updateViewModelParams.existingAccessCodes
                    // New factory for the saved code. It is stored in the field, though only this
                    // call uses it directly.
                    factory = AccessCodeBaseViewModelFactory(
                        requireActivity().applicationContext,
                        updateViewModelParams.senseDevice,
                        updateViewModelParams.accessCodeLength,
                        updateViewModelParams.existingAccessCodes,
                        RxOptional.maybe(updateViewModelParams.accessCode),
                        shareTextBuilder,
                        scheduleTextBuilder,
                        PerformanceTrackUtility.newInstance(),
                        MainApp.getSettingsInstance()
                    )
                    // The provider is scoped to this fragment. Asking for
                    // EditAccessCodeUserViewModel returns an instance separate from the add view
                    // model already held.
                    accessCodeBaseViewModel = ViewModelProvider(this, factory)
                        .get(EditAccessCodeUserViewModel::class.java)
                    // Observers are attached again because the old registrations point at the
                    // previous view model. The new view model's casts now succeed, so the
                    // edit-only observers register.
                    observeViewModel()
                    // Base LiveData of the new view model also needs observers, for the same
                    // reason.
                    observeBaseLiveData()
                    // onViewCreated and onResume are replayed by hand, in that order, because the
                    // lifecycle has already passed them for this fragment.
                    accessCodeBaseViewModel.onViewCreated()
                    accessCodeBaseViewModel.onResume()
                }
            }

        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
            ?.observeShareAccessCodeEvent()
            ?.observe(viewLifecycleOwner) {
                // Starts a share of the text prepared by the view model, with the given subject
                // and chooser title.
                EventConsumer.consumeEvent(it) { shareSMSParams ->
                    ShareSmsBridge.shareSMSText(
                        requireActivity(),
                        shareSMSParams.subject,
                        shareSMSParams.shareText,
                        shareSMSParams.chooserTitle
                    )
                }
            }

        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
            ?.observeDisableAccessCodeUIEvent()
            ?.observe(viewLifecycleOwner) {
                // setText runs the input filters, so the 16-character length filter is set after
                // the label is shown. This replaces the ASCII filter set in onCreateView.
                EventConsumer.consumeEvent(it) { (first, second) ->
                    setVisibilityAndUpdateUI(first, second)

                    // Runs after setVisibilityAndUpdateUI has put the label in place.
                    mInputAccessCodeName?.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(16)
                    )
                }
            }

        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
            ?.observeDisableMatterAccessCodeUIEvent()
            ?.observe(viewLifecycleOwner) {
                // Same UI as the disable event, but without replacing the name filters.
                EventConsumer.consumeEvent(it) { (first, second) ->
                    setVisibilityAndUpdateUI(
                        first,
                        second
                    )
                }
            }

        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
            ?.observeEditAccessCodeeUIEvent()
            ?.observe(viewLifecycleOwner) {
                // Fills both fields for editing. The text watchers validate only a focused field,
                // so this fill is not checked as user typing.
                EventConsumer.consumeEvent(it) { (first, second) ->
                    (mInputAccessCodeName?.setText(first))
                    (mInputAccessCode?.setText(second))
                }
            }

        // Opens the schedule screen for a result. Changes come back in onActivityResult under
        // ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE.
        accessCodeBaseViewModel.observeEditScheduleEvent().observe(viewLifecycleOwner) {
            // The schedule fragment gets the device, both schedules and the date range, taken from
            // the one-shot event.
            EventConsumer.consumeEvent(it) { editSchedule ->
                pushFragmentForResult(
                    this,
                    AccessCodeScheduleFragment.newInstance(
                        requireActivity().applicationContext,
                        fragmentHandler(),
                        editSchedule.senseDevice,
                        editSchedule.schedule1,
                        editSchedule.schedule2,
                        editSchedule.startDate,
                        editSchedule.endDate
                    ),
                    ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE,
                    FragmentTransitionFactory.slidingTransition()
                )
            }
        }

        // Summary text of the chosen schedule, shown in the schedule row.
        accessCodeBaseViewModel.observeSelectedScheduleText().observe(viewLifecycleOwner) {
            // Converted to String, so any styling in the resolved text is dropped.
            tvSelectedSchedule?.text = it.getText(requireActivity()).toString()
        }
    }

    /**
     * Reverses saveState using the same bundle keys. When savedInstanceState is null it does
     * nothing, so the values set by with() stay in place.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Runs only on recreation. The literal keys must match the ones written in saveState.
        savedInstanceState?.apply {
            // The application context is kept by the factory and the builders, rather than the
            // fragment context.
            val applicationContext = requireContext().applicationContext
            // A missing entry yields null here, which becomes an empty optional below, so add mode
            // restores as add mode.
            val accessCode = BundleParcelableReader.readParcelableFromBundle(
                this,
                "AccessCode",
                AccessCode::class.java
            )
            // The null branch is explicit, so add mode restores to an empty optional.
            val accessCodeRxOptional: RxOptional<AccessCode> = if (accessCode == null) {
                RxOptional.empty()
            } else {
                RxOptional.maybe(accessCode)
            }
            // May be null if nothing was saved under this key. In that case the factory is not
            // rebuilt below.
            val senseDevice = BundleParcelableReader.readParcelableFromBundle(
                this,
                "SenseDevice",
                SenseDevice::class.java
            )
            // Bundle.getInt returns 0 when the key is absent, for example when saveState had no
            // length to write.
            val accessCodeLength = this.getInt("ACCESS_CODE_LENGTH")
            // A missing list falls back to an empty list, so the factory never receives null.
            val existingAccessCodes =
                BundleParcelableListBridge.readParcelableArrayList(
                    this,
                    "LIST_OF_ACCESS_CODES",
                    AccessCode::class.java
                )?.toList() ?: emptyList()
            // The fields are set for both outcomes, so the next saveState writes the same values
            // again.
            this@AddOrEditAccessCodeFragment.accessCode = accessCodeRxOptional
            this@AddOrEditAccessCodeFragment.senseDevice = senseDevice
            this@AddOrEditAccessCodeFragment.accessCodeLength = accessCodeLength
            this@AddOrEditAccessCodeFragment.existingAccessCodes = existingAccessCodes

            // The factory needs a non-null device, so it is only rebuilt when one was saved.
            senseDevice?.let {
                val scheduleTextBuilder = ScheduleTextBuilder(applicationContext)
                val shareTextBuilder = ShareTextBuilder(
                    applicationContext,
                    it,
                    scheduleTextBuilder
                )
                // Built in the same way as in with(), from the restored values.
                factory = AccessCodeBaseViewModelFactory(
                    applicationContext,
                    it,
                    accessCodeLength,
                    existingAccessCodes,
                    accessCodeRxOptional,
                    shareTextBuilder,
                    scheduleTextBuilder,
                    PerformanceTrackUtility.newInstance(),
                    MainApp.getSettingsInstance()
                )
            }
        }
    }

    /**
     * The order here is required: restore the fields and factory, pick the view model, then call
     * super.onCreate, and only then attach analytics.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first so that factory and accessCode hold their restored values before the
        // next lines read them.
        restoreInstanceState(savedInstanceState)

        // Reading factory here throws if neither with() nor restoreInstanceState has set it.
        val viewModelProvider = ViewModelProvider(this, factory)
        // A present code selects the edit view model and an empty one selects the add view model;
        // exactly one branch assigns.
        accessCode.mapIfPresent {
            accessCodeBaseViewModel = viewModelProvider
                .get(EditAccessCodeUserViewModel::class.java)
        }.mapIfNotPresent {
            accessCodeBaseViewModel = viewModelProvider
                .get(AddAccessCodeUserViewModel::class.java)
        }

        // Called only after accessCodeBaseViewModel is assigned, since getViewModel returns that
        // field.
        super.onCreate(savedInstanceState)
        // Analytics are tied to the device held by the chosen view model.
        accessCodeBaseViewModel.initAccessCodeAnalytics(
            AccessCodeAnalytics(this, accessCodeBaseViewModel.device)
        )
    }

    /**
     * Writes the values that restoreInstanceState reads, under the same literal keys.
     */
    private fun saveState(outState: Bundle) {
        // The code is written only when present. In add mode there is no entry, so a restore
        // chooses add mode again.
        accessCode.ifPresent { accessCode: AccessCode ->
            outState.putParcelable("AccessCode", accessCode)
        }
        // Skipped when null, in which case a restore reads 0.
        accessCodeLength?.let { outState.putInt("ACCESS_CODE_LENGTH", it) }

        // Copied into an ArrayList because the bundle API takes that type.
        existingAccessCodes?.let {
            outState.putParcelableArrayList("LIST_OF_ACCESS_CODES", ArrayList(it))
        }

        // Without this entry, restoreInstanceState does not rebuild the factory.
        senseDevice?.let {
            outState.putParcelable("SenseDevice", it)
        }
    }

    /**
     * Removes any error from both input layouts when the view is created.
     */
    private fun setErrorLayout() {
        // Passing null clears the error, the same convention the error observers use.
        InputLayoutErrorSetter.setInputLayoutError(mInputAccessCodeNameLayout, null)
        InputLayoutErrorSetter.setInputLayoutError(mInputAccessCodeLayout, null)
    }

    /**
     * Shows a code that cannot be edited. It locks both fields, masks the code for labels
     * containing MatterAccessCodes-0000, hides the bottom layout, clears the helper texts and
     * shows an explanatory message.
     */
    private fun setVisibilityAndUpdateUI(edtUserLabel: String, edtAccessCode: String) {
        // The label is set before it is read back below, so the check sees the filtered text.
        mInputAccessCodeName?.setText(edtUserLabel)
        mInputAccessCodeName?.isEnabled = false
        mInputAccessCode?.isEnabled = false
        // Read from the field after setText, so the input filters have already applied.
        val edtUserLabel = mInputAccessCodeName?.text

        // Masking needs both the label match and a disabled code field, which the line above has
        // just ensured.
        if (edtUserLabel?.contains("MatterAccessCodes-0000") == true &&
            mInputAccessCode?.isEnabled == false
        ) {
            // Matter access codes are shown masked
            val n = edtAccessCode.length
            // Sized to the code length so that the mask matches it.
            val accessCode = StringBuilder(n) // capacity is max value, length is actual filled value
            // Example: a 4-character code becomes "****". The real code is never shown.
            for (i in 0 until n) {
                accessCode.append('*')
            }
            // Only the mask is put into the field, so reading this field later returns asterisks.
            mInputAccessCode?.setText(accessCode)
        } else {
            // Any other label shows the code as given.
            mInputAccessCode?.setText(edtAccessCode)
        }
        // Hides the bottom layout, which holds controls that do not apply to a locked code.
        layoutBottom?.visibility = View.GONE
        // Helper texts are cleared on both fields, since the message below explains the state
        // instead.
        binding?.accessCode?.helperText = null
        binding?.accessCodeName?.helperText = null
        // The message is shown for both kinds of code; only its text differs.
        accessCodeMessage?.visibility = View.VISIBLE
        val edtUserLabel1 = mInputAccessCodeName?.text
        // The label is read again from the field, so the same text decides both the masking and
        // the message.
        if (edtUserLabel1?.contains("MatterAccessCodes-0000") == true) {
            // Message for labels containing MatterAccessCodes-0000.
            accessCodeMessage?.setText(R.string.matter_access_code_message)
        } else {
            // Every other locked code gets the homekit message.
            accessCodeMessage?.setText(R.string.homekit_access_code_message)
        }
    }

    /**
     * Returns whichever view model is current, including the edit view model set after an add-mode
     * save.
     */
    override fun getViewModel(): BaseViewModel {
        return accessCodeBaseViewModel
    }

    /**
     * Handles the result of the schedule screen opened by the edit-schedule event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a null intent are ignored.
        if (requestCode == ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE && data != null) {
            // Both lists live inside one nested bundle, so a missing bundle skips both.
            val bundle = data.getBundleExtra(ACCESS_CODE_EDIT_SCHEDULE)
            // Read under the same key the schedule screen writes.
            val recurringSchedulesActions =
                bundle?.getParcelableArrayList<RecurringScheduleUpdate>(
                    BUNDLE_RECURRING_SCHEDULE_UPDATE_LIST
                )
            // Each update is forwarded separately, in list order.
            if (recurringSchedulesActions != null) {
                for (recurringScheduleUpdate in recurringSchedulesActions) {
                    // The schedule is wrapped with RxOptional.maybe before it is passed on
                    // together with its id.
                    val schedule1 = RxOptional.maybe(recurringScheduleUpdate.schedule)
                    accessCodeBaseViewModel.onRecurringScheduleUpdate(
                        recurringScheduleUpdate.scheduleId,
                        schedule1
                    )
                }
            }

            // Temporary updates carry a start and end date instead of an id.
            val temporaryScheduleUpdates =
                bundle?.getParcelableArrayList<TemporaryScheduleUpdate>(
                    BUNDLE_TEMPORARY_SCHEDULE_UPDATE_LIST
                )
            // Each entry is passed to the view model in order; a null list does nothing.
            temporaryScheduleUpdates?.forEach {
                accessCodeBaseViewModel.onTemporaryScheduleUpdate(it.startDate, it.endDate)
            }
        }
    }

    /**
     * Sends the current input to the view model before asking it to handle back, so it can judge
     * the form against what is on screen.
     */
    override fun onBackPressed(): Boolean {
        // Missing views give an empty string rather than null.
        val edtUserLabel = mInputAccessCodeName?.text?.toString()?.trim().orEmpty()
        val edtAccessCode = mInputAccessCode?.text?.toString()?.trim().orEmpty()
        accessCodeBaseViewModel.fetchUserInput(edtUserLabel, edtAccessCode, isNotifyToggleChecked)
        // The view model's answer is returned unchanged to the caller.
        return accessCodeBaseViewModel.onBackPressed()
    }

    /**
     * Shared click handler for the delete button, the schedule row and the share button, which are
     * registered in onCreateView.
     */
    override fun onClick(v: View?) {
        // Text is read before the dispatch, although the schedule row does not use it.
        val edtUserLabel = mInputAccessCodeName?.text?.toString()?.trim().orEmpty()
        val edtAccessCode = mInputAccessCode?.text?.toString()?.trim().orEmpty()

        when (v?.id) {
            // Delete exists only in edit mode; in add mode the cast fails and nothing happens.
            R.id.delete_button -> {
                (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
                    ?.deleteAccessCode(
                        edtUserLabel,
                        edtAccessCode,
                        mSwitchNotification?.isChecked ?: false
                    )
            }

            // The schedule row; the view model answers with an edit-schedule event that opens the
            // schedule screen.
            R.id.listItem2 -> {
                accessCodeBaseViewModel.editSchedule()
            }

            // Input is sent first, so the update and share use the current field values.
            R.id.share_button -> {
                accessCodeBaseViewModel.fetchUserInput(
                    edtUserLabel,
                    edtAccessCode,
                    isNotifyToggleChecked
                )
                accessCodeBaseViewModel.updateAndShareAccessCode()
            }
        }
    }

    /**
     * Create Menu Buttons
     *
     * @param menu Menu
     * @param inflater MenuInflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating, so only the add/edit menu items remain.
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_add_edit, menu)
    }

    /**
     * Inflates the layout, caches the views in fields, wires the listeners and filters, then
     * attaches the observers. The observers come last because they write into these fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored so that the !! accesses below and the observers can reach it.
        binding = AddAccessCodeUserInflater.inflateAddAccessCodeUser(inflater, container, false)

        // Must be created before onViewCreated, which may ask this manager to request the
        // permission.
        permissionManager = NotificationPermissionManager(
            this,
            requireActivity(),
            this
        )
        // The scroll view at the root is returned to the framework.
        val root: ScrollView = AddAccessCodeUserRootAccessor.getAddAccessCodeUserRoot(binding!!)
        mInputAccessCodeLayout = binding!!.accessCode
        mInputAccessCodeNameLayout = binding!!.accessCodeName
        mInputAccessCodeName = binding!!.accessCodeNameEditText
        mInputAccessCode = binding!!.accessCodeEditText
        mButtonPanel = binding!!.buttonsPanel
        mNotificationLayout = binding!!.listItem1
        mSwitchNotification = binding!!.toggleSwitch
        tvSelectedSchedule = binding!!.scheduleValue
        layoutBottom = binding!!.bottomLayout
        accessCodeMessage = binding!!.hkAccessCodeMessage
        mBtnShareAccessCode = binding!!.shareButton
        mBtnDeleteAccessCode = binding!!.deleteButton
        mEditScheduleLayout = binding!!.listItem2
        mTextDisableEnableAccessCode = binding!!.enabledDisabledValue

        // All three views send their clicks to onClick, which dispatches on view id.
        mBtnShareAccessCode?.setOnClickListener(this)
        mBtnDeleteAccessCode?.setOnClickListener(this)
        mEditScheduleLayout?.setOnClickListener(this)

        // Name input accepts only characters passed by the ASCII filter, up to the configured
        // maximum. The disable-UI event later replaces these filters.
        mInputAccessCodeName?.filters = arrayOf<InputFilter>(
            EditTextInputFilters.AsciiInputFilter(),
            InputFilter.LengthFilter(resources.getInteger(R.integer.max_access_code_name))
        )

        // The switch listener is installed only for sense locks. For other devices the switch
        // state is read only when saving.
        mSwitchNotification?.let {
            if (senseDevice?.isSenseLock() == true) {
                // isPressed is true only while the user touches the switch, so checks set by code,
                // such as the notification observer, do not start a save.
                mSwitchNotification?.setOnCheckedChangeListener { notifyUI, _ ->
                    if (notifyUI.isPressed) {
                        // The field values are read at the moment of the toggle.
                        val edtUserLabel = mInputAccessCodeName?.text?.toString()?.trim().orEmpty()
                        val edtAccessCode = mInputAccessCode?.text?.toString()?.trim().orEmpty()
                        (accessCodeBaseViewModel as? EditAccessCodeUserViewModel)
                            ?.enableDisableAccessCode()
                        // Notification is always sent as false here, matching
                        // isNotifyToggleChecked for sense locks.
                        accessCodeBaseViewModel.save(
                            edtUserLabel,
                            edtAccessCode,
                            isNotifyEnabled = false,
                            isSharing = false
                        )
                    }
                }
            }
        }

        /**
         * Text Changed Listeners
         */
        mInputAccessCode?.addTextChangedListener(object : TextWatcher {
            // Only afterTextChanged is used; the other two callbacks are left empty.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Validates only while the code field has focus. This skips text set by code when
            // focus is elsewhere.
            override fun afterTextChanged(s: Editable?) {
                // currentFocus can be null, which the check below guards.
                val focusedView = requireActivity().currentFocus
                if (focusedView != null &&
                    focusedView.id == R.id.access_code_edit_text
                ) {
                    // The view model receives whether the layout currently shows an error, so it
                    // can revalidate only in that case.
                    accessCodeBaseViewModel.validateAccessCodeLayoutIfErrorEnabled(
                        mInputAccessCodeLayout?.isErrorEnabled ?: false,
                        mInputAccessCode?.text?.toString()?.trim().orEmpty()
                    )
                }
            }
        })
        // Same focus-gated validation for the name field.
        mInputAccessCodeName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The focus is checked against the name field's id.
                val focusedView = requireActivity().currentFocus
                if (focusedView != null &&
                    focusedView.id == R.id.access_code_name_edit_text
                ) {
                    // The name is trimmed before it is checked.
                    accessCodeBaseViewModel.validateAccessCodeNameLayoutIfErrorEnabled(
                        mInputAccessCodeNameLayout?.isErrorEnabled ?: false,
                        mInputAccessCodeName?.text?.toString()?.trim().orEmpty()
                    )
                }
            }
        })
        // Observers need viewLifecycleOwner and the cached views, so they are attached after the
        // setup above.
        observeViewModel()
        return root
    }

    /**
     * Only the save item is handled here; any other item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_save -> {
                // The same save path the view model's save event uses.
                onSaveAccessCode()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Save User Defined Access Code
     */
    fun onSaveAccessCode() {
        // Field values are trimmed, and missing views give empty strings.
        val edtUserLabel = mInputAccessCodeName?.text?.toString()?.trim().orEmpty()
        val edtAccessCode = mInputAccessCode?.text?.toString()?.trim().orEmpty()
        // The view model decides whether to save. This call passes isSharing false.
        accessCodeBaseViewModel.save(
            edtUserLabel,
            edtAccessCode,
            isNotifyToggleChecked,
            isSharing = false
        )
        // The log line is written once the call returns, whatever the view model did with the
        // input.
        Logger.w("ON SAVE ACCESS CODE SUCCESS")
    }

    /**
     * Save User Defined Access Code and share it.
     */
    fun onSaveAndShareAccessCode() {
        // Read in the same way as onSaveAccessCode.
        val edtUserLabel = mInputAccessCodeName?.text?.toString()?.trim().orEmpty()
        val edtAccessCode = mInputAccessCode?.text?.toString()?.trim().orEmpty()
        // Differs from onSaveAccessCode only in isSharing being true.
        accessCodeBaseViewModel.save(
            edtUserLabel,
            edtAccessCode,
            isNotifyToggleChecked,
            isSharing = true
        )
    }

    /**
     * Fields are written before super, so they are in the bundle the framework keeps.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Clears the field errors, then may request the notification permission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the form without errors.
        setErrorLayout()
        // check notification permission
        val isAboveOsVersionOne = SystemVersionCheck.isAboveOsVersion(33)
        if (isAboveOsVersionOne && MainApp.getSettingsInstance().hasRemoteLocks()) {
            PermissionCheckBridge.checkAndRequestPermission(permissionManager)
        }
    }

    companion object {

        /**
         * Same text as the literal key used in saveState and restoreInstanceState.
         */
        const val ACCESS_CODE_LENGTH = "ACCESS_CODE_LENGTH"
        const val LIST_OF_ACCESS_CODES = "LIST_OF_ACCESS_CODES"
        /**
         * Key of the nested bundle that the schedule screen returns in its result intent.
         */
        const val ACCESS_CODE_EDIT_SCHEDULE = "accessCodeEditSchedule"
        /**
         * Key of the recurring schedule update list inside that bundle.
         */
        const val BUNDLE_RECURRING_SCHEDULE_UPDATE_LIST =
            "recurringScheduleUpdateList"
        /**
         * Key of the temporary schedule update list inside that bundle.
         */
        const val BUNDLE_TEMPORARY_SCHEDULE_UPDATE_LIST =
            "temporaryScheduleUpdateList"
        /**
         * Request code used when the schedule screen is pushed and checked again in
         * onActivityResult.
         */
        const val ACCESS_CODE_EDIT_SCHEDULE_REQUEST_CODE = 101

        /**
         * Creates an [AddOrEditAccessCodeFragment] instance from the give [SenseDevice]
         *
         * @param applicationContext Application [Context]
         * @param fragmentHandler Back stack handler
         * @param senseDevice Current SenseDevice (Parcelable)
         * @param accessCodeLength The length of the access code
         * @param existingAccessCodes Complete list of available access codes
         * @param accessCode The selected access code
         * @return An instance of [AddOrEditAccessCodeFragment]
         */
        @JvmStatic
        fun newInstance(
            applicationContext: Context,
            fragmentHandler: FragmentHandler,
            senseDevice: SenseDevice,
            accessCodeLength: Int,
            existingAccessCodes: List<AccessCode>,
            accessCode: RxOptional<AccessCode>
        ): AddOrEditAccessCodeFragment {
            // with() sets the fields and the factory before the fragment is attached, which
            // onCreate needs. The cast is needed because withFragmentHandler's return type is not
            // this class.
            return AddOrEditAccessCodeFragment()
                .with(
                    applicationContext,
                    senseDevice,
                    accessCodeLength,
                    existingAccessCodes,
                    accessCode
                )
                .withFragmentHandler(fragmentHandler) as AddOrEditAccessCodeFragment
        }
    }

   /**
    * Initializes this [AddOrEditAccessCodeFragment] with the given [SenseDevice]
    * @param applicationContext Application [Context]
    * @param senseDevice Current SenseDevice (Parcelable)
    * @param accessCodeLength The length of the access code
    * @param existingAccessCodes Complete list of available access codes
    * @param accessCode The selected access code
    * @return This [AddOrEditAccessCodeFragment]
    * @see AddOrEditAccessCodeFragment.newInstance
    */
    @Suppress("LongParameterList")
    private fun with(
        applicationContext: Context,
        senseDevice: SenseDevice,
        accessCodeLength: Int,
        existingAccessCodes: List<AccessCode>,
        accessCode: RxOptional<AccessCode>
    ): AddOrEditAccessCodeFragment {
        // An empty optional makes onCreate choose add mode, and a present one chooses edit mode.
        this.accessCode = accessCode
        this.senseDevice = senseDevice
        this.accessCodeLength = accessCodeLength
        this.existingAccessCodes = existingAccessCodes

        // The builders hold the application context, not the fragment.
        val scheduleTextBuilder = ScheduleTextBuilder(applicationContext)
        // The share text is built for this device and uses the schedule builder.
        val shareTextBuilder = ShareTextBuilder(
            applicationContext,
            senseDevice,
            scheduleTextBuilder
        )
        // Built eagerly, so the factory exists before onCreate reads it.
        factory = AccessCodeBaseViewModelFactory(
            applicationContext,
            senseDevice,
            accessCodeLength,
            existingAccessCodes,
            accessCode,
            shareTextBuilder,
            scheduleTextBuilder,
            PerformanceTrackUtility.newInstance(),
            MainApp.getSettingsInstance()
        )
        // Returns this fragment so that newInstance can chain withFragmentHandler.
        return this
    }
}
