/*
 * Provides a reusable banner-and-buttons screen plus the lock-association flow that subclasses
 * start once a device has been commissioned. onCreateView stores a binding, the protected setters
 * fill its views, and subclasses supply the two button handlers.
 * checkSecurityAndGotoChooseProductFragment records the device id in the home repository, then
 * reacts to each AddLockDomainModel the repository emits. If the model has a home and an entryway,
 * it runs AssociateLock. Otherwise it disassociates the device and reloads homes and locks. A
 * successful association, or an acknowledged 409 error, ends in navigateToSecurityScreenOrOrigin,
 * which either opens the security settings activity or falls through to navigateBackToOrigin;
 * disassociation calls navigateBackToOrigin directly.
 */
package com.telmetia.leopard.ui.fragments.generic;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

import app.reflect.BannerDetailInflater;
import app.reflect.BleDisconnectAccessor;
import app.reflect.FragmentTransitionFactory;
import app.reflect.SecuritySettingsWarningChecker;
import app.reflect.DisassociateLockFactory;
import app.reflect.DisassociateLockInvoker;
import app.reflect.NewlyCreatedHomeSetter;
import app.reflect.SecuritySettingsLauncher;

import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.api.address.model.ResponseError;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.databinding.FragmentBannerDetailRefreshedBinding;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment;
import com.telmetia.leopard.ui.fragments.map.MapFragment;
import com.telmetia.leopard.ui.fragments.wfa.DoYouHaveWiFiAdapterFragment;
import com.telmetia.leopard.ui.usecase.AssociateLock;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.GlobalState;
import com.telmetia.leopard.utilities.StringResourceProvider;
import com.telmetia.leopard.utilities.Text;
import com.telmetia.leopard.utilities.extension.FragmentHandlerExtensionKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Completable;

import app.logging.core.Logger;

/**
 * Abstract base: subclasses fill the screen through the setters below and decide what each action
 * button does.
 */
public abstract class BannerDetailFragment extends Hilt_BannerDetailFragment {

    /**
     * Assigned in onCreateView; every setter below dereferences it, so calling one before the view
     * exists throws a NullPointerException.
     */
    protected FragmentBannerDetailRefreshedBinding binding;

    /* *****************************************************************************************/
    /* ********************************* Abstract Overridable Methods ***************************/
    /* *****************************************************************************************/

    protected abstract void onButton1Clicked();

    /**
     * Subclass hooks for the two action buttons.
     */
    protected abstract void onButton2Clicked();

    /* *****************************************************************************************/
    /* ********************************* Fragment Lifecycle *************************************/
    /* *****************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false third argument follows the usual attach-to-root convention: the fragment
        // framework attaches the returned root to the container itself.
        binding = BannerDetailInflater.inflateBannerDetail(inflater, container, false);

        return binding.getRoot();
    }

    /* *****************************************************************************************/
    /* ************************************** View Setters **************************************/
    /* *****************************************************************************************/

    protected void setBannerImageResource(@DrawableRes int bannerImage) {
        binding.bannerImageView.setImageResource(bannerImage);
    }

    protected void setContentTitle(@StringRes int titleText) {
        binding.contentTitle.setText(titleText);
    }

    /**
     * The Spanned overloads use BufferType.SPANNABLE so the TextView keeps a spannable copy whose
     * spans can still be changed after it is set.
     */
    protected void setContentTitle(@NotNull Spanned titleText) {
        binding.contentTitle.setText(titleText, TextView.BufferType.SPANNABLE);
    }

    protected void setContentMessage(@StringRes int contentMessage) {
        binding.contentMessage.setText(contentMessage);
    }

    protected void setContentMessage(@NotNull Spanned message) {
        binding.contentMessage.setText(message, TextView.BufferType.SPANNABLE);
    }

    /**
     * Setting a title is also what makes the button visible; a subclass that never calls this
     * leaves the button with the layout's own visibility.
     */
    protected void setButton1Title(@StringRes int buttonTitle) {
        binding.actionButton1.setVisibility(View.VISIBLE);
        binding.actionButton1.setText(buttonTitle);
    }

    protected void setButton2Title(@StringRes int buttonTitle) {
        binding.actionButton2.setVisibility(View.VISIBLE);
        binding.actionButton2.setText(buttonTitle);
    }

    /* *****************************************************************************************/
    /* ********************************** Lock Association **************************************/
    /* *****************************************************************************************/

    protected void checkSecurityAndGotoChooseProductFragment(SenseDevice senseDevice) {
        // Only a MainActivity host can supply the repository; under any other host, or when
        // getActivity returns null, instanceof is false and the else branch dismisses progress and
        // logs.
        IHomeRepository homeRepository = (getActivity() instanceof MainActivity) ? ((MainActivity) getActivity()).getHomeRepository() : null;

        if (homeRepository != null) {
            String commissionedDeviceId = SenseDeviceUtilityKt.getDeviceId(senseDevice);

            // Stored before subscribing; the same id is reused below if the emitted model lacks a
            // home or entryway and the device has to be disassociated.
            homeRepository.setLastCommissionedDeviceId(commissionedDeviceId);

            // Each emission of the subject runs this branch again, so every new model starts its
            // own association or disassociation.
            addDisposable(
                    homeRepository.getAddLockDomainModelSubject()
                            .subscribe(
                                    addLockDomainModel -> {
                                        // Both home and entryway are needed to attempt
                                        // association. For example, a model with a home but a null
                                        // entryway takes the disassociate path.
                                        if (addLockDomainModel.getHomeDomainModel() != null &&
                                                addLockDomainModel.getEntrywayDomainModel() != null) {

                                            // Attached before validation because
                                            // isAllArgumentsValid also rejects a model without a
                                            // SenseDevice. A null senseDevice therefore ends in
                                            // the error dialog.
                                            addLockDomainModel.setSenseDevice(senseDevice);

                                            if (isAllArgumentsValid(addLockDomainModel)) {

                                                associateLock(
                                                        addLockDomainModel,
                                                        homeRepository,
                                                        senseDevice);
                                            } else {
                                                // A null error makes the dialog's OK button only
                                                // close it, because the 409 check needs a non-null
                                                // error.
                                                showAssociationErrorMessage(
                                                        addLockDomainModel,
                                                        homeRepository,
                                                        null,
                                                        senseDevice);
                                            }
                                        } else {
                                            disassociateLockAndNavigateToOrigin(
                                                    commissionedDeviceId,
                                                    homeRepository,
                                                    senseDevice);
                                        }
                                    }));
        } else {
            dismissProgress();
            Logger.e("Home repository is null");
        }
    }

    /**
     * Runs the disassociation single and ignores its value, then reloads homes and locks. Progress
     * shows on subscribe and is hidden on either outcome. Navigation, with isMappedHome false,
     * happens only after both steps succeed. On failure the error is only logged and the screen
     * stays as it is.
     */
    private void disassociateLockAndNavigateToOrigin(
            String senseDeviceId,
            @NotNull IHomeRepository repository,
            SenseDevice senseDevice) {

        addDisposable(
                Completable.fromSingle(
                                DisassociateLockInvoker.invoke(
                                        DisassociateLockFactory.create(repository),
                                        senseDeviceId))
                        .andThen(repository.getHomeAndLocksCompletable())
                        .doOnSubscribe(disposable -> showProgress())
                        .subscribe(() -> {
                            dismissProgress();
                            navigateBackToOrigin(senseDevice, false);
                        }, throwable -> {
                            dismissProgress();
                            Logger.e(throwable);
                        }));
    }

    private void associateLock(
            AddLockDomainModel addLockDomainModel,
            IHomeRepository homeRepository,
            SenseDevice senseDevice) {

        // Prefers the provider held by MainActivity. Otherwise it builds one from the application
        // context, where requireActivity throws IllegalStateException if the fragment is no longer
        // attached.
        StringResourceProvider stringResourceProvider = (getActivity() instanceof MainActivity)
                ? ((MainActivity) getActivity()).getStringResourceProvider()
                : new StringResourceProvider(requireActivity().getApplicationContext());

        // Progress appears when the subscription starts and is dismissed first in both callbacks,
        // so neither outcome leaves it showing.
        addDisposable(
                new AssociateLock(homeRepository, stringResourceProvider)
                        .invoke(addLockDomainModel)
                        .doOnSubscribe(disposable -> showProgress())
                        .subscribe(
                                response -> {
                                    dismissProgress();

                                    // Statuses other than SUCCESS and ERROR match no case, so only
                                    // the progress dismissal above happens for them.
                                    switch (response.getStatus()) {
                                        case SUCCESS: {
                                            // Records the associated home's id in the global state
                                            // before any navigation, so it is already set when the
                                            // next screen opens.
                                            NewlyCreatedHomeSetter.setNewlyCreatedHomeId(
                                                    GlobalState.INSTANCE,
                                                    addLockDomainModel.getHomeDomainModel().getId());

                                            navigateToSecurityScreenOrOrigin(
                                                    addLockDomainModel.getSenseDevice(),
                                                    addLockDomainModel.getHomeDomainModel().isMappedHome());

                                            break;
                                        }

                                        case ERROR: {
                                            // Forwards the response error so that a 409 status
                                            // turns the dialog's OK button into a
                                            // continue-navigation action.
                                            showAssociationErrorMessage(
                                                    addLockDomainModel,
                                                    homeRepository,
                                                    response.getError(),
                                                    senseDevice);
                                            break;
                                        }
                                    }
                                },
                                throwable -> {
                                    dismissProgress();
                                    Logger.e(throwable);
                                }));
    }

    /**
     * Sends an entryway-association event only when fragmentHandler reports a
     * DefaultHomeViewFragment or MapFragment. Each of the three string resources is resolved and
     * stored under its own resolved key. For example, lockReplacing is put under the text of
     * lock_replacing_action.
     */
    private void trackNewLockAssociatedAnalytics(
            @StringRes int lockReplacing,
            @StringRes int entrywayReplacing,
            @StringRes int wasSuccessful,
            SenseDevice bluetoothDevice) {

        if (fragmentHandler().containsFragment(requireActivity(), DefaultHomeViewFragment.class) ||
                fragmentHandler().containsFragment(requireActivity(), MapFragment.class)) {

            new BaseAnalytics().trackEvent(
                    requireActivity(),
                    bluetoothDevice,
                    R.string.entryway_association_category,
                    R.string.added_action,
                    bundle -> {
                        bundle.putString(
                                requireActivity().getString(R.string.lock_replacing_action),
                                requireActivity().getString(lockReplacing));
                        bundle.putString(
                                requireActivity().getString(R.string.entryway_replacing_action),
                                requireActivity().getString(entrywayReplacing));
                        bundle.putString(
                                requireActivity().getString(R.string.successful_label),
                                getString(wasSuccessful));

                        return bundle;
                    });
        }
    }

    /**
     * Dismisses any progress, then shows an error dialog with OK and Retry. Retry calls
     * associateLock again with the same model, repository and device, so a repeated failure opens
     * this dialog again.
     */
    private void showAssociationErrorMessage(
            AddLockDomainModel addLockDomainModel,
            IHomeRepository homeRepository,
            ResponseError error,
            SenseDevice senseDevice) {

        dismissProgress();

        ShowActionRequiredParams params = new ShowActionRequiredParams(
                Text.from(getString(R.string.generic_error)),
                Text.from(getString(R.string.failed_to_add_lock_to_entryway)),
                Text.from(getString(R.string.generic_ok)),
                (dialog, i) -> {
                    dialog.dismiss();

                    // Only a 409 status leads onward, with isMappedHome false. For example, a null
                    // error or status 500 leaves the user on this screen after the dialog closes.
                    if (error != null && error.getStatusCode() == 409) {
                        navigateToSecurityScreenOrOrigin(
                                addLockDomainModel.getSenseDevice(),
                                false);
                    }
                },
                null,
                null,
                Text.from(getString(R.string.generic_Retry)),
                (dialog, i) -> {
                    dialog.dismiss();

                    associateLock(
                            addLockDomainModel,
                            homeRepository,
                            senseDevice);

                }, true);
        DialogUtility.showActionRequiredWithParams(requireActivity(), params);
    }

    /**
     * Returns false as soon as a required piece is null: home, home id, device, entryway or
     * entryway id. For example, a complete model whose entryway id is null yields false.
     */
    private boolean isAllArgumentsValid(@NotNull AddLockDomainModel addLockDomainModel) {
        if (addLockDomainModel.getHomeDomainModel() == null) {
            return false;
        }

        if (addLockDomainModel.getHomeDomainModel().getId() == null) {
            return false;
        }

        if (addLockDomainModel.getSenseDevice() == null) {
            return false;
        }

        if (addLockDomainModel.getHomeDomainModel() == null) {
            return false;
        }

        if (addLockDomainModel.getHomeDomainModel().getId() == null) {
            return false;
        }

        if (addLockDomainModel.getEntrywayDomainModel() == null) {
            return false;
        }

        return addLockDomainModel.getEntrywayDomainModel().getId() != null;
    }

    /**
     * Disconnects BLE devices before pushing the Wi-Fi adapter question with a sliding transition.
     * The new fragment gets this fragment's handler and the same device.
     */
    protected void gotoDoYouHaveWFAFragment(SenseDevice senseDevice) {
        BleDisconnectAccessor.disconnectBleDevices(getContext());

        DoYouHaveWiFiAdapterFragment doYouHaveWiFiAdapterFragment =
                DoYouHaveWiFiAdapterFragment.newInstance(fragmentHandler(), senseDevice);

        fragmentHandler().push(
                requireActivity(),
                doYouHaveWiFiAdapterFragment,
                FragmentTransitionFactory.slidingTransition());
    }

    /**
     * First sets MainActivity's permission-request-at-launch flag to true and its
     * BLE-permission-dialog-shown flag to false. Then it chooses the route by device type.
     */
    private void navigateBackToOrigin(SenseDevice senseDevice, Boolean isMappedHome) {
        FragmentActivity activity = getActivity();

        if (activity instanceof MainActivity) {

            ((MainActivity) activity).isRequestingPermissionAtLaunch().set(true);
            ((MainActivity) activity).getBlePermissionDialogShown().set(false);
        }

        // Sense locks continue to the Wi-Fi adapter question. Any other device returns to where
        // commissioning began, through a disposable registered with addDisposable.
        if (DeviceTypeUtilityKt.isSenseLock(senseDevice)) {
            gotoDoYouHaveWFAFragment(senseDevice);
        } else {
            addDisposable(
                    FragmentHandlerExtensionKt.navigateBackToOriginAfterCommission(
                            fragmentHandler(),
                            requireActivity()));
        }
    }

    private void navigateToSecurityScreenOrOrigin(
            SenseDevice senseDevice,
            Boolean isMappedHome) {

        // When the security warning applies, the security settings activity is started and this
        // activity finished. navigateBackToOrigin is then skipped entirely, so no BLE disconnect
        // or flag reset happens on that path.
        if (SecuritySettingsWarningChecker.shouldShowSecurityWarning(getContext())) {
            SecuritySettingsLauncher.startSecuritySettingsActivity(getActivity());
            getActivity().finish();
        } else {
            navigateBackToOrigin(senseDevice, isMappedHome);
        }
    }
}
