/*
 * Shows a single signup prompt. On each resume it sets the screen title from a string resource. A
 * click on its button pushes AmazonKeyEmailFragment with a sliding transition and passes on the
 * same FragmentHandler, so the next screen can push further screens itself.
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
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;

public class AmazonKeySignupFragment extends BaseFragment {

    @BindView(R.id.amazon_key_signup_button)
    public Button signupButton;


    /**
     * This factory attaches the FragmentHandler that onClick later depends on; the cast is needed
     * because withFragmentHandler does not return this class.
     */
    public static AmazonKeySignupFragment newInstance(FragmentHandler fragmentHandler) {
        return (AmazonKeySignupFragment) new AmazonKeySignupFragment().withFragmentHandler(fragmentHandler);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_amazon_key_signup, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, not only once, so it is restored when the user returns
        // from a screen pushed on top of this one.
        setTitle(getStringSafely(R.string.integration_req_schlage_account));
    }

    @OnClick(R.id.amazon_key_signup_button)
    public void onClick() {
        // The handler passed to the new fragment is the one this fragment got from its factory, so
        // both screens push onto the same stack.
        fragmentHandler().push(getActivity(), AmazonKeyEmailFragment.newInstance(fragmentHandler()), FragmentTransition.sliding());
    }
}
