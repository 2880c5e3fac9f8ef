/*
 * Displays a banner detail screen for a third-party service. A ThirdPartyPresenter drives the
 * screen through the onSet callbacks, while the first button's color and tap action are delegated
 * to a separate behavior object. Builder collects the texts, URL, image, settings and behavior
 * factory, and build returns a fragment with both objects already set. The presenter saves its
 * state into the Bundle, and onCreate rebuilds both objects from it after recreation; the behavior
 * is then made by ThirdPartyLearnMoreButton1BehaviorFactoryImpl with the app's settings, not by
 * the factory that was given to Builder.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.view_presenters.main.presenter.ThirdPartyPresenter;
import com.telmetia.leopard.view_presenters.main.view.ThirdPartyView;

/**
 * Shows a banner and a message with one action button. Its presenter and button behavior are set
 * up by Builder, and rebuilt in onCreate after recreation.
 */
public class ThirdPartyLearnMoreFragment extends BannerDetailFragment implements ThirdPartyView {
    public ThirdPartyPresenter presenter;
    /**
     * Sets button 1's color and handles its taps. It is assigned by Builder.build or, after
     * recreation, in onCreate.
     */
    public ThirdPartyLearnMoreButton1Behavior thirdPartyLearnMoreButton1Behavior;

    @Override
    public void onSetBannerImage(int image) {
        banner.setImageResource(image);
    }

    @Override
    public void onSetContentTitle(String title) {
        contentTitle.setText(title);
    }

    @Override
    public void onSetContentMessage(String message) {
        // The message is parsed as HTML, so markup in it is shown as formatting, and the text is
        // stored as spannable.
        contentMessage.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onSetButtonTitle(String title) {
        // Supplying a title is what makes the button visible.
        button1.setVisibility(View.VISIBLE);
        button1.setText(title);
    }

    @Override
    public void onSetButton1BackgroundColor(int colorId) {
        button1.setBackgroundColor(colorId);
    }

    @Override
    public void onButton1Clicked() {
        thirdPartyLearnMoreButton1Behavior.onButton1Tapped();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the presenter is rebuilt from the saved state and the button behavior
        // from the current settings. Otherwise both must already have been set by Builder.build,
        // or the next line fails with a NullPointerException.
        if(savedInstanceState != null){
            presenter = ThirdPartyPresenter.from(savedInstanceState);
            thirdPartyLearnMoreButton1Behavior = new ThirdPartyLearnMoreButton1BehaviorFactoryImpl().makeThirdPartyLearnMoreButton1Behavior(MainApp.getSettingsInstance(), this);
        }
        presenter.onCreate(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the behavior sets the button color before the presenter refreshes the
        // view.
        thirdPartyLearnMoreButton1Behavior.setButton1BackgroundColor();
        presenter.onViewResumed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state goes into the Bundle that onCreate later passes to
        // ThirdPartyPresenter.from.
        presenter.saveState(outState);
    }

    public void handleThirdPartyClick(){
        // The presenter's own compliance tag is passed back into its click handler.
        presenter.handleThirdPartyClick(presenter.getThirdPartyComplianceTag());
    }

    public void displayCannotLinkUnlessLockOwnerDialog() {
        presenter.displayCannotLinkUnlessLockOwnerDialog();
    }

    public static class Builder{
        public String pageTitle;
        public String contentMessage;
        public String thirdPartyDescription;
        public String buttonTitle;
        public String thirdPartyUrl;
        public ThirdPartyLearnMoreButton1BehaviorFactory thirdPartyLearnMoreButton1BehaviorFactory;
        public FragmentHandler fragmentHandler;
        public Settings settings;

        public int bannerImage;

        public Builder(){

        }

        public Builder withPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        public Builder withContentMessage(String contentMessage) {
            this.contentMessage = contentMessage;
            return this;
        }

        public Builder withThirdPartyDescription(String subContentMessage) {
            this.thirdPartyDescription = subContentMessage;
            return this;
        }

        public Builder withButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
            return this;
        }

        public Builder withThirdPartyUrl(String thirdPartyUrl) {
            this.thirdPartyUrl = thirdPartyUrl;
            return this;
        }

        public Builder withFragmentHandler(FragmentHandler fragmentHandler) {
            this.fragmentHandler = fragmentHandler;
            return this;
        }

        public Builder withBannerImage(int bannerImage) {
            this.bannerImage = bannerImage;
            return this;
        }

        public Builder withSettings(Settings settings) {
            this.settings = settings;
            return this;
        }

        public Builder withButton1BehaviorFactory(ThirdPartyLearnMoreButton1BehaviorFactory thirdPartyLearnMoreButton1BehaviorFactory) {
            this.thirdPartyLearnMoreButton1BehaviorFactory = thirdPartyLearnMoreButton1BehaviorFactory;
            return this;
        }

        /**
         * The behavior factory must be set before build, because it is called here; a null factory
         * throws NullPointerException. Fields that were never set are passed on as null, or as 0
         * for the banner image.
         */
        public ThirdPartyLearnMoreFragment build(){
            ThirdPartyLearnMoreFragment fragment = (ThirdPartyLearnMoreFragment) new ThirdPartyLearnMoreFragment().withFragmentHandler(fragmentHandler);
            fragment.presenter = ThirdPartyPresenter.with(pageTitle, bannerImage, thirdPartyDescription, contentMessage, buttonTitle, thirdPartyUrl);
            fragment.thirdPartyLearnMoreButton1Behavior = thirdPartyLearnMoreButton1BehaviorFactory.makeThirdPartyLearnMoreButton1Behavior(settings, fragment);
            return fragment;
        }
    }
}
