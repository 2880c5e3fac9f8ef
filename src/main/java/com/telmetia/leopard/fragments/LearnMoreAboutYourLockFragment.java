/*
 * Shows the learn-more screen for a lock and hands its two links to a LearnMorePresenter. The
 * manual guide entry opens a fixed address with a title from string resources, while the
 * compatible systems entry opens whatever address and title are held in the two public fields. The
 * presenter is created with no arguments, and onViewReady is called once the view exists.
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
import unnamed.LearnMorePresenter;
import unnamed.LearnMoreView;

public class LearnMoreAboutYourLockFragment extends BasePresenterFragment
        implements LearnMoreView {

    /**
     * Both start empty and nothing in this class changes them; if still empty, a tap on compatible
     * systems passes empty strings to openWebView.
     */
    public String compatibleSystemsUrl = "";
    public String compatibleSystemsTitle = "";

    @Override
    public void D3(Bundle savedInstanceState) {
        super.D3(savedInstanceState);
        ((LearnMorePresenter) presenter).attachView(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learn_more_about_your_lock_refreshed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LearnMorePresenter) presenter).onViewReady();
    }

    @OnClick({R.id.view_manual_guide, R.id.view_compatible_systems})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_manual_guide:
                ((LearnMorePresenter) presenter).openWebView("https://lockmaker.example/connect", r4(R.string.manual_guide_webview_title));
                break;
            case R.id.view_compatible_systems:
                ((LearnMorePresenter) presenter).openWebView(compatibleSystemsUrl, compatibleSystemsTitle);
                break;
        }
    }

    @Override
    public BasePresenter onCreatePresenter(Bundle args) {
        return new LearnMorePresenter();
    }
}
