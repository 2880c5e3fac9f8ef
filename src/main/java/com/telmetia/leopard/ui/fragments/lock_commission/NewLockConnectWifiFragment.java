/*
 * Runs the step asking the user to connect the new lock over Wi-Fi or to use Bluetooth instead,
 * with a presenter built from the device driving it. The Wi-Fi button advances through the
 * presenter. The Bluetooth button opens the presenter's popup, which may call
 * requestUserToEnableBluetooth. That starts the system enable-Bluetooth request, and on success
 * onActivityResult reopens the popup.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.reflect.LockConnectWifiInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentNewLockConnectWifiRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.NewLockConnectWifiPresenter;
import com.telmetia.leopard.view_presenters.commissioning.view.NewLockConnectWifiView;

public class NewLockConnectWifiFragment extends Hilt_NewLockConnectWifiFragment<NewLockConnectWifiPresenter> implements NewLockConnectWifiView {
    private FragmentNewLockConnectWifiRefreshedBinding binding;
    /**
     * Tags the Bluetooth-enable request so onActivityResult can recognise its result.
     */
    private static final int BLUETOOTH_ENABLE_REQUEST_CODE =101;

    public static NewLockConnectWifiFragment newInstance(FragmentHandler inFragmentHandler, SenseDevice inDevice) {
        return (NewLockConnectWifiFragment) new NewLockConnectWifiFragment().withSenseDevice(inDevice).withFragmentHandler(inFragmentHandler);
    }

    private NewLockConnectWifiFragment withSenseDevice(SenseDevice inDevice) {
        setPresenter(NewLockConnectWifiPresenter.with(inDevice));
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted request reopens the popup; a declined or unrelated result leaves the
        // screen as it is.
        if (requestCode == BLUETOOTH_ENABLE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter().showPopToUseBluetooth(requireContext());
        }
    }

    @Override
    public boolean onBackPressed() {
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LockConnectWifiInflater.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();

        binding.connectWifiBtn.setOnClickListener(view1 -> presenter().moveToNextFragment());
        binding.btnUseBluetooth.setOnClickListener(view2 -> presenter().showPopToUseBluetooth(requireContext()));
    }

    @Override
    public NewLockConnectWifiPresenter presenterFrom(Bundle savedInstanceState) {
        // On restore, the presenter is rebuilt from saved state alone, without a device argument.
        return NewLockConnectWifiPresenter.from(savedInstanceState);
    }
    @Override
    public void requestUserToEnableBluetooth() {
        // Uses the platform ACTION_REQUEST_ENABLE intent, which asks the user to turn Bluetooth
        // on.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BLUETOOTH_ENABLE_REQUEST_CODE);
    }
    @Override
    public void setImage(int viewResId, int drawableResId) {
        // Only the lock image id is handled; other ids are ignored.
        if (viewResId == R.id.icLockImage) {
            binding.icLockImage.setImageResource(drawableResId);
        }
    }
}
