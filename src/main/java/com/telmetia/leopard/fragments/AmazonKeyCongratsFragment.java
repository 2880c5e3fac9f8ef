/*
 * Shows the last screen of the verification flow; its one button starts the main activity from the
 * hosting activity.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.fragments.login_signup.CognitoFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;

public class AmazonKeyCongratsFragment extends CognitoFragment {

    @BindView(R.id.finish_key_setup_button)
    public Button finishButton;

    public static AmazonKeyCongratsFragment newInstance(FragmentHandler handler) {
        return (AmazonKeyCongratsFragment) new AmazonKeyCongratsFragment().withFragmentHandler(handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_amazon_key_congrats, container, false);
    }

    @OnClick(R.id.finish_key_setup_button)
    public void onClick() {
        // Uses the hosting activity to start the main activity; nothing here pops or removes this
        // fragment.
        MainActivity.startMainActivity(getActivity());
    }
}
