/*
 * Backs a screen where the user picks an entryway of one already-selected home for a lock, or
 * creates a new entryway. On init it wraps the home's entryways as unchecked items, loads all
 * homes from the repository, and listens to the repository's add-lock subject. When the home has
 * exactly one entryway, that entryway is selected automatically. A click records
 * clickedEntrywayPosition and republishes the UI models; Continue writes the chosen entryway and
 * home into the shared add-lock model, then either associates the lock through AssociateLock or
 * pushes the lock-name screen, as chooseOptionFrom decides.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import android.content.DialogInterface
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.api.address.model.ResponseError
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.ShowEditTextDialogParam
import com.telmetia.leopard.model.chooseoption.ChooseOptionUIModel
import com.telmetia.leopard.model.chooseoption.domain.ChooseEntrywayDomainModel
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.usecase.AssociateLock
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.listener.EditTextDialogClickListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * chooseOptionFrom decides three things: the title, the Continue button text, and what Continue
 * finally does (ASSOCIATE_LOCK associates in place, ADD_LOCK moves on to naming the lock).
 */
class ChooseEntrywayViewModel(private val homeRepository: IHomeRepository,
                              private val selectedHome: HomeDomainModel,
                              private val chooseEntrywayAnalytics: AddLockAnalytics,
                              private val chooseOptionFrom: ChooseOptionFrom,
                              private val associateLock: AssociateLock) : ChooseOptionViewModel() {


    /**
     * Stays null until the add-lock subject emits; while null, linkNewLockToHomeAndEntryway
     * changes nothing and the ASSOCIATE_LOCK branch shows the generic error.
     */
    private var currentAddLockDomainModel: AddLockDomainModel? = null
    /**
     * Its order defines the positions used by the UI models and by clickedEntrywayPosition; items
     * have isChecked changed in place, and the list is replaced with a longer copy after an add.
     */
    private var currentChooseEntrywayDomainModelList: List<ChooseEntrywayDomainModel> = listOf()
    /**
     * Local copy of every home, kept so a newly created entryway can be appended and pushed back
     * through updateHomesListDataSubject; it stays empty if getHomes has not emitted or returned
     * null data.
     */
    private var allHomeDomainModel: MutableList<HomeDomainModel> = arrayListOf()
    /**
     * -1 until onEntrywayClicked or a successful addEntryway sets it; onContinueButtonClicked and
     * linkNewLockToHomeAndEntryway index the entryway list with it.
     */
    private var clickedEntrywayPosition = -1

    private val _chooseOptionUIModelList: MutableLiveData<List<ChooseOptionUIModel>> = MutableLiveData()

    /**
     * Carries the list position to scroll to after a new entryway is created.
     */
    private val _scrollEvent: MutableLiveData<Event<Int>> = MutableLiveData()

    /**
     * Set once in init and never changed afterwards.
     */
    private val _continueButtonText: MutableLiveData<Text> = MutableLiveData()

    init {
        if (chooseOptionFrom == ChooseOptionFrom.ASSOCIATE_LOCK) {
            setTitle(Text { it.getString(R.string.choose_entryway_title) })
        } else {
            setTitle(Text { it.getString(R.string.add_lock) })
        }

        // Every existing entryway starts unchecked; selection comes later from onEntrywayClicked
        // or addEntryway.
        currentChooseEntrywayDomainModelList = selectedHome.entryways.map {
            ChooseEntrywayDomainModel(it, false)
        }

        // The when covers both ChooseOptionFrom values, so the button always gets a text.
        _continueButtonText.value = when (chooseOptionFrom) {
            ChooseOptionFrom.ASSOCIATE_LOCK -> Text { it.getString(R.string.done) }
            ChooseOptionFrom.ADD_LOCK -> Text { it.getString(R.string.continue_button) }
        }

        // The result is only stored for later use by addEntryway; nothing on screen depends on it.
        homeRepository.getHomes()
                .subscribe { (response) ->
                    response.data?.let { allHomeDomainModel = it.toMutableList() }
                }.addDisposable()

        // The initial list is published before the subject subscription, so an automatic
        // onEntrywayClicked(0) can replace it with the checked version.
        updateUIModelList()

        // A home with a single entryway gets it selected automatically
        homeRepository.getAddLockDomainModelSubject().subscribe {
            currentAddLockDomainModel = it
            // Runs on every emission of the subject; for example, a home with one entryway gets
            // position 0 checked and Continue enabled each time a model arrives.
            if (isThereOnlyOneEntryway()) {
                onEntrywayClicked(0)
            }
        }.addDisposable()
    }

    /**
     * Stops at the network check, and does nothing at all when selectedHome.id is null; onSuccess
     * is called only on a SUCCESS response, with the index of the new entryway.
     */
    private fun addEntryway(entrywayDomainModel: EntrywayDomainModel, onSuccess: (position: Int) -> Unit) {
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            return
        }

        selectedHome.id?.let { homeId ->

            sendShowProgressEvent()

            homeRepository.createEntryways(homeId, listOf(entrywayDomainModel))
                    .subscribe { response ->
                        when (response.status) {
                            Status.SUCCESS -> {

                                chooseEntrywayAnalytics.trackAddLockAnalyticEvents(
                                        R.string.add_lock_action,
                                        R.string.entryway_action)

                                sendDismissProgressEvent()

                                // The returned id is found by exact, case-sensitive name match
                                // among the response's entryways; it stays null if no name
                                // matches.
                                entrywayDomainModel.homeId = response.data?.homeId

                                val entrywayId = response.data?.entryways?.find {
                                    it.name == entrywayDomainModel.entrywayName
                                }?.entrywayId

                                entrywayDomainModel.id = entrywayId

                                // Unchecking everything and then appending the new entry as
                                // checked leaves exactly one checked item, the new one.
                                currentChooseEntrywayDomainModelList.forEach { choosePropertyDomainModel ->
                                    choosePropertyDomainModel.isChecked = false
                                }

                                currentChooseEntrywayDomainModelList =
                                        currentChooseEntrywayDomainModelList.toMutableList().apply {
                                            add(ChooseEntrywayDomainModel(entrywayDomainModel, true))
                                        }

                                _chooseOptionUIModelList.value =
                                        currentChooseEntrywayDomainModelList.mapIndexed { index, choosePropertyDomainModel ->
                                            ChooseOptionUIModel.from(choosePropertyDomainModel, index)
                                        }

                                (allHomeDomainModel.find { homeDomainModel ->
                                    homeDomainModel.id == entrywayDomainModel.homeId
                                }?.entryways as MutableList<EntrywayDomainModel>?)?.add(entrywayDomainModel)

                                // The new entryway was just appended in place to the matching
                                // home's list inside allHomeDomainModel, so the whole updated list
                                // is published to the repository here.
                                homeRepository.updateHomesListDataSubject(allHomeDomainModel, false)

                                // The new item is last; for example, with 3 existing entryways it
                                // sits at index 3, which becomes the selection and the scroll
                                // target.
                                clickedEntrywayPosition = currentChooseEntrywayDomainModelList.size - 1
                                onSuccess.invoke(clickedEntrywayPosition)

                                // Always true at this point, since the appended entry is checked.
                                _isContinueButtonEnabled.value =
                                        currentChooseEntrywayDomainModelList.any { it.isChecked }

                            }
                            // Progress is dismissed inside showCreateEntrywayError, as on the
                            // success path.
                            Status.ERROR -> showCreateEntrywayError()
                        }
                    }
                    .addDisposable()
        }

    }

    /**
     * Runs the use case on the io scheduler and handles results on the main thread, showing
     * progress on subscribe. SUCCESS pops to root. An ERROR status shows the retry dialog with the
     * response error. A thrown error shows the same dialog without a ResponseError, so its 409
     * check cannot match.
     */
    private fun associateLock(addLockDomainModel: AddLockDomainModel,
                              homeRepository: IHomeRepository,
                              senseDevice: SenseDevice) {
        associateLock.invoke(addLockDomainModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .subscribe({ response ->
                    sendDismissProgressEvent()
                    when (response.status) {
                        Status.SUCCESS -> {
                            sendPopToRootEvent()
                        }
                        Status.ERROR -> {
                            showAssociationErrorMessage(addLockDomainModel, homeRepository, response.error, senseDevice)
                        }
                    }
                }, {
                    sendDismissProgressEvent()
                    showAssociationErrorMessage(addLockDomainModel, homeRepository, senseDevice = senseDevice)
                })
                .addDisposable()
    }

    override fun initChooseOptionDescriptionText(): Text =
            Text { it.getString(R.string.choose_entryway_description_text) }

    override fun initChooseOptionAddButtonText(): Text =
            Text { it.getString(R.string.add_entryway) }

    /**
     * The skip button is hidden, which matches the empty onSkipButtonClicked.
     */
    override fun initSkipButtonVisibility() = View.GONE

    /**
     * Single-button dialog shown when association cannot start because the add-lock model or its
     * sense device is missing.
     */
    private fun displayGenericError() {
        sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.failed_to_add_lock_to_entryway) },
                        negativeButtonTitle = Text { it.getString(R.string.generic_ok) },
                        negativeButtonClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        neutralButtonTitle = null,
                        neutralButtonClickListener = null,
                        positiveButtonTitle = null,
                        positiveButtonClickListener = null,
                        cancellable = true))
    }

    /**
     * The network check comes before the dialog, so offline users see only the banner. Save
     * validates the name and starts the create call. The dialog's dismiss is called only from the
     * success callback, so a duplicate name or a failed request leaves it open.
     */
    override fun onAddButtonClicked(fragmentHandler: FragmentHandler) {

        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowEditTextDialogEvent(
                ShowEditTextDialogParam(
                        Text { it.getString(R.string.add_entryway) },
                        Text { it.getString(R.string.add_entryway_dialog_message) },
                        Text { it.getString(R.string.generic_save) },
                        object : EditTextDialogClickListener {
                            override fun onClick(dialog: DialogInterface?,
                                                 which: Int,
                                                 input: String) {

                                if (isInputValid(input)) {
                                    // The input is stored as typed; only the duplicate check trims
                                    // it.
                                    val entrywayDomainModel = EntrywayDomainModel(
                                            null,
                                            selectedHome.id,
                                            input,
                                            null,
                                            false,
                                            0)

                                    addEntryway(entrywayDomainModel) { position ->
                                        dialog?.dismiss()
                                        // The position equals the new last index computed in
                                        // addEntryway.
                                        _scrollEvent.value = Event(position)
                                    }

                                }

                            }
                        },
                        Text { it.getString(R.string.generic_cancel) },
                        object : EditTextDialogClickListener {
                            override fun onClick(dialog: DialogInterface?,
                                                 which: Int,
                                                 input: String) {
                                dialog?.dismiss()
                            }
                        }))

    }

    /**
     * If the chosen entryway already holds a lock, the user must confirm replacing it before the
     * same linking step runs.
     */
    override fun onContinueButtonClicked(fragmentHandler: FragmentHandler) {

        val isCurrentChoosedEntrywayHasLock =
                currentChooseEntrywayDomainModelList[clickedEntrywayPosition].entrywayDomainModel.lock != null

        when {
            isCurrentChoosedEntrywayHasLock -> {
                showReplaceLockConfirmationDialog(fragmentHandler)
            }
            else -> {
                linkNewLockAndGoToLockNameScreen(fragmentHandler)
            }
        }

    }

    /**
     * Left empty because initSkipButtonVisibility hides the skip button.
     */
    override fun onSkipButtonClicked(fragmentHandler: FragmentHandler) {}

    /**
     * Compares the trimmed input, ignoring case, with stored names; for example, " Front door "
     * matches "front door", but a stored name with surrounding spaces would not match.
     */
    private fun doesEntrywayNameExist(entrywayName: String) = currentChooseEntrywayDomainModelList.any {
        it.entrywayDomainModel.entrywayName.equals(entrywayName.trim(), true)
    }

    /**
     * Passes isLinkingToEntryway = true so the lock-name screen knows it comes from this entryway
     * step.
     */
    private fun goToAddLockFlowLockNameScreen(fragmentHandler: FragmentHandler) {
        val pushFragmentParams = PushFragmentParams(
                AddLockFlowLockNameFragment.newInstance(fragmentHandler, isLinkingToEntryway = true),
                FragmentTransitionFactory.slidingTransition())
        setPushFragmentEvent(pushFragmentParams)
    }

    private fun isInputValid(entrywayName: String): Boolean {
        if (doesEntrywayNameExist(entrywayName)) {
            showDuplicateEntrywayNameAlertDialog()
            return false
        }
        return true
    }

    /**
     * Only an exact count of 1 triggers auto-selection; zero or several entryways leave the choice
     * to the user.
     */
    private fun isThereOnlyOneEntryway() = currentChooseEntrywayDomainModelList.size == 1

    /**
     * Linking runs first so both branches see the add-lock model with the entryway and home
     * already filled in.
     */
    private fun linkNewLockAndGoToLockNameScreen(fragmentHandler: FragmentHandler) {
        linkNewLockToHomeAndEntryway()
        when (chooseOptionFrom) {
            ChooseOptionFrom.ASSOCIATE_LOCK -> {
                // If the model is null, or its senseDevice is null, the chain yields null and the
                // generic error is shown instead of an association.
                currentAddLockDomainModel?.let { addLockDomainModel ->
                    addLockDomainModel.senseDevice?.let { senseDevice ->
                        associateLock(addLockDomainModel, homeRepository, senseDevice)
                    }
                } ?: displayGenericError()
            }
            ChooseOptionFrom.ADD_LOCK -> {
                goToAddLockFlowLockNameScreen(fragmentHandler)
            }
        }
    }

    /**
     * Sets both fields on the shared model and republishes it through the repository subject; when
     * the model is null, no field is set and nothing is published.
     */
    private fun linkNewLockToHomeAndEntryway() {
        currentAddLockDomainModel?.entrywayDomainModel = currentChooseEntrywayDomainModelList[clickedEntrywayPosition].entrywayDomainModel
        currentAddLockDomainModel?.homeDomainModel = selectedHome
        currentAddLockDomainModel?.let { homeRepository.updateAddLockDomainModelSubject(it) }
    }

    /**
     * Retry dismisses the dialog and calls associateLock again with the same model and device. OK
     * dismisses, and also pops to root when the status code is 409.
     */
    private fun showAssociationErrorMessage(addLockDomainModel: AddLockDomainModel,
                                            homeRepository: IHomeRepository,
                                            responseError: ResponseError? = null,
                                            senseDevice: SenseDevice) {

        sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.failed_to_add_lock_to_entryway) },
                        negativeButtonTitle = Text { it.getString(R.string.generic_ok) },
                        negativeButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            // 409: the lock is already associated, so leave the flow
                            if (responseError?.statusCode == 409) {
                                sendPopToRootEvent()
                            }
                        },
                        neutralButtonTitle = null,
                        neutralButtonClickListener = null,
                        positiveButtonTitle = Text { it.getString(R.string.generic_Retry) },
                        positiveButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            associateLock(addLockDomainModel, homeRepository, senseDevice)
                        },
                        cancellable = true))
    }

    /**
     * Dismisses the progress indicator started in addEntryway before showing the failure dialog.
     */
    private fun showCreateEntrywayError() {
        sendDismissProgressEvent()
        sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.failed_to_update_home) },
                        Text { it.getString(R.string.generic_ok) },
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        }))
    }

    /**
     * Shown by isInputValid when the typed name duplicates an existing entryway.
     */
    private fun showDuplicateEntrywayNameAlertDialog() {
        sendShowActionRequiredEvent(
                ShowActionRequiredParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.add_a_home_entryways_error_message_duplicate) },
                        Text { it.getString(R.string.generic_ok) },
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        }))
    }

    /**
     * Yes goes straight into linkNewLockAndGoToLockNameScreen without calling dismiss on the
     * dialog; No only dismisses it.
     */
    private fun showReplaceLockConfirmationDialog(fragmentHandler: FragmentHandler) {
        sendShowActionRequiredEvent(
                ShowActionRequiredParams(
                        Text { it.getString(R.string.add_lock_replace_pop_up_title) },
                        Text { it.getString(R.string.add_lock_replace_pop_up_message) },
                        Text { it.getString(R.string.yes_im_sure) },
                        DialogInterface.OnClickListener { _, _ ->
                            linkNewLockAndGoToLockNameScreen(fragmentHandler)
                        },
                        Text { it.getString(R.string.no_capitalized) },
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }))
    }

    /**
     * Each UI model gets its list index as position, matching the indexes used by
     * onEntrywayClicked.
     */
    private fun updateUIModelList() {
        _chooseOptionUIModelList.value = currentChooseEntrywayDomainModelList.mapIndexed { index, choosePropertyDomainModel ->
            ChooseOptionUIModel.from(choosePropertyDomainModel, index)
        }
    }

    fun getChooseOptionUIModelList(): LiveData<List<ChooseOptionUIModel>> = _chooseOptionUIModelList

    /**
     * Checks only the item at position, so at most one item is checked; an out-of-range position,
     * such as 5 in a list of 3, unchecks everything and disables Continue while still storing 5 as
     * the clicked position.
     */
    fun onEntrywayClicked(position: Int) {
        clickedEntrywayPosition = position
        currentChooseEntrywayDomainModelList.forEachIndexed { index, choosePropertyDomainModel ->
            choosePropertyDomainModel.isChecked = index == position
        }
        _chooseOptionUIModelList.value = currentChooseEntrywayDomainModelList.mapIndexed { index, choosePropertyDomainModel ->
            ChooseOptionUIModel.from(choosePropertyDomainModel, index)
        }

        _isContinueButtonEnabled.value =
                currentChooseEntrywayDomainModelList.any { it.isChecked }
    }

    /**
     * Holds the button text chosen in init from chooseOptionFrom.
     */
    fun observeContinueButtonText(): LiveData<Text> = _continueButtonText

    /**
     * Emits after each successful add so the view can scroll to the new entryway.
     */
    fun observeScrollEvent(): LiveData<Event<Int>> = _scrollEvent
}
