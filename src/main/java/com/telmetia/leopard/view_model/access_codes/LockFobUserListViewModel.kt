/*
 * Drives a lock's key fob list screen and publishes its state through LiveData. It reads
 * credentials from the lock through RxOperationQueue, keeps only key fobs, sorts them, and
 * publishes the list, a count header and the delete-all button state. onResume, onRefresh and a
 * successful delete-all each start a read, and each read first empties the list and disables
 * delete-all. Delete-all asks for confirmation, then queues a DELETE_ALL_CREDENTIAL LockAction on
 * the OperationQueue. Selecting add or an existing fob emits a one-shot event with the parameters
 * for the credential screen.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.content.DialogInterface
import android.util.Pair
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.EventFactory
import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionModalInvoker
import app.reflect.HttpErrorGenericMessage
import app.reflect.ListsBridge

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.accesscode.AddCredentialFragmentInstanceParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility
import com.telmetia.leopard.utilities.sense_device_utilities.getAccessCodeLength
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * senseDevice is a var because every successful read replaces it with the device returned by the
 * operation.
 */
class LockFobUserListViewModel(private val applicationContext: Context,
                               private var senseDevice: SenseDevice,
                               private val operationQueue: OperationQueue
) : BaseViewModel() {
    private val _pushAddFobUserFragmentEvent: MutableLiveData<Event<AddCredentialFragmentInstanceParams>> = MutableLiveData()
    private val _keyFobCountText = MutableLiveData<Text>()
    private val _isDeleteAllFobButtonEnabled = MutableLiveData<Boolean>()
    private val _deleteAllFobButtonVisibility = MutableLiveData<Int>()
    private val _keyFobCountTextViewVisibility = MutableLiveData<Int>()
    private val _isSwipeLayoutRefreshing = MutableLiveData<Boolean>()
    /**
     * Each list is wrapped in an Event, so the fragment treats every update as a new emission.
     */
    private val _credentialUpdatedEvent = MutableLiveData<Event<List<Credential>>>()

    /**
     * This is a thin builder for the LockAction that deleteAllFobs queues.
     */
    private fun createDeleteAllCredentialLockAction(context: Context,
                                                    senseDevice: SenseDevice,
                                                    command: LockAction.Command,
                                                    responseListener: DeviceService.ResponseListener): LockAction {
        return LockAction(context, senseDevice, command, responseListener)
    }

    /**
     * This is the last list published through setCredentialUpdatedEvent. startAddFobUserFragment
     * copies it as the slots already in use.
     */
    private var currentCredentials: List<Credential> = listOf()

    /**
     * The progress dialog is shown before the action is queued. The listener sends failure and
     * success to onDeleteAllFobsLockActionFail and onDeleteAllFobsLockActionSuccess, and both of
     * those dismiss the progress dialog.
     */
    private fun deleteAllFobs() {
        sendShowProgressEvent(R.string.progress_message_delete_all_credentials)
        operationQueue.addOperation(createDeleteAllCredentialLockAction(
                applicationContext,
                senseDevice,
                LockAction.Command.DELETE_ALL_CREDENTIAL,
                object : DeviceService.ResponseListener() {
                    override fun <T : SenseDevice> onFailure(senseDevice: T?, error: Throwable?) {
                        onDeleteAllFobsLockActionFail(error)
                    }

                    override fun <T : SenseDevice> onSuccess(senseDevice: T?, vararg extras: Any) {
                        onDeleteAllFobsLockActionSuccess()
                    }
                }
        ))
    }

     /**
      * Callers here always pass true for showProgressOnList. Only onRefresh passes true for
      * forceFromDevice, which is handed to the READ_CREDENTIAL execution.
      */
     private fun fetchCredentialUsers(showProgressOnList: Boolean,
                                      forceFromDevice: Boolean
     ) {
         // With no network and a remote lock, no read is started. The no-internet banner is shown
         // and the swipe spinner is stopped so it does not stay spinning.
         if(!isNetworkAvailableValue && senseDevice.isRemote()) {
             sendShowNoInternetBannerEvent()
             setIsSwipeRefreshing(false)
             return
         }
         // The header is blanked but kept visible while the read runs.
         if (showProgressOnList) {
             setIsSwipeRefreshing(true)
             setKeyFobCountText(Text())
             setKeyFobCountTextViewVisibility(View.VISIBLE)
         }
         // Clearing the list also resets currentCredentials. Until the read succeeds, an add
         // started from the list therefore sees no used slots.
         setCredentialUpdatedEvent(listOf())
         setIsDeleteAllFobsButtonEnabled(false)
         addDisposable(RxOperationQueue.execute(
                         applicationContext,
                         senseDevice,
                         LockAction.Command.READ_CREDENTIAL,
                         forceFromDevice
                 )
                 .map {
                     // The operation emits the refreshed device paired with its extras. A List
                     // found among the extras is taken as the credential list, and an empty list
                     // is used when none is there.
                     val list = RxOperationQueue.searchExtrasFor<List<*>>(List::class.java, it.second, ListsBridge.emptyList<Any>())
                     return@map Pair.create(it.first, list)
                 }
                 .doOnSuccess {
                     // Storing the returned device means later lock name, access code length and
                     // delete commands use the refreshed state.
                     senseDevice = it.first
                 }
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(
                         { this.onCredentialUserReadSuccess(it.second) },
                         { this.onCredentialUserReadFail(null, it) }))
     }

    /**
     * currentCredentials is kept in step with the published list so the add or edit screen gets
     * the same slots the user sees.
     */
    private fun setCredentialUpdatedEvent(credentials: List<Credential>) {
        currentCredentials = credentials
        _credentialUpdatedEvent.value = EventFactory.createEvent(credentials)
    }

    private fun setIsDeleteAllFobsButtonEnabled(isDeleteAllFobsButtonEnabled: Boolean) {
        _isDeleteAllFobButtonEnabled.value = isDeleteAllFobsButtonEnabled
    }

    private fun setIsSwipeRefreshing(isSwipeRefreshing: Boolean) {
        _isSwipeLayoutRefreshing.value = isSwipeRefreshing
    }

    private fun setKeyFobCountText(text: Text) {
        _keyFobCountText.value = text
    }

    private fun setKeyFobCountTextViewVisibility(visibility: Int) {
        _keyFobCountTextViewVisibility.value = visibility
    }

    /**
     * A null credential means a new fob. It gets an empty optional and a modal transition. An
     * existing fob is wrapped with RxOptional.maybe and opened with a sliding transition.
     */
    private fun startAddFobUserFragment(credential: Credential?, accessCodeLength: Int) {
        // This is a mutable copy of the current list, so the next screen cannot change this view
        // model's list.
        val slotsUsed = currentCredentials.toMutableList()
        val setShoulIsAlphaEnabled = senseDevice
        val scheduleSupportCheck: RxOptional<Credential> =
                if (credential == null) {
                    RxOptional.empty()
                } else {
                    RxOptional.maybe(credential)
                }
        val fragmentTransition = if (credential == null) {
            FragmentTransitionModalInvoker.modalTransition()
        } else {
            FragmentTransitionFactory.slidingTransition()
        }

        setPushAddFobUserUserFragmentEvent(AddCredentialFragmentInstanceParams(setShoulIsAlphaEnabled,
                accessCodeLength,
                slotsUsed,
                scheduleSupportCheck,
                fragmentTransition))
    }

    /**
     * The header text is resolved later from a Context. For example, 3 fobs on a lock gives
     * key_fob_list_header filled with the lock name, 3 and 250.
     */
    private fun updateKeyFobCount(lockName: String,
                                  occupiedKeyFobSlotCount: Int,
                                  totalKeyFobSlotCount: Int) {

        setKeyFobCountText(Text { context ->
            context.getString(R.string.key_fob_list_header,
                    lockName,
                    occupiedKeyFobSlotCount,
                    totalKeyFobSlotCount)
        })

        setKeyFobCountTextViewVisibility(View.VISIBLE)
    }

    fun observeCredentialUpdatedEvent(): LiveData<Event<List<Credential>>> {
        return _credentialUpdatedEvent
    }

    fun observeDeleteAllFobButtonVisibility(): LiveData<Int> {
        return _deleteAllFobButtonVisibility
    }

    fun observeIsDeleteAllFobsButtonEnabled(): LiveData<Boolean> {
        return _isDeleteAllFobButtonEnabled
    }

    fun observeIsSwipeRefreshing(): LiveData<Boolean> {
        return _isSwipeLayoutRefreshing
    }

    fun observeKeyFobCountText(): LiveData<Text> {
        return _keyFobCountText
    }

    fun observeKeyFobCountTextViewVisibility(): LiveData<Int> {
        return _keyFobCountTextViewVisibility
    }

    fun observePushAddFobUserFragmentEvent(): LiveData<Event<AddCredentialFragmentInstanceParams>> {
        return _pushAddFobUserFragmentEvent
    }

    fun onAddNewFobUserItemSelected() {
        startAddFobUserFragment(null,
                senseDevice.getAccessCodeLength()
        )
    }

    /**
     * On failure the progress dialog and spinner are cleared and the header shows the generic
     * error. The list stays empty and delete-all stays disabled, as fetchCredentialUsers left
     * them.
     */
    fun onCredentialUserReadFail(credentials: List<Credential>?, error: Throwable) {
        sendDismissProgressEvent()
        setIsSwipeRefreshing(false)
        setKeyFobCountText(Text { context -> context.getString(R.string.generic_error) })
    }

    fun onCredentialUserReadSuccess(credentials: List<*>) {
        // Only entries whose credentialType equals the KEY_FOB ordinal are kept. Every element is
        // cast to Credential while filtering, so a non-Credential element throws
        // ClassCastException.
        val fobs = credentials.filter { (it as Credential).credentialType == Credential.CredentialType.KEY_FOB.ordinal } as List<Credential>
        sendDismissProgressEvent()
        setIsSwipeRefreshing(false)
        updateData(fobs)
    }


    /**
     * The dialog uses generic error texts whatever the exception is, and the list is not re-read.
     */
    fun onDeleteAllFobsLockActionFail(exception: Throwable?) {
        sendDismissProgressEvent()
        val title = Text { context -> context.getString(R.string.generic_error) }
        val message = Text { context -> HttpErrorGenericMessage.genericException(context) }
        sendShowErrorEvent(ShowErrorParams(title, message))
    }

    /**
     * The list is re-read without forcing a device read, so the screen shows the lock's state
     * after the delete.
     */
    fun onDeleteAllFobsLockActionSuccess() {
        sendDismissProgressEvent()
        fetchCredentialUsers(true, false)
    }

    /**
     * The same offline and remote check as fetchCredentialUsers applies, so no confirmation is
     * shown when the delete cannot reach a remote lock.
     */
    fun onDeleteFobButtonClicked() {
        if(!isNetworkAvailableValue && senseDevice.isRemote()) {
            sendShowNoInternetBannerEvent()
            return
        }
        val dialogTitle = Text { context ->
            context.getString(R.string.dialog_delete_all_fob_confirmation_title)
        }
        val dialogText = Text { context ->
            context.getString(R.string.dialog_delete_all_fob_confirmation_message,
                    senseDevice.getLockName("ENCODE"))
        }
        val positiveText = Text { context ->
            context.getString(R.string.generic_delete)
        }
        // Nothing is deleted until the user presses the positive button of this dialog.
        val positiveClickListener = DialogInterface.OnClickListener { _, _ -> deleteAllFobs() }
        val negativeText = Text { context ->
            context.getString(R.string.generic_cancel)
        }

        sendShowActionRequiredEvent(ShowActionRequiredParams(dialogTitle,
                dialogText,
                positiveText,
                positiveClickListener,
                negativeText,
                null)
        )
    }

    fun onItemClick(credential: Credential) {
        startAddFobUserFragment(credential,
                senseDevice.getAccessCodeLength())
    }

    fun onRefresh() {
        fetchCredentialUsers(true, true)
    }

    /**
     * Every resume starts a read without forcing the device, so the list refreshes whenever the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()
        fetchCredentialUsers(true, false)

        // dismiss snackbar if present and bluetooth is enabled
        if (BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            SnackBarUtility.dismiss()
        }
    }

    fun setDeleteAllFobButtonVisibility(deleteAllFobsButtonVisibility: Int) {
        _deleteAllFobButtonVisibility.value = deleteAllFobsButtonVisibility
    }

    fun setPushAddFobUserUserFragmentEvent(pushAddUserFragmentParams: AddCredentialFragmentInstanceParams) {
        _pushAddFobUserFragmentEvent.value = EventFactory.createEvent(pushAddUserFragmentParams)
    }

    /**
     * Sorting uses Credential's natural ordering. The sorted copy is what the fragment receives
     * and what currentCredentials holds.
     */
    fun updateData(credentials: List<Credential>) {
        val sortedCredentials = credentials.sorted()
        setCredentialUpdatedEvent(sortedCredentials)
        // The count is the number of fobs, and 250 is passed as the total slot count. An empty
        // list gives a header of 0 out of 250.
        updateKeyFobCount(senseDevice.getLockName(""), sortedCredentials.size, 250)
        // Delete-all is enabled and visible only when at least one fob exists. Otherwise it is
        // disabled and set to GONE.
        setIsDeleteAllFobsButtonEnabled(credentials.isNotEmpty())
        setDeleteAllFobButtonVisibility(if (credentials.isNotEmpty()) View.VISIBLE else View.GONE)
    }
}
