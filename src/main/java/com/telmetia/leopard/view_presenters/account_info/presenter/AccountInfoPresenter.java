/*
 * Runs the account screen: it shows the signed-in account's name and email, validates and saves
 * edits, checks the login when the screen resumes, and deletes the whole account. An edit goes
 * through attemptUpdate, then checkAndUpdateAccountInfo and validation, then the login
 * authenticator's name update, then UserApiService.updateUser, whose result comes back to this
 * presenter's onSuccess or onFailure. A delete goes through deleteAccount, a confirmation popup
 * and then onClickDeleteAccount, which removes every home first, then every lock, then the account
 * itself. The lock stage shares the allLocks list: each lock path ends by removing its lock, and
 * the account delete starts when the list is empty.
 */
package com.telmetia.leopard.view_presenters.account_info.presenter;

import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import app.reflect.SchlageAccountProvider;
import app.reflect.EmailGetter;
import app.reflect.LockUserIdGetter;
import app.reflect.HttpErrorGenericMessage;
import app.reflect.EmptyListProvider;
import app.reflect.SchlageAccountNameReader;
import app.reflect.AccessCodeCacheAccess;
import app.reflect.SystemVersionCheck;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ClearCacheForBridge;
import app.reflect.UserIdBridge;
import app.reflect.FragmentTransitionFactory;
import app.reflect.SenseDeviceLockListAccessor;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.address.model.Response;
import com.telmetia.leopard.api.address.model.Status;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.home.domain.HomeDomainModel;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.user.SchlageAccount;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.account_info.view.AccountInfoView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.logging.core.Logger;

import retrofit2.HttpException;

/**
 * Acts as the callback for two results: ApiCallback<User> receives the backend user update, and
 * DeleteAccountCallback receives the login-side account deletion.
 */
public class AccountInfoPresenter extends BasePresenter<AccountInfoView> implements ApiCallback<User>, ILoginAuthenticator.DeleteAccountCallback {
    /**
     * name and email hold the field text last read by the validate methods and isFormValueChanged,
     * so the save path can reuse it.
     */
    private String name = "";
    private String email = "";
    /**
     * Cached results of the last validateName and validateEmail runs; these are returned as they
     * stand when no view is attached.
     */
    boolean isValidName = false;
    boolean isValidEmail = false;
    /**
     * Locks still waiting to be deleted during an account delete. It is replaced at confirmation
     * time and shrinks as each lock finishes, so that the account delete starts when it becomes
     * empty.
     */
    List<SenseDevice> allLocks = new ArrayList<>();
    /**
     * Shared queue that runs the Bluetooth lock commands, such as the factory-reset delete queued
     * in fdrAndDeleteLock.
     */
    private OperationQueue mOperationQueue = OperationQueue.getInstance();

    /**
     * Returns a new presenter on every call; nothing is shared between instances.
     */
    public static AccountInfoPresenter presenter() {
        return new AccountInfoPresenter();
    }

    /**
     * Marks one lock as finished by removing its first equal entry from allLocks. With two locks,
     * the first call leaves one and the second empties the list and subscribes to the account
     * delete. It acts only while a view is attached; with no view the lock stays in the list.
     */
    private void checkIfAllLocksAreDeleted(SenseDevice senseDevice) {
        view().ifPresent((view) -> {
            allLocks.remove(senseDevice);
            if(allLocks.isEmpty()) {
                deleteAccount(view).subscribe();
            }
        });
    }

    private void deleteWebLock(SenseDevice senseDevice) {
        // A lock with no device id cannot be deleted from the cloud, so it is counted as handled
        // and removed from allLocks before returning.
        String deviceId = senseDevice.deviceId().or("").get();
        if (TextUtils.isEmpty(deviceId)) {
            checkIfAllLocksAreDeleted(senseDevice);
            return;
        }
        // Closes the MQTT connections for several devices before the cloud delete request is sent.
        SenseDeviceMqttConnectionManager.mqttConnectionManager().disConnectMultipleDeviceMqtt();
        // retry(3) resubscribes up to three more times on error, so at most four attempts are
        // made. The request runs on the io scheduler and its results arrive on the main thread. On
        // success or on final failure the lock counts as finished, so one failing lock does not
        // block the account delete.
        DeviceApiService.deleteRx(deviceId)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            // Local records are cleared only after the cloud delete succeeds: the
                            // stored lock, its ignored-firmware entries in settings and the
                            // firmware cache, and its access-code cache.
                            MainApp.getSettingsInstance().deleteLock(senseDevice);
                            MainApp.getSettingsInstance().deleteIgnoredFirmwaresFor(SenseDeviceUtilityKt.getDeviceId(senseDevice));
                            FirmwareCacheManager.firmwareCacheManager().removeIgnoredFirmwareFor(senseDevice);
                            ClearCacheForBridge.clearCacheFor(AccessCodeCacheAccess.getAccessCodeCacheManager(),senseDevice.deviceId().or("").get());
                            checkIfAllLocksAreDeleted(senseDevice);
                        },
                        error -> {
                            checkIfAllLocksAreDeleted(senseDevice);
                        }
                );
    }

    /**
     * Builds a lazy Single, so nothing is requested until a caller subscribes, and progress is
     * shown at subscribe time. The emitter is never used, so the outcome arrives only through the
     * callbacks below. Callers subscribe without handlers.
     */
    private Single<Object> deleteAccount(AccountInfoView view) {
        Single<Object> deleteSchlageAccountSingle = Single.create((emitter) ->
                UserApiService.deleteUser(new ApiCallback<Void>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // On a backend failure the spinner is dismissed, a generic error is shown
                        // and an app error is sent to analytics. The user stays logged in.
                        view.dismissProgress();
                        view.showError(R.string.generic_error, HttpErrorGenericMessage.genericErrorMessage(view.getActivity()));
                        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_schlage_account_management),
                                getStringSafely(R.string.action_delete_schlage_account),
                                0,
                                (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "DeleteAccountCallback:onFailure", e, 0, null),
                                null);
                    }

                    @Override
                    public void onSuccess(Void response) {
                        // The backend user is gone at this point. The login-side account is then
                        // removed with this presenter as the callback, so the flow continues in
                        // onDeleteSuccess or onDeleteFailed.
                        LoginAuthenticator.getInstance(view.getActivity()).deleteLoggedInAccount(AccountInfoPresenter.this);
                        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_schlage_account_management),
                                getStringSafely(R.string.action_delete_schlage_account),
                                getStringSafely(R.string.label_success),
                                1,
                                null,
                                null);
                    }
                }));

        return deleteSchlageAccountSingle.doOnSubscribe((disposable) -> view.showProgress());
    }

    /**
     * Sends each lock down one of two paths: locks the user owns get the Bluetooth reset path, and
     * shared locks get the bridge path. Both paths end in checkIfAllLocksAreDeleted.
     */
    private void deleteAllLocks(List<SenseDevice> senseDevices, AccountInfoView view) {
        senseDevices.forEach((senseDevice) -> {
            if (senseDevice != null) {
                if (senseDevice.isOwner()) {
                    fdrAndDeleteLock(senseDevice, view);
                } else {
                    handleIfDeviceIsNotOwner(senseDevice);
                }
            }
        });
    }

    private void fdrAndDeleteLock(SenseDevice senseDevice, AccountInfoView view) {
        // The BLE delete is queued only when the permission flag is set or the OS version check is
        // false. It also needs a lock MAC address. Otherwise the owned lock goes straight to the
        // cloud delete.
        if(MainApp.getSettingsInstance().getBlePermissionFlag() || !SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
            if (!TextUtils.isEmpty(DeviceAttributesUtilityKt.getLockMacAddress(senseDevice))) {
                // The queued command reports to DeleteLockBleListener, which continues with the
                // cloud delete whether the Bluetooth reset worked or not.
                mOperationQueue.addOperation(new LockAction(view.getContext(), senseDevice, LockAction.Command.DELETE_LOCK, new DeleteLockBleListener()));
            } else {
                deleteWebLock(senseDevice);
            }
        } else {
            deleteWebLock(senseDevice);
        }
    }

    /**
     * Both outcomes call deleteWebLock, so a lock that could not be reset over Bluetooth is still
     * removed from the cloud and counted as finished.
     */
    private class DeleteLockBleListener extends DeviceService.ResponseListener {
        @Override
        public void onSuccess(SenseDevice senseDevice, Object... values) {
            deleteWebLock(senseDevice);
        }

        @Override
        public void onFailure(SenseDevice senseDevice, Throwable throwable) {
            deleteWebLock(senseDevice);
        }
    }

    /**
     * For a lock the user does not own: if the current user is the first user of the related bridge,
     * the lock is unlinked from that bridge first. The lock is then deleted from the cloud.
     */
    private void handleIfDeviceIsNotOwner(SenseDevice senseDevice) {
        // Only the first related device id is used, and it is treated as the bridge to look up.
        if(senseDevice.hasRelatedDevices()) {
            CloudApiService.getBridgeByDeviceIdSingle(senseDevice.relatedDeviceIds().get(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe((bridge) -> {
                        // A bridge with no user list is treated as having no users. The lock is
                        // unlinked only when the list is not empty and its first user has the
                        // current account's user id; in every other case the lock goes straight to
                        // the cloud delete.
                        List<LockUser> lockUserList = bridge.users().or(EmptyListProvider.createEmptyList()).get();
                        if (!IsNullOrEmptyBridge.isNullOrEmpty(lockUserList) && (UserIdBridge.readUserId(SchlageAccountProvider.getSchlageAccount()).equals(LockUserIdGetter.getLockUserId(lockUserList.get(0))))) {
                            CloudApiService.unlinkLockWithBridge(senseDevice.relatedDeviceIds().get(0), senseDevice)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe((response) -> {
                                        deleteWebLock(senseDevice);
                                    }, (throwable) -> {
                                        deleteWebLock(senseDevice);
                                    });
                        } else {
                            deleteWebLock(senseDevice);
                        }
                    }, (throwable) -> {
                        // Only an HTTP 403 from the bridge lookup continues to the cloud delete.
                        // Any other error counts this lock as handled so it does not hold up
                        // account deletion.
                        if(throwable instanceof HttpException) {
                            int errorCode = ((HttpException) throwable).code();
                            if(errorCode == 403) {
                                deleteWebLock(senseDevice);
                            } else {
                                checkIfAllLocksAreDeleted(senseDevice);
                            }
                        } else {
                            checkIfAllLocksAreDeleted(senseDevice);
                        }
                    });
        } else {
            // A lock with no related devices has no bridge to unlink from, so it goes straight to
            // the cloud delete.
            deleteWebLock(senseDevice);
        }
    }

    /**
     * Runs one stage of the delete per call and calls itself again after the home stage. For
     * example, with two homes that both return SUCCESS, both are removed from allHomes, the
     * repository list is refreshed and the next call finds no homes, so it moves to the lock
     * stage. If any home fails, the failure popup is shown and the flow stops.
     */
    private void onClickDeleteAccount(AccountInfoView view, IHomeRepository homeRepository, List<HomeDomainModel> allHomes) {
        if (!allHomes.isEmpty()) {
            // The holder lets the onNext lambda record a non-success status, which the
            // doOnComplete lambda reads later. A lambda cannot reassign a captured local.
            AtomicReference<Boolean> atomicRefHomeDeletionFailed = new AtomicReference(Boolean.valueOf(false));
            // flatMapSingle subscribes to every home delete without waiting for the previous one.
            // Each result is paired with its home id so that the matching home can be removed.
            Observable.fromIterable(allHomes)
                    .doOnSubscribe((disposable) -> view.showProgress())
                    .flatMapSingle((HomeDomainModel h) -> homeRepository.deleteHome(h.getId()).map((Response r) -> Pair.create(h.getId(), r.getStatus())))
                    .doOnComplete(() -> {
                        // doOnComplete runs after every onNext, so allHomes and the failure flag
                        // already reflect all results. The repository then gets whatever homes are
                        // left.
                        homeRepository.updateHomesListDataSubject(allHomes, false);
                        if (atomicRefHomeDeletionFailed.get()) {
                            onHomeDeletionFailure(view);
                        } else {
                            onClickDeleteAccount(view, homeRepository, allHomes);
                        }
                    }).subscribe(
                            (Pair<String, Status> pair) -> {
                                if (pair.second == Status.SUCCESS) {
                                    // Removes the home by id, so allHomes holds only the homes
                                    // that were not deleted.
                                    allHomes.removeIf((y) -> pair.first.equals(y.getId()));
                                } else {
                                    atomicRefHomeDeletionFailed.set(true);
                                }
                            }, (Throwable e) -> {
                                // An error in the stream, as opposed to a non-success status,
                                // stops it before doOnComplete, so only the failure popup follows.
                                onHomeDeletionFailure(view);
                            });
        } else if(!allLocks.isEmpty()) {
            // Progress is shown here because the lock deletes do not show it themselves. A copy is
            // passed so that allLocks can shrink while deleteAllLocks iterates.
            view.showProgress();
            deleteAllLocks(new ArrayList<>(allLocks), view);
        }else {
            // With no homes and no locks left, the account is deleted directly.
            deleteAccount(view).subscribe();
        }
    }

    /**
     * Ends the home stage: the spinner is dismissed and a single-button popup reports that the
     * account could not be deleted.
     */
    private void onHomeDeletionFailure(AccountInfoView view) {
        view.dismissProgress();
        view.showActionRequired(R.string.generic_error,
                R.string.delete_account_error_popup_message,
                R.string.generic_ok,
                (dialog, which) -> dialog.dismiss());
    }

    private List<HomeDomainModel> getAllHomes(IHomeRepository homeRepository) {
        // Returns a copy, so the home stage removes entries from its own list and not from the
        // repository's; a null repository list gives an empty list.
        return homeRepository.getHomesListDataSubject() == null ? new ArrayList<>() : new ArrayList<>(homeRepository.getHomesListDataSubject());
    }

    private List<SenseDevice> getAllLocks(IHomeRepository homeRepository, List<HomeDomainModel> allHomes) {
        // Locks come from the repository lock list filtered through the accessor together with the
        // homes; a null lock list gives an empty list.
        return homeRepository.getLocksListDataSubject() == null ? new ArrayList<>() : new ArrayList<>(SenseDeviceLockListAccessor.getAllLocks(homeRepository.getLocksListDataSubject(), allHomes));
    }

    private void showDeleteAccountPopup(AccountInfoView view) {
        view.showActionRequired(
                R.string.delete_account_popup_title,
                R.string.delete_account_popup_message,
                R.string.action_delete_account,
                (dialog, which) -> {
                    // The network is checked again when the user confirms, after the check in
                    // deleteAccount.
                    if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
                        view.showNoInternetBanner();
                    } else {
                        FragmentActivity fragmentActivity = view.getActivity();
                        // The home repository comes from MainActivity; under any other activity,
                        // pressing confirm does nothing.
                        if (fragmentActivity instanceof MainActivity) {
                            IHomeRepository homeRepository = ((MainActivity)fragmentActivity).getHomeRepository();
                            List<HomeDomainModel> allHomes = getAllHomes(homeRepository);
                            // allLocks is taken here, before any home is deleted, so the lock
                            // stage works from the locks known at confirmation time.
                            allLocks = getAllLocks(homeRepository, allHomes);
                            onClickDeleteAccount(view, homeRepository, allHomes);
                        }
                    }
                },
                R.string.generic_cancel,
                null
        );
    }

    private void checkAndUpdateAccountInfo() {
        // The fields are read again only after both validations pass, and the update is subscribed
        // with no handlers because its outcome comes back through callbacks.
        view().ifPresent((view) -> {
            if (validateFormValues()) {
                name = view.getTextOfField(R.id.name);
                email = view.getTextOfField(R.id.email);
                updateAccountInfo(view, name, email).subscribe();
            }
        });
    }

    /**
     * Saves in two steps: the name is updated through the login authenticator first, and only on
     * success are the name and email sent to the backend. The email is not part of the first step.
     * The emitter is unused, and progress is shown at subscribe time.
     */
    private Single<Object> updateAccountInfo(AccountInfoView view, String name, String email) {
        Single<Object> updateUserAccountSingle = Single.create((emitter) ->
                LoginAuthenticator.getInstance(view.getActivity()).updateAccountName(name, new ILoginAuthenticator.UpdateAccountCallback() {
                    @Override
                    public void onUpdateSuccess(List<CognitoUserCodeDeliveryDetails> list) {
                        updateUserData(name, email);
                    }

                    @Override
                    public void onUpdateFailed(Exception e) {
                        // A failure in the first step stops the save; the backend update is not
                        // attempted.
                        view.dismissProgress();
                        view.showError(R.string.generic_error,  HttpErrorGenericMessage.genericErrorMessage(view.getActivity()));
                        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_schlage_account_management),
                                getStringSafely(R.string.action_update_schlage_account),
                                0,
                                (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onUpdateFailed", e, 0, null),
                                null);
                    }
                }));

        return updateUserAccountSingle.doOnSubscribe((disposable) -> view.showProgress());
    }

    private void updateUserData(String name, String email) {
        // This presenter is the callback, so the result lands in onSuccess or onFailure below.
        UserApiService.updateUser(email, name, this);
    }

    @Override
    public void onSuccess(User user) {
        // After a successful save, setupViews fills the fields again from the current account and
        // a success event goes to analytics.
        view().ifPresent((view) -> {
            view.dismissProgress();
            view.showInformation(getStringSafely(R.string.generic_success),
                    getStringSafely(R.string.account_info_updated_message));
            setupViews();
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_update_schlage_account),
                    getStringSafely(R.string.label_success),
                    1,
                    null,
                    null);
        });
    }

    @Override
    public void onFailure(Throwable e) {
        // A failed backend update dismisses the spinner, shows a generic error and records an app
        // error. The fields keep what the user typed.
        view().ifPresent((view) -> {
            view.dismissProgress();
            view.showError(R.string.generic_error, HttpErrorGenericMessage.genericErrorMessage(view.getActivity()));
            MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_update_schlage_account),
                    0,
                    (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "UpdateUserDetailsCallback:onFailure", e, 0, null),
                    null);

        });
    }

    public void setupViews() {
        view().ifPresent((view) -> {
            // With no account, the fields are left unchanged; null name or email values are shown
            // as empty text.
            SchlageAccount user = SchlageAccountProvider.getSchlageAccount();
            if (user != null) {
                view.updateTextViews(Strings.emptyIfNull(SchlageAccountNameReader.readAccountName(user)),
                        Strings.emptyIfNull(EmailGetter.getEmail(user)));
            }
        });
    }

    /**
     * Validates email address from the edittext
     * @return boolean true if valid and false otherwise
     */
    public boolean validateEmail() {
        view().ifPresent((view) -> {
            email = view.getTextOfField(R.id.email);
            // Text that is empty or only whitespace counts as missing; for example "   " has a
            // trimmed length of 0 and gets the required-field error.
            if (TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0) {
                view.setInputLayoutError(R.id.layout_email_address, getStringSafely(R.string.error_field_required));
                isValidEmail = false;
            } else if (!ValidationUtil.isEmailValid(email)) {
                view.setInputLayoutError(R.id.layout_email_address, getStringSafely(R.string.error_invalid_email));
                isValidEmail = false;
            } else {
                // A null error clears any earlier message on the email layout.
                view.setInputLayoutError(R.id.layout_email_address, null);
                isValidEmail = true;
            }
        });
        // Returns the cached flag, which stays at its earlier value when no view is attached.
        return isValidEmail;
    }

    /**
     * Validates name from the edittext
     * @return boolean true if valid and false otherwise
     */
    public boolean validateName() {
        view().ifPresent((view) -> {
            name = view.getTextOfField(R.id.name);
            if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0) {
                view.setInputLayoutError(R.id.layout_name, getStringSafely(R.string.error_field_required));
                isValidName = false;
            } else if (!ValidationUtil.isNotEmail(name)) {
                view.setInputLayoutError(R.id.layout_name, getStringSafely(R.string.error_invalid_user_name));
                isValidName = false;
            } else {
                view.setInputLayoutError(R.id.layout_name, null);
                isValidName = true;
            }
        });
        return isValidName;
    }

    /*
        Returns true if the name or email differs from the current account
     */
    private boolean isFormValueChanged() {
        // Stores the current field text in name and email so the save path can use it.
        view().ifPresent((view) -> {
            name = view.getTextOfField(R.id.name);
            email = view.getTextOfField(R.id.email);
        });
        // Either field differing is enough; for example, an unchanged name with a new email
        // returns true.
        return !TextUtils.equals(name, SchlageAccountNameReader.readAccountName(SchlageAccountProvider.getSchlageAccount())) || !TextUtils.equals(email, EmailGetter.getEmail(SchlageAccountProvider.getSchlageAccount()));
    }

    private boolean validateFormValues() {
        // Clears earlier errors first. The email is not validated, and gets no error, while the
        // name is invalid.
        view().ifPresent(AccountInfoView::resetOnError);
        /*
             Validate name and email. Else return false.
        */
        if (!validateName()) {
            return false;
        }
        return validateEmail();
    }

    /*
        View is resumed, check if the user is still logged in
     */
    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // The title, the formatted friendly name and the email are set before the login check.
        view().ifPresent((view) -> view.setTitle(getStringSafely(R.string.drawer_account)))
                .ifPresent((view) -> view.updateTextViews(ValidationUtil.getFormattedFriendlyName(view.getActivity(),SchlageAccountProvider.getSchlageAccount()),
                        EmailGetter. getEmail(SchlageAccountProvider.getSchlageAccount())))
                .ifPresent((view) -> {
                    // The login check runs only when online; offline, the screen stays as it is.
                    if (NetworkUtility.isNetworkAvailable(view.getContext())) {
                        LoginAuthenticator.getInstance(view.getActivity()).checkUserLoggedInRx()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe((disposable) -> ProgressUtility.setProgress(view.getActivity()))
                                .subscribe(this::userAlreadyLoggedIn, (e) -> {
                                    // If the session check fails, the login user is signed out and
                                    // the view logs out without a message.
                                    LoginAuthenticator.getInstance(view.getContext()).signoutCurrentCognitoUser();
                                    ProgressUtility.dismissProgress();
                                    view.logOut(null, true);
                                });
                    }
                });
    }

    /**
     * Success path of the login check: it only logs and dismisses the view's progress.
     */
    private void userAlreadyLoggedIn() {
        Logger.d("already logged in");
        view().ifPresent(BaseView::dismissProgress);
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        // Leaving the screen clears errors and fills the fields again from the account, so unsaved
        // edits are dropped.
        view().ifPresent((view) -> {
            view.resetOnError();
            view.hideSoftKeyboard();
            setupViews();
        });
    }

    /**
     * Starts the delete flow; the network is checked here and again on confirmation.
     */
    public void deleteAccount() {
        view().ifPresent((view) -> {
            view.dismissSnackBar();
            if (NetworkUtility.isNetworkAvailable(view.getContext())) {
                showDeleteAccountPopup(view);
            } else {
                view.showNoInternetBanner();
            }
        });
    }

    public void changePassword() {
        // Opens the change-password screen with a sliding transition and passes it the account's
        // current email.
        view().ifPresent((view) -> view.fragmentHandler().push(view.getActivity(), ChangePasswordFragment.newInstance(view.fragmentHandler(), EmailGetter.getEmail(SchlageAccountProvider.getSchlageAccount())), FragmentTransitionFactory.slidingTransition()));
    }

    public void attemptUpdate() {
        view().ifPresent((view) -> {
            view.hideSoftKeyboard();
            view.dismissSnackBar();
            if (NetworkUtility.isNetworkAvailable(view.getContext())) {
                // When nothing has changed, a snackbar says so and no request is sent.
                if (isFormValueChanged()) {
                    checkAndUpdateAccountInfo();
                } else {
                    view.showSnackBar(getStringSafely(R.string.snackbar_message_no_name_email_changes), 0);
                }
            } else {
                view.showNoInternetBanner();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        // Both delete outcomes log the user out with a message. In this file the callback is
        // passed only after the backend user delete succeeds.
        view().ifPresent((view) -> {
            view.dismissProgress();
            view.logOut(getStringSafely(R.string.account_deleted_successfully_message), false);
        });
    }

    @Override
    public void onDeleteFailed(Exception e) {
        view().ifPresent((view) -> {
            view.dismissProgress();
            // The login-side removal failed after the backend delete, so the partial-success
            // message is used.
            view.logOut(getStringSafely(R.string.account_deleted_partial_success_message), false);
        });
    }
}
