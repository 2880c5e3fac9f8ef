/*
 * Keeps a copy of every home from the repository's getHomes stream; setEntrywayData then picks the
 * home whose id matches the card and publishes its entryway names paired with their locks. Tapping
 * an entryway pushes an edit screen for it. Adding one shows a text dialog, checks the network and
 * duplicate names, calls createEntryways, then appends the result to the local lists and to the
 * shared homes list, and emits the new item's index for scrolling. setEntrywayData must run after
 * homes have arrived, or selectedHome stays null and the published list is empty.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.content.DialogInterface

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.edit_entryway.EditEntrywayAnalytics
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.ShowEditTextDialogParam
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeCardUIModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.fragments.home.EditEntrywayNameAndLockFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.listener.EditTextDialogClickListener
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class ShowAndAddEntrywaysViewModel(
    private val homeRepository: IHomeRepository,
    private val homeCardUIModel: HomeCardUIModel,
    private val editEntrywayAnalytics: EditEntrywayAnalytics
) : BaseViewModel() {

    /**
     * Set only by setEntrywayData; it stays null until then, or when no home has the card's id,
     * and in that case adding an entryway shows the create error.
     */
    private var selectedHome: HomeDomainModel? = null
    /**
     * Replaced on each getHomes emission that carries data; an emission with null data keeps the
     * previous list.
     */
    private var allHomeDomainModel = mutableListOf<HomeDomainModel>()
    /**
     * Holds the selected home's own entryways list through a cast rather than a copy, so it is the
     * same list object that addEntryway appends to through updateHome.
     */
    private var entrywayDomainModelList: MutableList<EntrywayDomainModel>? = mutableListOf()
    /**
     * Kept in step with entrywayAdapterData and used only for the case-insensitive duplicate-name
     * check.
     */
    private var entrywayNamesList: MutableList<String>? = mutableListOf()
    private var entrywayAdapterData: MutableList<Pair<String, SenseDevice?>>? = mutableListOf()

    /**
     * Each emission is a new list made with toList, so later in-place changes to
     * entrywayAdapterData do not alter a value observers already received.
     */
    private var _setEntrywayData: MutableLiveData<List<Pair<String, SenseDevice?>>?> =
        MutableLiveData()
    fun observeSetEntrywayData(): LiveData<List<Pair<String, SenseDevice?>>?> = _setEntrywayData

    /**
     * Carries the list index of a newly created entryway so the view can scroll to it.
     */
    private var _scrollEvent = MutableLiveData<Event<Int>?>()
    fun observeScrollEntrywayListEvent(): LiveData<Event<Int>?> = _scrollEvent

    init {
        // The subscription is registered through addDisposable, and every later emission
        // overwrites allHomeDomainModel.
        addDisposable(
            homeRepository.getHomes().subscribe { (homesResponse) ->
                homesResponse.data?.let { domainModelList ->
                    allHomeDomainModel = domainModelList.toMutableList()
                }
            }
        )
    }

    fun setEntrywayData() {
        selectedHome = allHomeDomainModel.find { it.id == homeCardUIModel.id }
        // Both lists are cleared before refilling, so calling this again does not duplicate
        // entries.
        entrywayNamesList?.clear()
        entrywayAdapterData?.clear()
        entrywayDomainModelList = selectedHome?.entryways as MutableList<EntrywayDomainModel>?
        entrywayDomainModelList?.forEach {
            entrywayNamesList?.add(it.entrywayName)
            entrywayAdapterData?.add(Pair(it.entrywayName, it.lock))
        }
        // For a home with entryways A (locked) and B (no lock), observers get [(A, lock), (B,
        // null)].
        _setEntrywayData.value = entrywayAdapterData?.toList()
    }

    fun onEntrywayClicked(fragmentHandler: FragmentHandler, entrywayPosition: Int) {
        // The delete option is hidden only for position 0: position 0 gives false and position 2
        // gives true. An out-of-range position makes get throw.
        val fragment = EditEntrywayNameAndLockFragment.newInstance(
            fragmentHandler = fragmentHandler,
            selectedHome = selectedHome,
            selectedEntryway = entrywayDomainModelList?.get(entrywayPosition),
            shouldShowDeleteEntryway = entrywayPosition != 0
        )
        setPushFragmentEvent(
            PushFragmentParams(
                fragment = fragment,
                fragmentTransition = FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    fun onAddEntrywayClicked() {
        // Checked here and again on save, because the connection can drop while the dialog is
        // open.
        if (getIsNetworkAvailableValue().not()) {
            sendShowNoInternetBannerEvent()
            return
        }

        val showEditTextDialogParam = ShowEditTextDialogParam(
            title = Text { context -> context.getString(R.string.add_entryway) },
            message = Text { context -> context.getString(R.string.add_entryway_dialog_message) },
            positiveButtonText = Text { context -> context.getString(R.string.generic_save) },
            positiveButtonClickListener = (object : EditTextDialogClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int, input: String) {
                    if (getIsNetworkAvailableValue().not()) {
                        sendShowNoInternetBannerEvent()
                        return
                    }

                    // A duplicate name leaves the dialog open after the alert, so the user can
                    // edit the text.
                    if (isInputValid(input).not()) {
                        return
                    }

                    val entrywayDomainModel = EntrywayDomainModel(
                        null,
                        selectedHome?.id,
                        input,
                        null,
                        false,
                        0
                    )
                    // The dialog is dismissed and the scroll sent only on success; on error it
                    // stays open.
                    addEntryway(entrywayDomainModel) {
                        dialog?.dismiss()
                        _scrollEvent.value = Event(it)
                    }
                }
            }),
            negativeButtonText = Text { context -> context.getString(R.string.generic_cancel) },
            negativeButtonClickListener = object : EditTextDialogClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int, input: String) {
                    dialog?.dismiss()
                }
            }
        )
        sendShowEditTextDialogEvent(showEditTextDialogParam)
    }

    private fun isInputValid(newName: String): Boolean {
        val isEntrywayNameInUse = doesEntrywayNameExist(newName)

        if (isEntrywayNameInUse) {
            showDuplicateEntrywayNameAlertDialog()
            return false
        }

        return true
    }

    /**
     * Trims the input and ignores case, so " front door " matches an existing "Front Door"; a null
     * list gives false.
     */
    private fun doesEntrywayNameExist(newName: String): Boolean {
        return entrywayNamesList?.any {
            it.equals(newName.trim(), ignoreCase = true)
        } ?: false
    }

    /**
     * Dismisses the progress shown by addEntryway before the alert appears.
     */
    private fun showCreateEntrywayError() {
        sendDismissProgressEvent()
        sendShowActionRequiredWithParamsEvent(
            showActionRequiredParams = ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.generic_error) },
                message = Text { context -> context.getString(R.string.failed_to_create_entryway) },
                positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
                positiveButtonClickListener = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        )
    }

    /**
     * No progress is showing at this point, so nothing is dismissed before the alert.
     */
    private fun showDuplicateEntrywayNameAlertDialog() {
        sendShowActionRequiredEvent(
            showActionRequiredParams = ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.generic_error) },
                message = Text { context -> context.getString(R.string.add_a_home_entryways_error_message_duplicate) },
                positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
                positiveButtonClickListener = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        )
    }

    private fun addEntryway(
        entrywayDomainModel: EntrywayDomainModel,
        onSuccess: (Int) -> Unit
    ) {
        sendShowProgressEvent()
        // Without a home id no request is made, and the error is shown (which dismisses the
        // progress) as for a failed request.
        selectedHome?.id?.let {
            addDisposable(
                homeRepository.createEntryways(it, listOf(entrywayDomainModel))
                    .subscribe { response ->
                        when (response.status) {
                            Status.SUCCESS -> {
                                editEntrywayAnalytics.trackEditEntrywayAnalyticsEvent(
                                    R.string.edit_entryway_category,
                                    R.string.entryway_action
                                )

                                sendDismissProgressEvent()
                                // The home id in the response replaces the one sent, and becomes
                                // null if the response has no data.
                                entrywayDomainModel.homeId = response.data?.homeId

                                // The server id is found by matching names among the returned
                                // entryways; it stays null if none matches.
                                entrywayDomainModel.id =
                                    response.data?.entryways?.firstOrNull {
                                        it.name == entrywayDomainModel.entrywayName
                                    }?.entrywayId

                                // The local lists are appended to instead of being rebuilt, so the
                                // screen updates without another fetch.
                                entrywayNamesList?.add(entrywayDomainModel.entrywayName)
                                entrywayAdapterData?.add(
                                    Pair(
                                        entrywayDomainModel.entrywayName,
                                        entrywayDomainModel.lock
                                    )
                                )
                                _setEntrywayData.value = entrywayAdapterData?.toList()

                                // Finding the home by id and adding to its entryways changes the
                                // home object inside allHomeDomainModel, which is then pushed to
                                // the repository.
                                val updateHome =
                                    allHomeDomainModel.firstOrNull { it.id == entrywayDomainModel.homeId }
                                (updateHome?.entryways as MutableList<EntrywayDomainModel>?)?.add(entrywayDomainModel)

                                homeRepository.updateHomesListDataSubject(allHomeDomainModel, false)
                                // The new entryway is the last item of the list
                                entrywayDomainModelList?.size?.let { newIndex ->
                                    val index = newIndex - 1
                                    // When updateHome is the selected home,
                                    // entrywayDomainModelList is that same list, so 3 entryways
                                    // become 4 and index 3 is passed on.
                                    onSuccess.invoke(index)
                                }
                            }

                            // Only the alert is shown; the local lists and the dialog are left
                            // unchanged.
                            Status.ERROR -> {
                                showCreateEntrywayError()
                            }
                        }
                    }
            )
        } ?: showCreateEntrywayError()
    }
}
