/*
 * Backs the screen where a user picks which lock to attach to selectedEntryway in selectedHome,
 * and carries out that choice through the home repository. At construction it subscribes to the
 * homes stream, caches the homes and turns each non-guest lock into a row, with unassociated locks
 * first, each labelled with the home and entryway that already hold it. Taps go through
 * onLockClicked, which moves the single checkmark and remembers the tapped index. onSaveUserData
 * or onBackPressed then reads that index and takes one of three paths: associate a free lock,
 * disassociate-then-associate when the entryway already has a lock, or a confirmed replaceLock
 * chain when the lock belongs to another entryway. On success each path mutates selectedEntryway
 * and the cached homes in place, publishes new lock lists, sets GlobalState.newLockAssociated and
 * pops the screen. On failure it shows a dialog whose Retry sends the requests again.
 */
package com.telmetia.leopard.view_model.choose_entryway_home_lock

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.utilities.extension.getAllLocks

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.choose_lock.ChooseLockAnalytics
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.ResponseError
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.enums.ChangeLockFrom
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest
import com.telmetia.leopard.model.lock.data.DeviceAssociationResponse
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.model.lock.domain.LockAssociationDomainModel
import com.telmetia.leopard.model.lock.ui.ChooseLockUIModel
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.UnassociatedLockOrder
import com.telmetia.leopard.utilities.animation.getAssociatedEntrywayFromHomes
import com.telmetia.leopard.utilities.animation.getAssociatedHome
import com.telmetia.leopard.utilities.extension.filterOutByLockId
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.logging.core.Logger

/**
 * homePosition is only read by popFragment, which returns it in the result bundle when
 * changeLockFrom is MAP_VIEW.
 */
class ChooseLockViewModel(private val homeRepository: IHomeRepository,
                          private val selectedHome: HomeDomainModel,
                          private val selectedEntryway: EntrywayDomainModel,
                          private val analytics: ChooseLockAnalytics,
                          private val changeLockFrom: ChangeLockFrom,
                          private val homePosition: Int) : BaseViewModel() {
    /**
     * Stays null until the first successful getHomes emission. While it is null, the success
     * handlers skip publishing updated home and lock lists. Its entryway objects are mutated in
     * place by onReplaceLockSuccess.
     */
    private var allHomesDomainModel: List<HomeDomainModel>? = null
    private var currentNewHomeDomainModel: HomeDomainModel? = null
    /**
     * -1 means no row has been tapped. onLockClicked compares the new tap against this value so
     * that tapping the already-checked row again does nothing.
     */
    private var lastClickedPosition: Int = -1
    /**
     * onSaveUserData indexes lockAssociationDomainModelList with this value, so a row must have
     * been tapped before a save.
     */
    private var clickedPosition: Int = -1
    /**
     * Set on each new tap and cleared when the user cancels the replace dialog from a back press.
     * onBackPressed compares it with the entryway's current lock to decide whether there is a
     * change to save.
     */
    private var clickedLock: SenseDevice? = null
    /**
     * Fallback text used when an error response carries no message of its own.
     */
    private var errorMessage = "Error occurred by app"
    /**
     * Holds unassociated locks first, then associated ones, so its indices are the adapter row
     * positions that onLockClicked receives.
     */
    private var lockAssociationDomainModelList: List<LockAssociationDomainModel> = emptyList()
    /**
     * Every update made in this class passes null as the ScrollEvent half of the pair.
     */
    private val _chooseLockUIModelList = MutableLiveData<Pair<List<ChooseLockUIModel>, ScrollEvent?>>()
    private val _positiveButtonClickedEvent = MutableLiveData<Event<Boolean>>()
    private val _negativeButtonClickedEvent = MutableLiveData<Event<Boolean>>()
    private val _isContinueButtonEnabled = MutableLiveData<Boolean>()

    init {
        // Keeps the latest value from the repository's new-home subject for as long as the view
        // model is alive.
        addDisposable(homeRepository.getNewHomeDomainDataSubject().subscribe {
            currentNewHomeDomainModel = it
        })

        // Each emission is destructured into a response holding the homes and an entryways value
        // that getAllLocks turns into the full lock list.
        addDisposable(homeRepository.getHomes().subscribe { (response, entryways) ->
            when (response.status) {
                Status.SUCCESS -> {
                    // A SUCCESS response with null data is ignored, so the row list keeps its
                    // previous value, which is empty before the first success.
                    response.data?.let { homes ->
                        allHomesDomainModel = homes
                        // Recomputing here rebuilds the rows on every emission, which resets any
                        // checkmark the user has placed.
                        getDataForChooseLocksAdapter(homes, entryways.getAllLocks(homes))
                    }
                }
                Status.ERROR -> {
                    // Errors are only logged; no banner is shown and the rows stay as they were.
                    Logger.e("getHome() Error code: ${response.error?.statusCode}, Error message: ${response.error?.errorMessage}")
                }
            }
        })
    }

    val chooseLockUIModelList: LiveData<Pair<List<ChooseLockUIModel>, ScrollEvent?>>
        get() {
            return _chooseLockUIModelList
        }

    /**
     * Carries a row position. No update in this class creates one.
     */
    data class ScrollEvent(val position: Int)

    /**
     * Splits the non-guest locks by whether an entryway holds them, then renders the rows.
     * Example: A is free, B sits on Home1/Front and C is a guest; the result is [A, B], with B
     * labelled "Home1, Front" and C dropped.
     */
    fun getDataForChooseLocksAdapter(homes: List<HomeDomainModel>,
                                     locks: List<SenseDevice>) {
        var associatedLockAssociationDomainModelList: MutableList<LockAssociationDomainModel> = mutableListOf()
        var unassociatedLockAssociationDomainModelList: MutableList<LockAssociationDomainModel> = mutableListOf()
        /**
         * Guest locks are removed before classification, so they never become rows. This keeps row
         * indices aligned with lockAssociationDomainModelList.
         */
        val nonGuestLocks = locks.filter { !it.isGuest }
        for (lock in nonGuestLocks) {
            val lockId = lock.getDeviceId()
            // The home is looked up separately and only kept when an entryway was also found.
            val associatedH = lockId.getAssociatedHome(homes)
            val associatedE = lockId.getAssociatedEntrywayFromHomes(homes)

            // Classification depends on the entryway alone. A lock with a matching home but no
            // matching entryway counts as unassociated, and its home is discarded.
            if (associatedE == null) {
                unassociatedLockAssociationDomainModelList.add(LockAssociationDomainModel(
                    senseDevice = lock,
                    associatedHome = null,
                    associatedEntryway = null,
                    isLockAlreadyAssociated = false
                ))
            } else {
                associatedLockAssociationDomainModelList.add(LockAssociationDomainModel(
                    senseDevice = lock,
                    associatedHome = associatedH,
                    associatedEntryway = associatedE,
                    isLockAlreadyAssociated = true
                ))
            }
        }

        /**
         * Unassociated locks are placed ahead of associated ones, so free locks are listed first.
         */
        lockAssociationDomainModelList = unassociatedLockAssociationDomainModelList + associatedLockAssociationDomainModelList

        setLockSelectedEntryway()
    }

    /**
     * Renders every row and checks the one whose device id matches the lock selectedEntryway
     * already holds. It is used for the first render and to undo a tapped selection.
     */
    private fun setLockSelectedEntryway() {
        _chooseLockUIModelList.value = Pair(
                lockAssociationDomainModelList.map {
                    val lockName = it.senseDevice.getLockName("")
                    // The subtitle is "home, entryway" only when the home name is non-empty. An
                    // empty or missing home name gives an empty subtitle, even if an entryway is
                    // set.
                    val homeNameAndEntrywayName = it.associatedHome?.homeName.orEmpty().let { name ->
                        if (name.isNotEmpty()) {
                            val entrywayName = getEntrywayName(it.associatedEntryway)
                            "$name, $entrywayName"
                        } else {
                            ""
                        }
                    }
                    // Rows are compared by device id, not by object identity.
                    ChooseLockUIModel(lockName, homeNameAndEntrywayName,
                            selectedEntryway.lock?.getDeviceId() == it.senseDevice.getDeviceId())
                },
                null
        )
    }

    /**
     * Renders the same rows as setLockSelectedEntryway, but checks the row at position instead of
     * the entryway's current lock.
     */
    private fun setIsCheckedForClickedLock(position: Int) {
        _chooseLockUIModelList.value = Pair(
                lockAssociationDomainModelList.filter { !it.senseDevice.isGuest }.mapIndexed { index, lockAssociationDomainModel ->
                    val lockName = lockAssociationDomainModel.senseDevice.getLockName("")
                    val homeNameAndEntrywayName = lockAssociationDomainModel.associatedHome?.homeName.orEmpty().let { homeName ->
                        if (homeName.isNotEmpty()) {
                            val entrywayName = getEntrywayName(lockAssociationDomainModel.associatedEntryway)
                            "$homeName, $entrywayName"
                        } else {
                            ""
                        }
                    }
                    // Exactly one row is checked when position is within range. A position past
                    // the end leaves every row unchecked.
                    ChooseLockUIModel(lockName, homeNameAndEntrywayName, if (index == position) true else false)
                }, null)
    }

    private fun getEntrywayName(entrywayDomainModel: EntrywayDomainModel?): String {
        return entrywayDomainModel?.entrywayName ?: ""
    }

    fun isContinueButtonEnabled(): LiveData<Boolean> {
        return _isContinueButtonEnabled
    }

    /**
     * Repeated taps on the same row are ignored. A different row re-renders the checkmarks,
     * enables Continue and records the tapped lock.
     */
    fun onLockClicked(clickedPosition: Int) {
        this.clickedPosition = clickedPosition
        if (clickedPosition != lastClickedPosition) {
            setIsCheckedForClickedLock(clickedPosition)
            _isContinueButtonEnabled.value = true
            // get throws if clickedPosition is outside the list, so the caller must pass a real
            // row position.
            clickedLock = lockAssociationDomainModelList.get(clickedPosition).senseDevice
        }

        // Updated on every tap, so the next tap is compared against this one.
        lastClickedPosition = this.clickedPosition
    }

    /**
     * resetUserData is true only when called from onBackPressed. In that case cancelling the
     * replace dialog also throws away the tapped selection.
     */
    fun onSaveUserData(resetUserData: Boolean) {
        // No request is attempted offline; a banner is shown and the selection is kept.
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            return
        }

        // Throws if no row has been tapped yet, because clickedPosition is still -1.
        val lockAssociationDomainModel = lockAssociationDomainModelList.get(clickedPosition)

        // The entryway already holds the chosen lock, so there is nothing to save.
        if (lockAssociationDomainModel.senseDevice.getDeviceId() == selectedEntryway.lock?.getDeviceId()) {
            sendPopFragmentEvent()
            return
        }

        // The lock belongs to another entryway, so the user must confirm before it is moved. The
        // other branch handles a free lock.
        if (lockAssociationDomainModel.isLockAlreadyAssociated) {
            sendShowActionRequiredEvent(
                    ShowActionRequiredParams(
                            Text { context -> context.getString(R.string.choose_lock_pop_up_title) },
                            Text { context -> context.getString(R.string.choose_lock_pop_up_message) },
                            Text { context -> context.getString(R.string.choose_lock_pop_up_positive_message) },
                            DialogInterface.OnClickListener { dialog, _ ->
                                val homeIdToAssociate = selectedHome.id
                                // Nothing is sent unless the target home id, the lock's current
                                // home id and the entryway id are all present. Any missing one is
                                // only logged, and the dialog stays open.
                                val homeIdToDisAssociate = lockAssociationDomainModel.associatedHome?.id
                                val entrywayId = selectedEntryway.id
                                val selectedEntrywayCurrentLock = selectedEntryway.lock
                                // The nested lets only check for null; each call uses the captured
                                // vals rather than the it values.
                                homeIdToAssociate?.let {
                                    homeIdToDisAssociate?.let {
                                        entrywayId?.let {
                                            onClickYesImSure(
                                                    dialog,
                                                    homeIdToAssociate,
                                                    homeIdToDisAssociate,
                                                    selectedEntrywayCurrentLock,
                                                    lockAssociationDomainModel.senseDevice,
                                                    DeviceAssociationRequest(entrywayId))
                                        } ?: Logger.e("homeId or entrywayId null - homeIdToAssociate: $homeIdToAssociate, homeIdToDisassociate: $homeIdToDisAssociate, entrywayId: $entrywayId")
                                    } ?: Logger.e("homeId or entrywayId null - homeIdToAssociate: $homeIdToAssociate, homeIdToDisassociate: $homeIdToDisAssociate, entrywayId: $entrywayId")
                                } ?: Logger.e("homeId or entrywayId null - homeIdToAssociate: $homeIdToAssociate, homeIdToDisassociate: $homeIdToDisAssociate, entrywayId: $entrywayId")
                            },
                            Text { context -> context.getString(R.string.choose_lock_pop_up_negative_message) },
                            DialogInterface.OnClickListener { dialog, _ ->
                                if (resetUserData) {
                                    // Clears the tapped state so a later onBackPressed sees no
                                    // pending change and simply pops.
                                    clickedLock = null
                                    clickedPosition = -1
                                    lastClickedPosition = -1

                                    // Redraws the rows with the checkmark back on the entryway's
                                    // current lock.
                                    setLockSelectedEntryway()
                                }
                                dialog.dismiss()
                            }))
        } else {
            // The tapped lock is not held by any entryway, so no other entryway needs to be
            // disassociated.
            val homeIdToAssociate = selectedHome.id
            val entrywayId = selectedEntryway.id
            val selectedEntrywayCurrentLock = selectedEntryway.lock

            // A missing home or entryway id ends the save silently, with no message and no
            // progress shown.
            if (homeIdToAssociate == null || entrywayId == null) {
                return
            }

            // An entryway that already has a lock must release it first, which
            // updateLockAssociation does before associating. Otherwise a single associate call is
            // enough.
            if (selectedEntrywayCurrentLock != null) {
                updateLockAssociation(homeIdToAssociate, selectedEntrywayCurrentLock, lockAssociationDomainModel.senseDevice, DeviceAssociationRequest(entrywayId))
            } else {
                associateLock(homeIdToAssociate, lockAssociationDomainModel.senseDevice, DeviceAssociationRequest(entrywayId))
            }
        }
    }

    /**
     * Called from the confirm dialog's positive button. The dialog is dismissed before replaceLock
     * shows its own progress.
     */
    private fun onClickYesImSure(dialogInterface: DialogInterface,
                                 homeIdToAssociate: String,
                                 homeIdToDisAssociate: String,
                                 selectedEntrywayCurrentLock: SenseDevice?,
                                 lockToAssociate: SenseDevice,
                                 deviceAssociationRequest: DeviceAssociationRequest) {
        dialogInterface.dismiss()
        replaceLock(homeIdToAssociate, homeIdToDisAssociate, selectedEntrywayCurrentLock, lockToAssociate, deviceAssociationRequest)
    }

    /**
     * Records a failed replacement in analytics, hides progress and offers OK or Retry. Retry
     * reruns the whole replaceLock chain with the same arguments.
     */
    private fun showReplaceLockError(homeIdToAssociate: String,
                                     homeIdToDisAssociate: String,
                                     selectedEntrywayCurrentLock: SenseDevice?,
                                     lockToAssociate: SenseDevice,
                                     deviceAssociationRequest: DeviceAssociationRequest) {
        // The entryway-replacement flag is true only when the entryway already held a lock before
        // the move.
        if (selectedEntrywayCurrentLock != null) {
            analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.true_label,
                                                                             isEntrywayReplaces = R.string.true_label,
                                                                             successful = R.string.false_label,
                                                                             device = lockToAssociate)
        } else {
            analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.true_label,
                                                                             isEntrywayReplaces = R.string.false_label,
                                                                             successful = R.string.false_label,
                                                                             device = lockToAssociate)
        }
        sendDismissProgressEvent()
        Logger.e("Error replacing the lock! - ChooseLockViewModel.onClickYesImSure()")
        sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                        Text { context -> context.getString(R.string.generic_error) },
                        Text { context -> context.getString(R.string.failed_to_add_lock_to_entryway) },
                        Text { context -> context.getString(R.string.generic_ok) },
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                        null,
                        null,
                        Text { context -> context.getString(R.string.generic_Retry) },
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            // The retry starts again from the first disassociation, not from the
                            // step that failed.
                            replaceLock(homeIdToAssociate, homeIdToDisAssociate, selectedEntrywayCurrentLock, lockToAssociate, deviceAssociationRequest)
                        }
                ))
    }

    /**
     * Runs after the lock has been disassociated from its old home and associated with
     * selectedEntryway. It mirrors that change in the cached models and repository subjects, then
     * closes the screen.
     */
    private fun onReplaceLockSuccess(selectedEntrywayCurrentLock: SenseDevice?, lockToAssociate: SenseDevice,) {
        if (selectedEntrywayCurrentLock != null) {
            analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.true_label,
                                                                             isEntrywayReplaces = R.string.true_label,
                                                                             successful = R.string.true_label,
                                                                             device = lockToAssociate)
        } else {
            analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.true_label,
                                                                             isEntrywayReplaces = R.string.false_label,
                                                                             successful = R.string.true_label,
                                                                             device = lockToAssociate)
        }
        // we update home data and lock data lists according to what we saved / edited in the app
        val unassociatedLocks = mutableListOf<EntrywayDomainModel>()
        val guestLocks = mutableListOf<EntrywayDomainModel>()
        // Matches the moving lock by deviceId() across all cached entryways. This runs before
        // selectedEntryway receives the lock, so it finds the entryway the lock is leaving.
        val disAssociatedLockFromHome = allHomesDomainModel?.flatMap { it.entryways }?.find { it.lock?.deviceId() == lockToAssociate.deviceId() }
        selectedEntrywayCurrentLock?.let {
            // Builds a copy of selectedEntryway that carries the entryway's previous lock under
            // that lock's name, with the first two copy arguments set to null. This copy is the
            // entry for the now-free lock.
            val unassociatedEntryway = selectedEntryway.copy(null, null, it.getLockName(""), it)

            // The released lock goes to the guest list when it is a guest lock, otherwise to the
            // unassociated list. Whichever list receives it is seeded with the repository's
            // current contents.
            if (unassociatedEntryway.lock?.isGuest == true) {
                guestLocks.addAll(homeRepository.getGuestEntrywayListDataSubject().toMutableList())
                guestLocks.add(unassociatedEntryway)
            } else {
                unassociatedLocks.addAll(homeRepository.getUnassociatedEntrywayListDataSubject().toMutableList())
                unassociatedLocks.add(unassociatedEntryway)
            }
        }
        // Mutates the cached home in place, so the entryway the lock left shows no lock once the
        // homes are republished.
        disAssociatedLockFromHome?.lock = null
        // selectedEntryway is also mutated in place, so any holder of the same object sees the new
        // lock.
        selectedEntryway.lock = lockToAssociate

        // Publishes the entryway, now holding its new lock, through GlobalState.newLockAssociated.
        GlobalState.newLockAssociated = selectedEntryway

        allHomesDomainModel?.let { homes ->
            // update the lock lists only if an entryway was added to one of them
            if (unassociatedLocks.isNotEmpty() || guestLocks.isNotEmpty()) {
                homeRepository.updateHomesAndLocksListData(homes, unassociatedLocks, guestLocks, true)
            } else {
                // No lock was released, so only the homes are republished.
                homeRepository.updateHomesListDataSubject(homes, true)
            }
        }

        sendDismissProgressEvent()

        // Progress is dismissed before the screen is popped.
        popFragment()
    }

    private fun popFragment() {
        // From the map view the caller gets a result bundle with request code 300, RESULT_OK and
        // homePosition under "homePosition". Every other origin gets a plain pop.
        if (changeLockFrom == ChangeLockFrom.MAP_VIEW) {
            val args = Bundle()
            args.putInt("homePosition", homePosition)
            sendPopFragmentWithResultEvent(
                    PopFragmentResultParams(300, Activity.RESULT_OK, args, "chooseLockResultBundle"))
        } else {
            sendPopFragmentEvent()
        }
    }

    /**
     * Moves a lock that another entryway holds. The chain is: disassociate it from
     * homeIdToDisAssociate; if selectedEntryway has a lock, disassociate that one from
     * homeIdToAssociate; then associate the chosen lock with the entryway. The first failure skips
     * the remaining requests and reaches the subscriber as an ERROR response.
     */
    private fun replaceLock(homeIdToAssociate: String,
                            homeIdToDisAssociate: String,
                            selectedEntrywayCurrentLock: SenseDevice?,
                            lockToAssociate: SenseDevice,
                            deviceAssociationRequest: DeviceAssociationRequest) {
        // Progress is shown once, before the chain starts. It is hidden by onReplaceLockSuccess or
        // showReplaceLockError.
        sendShowProgressEvent()
        addDisposable(homeRepository.disassociateLock(homeIdToDisAssociate,
                                        lockToAssociate.getDeviceId()).flatMap { disAssociateLockResponse ->
            when (disAssociateLockResponse.status) {
                Status.SUCCESS -> {
                    if (selectedEntrywayCurrentLock != null) {
                        // Records UnassociatedLockOrder sorting data for lockToAssociate, the lock
                        // being moved.
                        UnassociatedLockOrder.addUnassociatedLockSortingData(lockToAssociate)
                        // The entryway's current lock is released from the target home before the
                        // new lock is associated, and checkAndAssociateLock stops the chain if
                        // that release failed.
                        homeRepository.disassociateLock(homeIdToAssociate, selectedEntrywayCurrentLock.getDeviceId()).flatMap { disAssociateLockResponseFromSelectedEntryway ->
                            checkAndAssociateLock(disAssociateLockResponseFromSelectedEntryway, homeIdToAssociate, lockToAssociate, deviceAssociationRequest)
                        }
                    } else {
                        homeRepository.associateLock(homeIdToAssociate,
                                                     lockToAssociate.getDeviceId(),
                                                     deviceAssociationRequest)
                    }
                }
                Status.ERROR -> {
                    val statusCode = disAssociateLockResponse.error?.statusCode ?: 1000 // 1000 general error meant for the app, not backend
                    val errorMessage = disAssociateLockResponse.error?.errorMessage ?: errorMessage
                    // Turns the error into a successful Single that holds an ERROR response, so
                    // the flatMap type matches and the subscriber handles it like any other
                    // failure.
                    Single.just(Response.error(null, ResponseError(statusCode, errorMessage)))
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            when (result.status) {
                Status.SUCCESS -> {
                    onReplaceLockSuccess(selectedEntrywayCurrentLock, lockToAssociate)
                }
                Status.ERROR -> {
                    showReplaceLockError(homeIdToAssociate,
                                         homeIdToDisAssociate,
                                         selectedEntrywayCurrentLock,
                                         lockToAssociate,
                                         deviceAssociationRequest)
                }
            }
        }, {
            // An exception thrown anywhere in the chain gets the same error dialog as an ERROR
            // response.
            showReplaceLockError(homeIdToAssociate,
                                 homeIdToDisAssociate,
                                 selectedEntrywayCurrentLock,
                                 lockToAssociate,
                                 deviceAssociationRequest)
        }))
    }

    /**
     * Second gate of replaceLock: it sends the associate request only when the preceding
     * disassociation succeeded. Otherwise it returns an ERROR response, using code 1000 and the
     * fallback text when the error has none.
     */
    private fun checkAndAssociateLock(disassociateLockResponse: Response<Void>,
                                      homeIdToAssociate: String,
                                      lockToAssociate: SenseDevice,
                                      deviceAssociationRequest: DeviceAssociationRequest): Single<Response<DeviceAssociationResponse>> {
        return when (disassociateLockResponse.status) {
            Status.SUCCESS -> {
                homeRepository.associateLock(homeIdToAssociate, lockToAssociate.getDeviceId(), deviceAssociationRequest)
            }
            Status.ERROR -> {
                val statusCode = disassociateLockResponse.error?.statusCode ?: 1000 // 1000 general error meant for the app, not backend
                val errorMessage = disassociateLockResponse.error?.errorMessage ?: errorMessage
                Single.just(Response.error(null, ResponseError(statusCode, errorMessage)))
            }
        }
    }

    /**
     * Starts the add-lock flow for this home and entryway instead of picking an existing lock.
     */
    fun onAddLockButtonClicked(fragmentHandler: FragmentHandler) {
        // The button click is tracked before the network check, so it is counted even when
        // offline.
        analytics.trackButtonClickedAnalyticsEvent(category = R.string.entryway_association_category,
                                                   action = R.string.add_lock_action)
        if (getIsNetworkAvailableValue()) {
            val addLockDomainModel = AddLockDomainModel(homeDomainModel = selectedHome, entrywayDomainModel = selectedEntryway)
            // Stores the target home and entryway in the repository before the add-lock screen is
            // pushed.
            homeRepository.updateAddLockDomainModelSubject(addLockDomainModel)
            val fragment = AddLockFlowLockNameFragment.newInstance(fragmentHandler = fragmentHandler,
                                                                   isLinkingToEntryway = true)
            setPushFragmentEvent(
                    PushFragmentParams(fragment, FragmentTransitionFactory.slidingTransition())
            )
        } else {
            sendShowNoInternetBannerEvent()
        }
    }

    /**
     * Associates the clicked lock with "selectedEntryway", removes it from the unassociated and guest locks lists
     * and closes the screen on success; shows an error with a retry option otherwise.
     */
    private fun associateLock(homeId: String, selectedLock: SenseDevice, deviceAssociationRequest: DeviceAssociationRequest) {
        // Progress appears when the request is subscribed. It is hidden on success or in
        // showAssociationErrorMessage.
        addDisposable(homeRepository.associateLock(homeId, selectedLock.getDeviceId(), deviceAssociationRequest).doOnSubscribe {
            sendShowProgressEvent()
        }.subscribe({ result ->
            when (result.status) {
                Status.SUCCESS -> {
                    analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.false_label,
                                                                                     isEntrywayReplaces = R.string.false_label,
                                                                                     successful = R.string.true_label,
                                                                                     device = selectedLock)
                    Logger.i("Device association success - ${result.data}")
                    // The entryway is updated only after the server confirms, so a failed attempt
                    // leaves its lock unchanged for a retry.
                    selectedEntryway.lock = selectedLock
                    GlobalState.newLockAssociated = selectedEntryway
                    // The newly associated lock is removed from both the unassociated and guest
                    // lists, whichever one held it.
                    val modifiedUnassociatedLocksList = homeRepository.getUnassociatedEntrywayListDataSubject().filterOutByLockId(selectedLock.getDeviceId())
                    val modifiedGuestLocksList = homeRepository.getGuestEntrywayListDataSubject().filterOutByLockId(selectedLock.getDeviceId())
                    // If homes were never loaded, the updated lists are not published, but the
                    // screen still closes.
                    allHomesDomainModel?.let {
                        homeRepository.updateHomesAndLocksListData(it, modifiedUnassociatedLocksList, modifiedGuestLocksList, true)
                    }
                    sendDismissProgressEvent()
                    popFragment()
                }
                Status.ERROR -> {
                    analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.false_label,
                                                                                     isEntrywayReplaces = R.string.false_label,
                                                                                     successful = R.string.false_label,
                                                                                     device = selectedLock)
                    Logger.e("Device association failed: ${result.error?.statusCode}: ${result.error?.errorMessage}")
                    // Both an ERROR response and a thrown error end in the same retry dialog.
                    showAssociationErrorMessage(homeId, selectedLock, deviceAssociationRequest)
                }
            }
        }, {
            Logger.e("Device association failed: ${it.message}")
            showAssociationErrorMessage(homeId, selectedLock, deviceAssociationRequest)
        }))
    }

    /**
     * Swaps the entryway's existing lock for a free one: it disassociates
     * selectedEntrywayCurrentLock from homeId, then associates selectedLock. If the disassociation
     * fails, the associate request is skipped and the subscriber receives an ERROR response.
     */
    private fun updateLockAssociation(homeId: String, selectedEntrywayCurrentLock: SenseDevice, selectedLock: SenseDevice, deviceAssociationRequest: DeviceAssociationRequest) {
        addDisposable(homeRepository.disassociateLock(homeId, selectedEntrywayCurrentLock.getDeviceId()).flatMap { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    // This success event fires as soon as the disassociation succeeds, before the
                    // associate request has run.
                    analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.false_label,
                                                                                     isEntrywayReplaces = R.string.true_label,
                                                                                     successful = R.string.true_label,
                                                                                     device = selectedLock)
                    // add new lock in unassociated sorting data list and associate the newly selected lock with the entryway
                    UnassociatedLockOrder.addUnassociatedLockSortingData(selectedLock)
                    homeRepository.associateLock(homeId, selectedLock.getDeviceId(), deviceAssociationRequest)
                }
                Status.ERROR -> {
                    val statusCode = response.error?.statusCode ?: 1000 // 1000 general error meant for the app, not backend
                    val errorMessage = response.error?.errorMessage ?: errorMessage
                    // Code 1000 and the class-level fallback text stand in when the error carries
                    // no details, so the subscriber always gets a status code.
                    Single.just(Response.error(null, ResponseError(statusCode, errorMessage)))
                }
            }
        }.doOnSubscribe {
            // Progress is shown on subscription, before the disassociate request goes out.
            sendShowProgressEvent()
        }.subscribe({ response ->
            when (response.status) {
                Status.SUCCESS -> {
                    // Only a completed associate request mutates selectedEntryway.
                    selectedEntryway.lock = selectedLock
                    GlobalState.newLockAssociated = selectedEntryway
                    // remove the newly associated lock from the unassociated / guest locks lists
                    var modifiedUnassociatedLocksList = homeRepository.getUnassociatedEntrywayListDataSubject().filterOutByLockId(selectedLock.getDeviceId())
                    var modifiedGuestLocksList = homeRepository.getGuestEntrywayListDataSubject().filterOutByLockId(selectedLock.getDeviceId())
                    // add the disassociated lock back to the guest or unassociated locks list
                    val unassociatedEntryway = selectedEntryway.copy(null, null, selectedEntrywayCurrentLock.getLockName(""),
                                                                     selectedEntrywayCurrentLock)

                    // The released lock goes back to the guest list if it is a guest lock,
                    // otherwise to the unassociated list. The new lock has already been filtered
                    // out of both.
                    if (unassociatedEntryway.lock?.isGuest == true) {
                        modifiedGuestLocksList = modifiedGuestLocksList + unassociatedEntryway
                    } else {
                        modifiedUnassociatedLocksList = modifiedUnassociatedLocksList + unassociatedEntryway
                    }

                    // Both updated lists are published together with the cached homes; nothing is
                    // published if homes never loaded.
                    allHomesDomainModel?.let {
                        homeRepository.updateHomesAndLocksListData(it, modifiedUnassociatedLocksList, modifiedGuestLocksList, true)
                    }

                    sendDismissProgressEvent()

                    popFragment()
                }
                Status.ERROR -> {
                    analytics.trackEntrywayAssociationWithLockAndEntrywayReplacement(isLockReplaces = R.string.false_label,
                                                                                     isEntrywayReplaces = R.string.true_label,
                                                                                     successful = R.string.false_label,
                                                                                     device = selectedLock)
                    val statusCode = response.error?.statusCode
                    val errorMessage = response.error?.errorMessage
                    Logger.e("Device update lock association failed: $statusCode: $errorMessage")
                    // A failure at either step shows the same dialog, whose retry re-chooses the
                    // path.
                    showAssociationErrorMessage(homeId, selectedLock, deviceAssociationRequest)
                }
            }
        }, {
            Logger.e("Device association failed: ${it.message}")
            showAssociationErrorMessage(homeId, selectedLock, deviceAssociationRequest)
        }))
    }

    /**
     * Hides progress and shows an OK/Retry dialog. At tap time, Retry checks
     * selectedEntryway.lock: if the entryway still holds a lock, it runs updateLockAssociation
     * with that lock, otherwise associateLock. Because failures never change
     * selectedEntryway.lock, the retry repeats the same kind of request.
     */
    private fun showAssociationErrorMessage(homeId: String, selectedLock: SenseDevice, deviceAssociationRequest: DeviceAssociationRequest) {
        sendDismissProgressEvent()
        sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                        Text { context -> context.getString(R.string.generic_error) },
                        Text { context -> context.getString(R.string.failed_to_add_lock_to_entryway) },
                        Text { context -> context.getString(R.string.generic_ok) },
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        },
                        null,
                        null,
                        Text { context -> context.getString(R.string.generic_Retry) },
                        { _, _ ->
                            selectedEntryway.lock?.let { lock ->
                                updateLockAssociation(
                                        homeId = homeId,
                                        selectedEntrywayCurrentLock = lock,
                                        selectedLock = selectedLock,
                                        deviceAssociationRequest = deviceAssociationRequest
                                )
                            } ?: associateLock(
                                    homeId = homeId,
                                    selectedLock = selectedLock,
                                    deviceAssociationRequest = deviceAssociationRequest
                            )
                        }))
    }

    /**
     * A tapped lock that differs from the entryway's current lock counts as an unsaved change.
     * Back then tries to save it, and cancelling the confirm dialog resets the selection.
     */
    fun onBackPressed() {
        if (clickedLock != null && clickedLock?.getDeviceId() != selectedEntryway.lock?.getDeviceId()) {
            if (getIsNetworkAvailableValue()) {
                // Passes true so that cancelling the replace dialog clears the tapped selection.
                onSaveUserData(true)
            } else {
                sendShowNoInternetBannerEvent()
            }
        } else {
            // No lock was tapped, or the tapped lock is already on the entryway, so the screen
            // closes without any request.
            sendPopFragmentEvent()
        }
    }

    /**
     * True only when selectedEntryway already has a lock.
     */
    fun shouldShowTitleWithEntrywayName(): Boolean {
        return selectedEntryway.lock != null
    }

    fun observePositiveButtonClickedEvent(): LiveData<Event<Boolean>> {
        return _positiveButtonClickedEvent
    }

    fun observeNegativeButtonClickedEvent(): LiveData<Event<Boolean>> {
        return _negativeButtonClickedEvent
    }
}
