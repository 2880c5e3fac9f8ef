/*
 * Asks the user whether the lock is already installed and routes to the next pairing screen.
 * Device type, pairing PIN and serial number are set through newInstance and the with-builders
 * before the fragment is shown; onStart fills title, banner, texts and button listeners from the
 * device type. The not-installed button pushes an installation-instructions page whose text
 * callback pops it once the text ends with a magic word and then continues pairing; the installed
 * button continues at once. Both paths pick the next screen from the PIN and the name of the
 * fragment shown before this one.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.text.SpannableString;
import android.widget.LinearLayout;

import app.reflect.FragmentTransitionFactory;
import app.reflect.InstallInstructionsFragmentFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.functions.Function;

import app.logging.core.Logger;

/**
 * Is lock installed fragment.
 */
public class IsLockInstalledFragment extends Hilt_IsLockInstalledFragment {
    /**
     * Stays UNKNOWN unless newInstance sets it; it selects texts, banner, instruction URL and the
     * next fragment.
     */
    private SenseDevice.DeviceType deviceType = SenseDevice.DeviceType.UNKNOWN;
    private String pairingPin = "";
    private String serialNumber = "";
    protected LinearLayout bottomActionView;

    private void gotoNewLockEnterPinFragment() {
        fragmentHandler().push(requireActivity(),
                NewLockEnterPinFragment.newInstance(fragmentHandler(), deviceType),
                FragmentTransitionFactory.slidingTransition());
    }

    private void gotoNewLockFindPinFragment() {
        fragmentHandler().push(requireActivity(),
                NewLockFindPinFragment.newInstance(fragmentHandler(), deviceType),
                FragmentTransitionFactory.slidingTransition());
    }

    private void gotoNewLockScanAndEnterPinFragment() {
        BaseFragment fragment;
        // Both branches carry the PIN and serial number forward; Walton locks get an extra battery
        // step before scanning.
        if (DeviceTypeUtilityKt.isWaltonLock(deviceType)) {
            fragment = ReInstallationBatteryExtraStepFragment.newInstance(
                    fragmentHandler(), deviceType, pairingPin)
                    .withSerialNumber(serialNumber);
        } else {
            fragment = NewLockScanAndEnterPinFragment.newInstance(
                    fragmentHandler(), deviceType, pairingPin)
                    .withSerialNumber(serialNumber);
        }
        fragmentHandler().push(requireActivity(), fragment, FragmentTransitionFactory.slidingTransition());
    }

    /**
     * New instance is lock installed fragment.
     *
     * @param fragmentHandler the fragment handler
     * @param deviceType      the device type
     * @return the is lock installed fragment
     */
    public static IsLockInstalledFragment newInstance(
            FragmentHandler fragmentHandler,
            SenseDevice.DeviceType deviceType) {

        // The PIN and serial number stay empty until withPairingPin and withSerialNumber are
        // chained onto the result.
        IsLockInstalledFragment fragment = new IsLockInstalledFragment();
        fragment.withFragmentHandler(fragmentHandler);
        fragment.deviceType = deviceType;
        return fragment;
    }

    private void setupView() {
        bottomActionView = binding.bottomActionView;
        bottomActionView.setOrientation(LinearLayout.VERTICAL);
        setTitle(getStringSafely(R.string.installation_title));
        // The resource pair holds the lock name string first and the banner image second.
        int lockNameId = SenseDeviceUtilityKt.getLockInstallationResources(deviceType).getFirst();
        int bannerResId = SenseDeviceUtilityKt.getLockInstallationResources(deviceType).getSecond();
        // A zero banner id leaves the current banner unchanged.
        if (bannerResId != 0) {
            setBannerImageResource(SenseDeviceUtilityKt.getLockInstallationResources(deviceType).getSecond());
        }
        SpannableString youHaveSchlage =
                SpannableString.valueOf(getString(R.string.you_have_schlage_lock_refreshed, getStringSafely(lockNameId)));
        setContentTitle(youHaveSchlage);
        setContentMessage(R.string.have_you_installed_lock_refreshed);
        setButton1Title(R.string.lock_is_not_installed);
        setButton2Title(R.string.lock_is_installed);
        // Listeners are set again on each onStart, replacing the earlier ones rather than
        // stacking.
        binding.actionButton2.setOnClickListener(v -> onButton2Clicked());
        binding.actionButton1.setOnClickListener(v -> onButton1Clicked());
    }

    @Override
    protected void onButton1Clicked() {
        String url = getStringSafely(
                SenseDeviceUtilityKt.getInstructionURlBasedLockType(deviceType));
        String magicWord = getStringSafely(R.string.installation_instruction_exit_magic_word);
        //fragment name provided by FragmentHandler
        String previousFragmentName = fragmentHandler().getPreviousFragmentName(getActivity());
        fragmentHandler().push(
                requireActivity(),
                InstallInstructionsFragmentFactory.newInstallInstructionsFragment(fragmentHandler(),
                        url, getStringSafely(R.string.installation),
                        (Function<String, Boolean>) text -> {
                            // Text not ending in the magic word returns false and leaves the
                            // instructions screen open.
                            if (Strings.emptyIfNull(text).endsWith(magicWord)) {
                                fragmentHandler().pop(requireActivity());
                                // With a PIN the scan-and-enter step follows; without one, a
                                // predecessor named NewOtherLocksFragment leads to the find-PIN
                                // screen and any other, null included, to the enter-PIN screen.
                                if (!pairingPin.isEmpty()) {
                                    gotoNewLockScanAndEnterPinFragment();
                                } else {
                                    if (previousFragmentName != null &&
                                            previousFragmentName.equalsIgnoreCase("NewOtherLocksFragment")) {
                                        gotoNewLockFindPinFragment();
                                    } else {
                                        gotoNewLockEnterPinFragment();
                                    }
                                }
                                return true;
                            }
                            return false;
                        }, true
                ),
                FragmentTransitionFactory.slidingTransition()
        );
    }

    @Override
    protected void onButton2Clicked() {
        String previousFragmentName = fragmentHandler().getPreviousFragmentName
                (getActivity());
        // The offline stop applies only when coming from the QR scan screen; from the product
        // selection screen, for example, an offline user still reaches the enter-PIN step.
        if (!NetworkUtility.isNetworkAvailable(getContext()) && getActivity() instanceof BaseActivity
                && previousFragmentName != null
                && previousFragmentName.equalsIgnoreCase("NewDeviceQrCodeScanFragment")) {
            ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
            return;
        }
        //fragment name provided by FragmentHandler
        if (previousFragmentName == null) {
            // A null predecessor, like an unmatched one below, only logs and pushes nothing, so
            // the button then has no visible effect.
            Logger.d("****\n[{ previousFragmentName is null } : " +
                    "onButton2Clicked()]\n****");
        } else if (previousFragmentName.equalsIgnoreCase("NewLockSelectProductFragment")) {
            gotoNewLockEnterPinFragment();
        } else if (previousFragmentName.equalsIgnoreCase("NewDeviceQrCodeScanFragment")) {
            gotoNewLockScanAndEnterPinFragment();
        } else if (previousFragmentName.equalsIgnoreCase("NewOtherLocksFragment")) {
            gotoNewLockFindPinFragment();
        } else {
            Logger.e("{[previous fragment doesn't match] - onButton2Clicked()}");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are filled in onStart, so returning from a pushed screen applies them again.
        setupView();
    }

    /**
     * With pairingPin string.
     *
     * @param pin the pin
     */
    public IsLockInstalledFragment withPairingPin(String pin) {
        this.pairingPin = pin;
        return this;
    }

    /**
     * With serial number.
     *
     * @param serialNumber the serial number
     * @return IsLockInstalledFragment
     */
    public IsLockInstalledFragment withSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }
}
