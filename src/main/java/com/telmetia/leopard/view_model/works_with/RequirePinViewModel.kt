/*
 * Backs the PIN entry screen. The view validates input as it is typed, then calls attemptUpdate,
 * which either sends a changed PIN to the update use case or goes straight to navigation when the
 * PIN equals the one already stored on the account. Results of the update come back through this
 * class's ApiCallback methods. prepareViews sets the button labels, prefills the stored PIN and
 * can re-check login and fetch the current user to refresh that PIN. Every result reaches the view
 * through LiveData or the base class's progress, pop and keyboard events.
 */
package com.telmetia.leopard.view_model.works_with

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.generic.ApiCallback
import com.telmetia.leopard.api.login.LoginAuthenticator
import com.telmetia.leopard.api.user.service.UserApiService
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.generic.PopToFragmentParams
import com.telmetia.leopard.model.usecase.UpdateGooglePinUseCase
import com.telmetia.leopard.model.user.User
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment
import com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.google.common.base.Strings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import app.logging.core.Logger
import app.reflect.Google2faPinSetter
import app.reflect.SchlageAccountPinReader
import app.reflect.SchlageAccountProvider
import app.reflect.UpdateGooglePinUseCaseBridge
import app.reflect.UserGoogle2faPinAccessor

/**
 * Handles entering and saving the Google 2FA PIN and receives the update result as an ApiCallback.
 * buttonAction fixes the button labels and where the screen goes after success: LINK_ACCOUNT pops back
 * to WorksWithFragment, and any other action pops only this screen.
 */
class RequirePinViewModel(
    private val pinMinLength: Int,
    private val pinMaxLength: Int,
    private val updateGooglePinUseCase: UpdateGooglePinUseCase,
    private val buttonAction: RequirePinFragment.ButtonAction
) : BaseViewModel(), ApiCallback<User> {
    /**
     * Null means no length error; otherwise it holds the string resource ID of the message.
     */
    private val _pinError = MutableLiveData<Int?>()
    private val _setPin = MutableLiveData<String>()
    private val _shouldLogout = MutableLiveData<Boolean>()
    private val _showSuccess = MutableLiveData<Boolean>()
    private val _showFailure = MutableLiveData<Throwable?>()
    private val _shouldBtnClickable = MutableLiveData<Boolean>()
    private val _shouldChangeBtnColor = MutableLiveData<Int>()
    private val _showErrorToast = MutableLiveData<Int>()
    private val _changeButtonText = MutableLiveData<Int>()
    private val _skipButtonVisibility = MutableLiveData<Int>()
    private val _goToThirdParty = MutableLiveData<Event<Boolean>?>()
    /**
     * Offline input stops here with a toast and no progress indicator. A PIN equal to the stored
     * one skips the network call but still navigates as if saved.
     */
    fun attemptUpdate(googlePin: String?, isNetWorkAvailable: Boolean) {
        sendHideKeyboardEvent()
        if (!isNetWorkAvailable) {
            _showErrorToast.value = R.string.offline_snackbar_message
            return
        }
        if (isGooglePinChanged(googlePin)) {
            sendShowProgressBackgroundEvent()
            UpdateGooglePinUseCaseBridge.updateGooglePin(updateGooglePinUseCase, googlePin, this)
        } else {
            checkAndGoToThirdParty()
        }
    }

    /**
     * The PIN from the returned user is written to the account first, so the same input compares
     * equal in isGooglePinChanged afterwards; response must be non-null, as !! throws otherwise.
     */
    override fun onSuccess(response: User?) {
        Google2faPinSetter.setGoogle2faPin(SchlageAccountProvider.getSchlageAccount(),
                UserGoogle2faPinAccessor.getGoogle2faPin(response!!))
        sendDismissProgressBackgroundEvent()
        // postValue schedules delivery on the main thread, so observers may see it after the
        // immediate setValue in checkAndGoToThirdParty.
        _showSuccess.postValue(true)
        checkAndGoToThirdParty()
    }

    /**
     * Shared by the unchanged-PIN path and the success path, so both leave the screen the same
     * way.
     */
    private fun checkAndGoToThirdParty() {
        when (buttonAction) {
            RequirePinFragment.ButtonAction.LINK_ACCOUNT -> {
                _goToThirdParty.setValue(Event(true))
                navigateToWorksWith() }
            else -> sendPopFragmentEvent()
        }
    }

    /**
     * Only dismisses progress and publishes the throwable; no navigation happens on failure.
     */
    override fun onFailure(exception: Throwable?) {
        sendDismissProgressBackgroundEvent()
        _showFailure.postValue(exception)
    }

    fun listenToSetPin(): LiveData<String> {
        return _setPin
    }

    fun listenToLogout(): LiveData<Boolean> {
        return _shouldLogout
    }

    fun listenToShowSuccess(): LiveData<Boolean> {
        return _showSuccess
    }

    fun listenToShowFailure(): LiveData<Throwable?> {
        return _showFailure
    }

    fun listenToShowErrorToast(): LiveData<Int> {
        return _showErrorToast
    }

    fun listenToChangeButtonText(): LiveData<Int> {
        return _changeButtonText
    }

    fun listenToSkipButtonVisibility(): LiveData<Int> {
        return _skipButtonVisibility
    }

    fun listenToGoToThirdParty(): LiveData<Event<Boolean>?> {
        return _goToThirdParty
    }

    /**
     * ENABLE_UNLOCKING shows a Save label and hides skip; every other action shows Continue with
     * skip visible.
     */
    fun prepareViews(shouldCheckLogin: Boolean, authenticator: LoginAuthenticator?) {
        when (buttonAction) {
            RequirePinFragment.ButtonAction.ENABLE_UNLOCKING -> {
                _changeButtonText.value = R.string.generic_save
                _skipButtonVisibility.value = View.INVISIBLE
            }
            else -> {
                _changeButtonText.value = R.string.continue_button
                _skipButtonVisibility.value = View.VISIBLE
            }
        }
        // Prefills only for users with owner locks who already have a non-empty stored PIN.
        if (MainApp.getSettingsInstance().hasOwnerLocks() && !Strings.isNullOrEmpty(SchlageAccountPinReader
                        .googlePin(SchlageAccountProvider.getSchlageAccount()))) {
            _setPin.value = (SchlageAccountPinReader.googlePin(SchlageAccountProvider.getSchlageAccount()))
        }
        // The login check runs on the io scheduler and reports on the main thread. Completion
        // chains into getGoogle2faPin; an error dismisses progress and asks the view to log out.
        if (shouldCheckLogin && authenticator != null) {
            authenticator.checkUserLoggedInRx()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                        sendShowProgressBackgroundEvent() }
                    .subscribe(Action { getGoogle2faPin() }) { t: Throwable ->
                        sendDismissProgressBackgroundEvent()
                        _shouldLogout.postValue(true) }
        }
    }

    private fun navigateToWorksWith() {
        val popToFragmentParams = PopToFragmentParams(WorksWithFragment::class.java,
                FragmentHandler.POP_STRATEGY.EXCLUSIVE, false)
        sendPopToFragmentEvent(popToFragmentParams)
    }

    /**
     * Every branch ends by dismissing progress, including the branch for users without owner
     * locks. An empty or null PIN from the server leaves the stored PIN and the field unchanged.
     */
    private fun getGoogle2faPin() {
        if (MainApp.getSettingsInstance().hasOwnerLocks()) {
            UserApiService.getCurrentUserRx()
                    .doOnSuccess { user: User -> sendShowProgressBackgroundEvent() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ user: User ->
                        if (!UserGoogle2faPinAccessor.getGoogle2faPin(user).isNullOrEmpty()) {
                            Google2faPinSetter.setGoogle2faPin(SchlageAccountProvider.getSchlageAccount(),
                                    UserGoogle2faPinAccessor.getGoogle2faPin(user))
                            // Reads back from the account after writing, so the field shows what
                            // the account now holds.
                            _setPin.postValue(
                                SchlageAccountPinReader
                                    .googlePin(SchlageAccountProvider.getSchlageAccount()))
                        }
                        sendDismissProgressBackgroundEvent()
                    }) { e: Throwable? ->
                        Logger.e(e, "in getGoogle2faPin")
                        sendDismissProgressBackgroundEvent()
                    }
        } else {
            sendDismissProgressBackgroundEvent()
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so null input with no stored PIN counts as
     * unchanged.
     */
    private fun isGooglePinChanged(enteredPin: String?): Boolean {
        return !TextUtils.equals(
                enteredPin,
                SchlageAccountPinReader.googlePin(SchlageAccountProvider.getSchlageAccount()))
    }

    /**
     * Empty input counts as valid and leaves the button clickable. Length uses the trimmed length:
     * with pinMinLength 4 and pinMaxLength 8, "  12  " trims to 2 and fails, while "1234" passes.
     */
    fun validateGoogle2faPin(googlePin: String): Boolean {
        var validPin = false
        if (googlePin.isEmpty()) {
            _pinError.value = null
            _shouldChangeBtnColor.value = R.color.button_color
            _shouldBtnClickable.value = true
            validPin = true
        } else if (TextUtils.getTrimmedLength(googlePin) >= pinMinLength &&
                TextUtils.getTrimmedLength(googlePin) <= pinMaxLength) {
            _pinError.value = null
            _shouldChangeBtnColor.value = R.color.button_color
            _shouldBtnClickable.value = true
            validPin = true
        } else {
            _pinError.value = R.string.error_google_pin_length
            _shouldChangeBtnColor.value = R.color.disabled_grey
            _shouldBtnClickable.value = false
        }
        return validPin
    }

    fun listenToInvalidPin(): LiveData<Int?> {
        return _pinError
    }

    fun listenToClickable(): LiveData<Boolean> {
        return _shouldBtnClickable
    }

    fun listenToChangeBtnColor(): LiveData<Int> {
        return _shouldChangeBtnColor
    }
}
