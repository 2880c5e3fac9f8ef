/*
 * Lists the account's access codes across its remote locks and exposes the result and the
 * swipe-refresh state through LiveData. onResume loads the cached locks and starts a fetch.
 * fetchAccessCodeUsers narrows the list to remote locks and runs the fetch use case. On success
 * the per-lock codes are merged, so a code shared by several locks shows once, then sorted and
 * published as an Event. On error the failure is logged and shown, and an empty list is published.
 */
package com.telmetia.leopard.view_model.access_codes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.exceptions.ExceptionUtility
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.accesscode.AccountAccessCodeItem
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.ui.usecase.FetchAccountAccessCodesUseCase
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import app.logging.core.Logger

class AccountAccessCodeViewModel(
    private val settings: Settings,
    private val fetchAccessCodesUseCase: FetchAccountAccessCodesUseCase
) : BaseViewModel() {

    /**
     * Replaced by the cached locks in onResume. Each fetch overwrites it with its remote-only
     * subset, so later fetches work from that filtered list.
     */
    private var accountLockList: List<SenseDevice>? = mutableListOf()

    private val _accessCodesUpdatedEvent = MutableLiveData<Event<List<AccountAccessCodeItem>>>()

    private val _isSwipeLayoutRefreshing = MutableLiveData<Boolean>()

    init {
        setTitle(Text { context -> context.getString(R.string.account_access_codes) })
    }

    fun onItemClick(accessCode: AccessCode) {}

    /**
     * Entries are grouped by the pair of name and code, so two codes count as the same only when
     * both match.
     */
    private fun formatAccessCode(lockAccessCodePairList: List<Pair<SenseDevice, List<AccessCode>>>): List<AccountAccessCodeItem> {
        // Key each access code by name and code so the same code on several locks falls into one group
        return lockAccessCodePairList.flatMap { pair ->
            pair.second.map { accessCode ->
                (accessCode.name to accessCode.accessCode) to (pair.first to accessCode)
            }
        }
            .groupBy {
                // Example: name "Front" with code "1234" on two locks gives the key ("Front", "1234")
                // twice, so one item labelled as multiple locks.
                it.first
            }
            .map { entry ->
                if (entry.value.size > 1) //if > 1, then multiple locks share same code
                    // A shared code is labelled with the multiple-locks string and shows the
                    // access code of the first lock in its group.
                    AccountAccessCodeItem(
                        lockName = MainApp.getInstance().getString(R.string.multiple_locks),
                        accessCode = entry.value.first().second.second
                    )
                else
                    AccountAccessCodeItem(
                        lockName = entry.value.first().second.first.getLockName(""),
                        accessCode = entry.value.first().second.second
                    )
            }.sortedBy {
                // The final list is ordered by access code name whatever the lock order was.
                it.accessCode.name
            }
    }

    /**
     * Process the set of access codes after they are successfully read for all the locks
     */
    private fun onAccessCodeUserReadSuccess(lockAccessCodePairList: List<Pair<SenseDevice, List<AccessCode>>>) {

        // This is the success path: hide the progress indicator, stop the refresh spinner, then
        // publish the merged list.
        sendDismissProgressEvent()
        setIsSwipeRefreshing(false)
        setAccessCodesUpdatedEvent(formatAccessCode(lockAccessCodePairList))

    }

    private fun setAccessCodesUpdatedEvent(accessCodes: List<AccountAccessCodeItem>) {
        // Each list is wrapped in a new Event, so observers get each update as its own event.
        _accessCodesUpdatedEvent.value = EventFactory.createEvent(accessCodes)
    }

    private fun setIsSwipeRefreshing(refreshing: Boolean) {
        // setValue must run on the main thread, as LiveData requires.
        _isSwipeLayoutRefreshing.setValue(refreshing)
    }


    fun fetchAccessCodeUsers(showProgress: Boolean, shouldFetch: Boolean) {

        // The fetch stops here when there is no network, no BLE locks and at least one remote
        // lock. The banner is shown and the spinner stopped, and the current list is left as it
        // is.
        if (!getIsNetworkAvailableValue() && !settings.hasBleLocks() && settings.hasRemoteLocks()) {
            sendShowNoInternetBannerEvent()
            setIsSwipeRefreshing(false)
            return
        }

        if (showProgress)
            setIsSwipeRefreshing(true)

        // The old list is cleared before fetching, so stale items are not shown while the request
        // runs.
        setAccessCodesUpdatedEvent(listOf())

        // Only remote locks are sent to the use case. A null list becomes an empty one.
        accountLockList = accountLockList?.filter { lock -> lock.isRemote }?.toMutableList()

        // The error path clears the list again, so a failed fetch never leaves partial results on
        // screen.
        fetchAccessCodesUseCase.execute(
            senseDevices = accountLockList ?: emptyList(),
            shouldFetch = shouldFetch,
            onSuccess = {
                onAccessCodeUserReadSuccess(it)
            },
            onError = {
                Logger.e(it)
                sendDismissProgressEvent()
                setIsSwipeRefreshing(false)
                ExceptionUtility.showError(it, ::sendShowErrorEvent, ::sendSnackBarExceptionEvent)
                setAccessCodesUpdatedEvent(listOf())

            }
        )
    }

    fun observeAccessCodesUpdatedEvent(): LiveData<Event<List<AccountAccessCodeItem>>> {
        return _accessCodesUpdatedEvent
    }

    fun observeIsSwipeRefreshing(): LiveData<Boolean> {
        return _isSwipeLayoutRefreshing
    }


    override fun onResume() {
        super.onResume()

        // The lock list is reloaded from the cache on each resume, before the fetch filters it
        // down to remote locks.
        accountLockList = settings.getAllCachedLocks()
        fetchAccessCodeUsers(true, false)

        // Any snackbar showing is dismissed on resume when Bluetooth is on.
        if (BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            SnackBarUtility.dismiss()
        }
    }

}
