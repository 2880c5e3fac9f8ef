/*
 * Collects a six-character PIN for a lock of a given device type, with the fragment acting as its
 * own text watcher. When the sixth character arrives and the network check passes, the next screen
 * is pushed after a 100 ms delay, carrying the PIN. Walton locks go to the battery reinstallation
 * step and other types go to scan-and-enter-pin. Offline, inside a BaseActivity, the last
 * character is dropped and a no-internet animation plays. Pausing hides the keyboard and empties
 * the field.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.reflect.FragmentTransitionFactory;
import app.reflect.KeyboardUtilityBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

public class NewLockEnterPinFragment extends Hilt_NewLockEnterPinFragment implements TextWatcher {
    private EditText mPinEditText;
    private SenseDevice.DeviceType deviceType;
    private Runnable pendingFinish;

    /**
     * The next fragment is built now, with the PIN text at this moment; the returned Runnable only
     * pushes it with a sliding transition.
     */
    private Runnable finish() {
        Fragment nextFragment = (DeviceTypeUtilityKt.isWaltonLock(deviceType))
                ? (ReInstallationBatteryExtraStepFragment.newInstance(fragmentHandler(), deviceType, mPinEditText.getText().toString()))
                : (NewLockScanAndEnterPinFragment.newInstance(fragmentHandler(), deviceType, mPinEditText.getText().toString()));

        return () -> fragmentHandler()
                .push(requireActivity(), nextFragment, FragmentTransitionFactory.slidingTransition());
    }


    public static NewLockEnterPinFragment newInstance(FragmentHandler inFragmentHandler, SenseDevice.DeviceType inDeviceType) {
        return (NewLockEnterPinFragment) new NewLockEnterPinFragment().withDeviceType(inDeviceType).withFragmentHandler(inFragmentHandler);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_lock_enter_pin_refreshed, container, false);
        mPinEditText = view.findViewById(R.id.pinEditText);
        mPinEditText.addTextChangedListener(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtilityBridge.hideSoftKeyboard(mPinEditText, getActivity());
        // Clearing the field makes the user start the PIN from empty when the screen resumes.
        mPinEditText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        mPinEditText.requestFocus();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Pin is six digits; a change before a pending push runs (backspace, or onPause clearing it) cancels it.
        mPinEditText.removeCallbacks(pendingFinish);
        // For example, typing the sixth digit of 123456 gives length 6; the removal above cancels
        // any push scheduled earlier.
        if (s.length() == 6) {
            // The offline branch needs a BaseActivity host; under any other host the else branch
            // schedules the push even without a network.
            if (!NetworkUtility.isNetworkAvailable(getContext()) && getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
                String mCode = mPinEditText.getText().toString();
                // For example, 123456 becomes 12345 with the cursor at 5. This setText re-enters
                // onTextChanged with length 5, which only cancels callbacks.
                mPinEditText.setText(mCode.substring(0, mCode.length() - 1));
                mPinEditText.setSelection(mCode.length() - 1);
            } else {
                pendingFinish = finish();
                // The Runnable is kept in pendingFinish so that a later text change can remove it
                // before it runs.
                mPinEditText.postDelayed(pendingFinish, 100);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting the focus request makes it run after the view has been attached and laid out.
        mPinEditText.post(() -> mPinEditText.requestFocus());

        // The step-two title is used only when the handler holds no NewLockSelectProductFragment
        // and the type is not a Sense lock; otherwise the enter-code title is shown.
        if (!fragmentHandler().containsFragment(getActivity(), NewLockSelectProductFragment.class) && !DeviceTypeUtilityKt.isSenseLock(deviceType)) {
            setTitle(getString(R.string.steptwo));
        } else {
            setTitle(getString(R.string.enter_code));
        }
    }

    /**
     * Returns this so newInstance can chain withFragmentHandler.
     */
    protected NewLockEnterPinFragment withDeviceType(SenseDevice.DeviceType inDeviceType) {
        deviceType = inDeviceType;
        return this;
    }
}
