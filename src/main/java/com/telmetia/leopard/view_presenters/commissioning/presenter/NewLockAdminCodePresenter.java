/*
 * Drives the admin access code step of new lock commissioning. Submitting validates a 4 to 8
 * character code and checks the network, then renames the lock on the server with the name held in
 * the home repository's add-lock subject. After the rename it queues an ADD_ACCESS_CODE LockAction
 * that carries the entered code and name on an all-day schedule. Success navigates onward, and so
 * does confirming the failure dialog. Every subscription goes into one CompositeDisposable that is
 * cleared when the view is destroyed, and the lock travels in Bundles under the "SenseDevice" key.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import app.reflect.VlacEnabledAccessor;
import app.reflect.FragmentTransitionFactory;
import app.reflect.BundleParcelableReader;
import app.reflect.KeyBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.AccessCodeNotification;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.remote.DenaliRemoteDeviceService;
import com.telmetia.leopard.remote.RemoteCommandException;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockAdminCodeView;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telmetia.core.exception.BleException;

import retrofit2.HttpException;

public class NewLockAdminCodePresenter extends BasePresenter<NewLockAdminCodeView> {

    /**
     * Lock being commissioned; written by saveState, and it is the lock renamed on the server and
     * attached to analytics events.
     */
    private SenseDevice mLock;
    /**
     * Shared queue from OperationQueue.getInstance(); the access code command is added to it
     * rather than run directly.
     */
    private OperationQueue mLockOpsQueue = OperationQueue.getInstance();

    /**
     * Null when built with the one-argument constructor. onViewResumed checks for null, but
     * updateWebLockWithName subscribes to it directly, so submitForm needs the two-argument
     * constructor.
     */
    private IHomeRepository mHomeRepository;
    /**
     * Holds the title subscription and both rename subscriptions, so onViewDestroyed can dispose
     * them all in one clear().
     */
    private CompositeDisposable disposiable = new CompositeDisposable();
    /**
     * Kept separately so each resume can remove, and thereby dispose, the previous title
     * subscription before adding a new one.
     */
    private Disposable titleDisposable;

    public NewLockAdminCodePresenter(SenseDevice lock) {
        this.mLock = lock;
    }

    public NewLockAdminCodePresenter(SenseDevice lock, IHomeRepository mHomeRepository) {
        this.mLock = lock;
        this.mHomeRepository = mHomeRepository;
    }

    private void disableContinueButton(Button continueButton) {
        continueButton.setEnabled(false);
    }

    private void enableContinueButton(Button continueButton) {
        continueButton.setEnabled(true);
    }

    /**
     * Reads the same "SenseDevice" key that saveState writes, so a restored screen gets the same
     * lock back. The repository is the host's, handed in by the restored fragment.
     */
    public static NewLockAdminCodePresenter from(Bundle bundle, IHomeRepository repository) {
        SenseDevice senseDevice = BundleParcelableReader.readParcelableFromBundle(bundle, "SenseDevice", SenseDevice.class);
        return with(senseDevice, repository);
    }

    private void hideAccessCodeValidationError(NewLockAdminCodeView view) {
        // A null error clears the error shown on the access code layout.
        view.setInputLayoutFieldsError(R.id.layout_access_code, null);
    }

    private void moveToNextScreen(SenseDevice lock) {
        // With no view attached nothing happens, so no navigation occurs.
        view().ifPresent(view -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("SenseDevice", lock);
            // Encode lever family, Gainsborough Selene and Schlage Selene locks skip the handing
            // step and go straight to the success screen; every other type goes to the handing
            // screen.
            if (DeviceTypeUtilityKt.isEncodeLeverFamilyLock(lock)
                    || DeviceTypeUtilityKt.isGainsboroughSeleneLock(lock)
                    || DeviceTypeUtilityKt.isSchlageSeleneLock(lock))
                view.goToFragment(NewLockCommissioningSuccessFragment.class, bundle, FragmentTransitionFactory.slidingTransition());
            else
                view.goToFragment(NewLockHandingFragment.class, bundle, FragmentTransitionFactory.slidingTransition());
        });
    }

    private void onLockNameUpdated(SenseDevice lock, NewLockAdminCodeView view) {
        // The name field is used as typed, while the code is trimmed, so " 1234 " is saved as
        // "1234".
        AccessCode developerCode = new AccessCode(
                view.getFieldText(R.id.input_access_code_name),
                view.getFieldText(R.id.input_access_code).trim()
        );
        developerCode.setSchedule1(AccessCode.Schedule.getAllDayAllDaysSchedule());
        // The notification is built enabled (true) for this lock's device type and the code's
        // name, and it is attached before the code is queued.
        final AccessCodeNotification enabledAcn = AccessCodeNotification.notify(lock.deviceType(), true, developerCode.getName());
        developerCode.accessCodeNotification(enabledAcn);
        // This only queues the command, so the analytics event below fires before the add succeeds
        // or fails.
        addAccessCode(lock, developerCode, view);

        MainApp.getAnalyticsInstance().trackEvent(
                getStringSafely(R.string.category_access_code_management),
                getStringSafely(R.string.action_set_code_length),
                null, 1,
                (bundle) -> {
                    // The field is read again untrimmed, so " 1234 " is reported as length 6 even
                    // though the saved code has 4 digits.
                    bundle.putInt(getStringSafely(R.string.analytics_key_code_length), view.getFieldText(R.id.input_access_code).length());
                    return bundle;
                }, lock);
    }

    private void showAccessCodeValidationError(NewLockAdminCodeView view, String error) {
        view.setInputLayoutFieldsError(R.id.layout_access_code, error);
    }

    private void trackErrorEvent(Throwable e) {
        // Reports a failed rename, or a failure in the callback that adds the code, with a message
        // prefixed by the method name and the presenter's lock attached.
        MainApp.getAnalyticsInstance().trackAppError(
                getStringSafely(R.string.category_add_access_code),
                getStringSafely(R.string.action_finish_button_failure),
                0,
                (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "updateWebLockWithName: " + e.getMessage(), e, 0, null),
                mLock
        );
    }

    /**
     * Leaves the repository null; see mHomeRepository.
     */
    public static NewLockAdminCodePresenter with(SenseDevice senseDevice) {
        return new NewLockAdminCodePresenter(senseDevice);
    }

    public static NewLockAdminCodePresenter with(SenseDevice senseDevice, IHomeRepository repository) {
        return new NewLockAdminCodePresenter(senseDevice, repository);
    }

    protected void addAccessCode(SenseDevice lock, AccessCode developerCode, NewLockAdminCodeView view) {
        // Both callbacks end by moving to the next screen: success does so at once, and failure
        // does so when the user confirms the dialog. A failed code add therefore never halts
        // commissioning.
        final DeviceService.ResponseListener listener = new DeviceService.ResponseListener() {
            @Override
            public <T extends SenseDevice> void onFailure(T senseDevice, Throwable error) {
                NewLockAdminCodePresenter.this.view().ifPresent(view -> {
                    // These are the defaults for the dialog text; the branches below only override
                    // them.
                    int errorStringResource = R.string.generic_error;
                    int errorStringResourceDesc = R.string.save_access_code_failed;

                    // && binds tighter than ||, so this matches an HTTP 502 or a
                    // RemoteCommandException with status 504. Both show the lock-not-responding
                    // text, and neither is sent to analytics.
                    if (error instanceof HttpException && ((HttpException) error).code() == 502
                            || error instanceof RemoteCommandException
                            && ((RemoteCommandException) error).getStatusCode() == 504) {
                        errorStringResource = R.string.unable_to_update;
                        errorStringResourceDesc = R.string.lock_not_responding;
                    } else if (error instanceof DenaliRemoteDeviceService.AccessCodeNotificationError) {
                        // Keeps the generic title and changes only the description.
                        errorStringResourceDesc = R.string.access_code_notification_error;
                    } else if (error instanceof BleException
                            && Strings.emptyIfNull(KeyBridge.invokeGetKey((BleException) error)).equals("bluetooth_disabled")) {
                        // Bluetooth being off is not reported as an app error
                    } else {
                        // Only errors not matched above are tracked as commissioning app errors.
                        MainApp.getAnalyticsInstance().trackAppError(
                                getStringSafely(R.string.category_new_lock_commissioning),
                                getStringSafely(R.string.action_post_pairing),
                                0,
                                (bundle) -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "AddAccessCodeBleListener:onFailure", error, 0, null),
                                mLock
                        );
                    }

                    // Progress is dismissed before the dialog appears, and confirming the dialog
                    // calls moveToNextScreen with the lock passed to addAccessCode.
                    view.dismissProgress();
                    view.showActionRequired(
                            errorStringResource,
                            errorStringResourceDesc
                            , (dialog1, which) -> moveToNextScreen(lock));
                });
            }

            @Override
            public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                MainApp.getAnalyticsInstance().trackEvent(
                        getStringSafely(R.string.category_new_lock_commissioning),
                        getStringSafely(R.string.action_post_pairing),
                        getStringSafely(R.string.label_success),
                        1,
                        (bundle) -> {
                            // The lock-type label is chosen from mLock, while the event itself
                            // attaches the senseDevice passed to the callback.
                            bundle.putString(
                                    getStringSafely(R.string.analytics_key_lock_type),
                                    DeviceTypeUtilityKt.isEncodeFamilyLock(mLock)
                                            ? getStringSafely(R.string.label_denali_lock_selected)
                                            : getStringSafely(R.string.label_sense_lock_selected)
                            );
                            return bundle;
                        },
                        senseDevice);
                // Navigates with the lock passed to the callback, not with mLock.
                moveToNextScreen(senseDevice);
            }
        };

        // The value is the negation of isVlacEnabled(lock): it is true when the lock is not
        // VLAC-enabled, and that is what LockAction receives.
        boolean supportedVlac = !VlacEnabledAccessor.isVlacEnabled(lock);
        mLockOpsQueue.addOperation(new LockAction(view.getActivity(), lock, LockAction.Command.ADD_ACCESS_CODE, listener,
                developerCode,
                supportedVlac));
    }

    public void checkIfFieldsAreEmpty(Button continueButton) {
        view().ifPresent(view -> {
            // isBlank treats whitespace-only text as empty, so "   " in either field disables
            // Continue; both fields must hold visible text.
            String accessCode = view.getFieldText(R.id.input_access_code);

            String accessCodeName = view.getFieldText(R.id.input_access_code_name);
            if (accessCode.isBlank() || accessCodeName.isBlank())
                disableContinueButton(continueButton);
            else
                enableContinueButton(continueButton);
        });
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The second ifPresent runs only when a view is attached, as the first does.
        view().ifPresent(view -> view.setTitle(R.string.add_access_code_title))
                .ifPresent(BaseView::hideNavigation);
    }

    @Override
    public void onViewDestroyed() {
        // Disposing first keeps pending rename or title callbacks from touching a destroyed view.
        disposiable.clear();
        super.onViewDestroyed();
    }

    @Override
    public void onViewPaused() {
        super.onViewPaused();
        view().ifPresent(view -> view.hideFieldSoftKeyboard(R.id.input_access_code));
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // Every resume resets the form. It picks the helper text by VLAC state, empties both
        // fields, re-subscribes for the title, focuses the code field and clears both errors, so
        // anything typed before leaving the screen is discarded.
        view()
                .ifPresent(view -> view.setFieldText(R.id.layout_access_code,
                        VlacEnabledAccessor.isVlacEnabled(mLock)
                                ? R.string.commission_accesscode_length_info_vlac
                                : R.string.add_lock_access_code_helper_text
                ))
                .ifPresent(view -> view.setFieldText(R.id.input_access_code, R.string.empty))
                .ifPresent(view -> view.setFieldText(R.id.input_access_code_name, R.string.empty))
                .ifPresent(
                        view -> {
                            if (mHomeRepository != null) {
                                // Without this removal, each resume would stack another title
                                // subscriber.
                                if (titleDisposable != null) disposiable.remove(titleDisposable);
                                disposiable.add(titleDisposable = mHomeRepository.getAddLockDomainModelSubject().subscribe(
                                        (domainModel) -> {
                                            // A missing home or entryway model falls back to the
                                            // plain title; otherwise the title is formatted with
                                            // the entryway name, then the home name.
                                            if (domainModel.getHomeDomainModel() == null || domainModel.getEntrywayDomainModel() == null) {
                                                view.setFieldText(R.id.commissionAccessCodeTitle, getStringSafely(R.string.add_lock_access_code_title_just_add_lock));
                                            } else {
                                                view.setFieldText(R.id.commissionAccessCodeTitle, getStringSafely(R.string.add_lock_access_code_title,
                                                        domainModel.getEntrywayDomainModel().getEntrywayName(), domainModel.getHomeDomainModel().getHomeName()));
                                            }
                                        }
                                ));
                            }

                        }
                )
                .ifPresent(view -> view.requestFocus(R.id.input_access_code))
                .ifPresent(view -> view.setInputLayoutFieldsError(R.id.layout_access_code, null))
                .ifPresent(view -> view.setInputLayoutFieldsError(R.id.layout_access_code_name, null));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Same key that from() reads back.
        outState.putParcelable("SenseDevice", mLock);
    }

    public void showErrorDialog() {
        // Unlike an access code failure, this dialog only dismisses, so the user stays on the
        // screen and can submit again.
        view().ifPresent(BaseView::dismissProgress)
                .ifPresent(view -> view.showActionRequired(
                        R.string.generic_error,
                        R.string.save_access_code_failed,
                        (dialog1, which) -> dialog1.dismiss()
                ));
    }

    /**
     * Steps run in order: validate, hide keyboard, check network, rename. An invalid code reopens
     * the keyboard for correction, and no network shows a banner without starting anything.
     */
    public void submitForm() {
        view().ifPresent(view -> {
            if (!validateCode(view)) {
                view.showFieldSoftKeyboard(R.id.input_access_code);
                return;
            }
            view.hideSoftKeyboard();
            if (!NetworkUtility.isNetworkAvailable(view.getContext())) {
                view.showNoInternetBanner();
                return;
            }
            updateWebLockWithName(view);
            // Runs right after the asynchronous rename is started, not after it completes.
            view.dismissSnackBar();
        });
    }

    protected void updateWebLockWithName(NewLockAdminCodeView view) {
        // Progress stays up through the rename and the queued code add; it is dismissed by the
        // dialog paths or at once when there is no lock name.
        view.showProgress();
        // Each model emitted while subscribed triggers its own rename attempt.
        disposiable.add(mHomeRepository.getAddLockDomainModelSubject().subscribe((domainModel) -> {
            String lockName = domainModel.getLockName();
            // An empty or null lock name skips both the rename and the access code and just
            // dismisses progress.
            if (!TextUtils.isEmpty(lockName)) {
                // An absent device id falls back to an empty string. retry(3) resubscribes a
                // failing request up to 3 more times (4 attempts in all) before the error handler
                // runs. The network call runs on the io scheduler and results arrive on the main
                // thread.
                disposiable.add(DeviceApiService.patchLock(mLock.deviceId().or("").get(), DeviceApiService.withPatchDevice((newDevice) -> newDevice.name(lockName)))
                        .retry(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((device) -> {
                            // The device returned by the patch, not mLock, is what the access code
                            // is added to.
                            onLockNameUpdated(device, view);

                        }, (error) -> {
                            trackErrorEvent(error);
                            showErrorDialog();
                        }));
            } else {
                view.dismissProgress();
            }
        }));
    }

    protected boolean validateCode(NewLockAdminCodeView view) {
        boolean isValid = true;
        String accessCode = view.getFieldText(R.id.input_access_code);

        // Length is judged after trimming: "" or "   " gets the missing error, "123" or
        // "123456789" gets the length error, and " 12345 " (trimmed length 5) passes.
        if (TextUtils.isEmpty(accessCode) || TextUtils.getTrimmedLength(accessCode) == 0) {
            isValid = false;
            showAccessCodeValidationError(view, getStringSafely(R.string.error_access_code_missing));
        } else if (TextUtils.getTrimmedLength(accessCode) < 4 || TextUtils.getTrimmedLength(accessCode) > 8) {
            isValid = false;
            showAccessCodeValidationError(view, getStringSafely(R.string.error_access_code_length));
        } else
            hideAccessCodeValidationError(view);
        return isValid;
    }

    public void validateFields() {
        view().ifPresent(view -> {
            // Revalidates only once an error is showing, so typing shows no errors before the
            // first failed submit and clears the error as soon as the code becomes valid.
            if (view.isFieldErrorEnabled(R.id.layout_access_code))
                validateCode(view);
        });
    }

}
