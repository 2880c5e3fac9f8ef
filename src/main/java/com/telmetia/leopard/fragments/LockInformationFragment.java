/*
 * Shows a lock's information as a preference screen whose logic lives in a LockInfoPresenter. The
 * fragment forwards creation, view setup and preference clicks to the presenter, and the presenter
 * calls back through the LockInformationView methods to update preferences or show a firmware
 * picker. The presenter is either supplied by newInstance or built from a Bundle through
 * presenterFrom.
 */
package com.telmetia.leopard.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.generic.MVPBasePreferenceFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.settings.presenter.LockInfoPresenter;
import com.telmetia.leopard.view_presenters.settings.view.LockInformationView;

import java.util.ArrayList;

public class LockInformationFragment extends MVPBasePreferenceFragment<LockInfoPresenter> implements LockInformationView {

    public static LockInformationFragment newInstance(FragmentHandler fragmentHandler, final SenseDevice lock) {
        LockInformationFragment fragment = new LockInformationFragment();
        LockInfoPresenter presenter = LockInfoPresenter.with(lock);
        fragment.setPresenter(presenter);
        return (LockInformationFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public LockInfoPresenter presenterFrom(final Bundle bundle) {
        return LockInfoPresenter.from(bundle);
    }

    @Override
    public void addConnectedBridgePreference(int lockHardwareType, String bridgeProductName) {
        // isAdded is false before attachment and after removal; returning then avoids touching
        // preferences without a host.
        if (!isAdded()) {
            return;
        }
        setPreferenceSummary(R.string.key_linked_bridge, bridgeProductName);
        setPreferenceVisibility(R.string.key_linked_bridge, true);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String root) {
        presenter().onCreate(bundle, this);
    }

    /**
     * Only the lock-time preference is handled; any other preference, or a missing lock-time
     * preference, returns false so the click counts as not consumed.
     */
    public final boolean onPreferenceClick(Preference preference) {
        Preference timeInfo = findPreference(getStringSafely(R.string.key_lock_time));
        if (preference.equals(timeInfo)) {
            return presenter().onTimeInfoClick();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
        // A long press on the main firmware version goes to the presenter, while a plain click on
        // lock time goes through onPreferenceClick.
        setOnPreferenceLongClickListener(preference -> presenter().onFirmwareInfoLongClick(), R.string.key_main_firmware_version);
        setOnPreferenceClickListener(this::onPreferenceClick, R.string.key_lock_time);
    }

    @Override
    public void showFirmwareList(ArrayList<Firmware> firmwares) {
        // The progress indicator is dismissed first so it does not stay over the picker.
        dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.select_firmware));
        final ArrayAdapter<Firmware> firmwareArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice, firmwares);
        // The tapped row index is mapped back to its Firmware through the adapter, in the list's
        // given order, and handed to the presenter.
        builder.setAdapter(firmwareArrayAdapter, (dialog, which) -> presenter().onFirmwareSelected(firmwareArrayAdapter.getItem(which)));
        builder.show();
    }
}
