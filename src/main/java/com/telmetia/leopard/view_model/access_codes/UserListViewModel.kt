/*
 * Loads the users and pending invites of one lock and drives a list screen through LiveData
 * streams. fetchUsers checks the lock and the network and shows the refresh spinner. It then zips
 * the use case's user source and invite source into one list, which onSuccess or onFailure handles
 * on the main thread. Both outcomes hide the spinner and enable the options item.
 * startAddEditUserFragment builds a navigation bundle from the current list, except for an owner
 * entry, which gets a snackbar instead.
 */
package com.telmetia.leopard.view_model.access_codes

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory
import app.reflect.HttpErrorGenericMessage
import app.reflect.LockUserOwnerCheck

import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.generic.SnackBarParams
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_presenters.virtual_key.UserListUseCase

import de.melrirex.either.Either

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import app.logging.core.Logger

class UserListViewModel(
    private val mLock: SenseDevice?,
    private val useCase: UserListUseCase
) : BaseViewModel() {

    private val pushFragment = MutableLiveData<Event<Bundle?>>()
    private val shouldShowSwipeToRefresh = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, once a fetch ends either way.
     */
    private val shouldEnableOptionsItem = MutableLiveData<Boolean>()
    private val shouldSetAdapter = MutableLiveData<List<Either<LockUser, Invite>>>()

    /**
     * Holds the latest fetch subscription so a repeated fetchUsers or onCleared can dispose it; it
     * is null before the first fetch.
     */
    private var fetchDisposable: Disposable? = null

    //region listen methods
    fun listenToPushFragment(): LiveData<Event<Bundle?>> {
        return pushFragment
    }

    fun listenToShowSwipeToRefresh(): LiveData<Boolean> {
        return shouldShowSwipeToRefresh
    }

    fun listenToSetAdapter(): LiveData<List<Either<LockUser, Invite>>> {
        return shouldSetAdapter
    }

    fun listenToEnableOptionsItem(): LiveData<Boolean> {
        return shouldEnableOptionsItem
    }
    //endregion

    //region send methods
    private fun sendPushFragment(bundle: Bundle?) {
        pushFragment.value = EventFactory.createEvent(bundle)
    }

    private fun sendShowSwipeToRefresh(show: Boolean) {
        shouldShowSwipeToRefresh.value = show
    }

    private fun sendSetAdapter(userList: List<Either<LockUser, Invite>>) {
        shouldSetAdapter.value = userList
    }

    private fun sendEnableOptionsItem() {
        shouldEnableOptionsItem.value = true
    }
    //endregion

    fun fetchUsers(isNetworkAvailable: Boolean) {
        // A null lock ends the call after logging, with no spinner, banner or error change.
        mLock ?: run {
            Logger.d("lock object is null")
            return
        }

        // When offline, the spinner is hidden and a no-internet banner shown without calling the
        // use case.
        if (!isNetworkAvailable) {
            sendShowSwipeToRefresh(false)
            sendShowNoInternetBannerEvent()
            return
        }

        sendShowSwipeToRefresh(true)
        sendDismissSnackBarEvent()

        val lockUser = useCase.lockUsers(mLock)

        val pendingInvites = useCase.pendingInvites(mLock)

        // Merges lock users and pending invites, treating a missing list as empty
        val comparedUserList =
            { lockUser: List<Either<LockUser, Invite>>?, pendingInvites: List<Either<LockUser, Invite>>? ->
                val customerAccessEventList = lockUser?.toMutableList() ?: ArrayList()
                customerAccessEventList.addAll(pendingInvites ?: ArrayList())
                customerAccessEventList
            }

        // Disposing the previous fetch first keeps an earlier, slower result from overwriting a
        // newer one. zipWith joins the emissions of both sources through the lambda with users
        // first, so 2 users and 1 invite give a list of 3 with the invite last. Results are
        // observed on the main thread because LiveData.value must be set there.
        fetchDisposable?.dispose()
        fetchDisposable = lockUser.zipWith(pendingInvites, comparedUserList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSuccess, this::onFailure)
    }

    fun startAddEditUserFragment(
        items: List<Either<LockUser, Invite>>,
        user: Either<LockUser, Invite>?
    ) {
        mLock ?: run {
            Logger.d("lock object is null")
            return
        }

        // Only a LockUser entry can be blocked: an owner gets a snackbar and no navigation, while
        // invites and a null user go straight to the bundle.
        user?.let {
            if (it.isLeft && LockUserOwnerCheck.isLockUserOwner(it.left)) {
                sendShowSnackBarEvent(SnackBarParams(R.string.snackbar_message_owner, 0))
                return
            }
        }

        sendPushFragment(useCase.getBundle(items, mLock, user))
    }

    fun onSuccess(users: List<Either<LockUser, Invite>>) {
        sendShowSwipeToRefresh(false)
        sendSetAdapter(users)
        sendEnableOptionsItem()
    }

    /**
     * A non-null throwable shows the generic HTTP error text, and a null one shows the
     * unknown-fetch-error text. In both cases the spinner is hidden and the options item enabled.
     */
    fun onFailure(throwable: Throwable?) {
        sendShowSwipeToRefresh(false)
        throwable?.let {
            sendShowErrorEvent(
                ShowErrorParams(
                    Text { context -> context.getString(R.string.generic_error) },
                    Text { context -> HttpErrorGenericMessage.genericException(context) }
                )
            )
        } ?: sendShowErrorEvent(
            ShowErrorParams(
                Text { context -> context.getString(R.string.generic_error) },
                Text { context -> context.getString(R.string.error_unkown_fetching_users) }
            )
        )

        sendEnableOptionsItem()

        Logger.e("ON FAILURE")
    }

    override fun onCleared() {
        fetchDisposable?.dispose()
        super.onCleared()
    }

}
