/*
 * Backs a screen where the user reorders and deletes homes, driven by the repository's homes
 * stream. The init subscription fills both the domain list and the grid once, from the first
 * successful emission that carries data. After that, drag moves and confirmed deletions change
 * `grids` in place, publish a copy to gridList and rewrite this user's saved home order in
 * settings. A deletion also moves the home's locks into the repository's unassociated or guest
 * lock lists. When the view model's onPause runs, the repository is asked to sort homes.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.AccountProvider
import app.reflect.EmailGetter
import app.logging.core.Logger
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.homeview.DefaultHomeViewAnalytics
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.home.ui.HomeOrder
import com.telmetia.leopard.model.home.ui.filterByUserEmail
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

class SortHomesViewModel(
    homeRepository: IHomeRepository,
    private val settings: Settings,
    private val analytics: DefaultHomeViewAnalytics
) : BaseViewModel() {

    private val homeRepository: IHomeRepository = homeRepository
    private val _gridList = MutableLiveData<List<HomeGridItemUIModel>>()
    val gridList: LiveData<List<HomeGridItemUIModel>> = _gridList
    /**
     * Working order of the grid; each item's index becomes its saved order in updateHomeOrder.
     */
    private var grids: MutableList<HomeGridItemUIModel> = mutableListOf()
    /**
     * Stays null until a successful emission carries data, and acts as the guard that stops later
     * emissions from resetting the grid.
     */
    private var allHomesDomainModel: MutableList<HomeDomainModel>? = null

    init {
        addDisposable(
            homeRepository.getHomes()
                .subscribe(
                    { listData: HomeListData ->
                        when (listData.homeDataResponse.status) {
                            // A failed load clears the grid and shows a dismiss-only dialog.
                            Status.ERROR -> {
                                onHomeLoadFailed()
                                Logger.e(
                                    "getHome() Error code: ${listData.homeDataResponse.error?.statusCode}, " +
                                        "Error message: ${listData.homeDataResponse.error?.errorMessage}"
                                )
                            }
                            Status.SUCCESS -> {
                                // Only the first successful emission with data fills the screen.
                                // If that emission has null data, this stays null, so the next
                                // success tries again.
                                if (allHomesDomainModel == null) {
                                    allHomesDomainModel = listData.homeDataResponse.data?.toMutableList()

                                    // Null data gives an empty grid rather than a null one.
                                    val homesSorted = listData.homeDataResponse.data?.map { homeModel ->
                                        HomeGridItemUIModel.forSortHome(homeModel)
                                    }?.toMutableList() ?: mutableListOf()
                                    grids = homesSorted
                                    _gridList.value = homesSorted.toList()
                                }
                            }
                        }
                    },
                    { error: Throwable ->
                        onHomeLoadFailed()
                        // An error from the stream itself is handled the same way as an ERROR
                        // status.
                        Logger.e("Failed to load homes: ${error.message}")
                    }
                )
        )
    }

    /**
     * Moves one item and saves the new order. It returns true on every path, including a
     * same-position move and a failed move. Example: with grids [A, B, C], onMove(0, 2) removes A
     * to leave [B, C], then inserts A at 2, giving [B, C, A], saved as orders B=0, C=1, A=2.
     */
    fun onMove(fromPosition: Int, toPosition: Int): Boolean {
        // figure out which home we have moved and find its new order
        if (fromPosition == toPosition) {
            Logger.i("onMove: same position, don't do anything")
            return true
        }
        try {
            // An index outside the list throws; the catch below returns before the grid is
            // published or the order is saved.
            val movedHome = grids.removeAt(fromPosition)
            grids.add(toPosition, movedHome)
        } catch (e: Exception) {
            Logger.e("onMove: Failed to swap positions: ${e.message}")
            return true
        }

        // A copy is published, so observers never hold the list this class keeps mutating.
        _gridList.value = grids.toList()

        // update home order in settings
        updateHomeOrder()
        return true
    }

    /**
     * Runs only after the user confirms in onDeleteHome. Network availability is checked again
     * here because it can change while the dialog is open.
     */
    private fun deleteHome(position: Int) {
        if (grids.size <= position) return

        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        val homeId = grids[position].id
        sendShowProgressEvent()
        // The saved order entry is removed before the server call, not after it succeeds.
        deleteHomeOrder(homeId)
        addDisposable(
            homeRepository
                .deleteHome(homeId)
                .subscribe(
                    { response: Response<*> ->
                        when (response.status) {
                            Status.ERROR ->
                                onHomeDeletionError()
                            Status.SUCCESS -> {
                                // onHomeDeletionSuccess reads grids[position] again, so it assumes
                                // the grid has not changed since the request was sent.
                                onHomeDeletionSuccess(position)
                            }
                        }
                    },
                    {
                        onHomeDeletionError()
                    }
                )
        )
    }

    /**
     * Moves every entryway of the deleted home that has a lock out of the homes data. Each such
     * entryway is copied with its first two properties set to null and its name taken from the
     * lock, or "" when the lock has none.
     */
    private fun deleteHomeFromHomeDomainModelList(homeId: String) {
        val home = allHomesDomainModel?.firstOrNull { it.id.equals(homeId) }
        val allLocksCopy = mutableListOf<EntrywayDomainModel>()
        home?.let {
            home.entryways?.let { entryways ->
                for (newEntryWays in entryways) {
                    if (newEntryWays?.lock != null) {
                        // The lock keeps its name but loses its home association
                        allLocksCopy.add(
                            newEntryWays.copy(
                                null,
                                null,
                                entrywayName = if (newEntryWays.lock == null) "" else newEntryWays.lock!!.getLockName(
                                    ""
                                ) ?: "",
                                newEntryWays.lock
                            )
                        )
                    }
                }
            }
        }
        // With no locks to move, only the homes list is pushed to the repository.
        if (allLocksCopy.isEmpty()) {
            allHomesDomainModel?.remove(home)
            homeRepository.updateHomesListDataSubject(allHomesDomainModel?.toList() ?: emptyList(), false)
        } else {
            val unassociatedLocksCopy =
                homeRepository.getUnassociatedEntrywayListDataSubject().toMutableList()
            val lockManagedLocksCopy =
                homeRepository.getGuestEntrywayListDataSubject().toMutableList()

            // Locks whose isGuest() is true join the guest list; every other lock joins the
            // unassociated list.
            for (lock in allLocksCopy) {
                if (lock.lock?.isGuest() == true) {
                    lockManagedLocksCopy.add(lock)
                } else {
                    unassociatedLocksCopy.add(lock)
                }
            }

            allHomesDomainModel?.remove(home)
            homeRepository.updateHomesAndLocksListData(
                homes = allHomesDomainModel?.toList() ?: emptyList(),
                unassociatedLocks = unassociatedLocksCopy,
                guestLocks = lockManagedLocksCopy,
                isRetainListStates = false
            )
        }
    }

    private fun deleteHomeOrder(homeId: String) {
        // Removes every saved entry with this home id, whatever email it belongs to.
        val homeOrders = settings.homeOrders.toMutableList()
        homeOrders.removeIf { order -> order.homeId == homeId }
        settings.homeOrders = homeOrders
    }

    /**
     * Updates the grid first, then the repository data, then the saved order, so the saved order
     * matches the shrunken grid.
     */
    private fun onHomeDeletionSuccess(position: Int) {
        analytics.trackHomeDeleteSuccessOrFailed(R.string.true_label)
        val deletedHomeId = grids[position].id
        grids.removeAt(position)
        _gridList.value = grids.toList()
        // remove this home from homes

        deleteHomeFromHomeDomainModelList(deletedHomeId)

        // After deleting the home, we need to update the order of the remaining homes in settings
        // Otherwise settings will still have the homes that were deleted
        updateHomeOrder()
        sendDismissProgressEvent()

        // The user has no homes left to sort, so the screen is closed.
        if (grids.isEmpty()) {
            // If they deleted their only home, pop this fragment off the stack
            sendPopFragmentEvent()
        }
    }

    /**
     * Records the failure in analytics and shows an error dialog whose only button dismisses it.
     */
    private fun onHomeDeletionError() {
        analytics.trackHomeDeleteSuccessOrFailed(R.string.false_label)

        val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog?.dismiss()
        }

        val showErrorDialog = ShowActionRequiredParams(
            title = Text { context ->
                context.getString(
                    R.string.generic_error
                )
            },
            message = Text { context ->
                context.getString(
                    R.string.home_settings_delete_home_failed_message
                )
            },
            positiveButtonTitle = Text { context ->
                context.getString(
                    R.string.generic_ok
                )
            },
            positiveButtonClickListener = onClickListener
        )

        sendShowActionRequiredEvent(showErrorDialog)
    }

    private fun onHomeLoadFailed() {
        val onClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog?.dismiss()
        }
        val showErrorDialog = ShowActionRequiredParams(
            title = Text { context ->
                context.getString(
                    R.string.generic_error
                )
            },
            message = Text { context ->
                context.getString(
                    R.string.failed_to_load_home
                )
            },
            positiveButtonTitle = Text { context ->
                context.getString(
                    R.string.generic_ok
                )
            },
            positiveButtonClickListener = onClickListener
        )
        sendShowActionRequiredWithParamsEvent(showErrorDialog)
        // Clears the grid so no stale homes stay on screen after a failed load.
        _gridList.value = mutableListOf()
    }

    override fun onPause() {
        super.onPause()
        // Runs after any order changes have already been written to settings by onMove and
        // deletions.
        homeRepository.sortHomes()
    }

    /**
     * Keeps the saved entries for which filterByUserEmail is false and replaces the rest with one
     * entry per grid item, using the item's index as its order and the current account email. The
     * `!!` throws if no email is found.
     */
    private fun updateHomeOrder() {
        val homeOrders = settings.homeOrders.filter { !filterByUserEmail(it) }.toMutableList()
        val updatedHomeOrders = mutableListOf<HomeOrder>()
        val email = EmailGetter.getEmail(AccountProvider.getAccount())
        grids.forEachIndexed { order, home ->
            val homeOrder = HomeOrder(home.id, order, email!!)
            updatedHomeOrders.add(homeOrder)
        }
        settings.homeOrders = homeOrders + updatedHomeOrders
    }

    /**
     * Asks the user to confirm first. The position is captured when the dialog is built and passed
     * to deleteHome on confirm.
     */
    fun onDeleteHome(position: Int) {
        if (!isNetworkAvailableValue) {
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.home_settings_delete_home) },
                message = Text { context ->
                    context.getString(R.string.home_settings_delete_home_alert_message)
                },
                positiveButtonTitle = Text { context -> context.getString(R.string.generic_delete) },
                positiveButtonClickListener = { dialog, _ ->
                    deleteHome(position)
                    dialog.dismiss()
                },
                negativeButtonTitle = Text { context -> context.getString(R.string.generic_cancel) },
                negativeButtonClickListener = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        )
    }
}
