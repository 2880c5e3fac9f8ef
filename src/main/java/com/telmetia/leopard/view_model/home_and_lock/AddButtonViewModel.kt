/*
 * Backs the floating add button: it decides when the button shows and turns popup-menu and
 * add-lock dialog choices into navigation, dialog and analytics events, exposed as read-only
 * LiveData. A getHomes subscription started at construction keeps numberOfHomes current, and the
 * dialog's positive button reads it to choose between suggesting a new home and choosing an
 * existing one. The add-lock menu item only opens the dialog, whose buttons call back into this
 * class; manage-access-codes only fires a trigger event.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory

import com.telmetia.leopard.R
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment
import com.telmetia.leopard.ui.fragments.home.AddHomeSuggestionFragment
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.ChooseHomeFragment
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import app.logging.core.Logger

import kotlin.Pair
import kotlin.Unit

class AddButtonViewModel(private val homeRepository: IHomeRepository) : BaseViewModel() {

    private val _navigateToFragmentEvent = MutableLiveData<Event<PushFragmentParams>>()
    private val _triggerManagerAccessCodeEvent = MutableLiveData<Event<Unit>>()
    private val _showAddLockToHomeDialog = MutableLiveData<Event<Unit>>()
    private val _addButtonVisibilityEvent = MutableLiveData<Event<Int>>()
    /**
     * Each pair holds two string resource ids for analytics, such as fab_button_category with
     * home_fab_button_action for add-home.
     */
    private val _trackButtonClickAnalytics = MutableLiveData<Event<Pair<Int, Int>>>()

    /**
     * Stays 0 until getHomes first emits and whenever its data is null, so a tap before the list
     * loads is treated as having no homes.
     */
    private var numberOfHomes = 0

    /**
     * Holds only the latest visibility subscription; each checkShouldShowAddButton call disposes
     * the previous one so an older result cannot land after a newer one.
     */
    private var visibilityDisposable: Disposable? = null

    init {
        // No observeOn here, so numberOfHomes is written on whatever thread getHomes emits on.
        addDisposable(homeRepository.getHomes()
            .subscribe({ homeDto ->
                numberOfHomes = homeDto.homeDataResponse.data?.size ?: 0
            }, {
                // On error only a log line is written and numberOfHomes keeps its last value.
                Logger.d(it)
            }))
    }

    /**
     * Opens AddAHomeFragment with ADD_HOME_FLOW behind a sliding transition, recording the home
     * FAB analytics pair first.
     */
    private fun onAddHomeClicked(fragmentHandler: FragmentHandler) {
        _trackButtonClickAnalytics.value = Event(
            Pair(
                R.string.fab_button_category,
                R.string.home_fab_button_action
            )
        )
        _navigateToFragmentEvent.value = Event(
            PushFragmentParams(
                AddAHomeFragment.newInstance(
                    fragmentHandler,
                    AddHomeFrom.ADD_HOME_FLOW
                ),
                FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    private fun onAddLockClicked() {
        _showAddLockToHomeDialog.value = Event(Unit)
    }

    private fun onManageAccessCodeClicked() {
        _triggerManagerAccessCodeEvent.value = Event(Unit)
    }

    /**
     * Matches the top fragment's simple class name: grid, map, map filter, duplicate address and
     * no-mapped-homes show the button, the kebab menu keeps isAddButtonVisible, any other name
     * hides it. E.g. ("MapFragment", false) gives true, ("COHLockKebabMenuFragment", false) gives
     * false.
     */
    private fun shouldShowAddButton(topOnStack: String, isAddButtonVisible: Boolean): Boolean = when {
        // if any one of the following page return true
        (topOnStack == HomesGridFragment::class.simpleName)
                || (topOnStack == MapFragment::class.simpleName)
                || (topOnStack == MapFilterPopupFragment::class.simpleName)
                || (topOnStack == MapDuplicateAddressFragment::class.simpleName)
                || (topOnStack == NoMappedHomesFragment::class.simpleName) -> true
        (topOnStack == COHLockKebabMenuFragment::class.simpleName) -> isAddButtonVisible // remain unchanged
        else -> false
    }

    fun observerAddButtonVisibilityEvent(): LiveData<Event<Int>> {
        return _addButtonVisibilityEvent
    }

    /**
     * The emitted homes are not read: visibility depends only on the arguments, but no event is
     * sent until getHomes emits, and none if it only errors.
     */
    fun checkShouldShowAddButton(topOnStack: String, isAddButtonVisible: Boolean) {
        visibilityDisposable?.dispose()
        // also stores the new disposable in visibilityDisposable before addDisposable receives it,
        // so the next call can dispose it.
        addDisposable(
            homeRepository.getHomes()
                .observeOn(AndroidSchedulers.mainThread()) // return on main thread, as it interacting with View
                .subscribe({ homeDto ->
                    if (shouldShowAddButton(topOnStack, isAddButtonVisible)) {
                        _addButtonVisibilityEvent.value = Event(View.VISIBLE)
                    } else {
                        _addButtonVisibilityEvent.value = Event(View.GONE)
                    }
                }, {
                    Logger.d(it)
                })
                .also { visibilityDisposable = it }
        )
    }


    /**
     * Pushes the account access-code screen; onManageAccessCodeClicked does not call this.
     */
    fun navigateToManageAccessCodeFragment(fragmentHandler: FragmentHandler) {
        _navigateToFragmentEvent.value = Event(
            PushFragmentParams(
                com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment.newInstance(
                    fragmentHandler
                ),
                FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    // Use Observaries cause these are events that one time only happen should be consumed
    fun observeNavigateToFragmentEvent(): LiveData<Event<PushFragmentParams>> = _navigateToFragmentEvent
    /**
     * Upcast to LiveData so observers cannot set values; only this class writes them.
     */
    fun observeTriggerManagerAccessCodeEvent(): LiveData<Event<Unit>> = _triggerManagerAccessCodeEvent
    fun observeShowAddLockToHomeDialog(): LiveData<Event<Unit>> = _showAddLockToHomeDialog
    fun observeTrackButtonClickAnalytics(): LiveData<Event<Pair<Int, Int>>> = _trackButtonClickAnalytics



    /**
     * Skips home selection and goes straight to naming the lock, passing false, after recording
     * add_lock_action with lock_fab_button_action.
     */
    fun onAddLockDialogNegativeButtonClicked(fragmentHandler: FragmentHandler) {
        _trackButtonClickAnalytics.value = Event(
            Pair(
                R.string.add_lock_action,
                R.string.lock_fab_button_action
            )
        )
        _navigateToFragmentEvent.value = Event(
            PushFragmentParams(
                AddLockFlowLockNameFragment.newInstance(fragmentHandler, false),
                FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    fun onAddLockDialogPositiveButtonClicked(fragmentHandler: FragmentHandler) {
        _trackButtonClickAnalytics.value = Event(
            Pair(
                R.string.add_lock_action,
                R.string.home_fab_button_action
            )
        )

        // Check to see if there are no homes. If so, we should first present the no home associated
        // with lock flow. If they have any homes, we present the choose home fragment.
        val fragment = if (numberOfHomes == 0) {
            // E.g. numberOfHomes 0 gives this suggestion screen with a null argument and
            // ADD_LOCK_WITH_NO_HOME; 3 gives ChooseHomeFragment.
            AddHomeSuggestionFragment.newInstance(
                fragmentHandler,
                null,
                AddHomeFrom.ADD_LOCK_WITH_NO_HOME
            )
        } else {
            ChooseHomeFragment.newInstance(fragmentHandler)
        }

        _navigateToFragmentEvent.value = Event(
            PushFragmentParams(
                fragment,
                FragmentTransitionFactory.slidingTransition()
            )
        )
    }

    /**
     * Unknown item ids fall to Unit and do nothing.
     */
    fun onPopupMenuItemClicked(itemId: Int, fragmentHandler: FragmentHandler) = when {
        itemId == R.id.add_menu_add_home -> onAddHomeClicked(fragmentHandler)
        itemId == R.id.add_menu_add_lock -> onAddLockClicked()
        itemId == R.id.add_menu_manage_access_codes -> onManageAccessCodeClicked()
        else -> Unit
    }

}
