/*
 * Collects a name for a web bridge during commissioning and hands it to a
 * WFACommissioningNamePresenter. newInstance builds the presenter from the bridge, image URL,
 * pairing key and activation id, and presenterFrom supplies one rebuilt from a bundle. onCreate
 * passes the saved state and this fragment to the presenter, which also decides back-press
 * handling. The name field and confirm button are bound by
 * WFACommissioningNameFragment_ViewBinding, and a tap on the button sends the field's current text
 * to the presenter.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.fragments.generic.MvpBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.wifi_adapter.commissioning.presenter.WFACommissioningNamePresenter;

public class WFACommissioningNameFragment extends MvpBaseFragment<WFACommissioningNamePresenter> implements BaseView{
    @BindView(R.id.input_bridge_name)
    public EditText nameEditText;

    public static WFACommissioningNameFragment newInstance(final FragmentHandler fragmentHandler,
                                                           final WebBridge webBridge,
                                                           final String imageUrl,
                                                           final String pairingKey,
                                                           final String activationId) {
        final WFACommissioningNameFragment fragment = new WFACommissioningNameFragment();
        fragment.setPresenter(WFACommissioningNamePresenter.with(webBridge, imageUrl, pairingKey, activationId));

        return (WFACommissioningNameFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_bridge_name, container, false);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, then the presenter receives the saved state and this fragment
        // as its view.
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's answer is returned unchanged, so the presenter alone decides the result
        // of a back press.
        return presenter().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavigation();
    }

    @Override
    public WFACommissioningNamePresenter presenterFrom(final Bundle bundle) {
        return WFACommissioningNamePresenter.from(bundle);
    }

    @OnClick(R.id.btn_custom_name)
    public void onClick() {
        // The raw text is sent with no trimming or empty check here, so an empty field passes an
        // empty string to onUpdateName.
        presenter().onUpdateName(nameEditText.getText().toString());
    }
}
