/*
 * Handles the fourth setup step for a newly paired lock: naming the lock and creating its first
 * access code. On Next, the three fields are checked in order, network access is confirmed, and
 * the lock name is patched on the server. A successful patch queues a Bluetooth ADD_ACCESS_CODE
 * action, whose listener goes on to the handing or success screen. A failed patch queues a
 * Bluetooth DELETE_LOCK, and the lock is then deleted from the server whatever the Bluetooth
 * result. Every failure or cleanup path dismisses progress, shows a dialog, hands the device to
 * LockFragment and pops back through NewLockChooseProductFragment. The device field set by
 * newInstance is shared by all these steps.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.BuildConfig;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.AccessCodeNotification;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.remote.DenaliRemoteDeviceService;
import com.telmetia.leopard.utilities.DefaultNameGenerators;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewLockAdminCodeFragment extends BaseFragment {

    /**
     * Set only by newInstance. It is used for the blank-name default, the uniqueness check, the
     * patch and delete ids, and the analytics lock type.
     */
    public SenseDevice device;

    @BindView(R.id.layout_location_name) public TextInputLayout inputLocationNameLayout;
    @BindView(R.id.input_location_name) public EditText inputLocationName;
    @BindView(R.id.layout_access_code) public TextInputLayout inputAccessCodeLayout;
    @BindView(R.id.input_access_code) public EditText inputAccessCode;
    @BindView(R.id.layout_access_code_name) public TextInputLayout inputAccessCodeNameLayout;
    @BindView(R.id.input_access_code_name) public EditText inputAccessCodeName;

    @BindView(R.id.btn_next) public Button btnNext;

    /**
     * Shared queue instance; each LockAction added here runs the given Bluetooth command and
     * reports to its listener.
     */
    public OperationQueue mLockOpsQueue = OperationQueue.getInstance();

    public static NewLockAdminCodeFragment newInstance(FragmentHandler fragmentHandler, SenseDevice device) {
        NewLockAdminCodeFragment fragment = new NewLockAdminCodeFragment();
        fragment.device = device;
        return (NewLockAdminCodeFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_lock_admin_code, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.stepfour));

        hideNavigation();

        inputLocationName.setText("");            // clear out any text that may already be present
        inputAccessCode.setText("");
        inputAccessCodeName.setText(getString(R.string.default_access_code_name));
        // The fields are reset on every resume, so returning to this screen discards earlier
        // input.
        inputLocationName.requestFocus();

        LayoutUtility.setInputLayoutError(inputLocationNameLayout, null);   // reset any error messages
        LayoutUtility.setInputLayoutError(inputAccessCodeLayout, null);
        LayoutUtility.setInputLayoutError(inputAccessCodeNameLayout, null);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each watcher keeps its own field so that afterTextChanged can tell which validator to
        // rerun.
        inputLocationName.addTextChangedListener(new CodeTextWatcher(inputLocationName));
        inputAccessCode.addTextChangedListener(new CodeTextWatcher(inputAccessCode));
        inputAccessCodeName.addTextChangedListener(new CodeTextWatcher(inputAccessCodeName));

        btnNext.setOnClickListener(v -> {
            // Checks stop at the first failure, so only one field at a time gets an error and the
            // keyboard. validateLockName may also fill a blank name field with the lock's current
            // name.
            if (!validateLockName() || !validateCode() || !validateCodeName()) {
                return;
            }

            KeyboardUtility.hideSoftKeyboard(getActivity());

            // Returns before progress is shown, so nothing needs to be dismissed here.
            if (!NetworkUtility.isNetworkAvailable(getContext())) {
                SnackBarUtility.showInformation(getView(), getStringSafely(R.string.snackbar_message_no_network), 0);
                return;
            }

            SnackBarUtility.dismiss();

            showProgress();

            // Read after validateLockName, so a blank entry has already been replaced by the
            // lock's current name. If that is empty too, a name from DefaultNameGenerators is sent
            // instead.
            String name = inputLocationName.getText().toString();

            // A missing device id becomes an empty string. retry(3) resubscribes up to three more
            // times, so there are at most four attempts before the error handler runs. The request
            // runs on an IO thread and the results arrive on the main thread.
            DeviceApiService.patchLock(
                    device.deviceId().orElse(""),
                    DeviceApiService.withPatchDevice(builder -> builder.name(Strings.defaultIfEmpty(name, DefaultNameGenerators.defaultLockName(getContext(), MainApp.getSettingsInstance().getLocks(false))))))
                    .retry(3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLockNameUpdated, throwable -> {
                        /**
                         * If the device name fails to update, remove the lock from the device again.
                         */

                        dismissProgress();
                        // Undoes the pairing over Bluetooth; DeleteLockBleListener then also
                        // deletes the lock on the server.
                        mLockOpsQueue.addOperation(new LockAction(getActivity(),
                                device,
                                LockAction.Command.DELETE_LOCK,
                                new DeleteLockBleListener()));
                    });
        });
    }

    /**
     * Runs on the main thread with the device returned by the patch. The code is trimmed before
     * saving but the code name is not, so " 1234 " is stored as "1234".
     */
    public final void onLockNameUpdated(SenseDevice senseDevice) {
        String accessCodeName = inputAccessCodeName.getText().toString();
        String accessCodeString = inputAccessCode.getText().toString().trim();
        AccessCode accessCode = new AccessCode(accessCodeName, accessCodeString);
        // The first code is valid all day on every day.
        accessCode.setSchedule1(AccessCode.Schedule.getAllDayAllDaysSchedule());
        // Notifications for this code are switched on, keyed to the device type and the code's
        // name.
        accessCode.accessCodeNotification(AccessCodeNotification.notify(senseDevice.deviceType(), true, accessCode.getName()));
        LockAction action = new LockAction(getActivity(),
                senseDevice,
                LockAction.Command.ADD_ACCESS_CODE,
                new AddAccessCodeListener(),
                accessCode,
                true);

        mLockOpsQueue.addOperation(action);
        // Sends one analytics event that records the length of the code field's text.
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_access_code_management), getStringSafely(R.string.action_set_code_length), null, 1, bundle -> {
            bundle.putInt(getStringSafely(R.string.analytics_key_code_length), inputAccessCode.getText().toString().length());
            return bundle;
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when leaving so it does not stay over the next screen.
        KeyboardUtility.hideSoftKeyboard(inputLocationName, getActivity());
    }

    /**
     * An empty or all-whitespace name passes by copying in the lock's current name, if any. Otherwise the
     * name must differ, ignoring case, from every other stored lock's name.
     */
    public boolean validateLockName() {
        String name = inputLocationName.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0) {
            inputLocationName.setText(device.name().orElse(""));    // default to this lock's current name
            return true;
        }

        //Fetch locks from settings.  If this device is in the list of locks then remove it (because this could be called as an update operation).
        List<SenseDevice> locks = MainApp.getSettingsInstance().getLocks();
        // Matching relies on SenseDevice equality, so the lock being named is not compared with
        // itself.
        if (locks.contains(device)) {
            locks.remove(device);
        }

        //Iterate through all of the locks in the list, checking for the name given.  If it's already there we must fail validation.
        boolean isUnique = true;
        for (SenseDevice existingDevice : locks) {
            // Locks without a name are compared as an empty string.
            if (Strings.equalsIgnoreCase(name, existingDevice.name().orElse(""))) {
                isUnique = false;
                break;
            }
        }

        if (!isUnique) {
            LayoutUtility.setInputLayoutError(inputLocationNameLayout, getString(R.string.lock_name_not_unique));
            return false;
        }

        //The name is unique, so clear any error shown for it.
        LayoutUtility.setInputLayoutError(inputLocationNameLayout, null);
        return true;
    }

    /**
     * Requires 4 to 8 characters after trimming. For example, "123" fails, while " 1234 " passes
     * and the trimmed text is what gets saved.
     */
    public boolean validateCode() {
        final String code = inputAccessCode.getText().toString();

        // A missing code gets its own message, different from the length error, and the keyboard
        // is reopened on the field.
        if (TextUtils.isEmpty(code) || TextUtils.getTrimmedLength(code) == 0) {
            LayoutUtility.setInputLayoutError(inputAccessCodeLayout, getString(R.string.error_access_code_missing));
            KeyboardUtility.showSoftKeyboard(inputAccessCode, getActivity());
            return false;
        }

        // Both bounds are inclusive: 4 and 8 characters pass. For example, "123456789" has a
        // trimmed length of 9 and fails.
        if (TextUtils.getTrimmedLength(code) < 4 || TextUtils.getTrimmedLength(code) > 8) {
            LayoutUtility.setInputLayoutError(inputAccessCodeLayout, getString(R.string.error_access_code_length));
            KeyboardUtility.showSoftKeyboard(inputAccessCode, getActivity());
            return false;
        }

        LayoutUtility.setInputLayoutError(inputAccessCodeLayout, null);
        return true;
    }

    /**
     * Rejects only empty or all-whitespace names, with no length or uniqueness rule, and clears
     * the error otherwise.
     */
    public boolean validateCodeName() {
        final String codeName = inputAccessCodeName.getText().toString();

        if (TextUtils.isEmpty(codeName) || TextUtils.getTrimmedLength(codeName) == 0) {
            LayoutUtility.setInputLayoutError(inputAccessCodeNameLayout, getString(R.string.error_access_code_name_missing));
            KeyboardUtility.showSoftKeyboard(inputAccessCodeName, getActivity());
            return false;
        }

        LayoutUtility.setInputLayoutError(inputAccessCodeNameLayout, null);
        return true;
    }

    /**
     * Reruns a field's validator on each edit, but only while that field's layout reports error
     * display enabled, so untouched fields are not flagged while the user types.
     */
    public class CodeTextWatcher implements TextWatcher {

        public View view;

        public CodeTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Switches on the id of the field this watcher was created for.
            switch (view.getId()) {
                case R.id.input_access_code_name:
                    if (inputAccessCodeNameLayout.isErrorEnabled()) {
                        validateCodeName();
                    }
                    break;
                case R.id.input_access_code:
                    if (inputAccessCodeLayout.isErrorEnabled()) {
                        validateCode();
                    }
                    break;
                case R.id.input_location_name:
                    if (inputLocationNameLayout.isErrorEnabled()) {
                        validateLockName();
                    }
                    break;
            }
        }
    }

    /**
     * Receives the Bluetooth result of the ADD_ACCESS_CODE action queued in onLockNameUpdated.
     */
    public class AddAccessCodeListener extends DeviceService.ResponseListener {

        @Override
        public void onFailure(SenseDevice senseDevice, Throwable t) {
            // a failure to set up the access code notification is treated as success
            if (t instanceof DenaliRemoteDeviceService.AccessCodeNotificationException) {
                onSuccess(senseDevice);
                return;
            }


            // A disabled-Bluetooth failure is not logged as an app error, but it still gets the
            // dialog and the navigation below. A null key counts as empty.
            if (!(t instanceof BleException && Strings.emptyIfNull(((BleException) t).getKey()).equals("bluetooth_disabled"))) {
                MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_new_lock_commissioning), getStringSafely(R.string.action_post_pairing), 0, bundle ->
                            MainApp.getAnalyticsInstance().getErrorProperties(bundle, "AddAccessCodeBleListener:onFailure", t, 0, null),
                        device
                );
            }
            dismissProgress();
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), getStringSafely(R.string.save_access_code_failed));
            // Even on failure, an existing LockFragment receives the device and is marked
            // commissioned, and then the back stack is popped down through
            // NewLockChooseProductFragment.
            fragmentHandler().findFragment(getActivity(), LockFragment.class).ifPresent(f -> f.withSenseDevice(senseDevice).withDeviceCommissioned(true));
            fragmentHandler().popTo(getActivity(), NewLockChooseProductFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE);
        }

        @Override
        public void onSuccess(SenseDevice senseDevice, Object... extras) {
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_new_lock_commissioning),
                    getStringSafely(R.string.action_post_pairing),
                    getStringSafely(R.string.label_success),
                    1, bundle -> {
                        // DENALI, JACKALOPE and ENCODE_LEVER share one lock-type label and every
                        // other type gets the other. The type is read from the device field, not
                        // from the callback's device.
                        bundle.putString(getStringSafely(R.string.analytics_key_lock_type), device.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE, SenseDevice.DeviceType.ENCODE_LEVER) ? getStringSafely(R.string.label_denali_lock_selected) : getStringSafely(R.string.label_sense_lock_selected));
                        return bundle;
                    });
            // ENCODE_LEVER locks skip the handing step and go straight to success, but only while
            // the feature toggle is on; all other cases go to handing.
            if (BuildConfig.CONFIG.getApplication().getFeatureToggles().getEncodeLever() && senseDevice.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER)) {
                gotoSuccessFragment(senseDevice);
                return;
            }
            gotoHandingFragment(senseDevice);
        }
    }

    /**
     * Cleans up after a failed name patch. The server delete is issued after the Bluetooth delete
     * whether or not that delete succeeded.
     */
    public class DeleteLockBleListener extends DeviceService.ResponseListener {

        @Override
        public void onFailure(SenseDevice senseDevice, Throwable t) {
            DeviceApiService.delete(device.deviceId().orElse(""),
                    new LockDeleteRetrofitCallback());
        }

        @Override
        public void onSuccess(SenseDevice senseDevice, Object... extras) {
            DeviceApiService.delete(device.deviceId().orElse(""),
                    new LockDeleteRetrofitCallback());
        }
    }

    /**
     * Both outcomes dismiss progress, show the post_new_lock_failed text, pass the device to
     * LockFragment and pop back through the product chooser; only the dialog type differs.
     */
    public class LockDeleteRetrofitCallback implements ApiCallback<Void> {
        @Override
        public void onSuccess(Void s) {
            dismissProgress();
            DialogUtility.showInformation(getActivity(),
                    getString(R.string.generic_success),
                    getStringSafely(R.string.post_new_lock_failed));
            fragmentHandler().findFragment(getActivity(), LockFragment.class).ifPresent(f -> f.withSenseDevice(device));
            fragmentHandler().popTo(getActivity(), NewLockChooseProductFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE);
        }

        @Override
        public void onFailure(Throwable cause) {
            dismissProgress();
            DialogUtility.showError(getActivity(),
                    getString(R.string.generic_error),
                    getStringSafely(R.string.post_new_lock_failed));
            fragmentHandler().findFragment(getActivity(), LockFragment.class).ifPresent(f -> f.withSenseDevice(device));
            fragmentHandler().popTo(getActivity(), NewLockChooseProductFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE);
        }
    }
}
