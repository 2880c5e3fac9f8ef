/*
 * Runs the screen for adding, editing and removing a person's access to one lock. Widget state
 * goes out as LiveData, and dialogs, progress and navigation go out through BaseViewModel events.
 * mUser decides most branches: a left LockUser is an existing user, a right Invite is a pending
 * invite, and null means a new user is being added. Adding runs inviteUser, then
 * onVpnActiveChecked, then MobileInviteCallback, which builds a share link and sets a flag that
 * onResume reads to revoke an unshared invite. Editing runs updateUser and then
 * MobileUserUpdateCallback; delete and revoke ask for confirmation first and finish in
 * UserDeleteCallback.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.ThrowableMessageReader
import app.reflect.LockUserIdGetter
import app.reflect.EmptyListProvider
import app.reflect.LockUserAdminCheck
import app.reflect.GuestStringBridge
import app.reflect.UserIdBridge
import app.reflect.LockUserNameAccessor
import app.reflect.AdminRoleNameAccessor
import app.reflect.LockUserRoleBridge
import app.reflect.InviteNameBridge
import app.reflect.EventFactory
import app.reflect.NewVirtualKeyErrorTracker
import app.reflect.InviteTokenGetter
import app.reflect.NewVirtualKeySuccessTracker
import app.reflect.EditVirtualKeyErrorTracker
import app.reflect.LockUserRoleSetter
import app.reflect.LockUserGuestChecker
import app.reflect.EditVirtualKeySuccessTracker
import app.reflect.DeleteVirtualKeyErrorTracker
import app.reflect.DeleteVirtualKeySuccessTracker
import app.reflect.FriendlyNameFormatter
import app.reflect.DeepLinkCreator
import app.reflect.InviteAdder
import app.reflect.InviteIdGetter
import app.reflect.InviteApiDeleter
import app.reflect.LockUserEmailGetter
import app.reflect.LockUserAdminSetter
import app.reflect.LockUserGuestSetter

import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalyticsWithContext
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService
import com.telmetia.leopard.api.generic.ApiCallback
import com.telmetia.leopard.api.lock.service.LockUserApiService
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.factory.AlLinkPropertiesFactory
import com.telmetia.leopard.model.generic.InputLayoutError
import com.telmetia.leopard.model.generic.PopToFragmentParams
import com.telmetia.leopard.model.generic.ShareEmailParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.model.invite.Role
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.user.SchlageAccount
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.ShareBroadcastReceiver
import com.telmetia.leopard.utilities.SyncManager
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.TrackerBlockerDetector
import com.telmetia.leopard.utilities.ValidationUtil
import com.telmetia.leopard.utilities.ValidationUtilWithContext
import com.telmetia.leopard.utilities.sense_device_utilities.isWaltonLock
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeLeverFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_presenters.generic.CreateDeepLinkDelegate

import de.melrirex.either.Either

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.security.SecureRandom

import app.logging.core.Logger

import app.deeplink.branch.callback.link.AlLinkProperties
import app.deeplink.branch.callback.link.LinkCreateListener
import app.deeplink.branch.callback.link.IndexingMode
import branch.errors.BranchException

import org.threeten.bp.Instant

/**
 * mUser is a var because MobileInviteCallback replaces it with the new invite and onResume can
 * clear it. When senseDevice is null, each `senseDevice?.deviceId()?.ifPresent {...}?.ifNotPresent
 * {...}` chain evaluates to null, so neither branch runs and no log, API call or button reset
 * happens.
 */
class EditUserViewModel(
  private var homeRepository: IHomeRepository,
  private var mUser: Either<LockUser, Invite>?,
  private val analytics: VirtualKeyAnalyticsWithContext,
  private val senseDevice: SenseDevice?,
  private val schlageAccount: SchlageAccount,
  private val mqttConnectionManager: SenseDeviceMqttConnectionManager,
  private val alLinkPropertiesFactory: AlLinkPropertiesFactory,
  private val validationUtilWithContext: ValidationUtilWithContext,
  private val createDeepLinkDelegate: CreateDeepLinkDelegate,
  private val trackerBlockerDetector: TrackerBlockerDetector
): BaseViewModel() {

  /**
   * Reset to false just before the share sheet opens and set to true when ShareBroadcastReceiver
   * reports a choice; onResume reads it to decide whether the new invite is kept or revoked.
   */
  private var hasShareSelectionBeenMade = false
  /**
   * Set in MobileInviteCallback.onSuccess. While it is true, setUI returns early and isUserSaved
   * treats a new user as saved; onResume pops the screen and clears it.
   */
  private var mMobileInviteShareIntentFired = false
  /**
   * Target class for popToParentFragment; it stays Fragment::class.java until setPreviousFragment
   * is called.
   */
  private var setFragmentNameEditUserScreenPushedFrom: Class<out Fragment> = Fragment::class.java

  private val _mobileUserEmailTextViewEnabled = MutableLiveData<Boolean>()
  private val _mobileUserEmailLayoutVisibility = MutableLiveData<Int>()
  private val _mobileUserEmailText = MutableLiveData<Text>()

  private val _deleteButtonText = MutableLiveData<Text>()
  private val _deleteButtonVisibility = MutableLiveData<Int>()
  private val _nameInputText = MutableLiveData<Text>()
  /**
   * Set to true at the start of each invite attempt and never reset here; only exposed through
   * getIsBranchInitilizationRequired.
   */
  private val _isBranchInitilizationRequired = MutableLiveData<Boolean>()
  /**
   * Plain string, not LiveData, filled by setNameInputTextShadow; validateUserName and InviteAdder
   * read this value rather than _nameInputText, so the view must keep it current.
   */
  private var _nameInputTextShadow = ""
  private val _nameInputEnabled = MutableLiveData<Boolean>()

  private val _adminRadioButtonEnabled = MutableLiveData<Boolean>()
  private val _isAdminChecked = MutableLiveData<Boolean>()

  private val _guestRadioButtonEnabled = MutableLiveData<Boolean>()
  private val _isGuestChecked = MutableLiveData<Boolean>()

  private val _continueButtonVisibility = MutableLiveData<Int>()
  private val _isContinueButtonClickable = MutableLiveData<Boolean>()
  private val _continueButtonText = MutableLiveData<Text>()
  private val _continueButtonVerticalBias = MutableLiveData<Float>()
  private val _continueButtonEnabled = MutableLiveData<Boolean>()
  /**
   * inviteUser posts the lock's device id here; onVpnActiveChecked later receives a device id and
   * the VPN state as arguments and continues the invite.
   */
  private val _checkVpnActiveEvent = MutableLiveData<Event<String>>()

  /**
   * Removes the lock user from the lock on the server; UserDeleteCallback then dismisses progress
   * and navigates or shows an error.
   */
  private fun callDeleteVirtualKeyService(lockUser: LockUser) {
    senseDevice?.deviceId()?.ifPresent { deviceId ->
      LockUserApiService.removeLockUser(
        deviceId,
        LockUserIdGetter.getLockUserId(lockUser),
        UserDeleteCallback()
      )
    }?.ifNotPresent {
      // Reached only when senseDevice exists but has no device id; the progress shown by the
      // confirm dialog is not dismissed on this path.
      Logger.e("Missing deviceId; can't remove lock user")
    }
  }

  private fun createBranchDeepLink(token: String) {
    senseDevice?.deviceId()?.ifPresent { deviceId ->
      generateAndShareLink(deviceId, token)
    }?.ifNotPresent {
      Logger.e("createBranchDeepLink(...) failed; no deviceId present")
    }
  }

  /**
   * Builds the owner lock name and a confirmation code, asks for a short link carrying them and
   * the invite token, then opens the share sheet with text that repeats the same code and name.
   */
  private fun generateAndShareLink(deviceId: String, token: String) {
    val friendlyName = FriendlyNameFormatter.getFormattedFriendlyName(validationUtilWithContext, schlageAccount)
    // "SENSE" is passed as the default and also used if getLockName returns null.
    val lockName = senseDevice?.getLockName("SENSE") ?: "SENSE"
    // For a friendly name F and no lock name, this gives "F's SENSE".
    val ownerLockName = "$friendlyName's $lockName"
    // nextInt(1000) returns 0 to 999, so the code is a four-digit string from "9000" to "9999";
    // the same value goes into the link data and the share text.
    val confirmationCode = (9000 + SecureRandom().nextInt(1000)).toString()

    DeepLinkCreator.createDeepLink(
      createDeepLinkDelegate,
      getAlLinkPropertiesForSharing(deviceId, token, confirmationCode, ownerLockName),
      object : LinkCreateListener {
        override fun onLinkCreate(url: String?, error: BranchException?) {
          // The dialog's action revokes the invite that MobileInviteCallback just stored in mUser
          // and leaves the screen, because no link exists to share it.
          if (error != null) {
            Logger.i("Error in creating short url")
            sendShowErrorEvent(
              ShowErrorParams(
                Text(messageBlock = { it.getString(R.string.generic_error) }),
                Text(messageBlock = { it.getString(R.string.virtual_key_error) }),
                { _, _ -> revokeInviteInBackground(); sendPopFragmentEvent() }
              )
            )
            NewVirtualKeyErrorTracker.trackNewVirtualKeyError(analytics, Throwable(ThrowableMessageReader.readMessage(error)))
          } else {
            Logger.i("Branch link to share: %s", url)
            // Cleared before the share sheet appears so that only a choice made for this share
            // counts in onResume.
            hasShareSelectionBeenMade = false
            sendShareEmailTextWithDismissUpdateEvent(getShareEmailTextParams(ownerLockName, confirmationCode, url))
            // take(1) ends the subscription after the first share choice; addDisposable ties it to
            // the view model so it is disposed along with it.
            addDisposable(
              ShareBroadcastReceiver.shareSelectionMadeEvent
                .take(1)
                .subscribe({
                  hasShareSelectionBeenMade = true
                }, {
                  Logger.e("Failed to receive shareSelectionMadeEvent", it)
                })
            )
          }
        }
      }
    )
  }

  /**
   * Packs the device id as canonical identifier, public indexing, and three key/value pairs whose
   * keys are string resources resolved later from a Context and whose values are the token, code
   * and owner lock name.
   */
  private fun getAlLinkPropertiesForSharing(
    deviceId: String,
    token: String,
    confirmationCode: String,
    ownerLockName: String
  ): AlLinkProperties {

    return alLinkPropertiesFactory.createAlLinkProperties(
      title = Text(messageBlock = { it.getString(R.string.mobile_invite_share_title) }),
      canonicalIdentifier = Text(deviceId),
      indexingMode = IndexingMode.PUBLIC,
      contentData = listOf(
        Pair(
          Text(messageBlock = { it.getString(R.string.param_invitation_token) }),
          Text(token)
        ),
        Pair(
          Text(messageBlock = { it.getString(R.string.param_invitation_confrmation_code) }),
          Text(confirmationCode)
        ),
        Pair(
          Text(messageBlock = { it.getString(R.string.param_owner_lock_name) }),
          Text(ownerLockName)
        )
      )
    )
  }

  /**
   * Checks run in order, so a Walton lock gets the Walton text even if it also matches the Encode
   * family test; everything else gets the default button text.
   */
  private fun getInstructionText(context: Context) : String {
    return when {
      this.senseDevice?.deviceType()?.isWaltonLock() == true -> context.getString(R.string.keypad_lock_button_walton)
      this.senseDevice?.isEncodeFamilyLock() == true -> context.getString(R.string.keypad_lock_button)
      else -> context.getString(R.string.keypad_schlage_button)
    }
  }

  /**
   * A null or empty name falls back to the unknown-user placeholder, which is resolved from
   * resources only when the Text is rendered.
   */
  private fun getNameTextOrUnknown(name: String?): Text =
    when {
      !name.isNullOrEmpty() -> Text(name)
      else -> Text(messageBlock = { it.getString(R.string.unknown_mobile_user_name) })
    }

  /**
   * shareText's format arguments are positional and must stay in the order that
   * R.string.mobile_invite_share_text expects. shortUrl may be null, and the last argument picks
   * lever-lock unlock wording for Encode lever locks and thumbturn wording otherwise.
   */
  private fun getShareEmailTextParams(ownerLockName: String, confirmationCode: String, shortUrl: String?): ShareEmailParams {
    return ShareEmailParams(
      chooserTitle = Text(messageBlock = { it.getString(R.string.lock_add_new_virtual_key_title_refreshed) }),
      subject = Text(messageBlock = { it.getString(R.string.mobile_invite_share_title) }),
      emailId = Text(""),
      shareText = Text { c-> c.getString(R.string.mobile_invite_share_text,
        ownerLockName, c.getString(R.string.action_bar_title), shortUrl,
        confirmationCode, c.getString(R.string.action_bar_title).uppercase(), c.getString(R.string.action_bar_title),
        getInstructionText(c),
        if (senseDevice != null && senseDevice.isEncodeLeverFamilyLock()) c.getString(R.string.lock_unlock_button)
        else c.getString(R.string.thumbturn_vk)
      )}
    )
  }

  /**
   * True only when mUser holds a LockUser who is an admin and whose id equals the signed-in
   * account's id; a null mUser, an invite, or a non-admin gives false. UserDeleteCallback calls it
   * again after the delete, with mUser unchanged.
   */
  private fun isDeletingSelf(): Boolean {
    if(mUser == null) return false
    else if( mUser != null && mUser!!.isRight ) return false
    else if( mUser != null ) {
      val lockUser: LockUser? = mUser!!.left
      if(lockUser != null && LockUserAdminCheck.isLockUserAdmin(lockUser) ) {
        return LockUserIdGetter.getLockUserId(lockUser) == UserIdBridge.readUserId(schlageAccount)
      }
      return false
    }
    return false
  }

  /**
   * Returns true when nothing is left unsaved. A null lockUser counts as saved if any name was
   * typed or the share intent already fired.
   */
  private fun isUserSaved(lockUser: LockUser?, nameInputText: String, unKnownMobileUserNameString: String): Boolean {
    if( lockUser == null) {
      return nameInputText.length > 0 || mMobileInviteShareIntentFired
    }
    else {
      // A changed name counts as unsaved, except when the stored name is empty and the field holds
      // the placeholder: stored "" with field equal to unKnownMobileUserNameString counts as
      // unchanged.
      if (
        nameInputText != LockUserNameAccessor.getName(lockUser) &&
        !(LockUserNameAccessor.getName(lockUser).isEmpty() && nameInputText == unKnownMobileUserNameString)
      ) {
        return false
      }
      else {
        // With the name unchanged, switching a guest to admin or an admin to guest still counts as
        // unsaved.
        if (LockUserGuestChecker.isGuest(lockUser) && _isAdminChecked.value == true) {
          return false
        }
        else if (LockUserAdminCheck.isLockUserAdmin(lockUser) && _isGuestChecked.value == true) {
          return false
        }
        return true
      }
    }
  }

  /**
   * Pops back to the class recorded by setPreviousFragment using the EXCLUSIVE strategy.
   */
  private fun popToParentFragment() {
    sendPopToFragmentEvent(
      PopToFragmentParams(setFragmentNameEditUserScreenPushedFrom, FragmentHandler.POP_STRATEGY.EXCLUSIVE, true)
    )
  }

  /**
   * Fills the name and role controls from the lock user or the invite, or resets the form to
   * add-user defaults when mUser is null. onViewCreated runs it after setUI, and
   * MobileUserUpdateCallback runs it again after an update.
   */
  private fun populateFields() {
    val lockUser: LockUser? = if (mUser != null && mUser!!.isLeft) mUser!!.left else null
    val inviteUser: Invite? = if (mUser != null && mUser!!.isRight) mUser!!.right else null

    lockUser?.let(::populateFieldsForLockUser)
    inviteUser?.let(::populateFieldsForInviteUser)

    if (mUser == null) {
      setUIForAddingAUser()
    }
  }

  private fun populateFieldsForInviteUser(inviteUser: Invite) {
    _nameInputText.value = getNameTextOrUnknown(InviteNameBridge.getName(inviteUser))
    updateRadioButtons(inviteUser)
    _deleteButtonVisibility.value = View.VISIBLE
  }

  private fun populateFieldsForLockUser(lockUser: LockUser) {
    _nameInputText.value = getNameTextOrUnknown(LockUserNameAccessor.getName(lockUser))
    updateRadioButtons(lockUser)
    _deleteButtonVisibility.value = View.VISIBLE
  }

  private fun removeNameInputLayoutError() = setNameInputLayoutError(null)

  /**
   * Does nothing unless mUser holds an invite; the result is only logged, so the user sees no
   * error if revoking fails.
   */
  private fun revokeInviteInBackground() {
    if (mUser != null && mUser!!.isRight) {
      InviteApiDeleter.deleteInvite(
        if (mUser!!.right != null) InviteIdGetter.getInviteId(mUser!!.right!!) else null,
        object : ApiCallback<Void> {
          override fun onFailure(exception: Throwable) {
            Logger.i("Error in revoking invite")
            Logger.e(exception)
          }

          override fun onSuccess(response: Void?) {
            Logger.i("Deleted pending invite")
          }
        })
    }
  }

  /**
   * Passing null clears the error on the name layout.
   */
  private fun setNameInputLayoutError(errorText: Text?) =
    setInputLayoutErrorEvent(
      InputLayoutError(
        inputLayoutId = R.id.layout_mobile_user_name,
        error = errorText
      )
    )

  private fun setTitleBasedOnName(name: String?) {
     sendSetTitleEvent(
       title = (getNameTextOrUnknown(name))
     )
   }

  /**
   * Skipped while a share intent is pending, because onResume will pop the screen instead.
   */
  private fun setUI() {
    if (mMobileInviteShareIntentFired) return

    val lockUser = if (mUser != null && mUser!!.isLeft) mUser!!.left else null
    val inviteUser = if (mUser != null && mUser!!.isRight) mUser!!.right else null

    lockUser?.let(::setUIForLockUser)
    inviteUser?.let(::setUIForInviteUser)
  }

  /**
   * Defaults for a new user: the name is editable, both radios are enabled with guest preselected,
   * delete and email are hidden, and continue is shown, clickable and at the bottom (bias 1.0).
   */
  private fun setUIForAddingAUser() {
    _nameInputText.value = Text()

    _nameInputEnabled.value = true

    _adminRadioButtonEnabled.value = true
    _guestRadioButtonEnabled.value = true

    _isAdminChecked.value = false
    _isGuestChecked.value = true

    _deleteButtonVisibility.value = View.GONE

    _mobileUserEmailLayoutVisibility.value = View.GONE
    _mobileUserEmailText.value = Text()

    _continueButtonVisibility.value = View.VISIBLE
    _isContinueButtonClickable.value = true
    _continueButtonVerticalBias.value = 1.0f
    _continueButtonText.value = Text(messageBlock = { it.getString(R.string.continue_button) })
  }

  /**
   * A pending invite cannot be edited here, so continue is hidden and unclickable and the delete
   * button is labelled for revoking.
   */
  private fun setUIForInviteUser(inviteUser: Invite) {
    setTitleBasedOnName(InviteNameBridge.getName(inviteUser))

    _continueButtonVisibility.value = View.GONE
    _isContinueButtonClickable.value = false
    _continueButtonText.value = Text(messageBlock = { it.getString(R.string.action_update) })
    _continueButtonVerticalBias.value = 0.0f

    _deleteButtonText.value = Text(messageBlock = { it.getString(R.string.label_revoke_invite_ui_refresh) })
  }

  /**
   * The email row is only made visible when an email exists; with a null email its visibility is
   * left as it was.
   */
  private fun setUIForLockUser(lockUser: LockUser) {
    val email = LockUserEmailGetter.getEmail(lockUser)

    if( email != null ) {
      _mobileUserEmailLayoutVisibility.value = View.VISIBLE
      _mobileUserEmailText.value = Text(email)
    }

    setTitleBasedOnName(LockUserNameAccessor.getName(lockUser))

    _continueButtonVisibility.value = View.VISIBLE
    _isContinueButtonClickable.value = false
    _continueButtonText.value = Text(messageBlock = { it.getString(R.string.action_update) })
    _continueButtonVerticalBias.value = 0.0f

    _deleteButtonText.value = Text(messageBlock = { it.getString(R.string.label_delete_mobile_user) })
  }

  private fun showNetworkError() = sendShowNoInternetBannerEvent()

  /**
   * After an update the dialog always closes; if the updated user is the signed-in account (ids
   * compared ignoring case) and is now a guest, confirming also navigates to the origin screen.
   */
  private fun showSuccessDialog(updateUser: LockUser) {
    sendDismissProgressEvent()
    _continueButtonEnabled.setValue(true)
    sendShowActionRequiredEvent(
      ShowActionRequiredParams(
        title = Text(messageBlock = { it.getString(R.string.generic_success) }),
        message = Text(messageBlock = { it.getString(R.string.alert_message_mobile_user_update_successfuly) }),
        positiveButtonClickListener = { _, _ ->
          val userId = UserIdBridge.readUserId(schlageAccount)
          val mobileUserIdFromApi = LockUserIdGetter.getLockUserId(updateUser)
          if (userId.equals(mobileUserIdFromApi, true) &&
              LockUserGuestChecker.isGuest(updateUser)) {
            sendNavigateToOriginEvent()
          }
        }
      )
    )
  }

  /**
   * The action revokes any pending invite held in mUser and leaves the screen, so a created invite
   * is not left unshared.
   */
  private fun showTrackingError() {
    sendShowErrorEvent(
      ShowErrorParams(
        Text(messageBlock = { it.getString(R.string.generic_error) }),
        Text(messageBlock = { it.getString(R.string.virtual_key_error_tracking_fail) }),
        { _, _ ->
          revokeInviteInBackground()
          sendPopFragmentEvent()
        }
      )
    )
  }

  /**
   * Looks up the bridge by the lock's first related device id ("" if none). If the bridge's first
   * user has the deleted user's id, the lock is unlinked from the bridge first. On every success
   * and error path, callDeleteVirtualKeyService still runs, so a failed lookup or unlink does not
   * stop the delete.
   */
  private fun unlinkWifiAdapterAndCallDeleteVirtualKeyService(senseDevice: SenseDevice?, lockUser: LockUser) {
    val wifiAdapterId = senseDevice?.relatedDeviceIds()?.firstOrNull() ?: ""
    CloudApiService.getBridgeByDeviceIdSingle(wifiAdapterId)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ wifiAdapter ->
        val wifiLockUsers = wifiAdapter.users()
          .or(EmptyListProvider.createEmptyList())
          .get()

        if (wifiLockUsers.isNullOrEmpty().not()) {
          val selectedUserId = LockUserIdGetter.getLockUserId(lockUser)
          // Only the first bridge user is compared; other bridge users never trigger the unlink.
          val wifiLockUserId = wifiLockUsers.first()
            ?.let { LockUserIdGetter.getLockUserId(it) }
          if (selectedUserId == wifiLockUserId) {
            val deviceId = senseDevice?.relatedDeviceIds()?.firstOrNull() ?: ""
            CloudApiService.unlinkLockWithBridge(deviceId, senseDevice)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                callDeleteVirtualKeyService(lockUser)
              }, { error ->
                callDeleteVirtualKeyService(lockUser)
              })
          } else {
            callDeleteVirtualKeyService(lockUser)
          }
        } else {
          callDeleteVirtualKeyService(lockUser)
        }
      }, { error ->
        callDeleteVirtualKeyService(lockUser)
      })
  }

  /**
   * Writes the updated user into the lock's cached user list before the server call returns.
   * Entries with the same id are removed and the new one is appended: [A, B] updated with B'
   * becomes [A, B'], and a new C gives [A, B, C]. blockingGet blocks the calling thread, and any
   * exception is only logged, so updateUser goes on to the API call.
   */
  private fun updateLockInfoInSettings(lockUser: LockUser) {
    try {
      val mobileUserList = senseDevice?.users?.blockingGet()
        ?.filter { LockUserIdGetter.getLockUserId(it) != LockUserIdGetter.getLockUserId(lockUser) }
        ?.toMutableList()
        ?: mutableListOf()
      mobileUserList.add(lockUser)

      senseDevice?.setUsers(mobileUserList)
      senseDevice?.lastPersisted(Instant.now())
      SyncManager.cacheLock(senseDevice).blockingGet()
    } catch (ex: Exception) {
      Logger.e(ex)
    }
  }

  /**
   * Sets one radio from the role and leaves the other as it was. An owner or admin sets
   * admin-checked to isAdmin, so an owner who is not an admin sets it to false. A guest sets
   * guest-checked to true, and any other role sets it to isGuest. All inputs are then disabled.
   */
  private fun updateRadioButtons(role: Role) {
    when {
      role.isOwner() || role.isAdmin() -> _isAdminChecked.value = role.isAdmin()
      role.isGuest() -> _isGuestChecked.setValue(role.isGuest())
      else -> _isGuestChecked.value = role.isGuest()
    }
    _nameInputEnabled.value = false
    _mobileUserEmailTextViewEnabled.value = false
    _adminRadioButtonEnabled.value = false
    _guestRadioButtonEnabled.value = false
  }

  /**
   * Fails only when both values are explicitly false; a radio value that was never set is null and
   * passes.
   */
  private fun validateAccessLevel(): Boolean {
    if (_isAdminChecked.value == false && _isGuestChecked.value == false) {
      sendShowErrorEvent(
        ShowErrorParams(
          Text(messageBlock = { it.getString(R.string.generic_error) }),
          Text(messageBlock = { it.getString(R.string.error_invalid_access_level) })
        )
      )
      return false
    }
    return true
  }

  /**
   * && short-circuits, so when the access level fails the name is not checked and no keyboard
   * event is sent.
   */
  private fun validateForm(): Boolean {
    removeNameInputLayoutError()

    return validateAccessLevel() && validateUserName()
  }

  /**
   * A null user shows a "does not exist" error. The confirm action reads mUser?.left when tapped
   * rather than this argument; from onDeleteButtonClicked both are the same user.
   */
  fun deleteVirtualKey(lockUser: LockUser?) {
    if (lockUser == null) {
      sendShowErrorEvent(
        ShowErrorParams(
          Text(messageBlock = { it.getString(R.string.generic_error) }),
          Text(messageBlock = { it.getString(R.string.alert_message_mobile_user_does_not_exist) })
        )
      )
      return
    }
    sendDismissSnackBarEvent() //To Dismiss previous SNack bars
    // When offline, only the no-internet banner is shown and no confirmation dialog appears.
    if(getIsNetworkAvailableValue()) {
      sendShowActionRequiredEvent(
        ShowActionRequiredParams(
          title = Text(messageBlock = { it.getString(R.string.dialog_delete_user_confirmation_title) }),
          message = Text(messageBlock = { it.getString(R.string.dialog_delete_mobile_user_confirmation_message) }),
          positiveButtonTitle = Text(messageBlock = { it.getString(R.string.continue_button) }),
          positiveButtonClickListener = { _, _ ->
            sendShowProgressEvent(R.string.progress_message_deleting)
            onConfirmDeleteVirtualKey(mUser?.left)
          },
          negativeButtonTitle = Text(messageBlock = { it.getString(R.string.generic_cancel) }),
          neutralButtonTitle = null
        )
      )
    } else {
      showNetworkError()
    }
  }

  fun getIsBranchInitilizationRequired(): LiveData<Boolean> = _isBranchInitilizationRequired

  /**
   * Validates, shows progress and posts the VPN-check event; the invite itself is created later in
   * onVpnActiveChecked.
   */
  fun inviteUser() {
    sendDismissSnackBarEvent()
    // Continue was disabled by onContinueButtonClicked, so it is turned back on when validation
    // fails.
    if (!validateForm()) {
      _continueButtonEnabled.value = true
      return
    }

    sendShowProgressEvent(R.string.progress_message_sending_invite)
    _isBranchInitilizationRequired.value = true

    senseDevice?.deviceId()?.ifPresent { deviceId ->
      _checkVpnActiveEvent.value = EventFactory.createEvent(deviceId)
    }?.ifNotPresent {
      _continueButtonEnabled.value = true
    }?.ifNotPresent {
      Logger.e("Missing id; aborting InviteService.add(...)")
    }
  }

  fun observeAdminRadioButtonEnabled(): LiveData<Boolean> = _adminRadioButtonEnabled

  fun observeCheckVpnActiveEvent(): LiveData<Event<String>> = _checkVpnActiveEvent

  fun observeContinueButtonEnabled(): LiveData<Boolean> = _continueButtonEnabled

  fun observeContinueButtonText(): LiveData<Text> = _continueButtonText

  fun observeContinueButtonVerticalBias(): LiveData<Float> = _continueButtonVerticalBias

  fun observeContinueButtonVisibility(): LiveData<Int> = _continueButtonVisibility

  fun observeDeleteButtonText(): LiveData<Text> = _deleteButtonText

  fun observeDeleteButtonVisibility(): LiveData<Int> = _deleteButtonVisibility

  fun observeGuestRadioButtonEnabled(): LiveData<Boolean> = _guestRadioButtonEnabled

  fun observeIsAdminChecked(): LiveData<Boolean> = _isAdminChecked

  fun observeIsContinueButtonClickable(): LiveData<Boolean> = _isContinueButtonClickable

  fun observeIsGuestChecked(): LiveData<Boolean> = _isGuestChecked

  fun observeMobileUserEmailLayoutVisibility(): LiveData<Int> = _mobileUserEmailLayoutVisibility

  fun observeMobileUserEmailText(): LiveData<Text> = _mobileUserEmailText

  fun observeMobileUserEmailTextViewEnabled(): LiveData<Boolean> = _mobileUserEmailTextViewEnabled

  fun observeNameInputEnabled(): LiveData<Boolean> = _nameInputEnabled

  fun observeNameInputText(): LiveData<Text> = _nameInputText

  /**
   * Returns true when the back press is consumed by the discard dialog. With an empty name, a
   * checked guest radio or an invite goes straight back; a new user or a changed lock user shows
   * the dialog. With a typed name, an invite or an unchanged lock user goes back, and anything
   * else, including adding a new user, shows the dialog.
   */
  fun onBackButtonPressed(nameInputText: String, unKnownMobileUserNameString: String): Boolean {
    return if(nameInputText.length <= 0) {
      if (_isGuestChecked.value == true) {
        super.onBackButtonPressed()
      }
      else  if( mUser == null || mUser!!.isLeft ) {
        // mUser != null excludes the add-user case, so adding with an empty name and admin checked
        // always reaches the dialog.
        if (mUser != null && isUserSaved(mUser!!.left, nameInputText, unKnownMobileUserNameString)) {
          super.onBackButtonPressed()
        }
        else {
          sendShowActionRequiredEvent(
            ShowActionRequiredParams(
              title = Text(messageBlock = { it.getString(R.string.generic_warning) }),
              message = Text(messageBlock = { it.getString(R.string.discard_user_changes) }),
              positiveButtonTitle = Text(messageBlock = { it.getString(R.string.generic_discard) }),
              positiveButtonClickListener = { _, _ -> sendPopFragmentEvent() },
              negativeButtonTitle = Text(messageBlock = { it.getString(R.string.generic_cancel) }),
              neutralButtonTitle = null
            )
          )
          true // consume back event
        }
      }
      else {
        super.onBackButtonPressed()
      }
    }
    else if( mUser != null && (!mUser!!.isLeft || isUserSaved(mUser!!.left, nameInputText, unKnownMobileUserNameString)) ) {
      super.onBackButtonPressed() // invoke the base implementation
    }
    else {
      sendShowActionRequiredEvent(
        ShowActionRequiredParams(
          title = Text(messageBlock = { it.getString(R.string.generic_warning) }),
          message = Text(messageBlock = { it.getString(R.string.discard_user_changes) }),
          positiveButtonTitle = Text(messageBlock = { it.getString(R.string.generic_discard) }),
          positiveButtonClickListener = { _, _ -> sendPopFragmentEvent() },
          negativeButtonTitle = Text(messageBlock = { it.getString(R.string.generic_cancel) }),
          neutralButtonTitle = null
        )
      )
      true // consume back event
    }

  }

  /**
   * A self-deleting admin on a lock with related devices goes through the bridge unlink path; all
   * other deletions go directly to the server.
   */
  fun onConfirmDeleteVirtualKey(lockUser: LockUser?) {
    lockUser?.let {
      if (isDeletingSelf() && senseDevice?.hasRelatedDevices() == true) {
        unlinkWifiAdapterAndCallDeleteVirtualKeyService(senseDevice, lockUser)
      } else {
        callDeleteVirtualKeyService(lockUser)
      }
    }
  }

  /**
   * Shares UserDeleteCallback with deletion; isDeletingSelf is false for invites, so success only
   * dismisses progress and pops one screen.
   */
  fun onConfirmRevokeVirtualKeyInvite(invite: Invite?) {
    invite?.let {
      InviteApiDeleter.deleteInvite(
        InviteIdGetter.getInviteId(invite),
        UserDeleteCallback()
      )
    }
  }

  /**
   * Continue is disabled first so a second tap cannot start another request; the offline path,
   * validation failures and the API callbacks turn it back on. Always returns true.
   */
  fun onContinueButtonClicked(): Boolean {
    _continueButtonEnabled.setValue(false)
    sendDismissSnackBarEvent()
    if (getIsNetworkAvailableValue().not()) {
      showNetworkError()
      _continueButtonEnabled.value = true
      return true
    }

    if (mUser == null) {
      inviteUser()
    } else {
      // When mUser holds an invite, nothing happens here; continue is hidden for invites.
      if (mUser != null && mUser!!.isLeft) {
        mUser!!.left?.let { updateUser(it) }
      }
    }

    return true
  }

  /**
   * A left value deletes the lock user and a right value revokes the invite; a null mUser does
   * nothing.
   */
  fun onDeleteButtonClicked() {
    mUser?.let {
      when {
        it.isLeft -> deleteVirtualKey(it.left)
        it.isRight -> revokeVirtualKeyInvite(it.right)
      }
    }
  }

  /**
   * Handles the return from the share sheet. If no share target was chosen, the invite is revoked
   * before mUser is cleared, because revokeInviteInBackground reads mUser; either way the screen
   * pops and both flags reset.
   */
  override fun onResume() {
    super.onResume()

    if (mMobileInviteShareIntentFired) {
      if (!hasShareSelectionBeenMade) {
        revokeInviteInBackground()
        mUser = null
      }
      sendPopFragmentEvent()

      mMobileInviteShareIntentFired = false
      hasShareSelectionBeenMade = false
    }
  }

  override fun onViewCreated() {
    super.onViewCreated()

    sendSetTitleEvent(
      title = Text(
        messageBlock = { it.getString(R.string.lock_add_new_virtual_key_title_refreshed) }
      )
    )

    setUI()
    populateFields()
    removeNameInputLayoutError()
  }

  /**
   * The access level comes only from the admin radio, so anything other than admin checked sends
   * the guest level. Only a blocker that is active together with a VPN stops the invite and shows
   * the tracking error. If the blocker check itself errors, the invite is still created, using the
   * name from _nameInputTextShadow.
   */
  fun onVpnActiveChecked(isVpnActive: Boolean, deviceId: String) {
    val accessLevel = if (_isAdminChecked.value == true) {
      AdminRoleNameAccessor.getAdminString()
    } else {
      GuestStringBridge.getGuestString()
    }

    addDisposable(
      trackerBlockerDetector
        .isBlockerActive()
        .subscribe({ isBlockerActive ->
          // Tracking is blocked while a VPN is active: show the tracking error
          if (isBlockerActive && isVpnActive) {
            showTrackingError()
          }
          else {
            InviteAdder.add(
              _nameInputTextShadow,
              deviceId,
              accessLevel,
              MobileInviteCallback()
            )
          }
        }, {
          InviteAdder.add(
            _nameInputTextShadow,
            deviceId,
            accessLevel,
            MobileInviteCallback()
          )
          Logger.e("Failed to check if tracking is blocked")
        })
    )
  }

  fun revokeVirtualKeyInvite(invite: Invite?) {
    sendDismissSnackBarEvent()
    if(getIsNetworkAvailableValue()) {
      sendShowActionRequiredEvent(
        ShowActionRequiredParams(
          title = Text(messageBlock = { it.getString(R.string.dialog_delete_user_confirmation_title) }),
          message = Text(messageBlock = { it.getString(R.string.dialog_delete_invite_user_confirmation_message) }),
          positiveButtonTitle = Text(messageBlock = { it.getString(R.string.continue_button) }),
          positiveButtonClickListener = { _, _ ->
            sendShowProgressEvent(R.string.progress_message_revoking)
            onConfirmRevokeVirtualKeyInvite(invite)
          },
          negativeButtonTitle = Text(messageBlock = { it.getString(R.string.generic_cancel) }),
          neutralButtonTitle = null
        )
      )
    }
    else {
      showNetworkError()
    }
  }

  /**
   * Keeps the two radios mutually exclusive; setIsGuestChecked mirrors this.
   */
  fun setIsAdminChecked(checked: Boolean) {
    _isAdminChecked.value = checked
    _isGuestChecked.value = !checked
  }

  fun setIsGuestChecked(checked: Boolean) {
    _isGuestChecked.value = checked
    _isAdminChecked.value = !checked
  }

  /**
   * Stores the text that validateUserName and onVpnActiveChecked use as the user's name.
   */
  fun setNameInputTextShadow(text: String) {
    _nameInputTextShadow = text
  }

  /**
   * Records where popToParentFragment returns to after the signed-in user deletes themself.
   */
  fun setPreviousFragment(fragmentName: Class<out Fragment>) {
    setFragmentNameEditUserScreenPushedFrom = fragmentName
  }

  /**
   * Only the access level is checked, since the name field is disabled for existing users. The
   * role is changed on the passed LockUser in place, and the cached lock is written before the
   * server call.
   */
  fun updateUser(lockUser: LockUser) {
    sendDismissSnackBarEvent()
    if (!validateAccessLevel()) {
      _continueButtonEnabled.value = true
      return
    }

    when {
      _isAdminChecked.value == true -> {
        LockUserAdminSetter.setAsAdmin(lockUser)
      }
      _isGuestChecked.value == true -> {
        LockUserGuestSetter.setAsGuest(lockUser)
      }
    }

    sendShowProgressEvent(R.string.progress_message_saving)
    updateLockInfoInSettings(lockUser)

    senseDevice?.deviceId()?.ifPresent { id ->
      LockUserApiService.updateLockUser(
        id,
        lockUser,
        MobileUserUpdateCallback()
      )
    }?.ifNotPresent {
      _continueButtonEnabled.value = true
    }
  }

  /**
   * An empty or whitespace-only name ("   " has trimmed length 0) gives the missing-name error,
   * and a name that ValidationUtil treats as an email is rejected. Both failures also ask the view
   * to focus the name input.
   */
  fun validateUserName(): Boolean {
    val nameInputText = _nameInputTextShadow
    return if (nameInputText.isEmpty() || TextUtils.getTrimmedLength(nameInputText) == 0) {
      setNameInputLayoutError(Text(messageBlock = { it.getString(R.string.error_mobile_user_name_missing) }))
      sendShowKeyboardEvent(R.id.input_mobile_user_name)
      false
    } else if(!ValidationUtil.isNotEmail(nameInputText)) {
      setNameInputLayoutError(Text(messageBlock = { it.getString(R.string.error_invalid_user_name) }))
      sendShowKeyboardEvent(R.id.input_mobile_user_name)
      false
    } else {
      removeNameInputLayoutError()
      true
    }
  }

  /**
   * Finishes both deletion and invite revocation. When the signed-in user did not delete themself,
   * it dismisses progress and pops one screen. Otherwise it refreshes the lock cache,
   * disconnecting MQTT on subscribe, deletes the local lock association, dismisses progress, and
   * pops to the recorded parent whether the refresh succeeds or fails.
   */
  inner class UserDeleteCallback : ApiCallback<Void> {
    override fun onFailure(exception: Throwable) {
      sendDismissProgressEvent()
      showGenericError()
      DeleteVirtualKeyErrorTracker.trackDeleteVirtualKeyError(analytics, exception)
    }
    override fun onSuccess(response: Void?) {
      if(isDeletingSelf() == false) {
        sendDismissProgressEvent()
        sendPopFragmentEvent()
      } else {
        SyncManager.fetchAndSyncLocksWithCache() // refresh the cached locks
          .doOnSubscribe { mqttConnectionManager.disConnectMultipleDeviceMqtt() }
          .observeOn(AndroidSchedulers.mainThread())
          .flatMap {
            senseDevice?.let { it.getDeviceId() }?.let { deviceId ->
              homeRepository.deleteLockAndAssociation(deviceId)
            }

            // The fetched value passes through unchanged; flatMap is used only to run the local
            // deletion on the main thread.
            Single.just(it)
          }
          .doOnEvent { _, _ ->
            sendDismissProgressEvent()
          }.subscribe(
            {
              popToParentFragment()
            }, {
              popToParentFragment()
            }
          )
      }

      // Recorded as soon as the server call succeeds, without waiting for the cache refresh.
      DeleteVirtualKeySuccessTracker.trackDeleteVirtualKeySuccess(analytics)
    }
  }

  /**
   * Callback called when a pending invite is created.
   */
  inner class MobileInviteCallback : ApiCallback<Invite> {
    /**
     * Turns continue back on so the user can retry after the error dialog.
     */
    override fun onFailure(exception: Throwable) {
      sendDismissProgressEvent()
      _continueButtonEnabled.setValue(true)
      showGenericError()
      NewVirtualKeyErrorTracker.trackNewVirtualKeyError(analytics, exception)
    }

    /**
     * mUser becomes the new invite, even when the response is null, before the link is requested,
     * so the link error path and onResume can revoke it. A link is only created when a token is
     * present. Setting the flag lets onResume handle the return from the share sheet.
     */
    override fun onSuccess(response: Invite?) {
      sendDismissProgressEvent()

      mUser = Either.right(response)
      _continueButtonEnabled.setValue(true)
      response?.let { InviteTokenGetter.getToken(it) }?.let { token ->
        createBranchDeepLink(token)
      }

      mMobileInviteShareIntentFired = true

      NewVirtualKeySuccessTracker.trackNewVirtualKeySuccess(analytics)
    }
  }

  /**
   * Callback for LockUserApiService.updateLockUser(...).
   */
  inner class MobileUserUpdateCallback : ApiCallback<LockUser> {
    override fun onFailure(exception: Throwable) {
      sendDismissProgressEvent()
      _continueButtonEnabled.setValue(true)
      showGenericError()
      EditVirtualKeyErrorTracker.trackEditVirtualKeyError(analytics, exception)
    }

    /**
     * A null response ends the flow without a success dialog.
     */
    override fun onSuccess(response: LockUser?) {
      if (response == null) {
        sendDismissProgressEvent()
        _continueButtonEnabled.setValue(true)
        return
      }

      // Copies the role returned by the server onto mUser's lock user, so populateFields shows the
      // saved role.
      mUser?.left?.let { LockUserRoleSetter.setRole(it, LockUserRoleBridge.getRole(response)) }
      populateFields()
      // Local wrapper so that both results of the cache refresh show the same dialog.
      fun showBaseSuccessDialog() {
        showSuccessDialog(response)
      }

      val userId = UserIdBridge.readUserId(schlageAccount)
      val mobileUserIdFromApi = LockUserIdGetter.getLockUserId(response)
      // A user who demoted themself to guest refreshes the cached locks first; the success dialog
      // appears whether that refresh succeeds or fails.
      if (userId.equals(mobileUserIdFromApi, true) &&
        LockUserGuestChecker.isGuest(response)) {
        SyncManager.fetchAndSyncLocksWithCache() // refresh the cached locks
          .doOnSubscribe { mqttConnectionManager.disConnectMultipleDeviceMqtt() }
          .observeOn(AndroidSchedulers.mainThread())
          .doOnError { Logger.e(it) }
          .subscribe(
            { showBaseSuccessDialog() },
            { showBaseSuccessDialog() }
          )
      }
      else
        showBaseSuccessDialog()

      // Tracked right away, even while the cache refresh is still running.
      EditVirtualKeySuccessTracker.trackEditVirtualKeySuccess(analytics)
    }
  }
}
