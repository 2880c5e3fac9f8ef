package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.login.presenter.GoogleFlipAccountLinkPresenter;

/**
 * Fragment for linking a Flip account with Google.
 */
public class GoogleFlipAccountLinkFragment extends BaseFragment implements BaseView {

    public GoogleFlipAccountLinkPresenter presenter;

    /**
     * Creates a new instance of the GoogleFlipAccountLinkFragment
     *
     * @param fragmentHandler The {@link FragmentHandler} for the new fragment.
     * @return A new fragment with an initialized presenter.
     */
    public static GoogleFlipAccountLinkFragment newInstance(FragmentHandler fragmentHandler) {
        // The cast is needed because withFragmentHandler returns a less specific type. The
        // presenter is created here, at construction; onCreateView creates one if it is missing.
        return ((GoogleFlipAccountLinkFragment) new GoogleFlipAccountLinkFragment()
                .withFragmentHandler(fragmentHandler)).initializePresenter();
    }

    /**
     * Initializes the {@link GoogleFlipAccountLinkPresenter}
     *
     * @return This fragment.
     */
    public final GoogleFlipAccountLinkFragment initializePresenter() {
        // Each call replaces any earlier presenter with a fresh one.
        presenter = GoogleFlipAccountLinkPresenter.newInstance();

        return this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        if (presenter == null) {
            initializePresenter();
        }
        return inflater.inflate(R.layout.fragment_google_flip_account_link, container, false);
    }

    //region Button Clicks
    @OnClick(R.id.btn_google_flip_continue)
    public void onContinue() {
        // The presenter is set by initializePresenter, either through newInstance or, for a
        // recreated fragment, when its view is created.
        presenter.onContinue();
    }

    @OnClick(R.id.btn_google_flip_not_now)
    public void onNotNow() {
        presenter.onNotNow();
    }
    //endregion
}
