/*
 * Shows three clickable cards and forwards each click to NewOtherLocksPresenter, which decides
 * what happens next. newInstance attaches the fragment handler and a presenter. onCreate and
 * onViewCreated pass lifecycle events to the presenter, and the click listeners are wired after
 * its onViewCreated.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import app.reflect.NewOtherLocksInflater;

import com.telmetia.leopard.databinding.FragmentNewOtherLocksRefreshedBinding;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.NewOtherLocksPresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

@AndroidEntryPoint
public class NewOtherLocksFragment extends Hilt_NewOtherLocksFragment<NewOtherLocksPresenter> implements BaseView {

    private FragmentNewOtherLocksRefreshedBinding binding;

    public static NewOtherLocksFragment newInstance(FragmentHandler fragmentHandler) {
        NewOtherLocksFragment newOtherLocksFragment = (NewOtherLocksFragment) new NewOtherLocksFragment()
                .withFragmentHandler(fragmentHandler);
        // The presenter is set here and is also returned by presenterFrom; both come from
        // NewOtherLocksPresenter.presenter().
        newOtherLocksFragment.setPresenter(NewOtherLocksPresenter.presenter());
        return newOtherLocksFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewOtherLocksInflater.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();
        // Each card maps to one presenter method: Sense, Zigbee and Z-Wave circuit-board cards
        // respectively.
        binding.cvSenseLockCircuitBoard.setOnClickListener(view1 -> presenter().onSenseCardClicked());

        binding.cvZigbeeLockCircuitBoard.setOnClickListener(view12 -> presenter().onZigbeeCardClicked());

        binding.cvZWaveLockCircuitBoard.setOnClickListener(view13 -> presenter().onZWaveCardClicked());
    }

    @Override
    public NewOtherLocksPresenter presenterFrom(Bundle savedInstance) {
        return NewOtherLocksPresenter.presenter();
    }
}
