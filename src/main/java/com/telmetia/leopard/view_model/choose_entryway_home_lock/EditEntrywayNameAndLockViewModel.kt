/*
 * Backs a screen that renames an entryway, opens lock selection for it, or deletes it. On creation
 * it subscribes to the repository's homes stream and caches the homes, unassociated entryways and
 * guest entryways. After a successful rename or delete it edits those cached lists in place and
 * pushes them back through the repository. Rename is checked and saved only when the user leaves
 * via back; delete runs straight away. Results reach the view through LiveData exposed read-only
 * and through base-class events for progress, dialogs, navigation and the offline banner.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import android.content.DialogInterface
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.edit_entryway.EditEntrywayAnalytics
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.enums.ChangeLockFrom
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.ui.fragments.home.ChooseLockFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import java.util.Locale

class EditEntrywayNameAndLockViewModel(
    private val homeRepository: IHomeRepository,
    private val selectedHome: HomeDomainModel?,
    private val selectedEntryway: EntrywayDomainModel?,
    private val editEntrywayAnalytics: EditEntrywayAnalytics
) : BaseViewModel() {

    /**
     * Filled by the getHomes subscription, and only when its home data is non-null; the success
     * handlers read them, so an emission with data must arrive first or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var allHomesDomainModel: MutableList<HomeDomainModel>
    private lateinit var unassociatedEntryways: MutableList<EntrywayDomainModel>
    private lateinit var guestEntryways: MutableList<EntrywayDomainModel>

    private val _setEntrywayName = MutableLiveData<String>()
    private val _setChangeLockValue = MutableLiveData<String>()
    private val _setChangeLockLayoutVisibility = MutableLiveData<Int>()
    private val _setDeleteEntrywayVisibility = MutableLiveData<Int>()
    private val _entrywayNameLayoutErrorEnabled = MutableLiveData<Boolean>()
    private val _entrywayLayoutError = MutableLiveData<Text?>()

    /**
     * Holds the name typed before opening lock selection, so setData can show it again on return
     * instead of the stored name; null until onChangeLockClicked runs.
     */
    private var newEntrywayName: String? = null

    init {
        // The destructured emission gives the home resource, the entryways without a home and the
        // guest entryways; the subscription is handed to addDisposable like the others here.
        addDisposable(
            homeRepository.getHomes().subscribe { (homeList,ACLEntrywayDomainModels, guestEntrywayDomainModels) ->
                homeList.data?.let {
                    allHomesDomainModel = it.toMutableList()
                    unassociatedEntryways = ACLEntrywayDomainModels.toMutableList()
                    guestEntryways = guestEntrywayDomainModels.toMutableList()
                }
            }
        )
    }

    /**
     * Builds the other entryway names in this home by removing the stored name. For example, with
     * "Front" and "Garage" while editing "Front", only "Garage" is left to clash with.
     */
    fun onBackPressed(newEntrywayName: String) {
        val allEntrywaysInSelectedHome = selectedHome?.entryways
            ?.filter { it.entrywayName != selectedEntryway?.entrywayName }
            ?.map { it.entrywayName } ?: listOf()

        // Order matters: an unchanged name pops even when offline; otherwise offline shows the
        // banner and stays; otherwise an invalid name stays on screen with an error. The match is
        // case-sensitive, so typing "front" for "Front" is checked, passes (the stored name was
        // removed from the list) and is saved.
        when {
            newEntrywayName.equals(selectedEntryway?.entrywayName) -> sendPopFragmentEvent()
            !getIsNetworkAvailableValue() -> sendShowNoInternetBannerEvent()
            isInputValid(newEntrywayName, allEntrywaysInSelectedHome) -> updateEntrywayName(newEntrywayName)
        }
    }

    /**
     * Besides returning the result, it sets or clears the field's error state as a side effect. A
     * null name skips the blank check, because the safe call gives null and null == true is false.
     */
    private fun isInputValid(currentEntrywayName: String?, allEntrywayNames: List<String?>): Boolean {
        var isInputValid = false
        // A name of only whitespace, such as "   ", trims to empty and counts as missing.
        if (currentEntrywayName?.trim()?.isEmpty() == true) {
            _entrywayNameLayoutErrorEnabled.value = true
            _entrywayLayoutError.value = Text {
                it.getString(R.string.home_settings_missing_entryway_message)
            }
        } else if (doesEntrywayNameExist(currentEntrywayName, allEntrywayNames)) {
            _entrywayNameLayoutErrorEnabled.value = true
            _entrywayLayoutError.value = Text {
                it.getString(R.string.home_settings_duplicate_entryway_message)
            }
        } else {
            _entrywayNameLayoutErrorEnabled.value = false
            _entrywayLayoutError.value = null
            isInputValid = true
        }

        return isInputValid
    }

    /**
     * Trims and lowercases the input, but only lowercases the other names. So " garage " matches
     * "Garage", while a stored "Garage " would not match.
     */
    private fun doesEntrywayNameExist(entrywayName: String?, allEntrywayNames: List<String?>): Boolean {
        return if (allEntrywayNames.isNotEmpty()) {
            allEntrywayNames.any { otherEntrywayName ->
                otherEntrywayName?.lowercase(Locale.ROOT) == entrywayName?.trim()?.lowercase(Locale.ROOT)
            }
        } else {
            false
        }
    }

    /**
     * Saves the typed name untrimmed. If there is no selected entryway, nothing happens and no
     * progress is shown.
     */
    private fun updateEntrywayName(newEntrywayName: String) {
        selectedEntryway?.copy(
            entrywayName = newEntrywayName
        )?.let { newEntryway ->
            sendShowProgressEvent()

            homeRepository.updateEntryway(newEntryway, true)
                .subscribe(
                    { result ->
                        when (result.status) {
                            Status.SUCCESS -> onUpdateEntrywaySuccess(newEntryway)
                            Status.ERROR -> onUpdateEntrywayError()
                        }
                    },
                    {
                        onUpdateEntrywayError()
                    }
                )
                .let { addDisposable(it) }
        }
    }

    /**
     * Writes the new values onto the existing selectedEntryway object instead of replacing it,
     * then republishes the cached homes and pops after hiding progress.
     */
    private fun onUpdateEntrywaySuccess(newEntryway: EntrywayDomainModel) {
        sendDismissProgressEvent()

        selectedEntryway?.let {
            it.entrywayName = newEntryway.entrywayName
            it.shouldUseLockName = newEntryway.shouldUseLockName
        }

        homeRepository.updateHomesListDataSubject(allHomesDomainModel, false)

        sendPopFragmentEvent()
    }

    /**
     * Leaves the user on the edit screen with a dismiss-only dialog, so they can try again.
     */
    private fun onUpdateEntrywayError() {
        sendDismissProgressEvent()
        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                Text { it.getString(R.string.generic_error) },
                Text { it.getString(R.string.failed_to_update_entryway) },
                Text { it.getString(R.string.generic_ok) },
                { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                }
            )
        )
    }

    /**
     * Stores the typed name first so it survives the trip to ChooseLockFragment. The push happens
     * only when both the home and the entryway are set.
     */
    fun onChangeLockClicked(fragmentHandler: FragmentHandler, newEntrywayName: String) {
        this.newEntrywayName = newEntrywayName

        selectedHome?.let { homeDomainModel ->
            selectedEntryway?.let { entrywayDomainModel ->
                setPushFragmentEvent(
                    PushFragmentParams(
                        ChooseLockFragment.newInstance(
                            fragmentHandler,
                            homeDomainModel,
                            entrywayDomainModel,
                            ChangeLockFrom.ENTRYWAY_SETTINGS
                        ),
                        FragmentTransitionFactory.sliding()
                    )
                )
            }
        }
    }

    /**
     * Progress appears through doOnSubscribe when the request starts. If the home id or entryway
     * id is null, the call returns silently with no feedback.
     */
    fun onDeleteEntrywayClicked() {
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
        } else {
            selectedHome?.id?.let { homeId ->
                selectedEntryway?.id?.let { entrywayId ->
                    homeRepository.deleteEntryway(homeId, entrywayId)
                        .doOnSubscribe { sendShowProgressEvent() }
                        .subscribe(
                            { result ->
                                when (result.status) {
                                    Status.SUCCESS -> onDeleteEntrywaySuccess()
                                    Status.ERROR -> onDeleteEntrywayError()
                                }
                            },
                            {
                                onDeleteEntrywayError()
                            }
                        )
                        .also { addDisposable(it) }
                }
            }
        }
    }

    /**
     * Logs analytics first, then rebuilds the local lists to match the server-side delete before
     * republishing them.
     */
    private fun onDeleteEntrywaySuccess() {
        editEntrywayAnalytics.trackEditEntrywayAnalyticsEvent(
            R.string.edit_entryway_category,
            R.string.entryway_deleted_action
        )

        selectedEntryway?.let { entryway ->
            entryway.lock?.let {
                // Put deleted Entryway's Lock into the unassociated/guest Entryways list.
                val deletedEntrywayWithNoLock = entryway.copy(
                    null,
                    null,
                    it.getLockName("").orEmpty(),
                    entryway.lock
                )
                // Guest locks go back to the guest list and all other locks to the unassociated
                // list; the copy passes null for its first two arguments and the lock name, or ""
                // as fallback, for the third.
                if (entryway.lock?.isGuest == true) {
                    guestEntryways.add(deletedEntrywayWithNoLock)
                } else {
                    unassociatedEntryways.add(deletedEntrywayWithNoLock)
                }
            }
        }

        // Remove Entryway from accessible Home/Entryway list.
        (selectedHome?.entryways as MutableList<EntrywayDomainModel>?)?.remove(selectedEntryway)

        // An entryway without a lock affects only the homes list. With a lock, the two lock lists
        // changed too, so all three are published together.
        if (selectedEntryway?.lock == null) {
            // Entryway didn't contain a Lock, so only the Homes list needs updating.
            homeRepository.updateHomesListDataSubject(allHomesDomainModel, false)
        } else {
            // Entryway deletion succeeded, so remove it from Homes/Entryways and put Entryway's Lock with unassociated
            // Entryways.
            homeRepository.updateHomesAndLocksListData(
                allHomesDomainModel,
                unassociatedEntryways,
                guestEntryways,
                true
            )
        }

        // Progress is hidden only after the repository updates, and the screen then closes.
        sendDismissProgressEvent()

        sendPopFragmentEvent()
    }

    private fun onDeleteEntrywayError() {
        sendDismissProgressEvent()
        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                Text { it.getString(R.string.generic_error) },
                Text { it.getString(R.string.failed_to_delete_entryway) },
                Text { it.getString(R.string.generic_ok) },
                { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                }
            )
        )
    }

    /**
     * True when any cached lock is not a guest lock; an empty cache gives false, which hides the
     * change-lock row.
     */
    private fun checkForLocks() = MainApp.getSettingsInstance().getAllCachedLocks().any { !it.isGuest }

    /**
     * Typically called when the view is shown: a stored name of "Front" with a pending typed name
     * of "Side" displays "Side".
     */
    fun setData() {
        _setEntrywayName.value = newEntrywayName ?: selectedEntryway?.entrywayName
        // An entryway without a lock shows an empty string in the change-lock field.
        _setChangeLockValue.value = if (selectedEntryway?.lock != null) {
            selectedEntryway?.lock?.getLockName("")
        } else {
            ""
        }

        _setChangeLockLayoutVisibility.value = if (checkForLocks()) VISIBLE else GONE
    }

    /**
     * Read-only views of the backing LiveData, so only this ViewModel can post values.
     */
    fun observeEntrywayNameLayoutErrorEnabled(): LiveData<Boolean> = _entrywayNameLayoutErrorEnabled
    fun observeEntrywayLayoutError(): LiveData<Text?> = _entrywayLayoutError
    fun observeSetEntrywayName(): LiveData<String> = _setEntrywayName
    fun observeSetChangeLockValue(): LiveData<String> = _setChangeLockValue
    fun observeSetChangeLockLayoutVisibility(): LiveData<Int> = _setChangeLockLayoutVisibility
    fun observeSetDeleteEntrywayVisibility(): LiveData<Int> = _setDeleteEntrywayVisibility
}
