/*
 * Shows three lock cards whose clicks are forwarded to OtherLocksPresenter as actions performed on
 * its view actions. The presenter gets the saved state and this view in onCreate, then is notified
 * once the view exists. The generated binding class wires each card to its click method.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.telmetia.leopard.R;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import unnamed.BasePresenterFragment;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import unnamed.NavigationActions;
import unnamed.OtherLocksPresenter;
import unnamed.OtherLocksPresenterAction;

public class NewOtherLocksFragment extends BasePresenterFragment implements BaseView {

    @Override
    public BasePresenter createPresenter(final Bundle arguments) {
        return new OtherLocksPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_new_other_locks_refreshed, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OtherLocksPresenter presenter = (OtherLocksPresenter) this.presenter;
        presenter.onCreate(savedInstanceState, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        OtherLocksPresenter presenter = (OtherLocksPresenter) this.presenter;

        presenter.onViewCreated();
    }

    /**
     * The sense card performs a fixed navigation action, while the other two cards build an
     * OtherLocksPresenterAction around the presenter.
     */
    @OnClick
    public void onSenseCardClicked() {
        ((OtherLocksPresenter) presenter).getViewActions().perform(NavigationActions.SENSE_CARD);
    }

    @OnClick
    public void onZigbeeCardClicked() {
        OtherLocksPresenter presenter = (OtherLocksPresenter) this.presenter;
        // Zigbee uses action code 1.
        presenter.getViewActions().perform(new OtherLocksPresenterAction(presenter, 1));
    }

    @OnClick
    public void onZWaveCardClicked() {
        OtherLocksPresenter presenter = (OtherLocksPresenter) this.presenter;
        // Z-Wave uses action code 0.
        presenter.getViewActions().perform(new OtherLocksPresenterAction(presenter, 0));
    }
}
