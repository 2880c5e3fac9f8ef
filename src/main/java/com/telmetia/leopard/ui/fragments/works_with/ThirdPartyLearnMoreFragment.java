package com.telmetia.leopard.ui.fragments.works_with;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.view_presenters.main.presenter.ThirdPartyPresenter;
import com.telmetia.leopard.view_presenters.main.view.ThirdPartyView;

import javax.inject.Inject;

/**
 * Information page for a third-party integration with up to two action buttons. Its content comes
 * from ThirdPartyPresenter through the ThirdPartyView callbacks.
 */
public class ThirdPartyLearnMoreFragment extends Hilt_ThirdPartyLearnMoreFragment implements ThirdPartyView {

    /**
     * <p>
     *     A nested class that is the factory class for the {@link ThirdPartyLearnMoreFragment}
     * </p>
     */
    public static class Builder {
        private int bannerImage;
        private String button1Title;
        private String button2ContentMessage;
        private String button2Title;
        private String contentMessage;
        private FragmentHandler fragmentHandler;
        private String pageTitle;
        private String thirdPartyDescription;
        private String thirdPartyUrl;

        /**
         * @return builds a new {@link ThirdPartyLearnMoreFragment}
         */
        public ThirdPartyLearnMoreFragment build() {
            // Builder fields that were never set are passed on as null, or 0 for bannerImage.
            // Settings is taken from MainApp because the injected field is not filled until the
            // fragment is attached.
            ThirdPartyLearnMoreFragment thirdPartyLearnMoreFragment = (ThirdPartyLearnMoreFragment) new ThirdPartyLearnMoreFragment()
                    .withFragmentHandler(fragmentHandler);

            //Set Presenter
            thirdPartyLearnMoreFragment.presenter = ThirdPartyPresenter.with(
                    pageTitle,
                    bannerImage,
                    thirdPartyDescription,
                    contentMessage,
                    thirdPartyUrl,
                    MainApp.getSettingsInstance())
                    .withButton(button1Title,button2Title,button2ContentMessage);
            // The presenter lives only in a field. After recreation it must come back from the
            // saved bundle in onCreate.
            return thirdPartyLearnMoreFragment;
        }

        /**
         * <p>
         *     Sets the Image that is defined by the supplied integer resource
         * </p>
         *
         * @param bannerImage Resource id as an integer
         * @return new {@link Builder}
         */
        public Builder withBannerImage(int bannerImage) {
            this.bannerImage = bannerImage;
            return this;
        }

        /**
         * <p>
         *     Sets the first button title from the supplied string
         * </p>
         * @param button1Title Button title as a string
         * @return new {@link Builder }
         */
        public Builder withButton1Title(String button1Title) {
            this.button1Title = button1Title;
            return this;
        }

        /**
         * <p>
         *     Sets the message for the second button based on the supplied string
         * </p>
         *
         * @param button2ContentMessage New message represented as a string
         * @return new {@link Builder}
         */
        public Builder withButton2ContentMessage(String button2ContentMessage) {
            this.button2ContentMessage = button2ContentMessage;
            return this;
        }

        /**
         * <p>
         *     Sets the title of the second button with the supplied string
         * </p>
         *
         * @param button2Title New title string
         * @return new {@link Builder}
         */
        public Builder withButton2Title(String button2Title) {
            this.button2Title = button2Title;
            return this;
        }

        /**
         * <p>
         *     Sets contentMessage with given string value contained within supplied string
         * </p>
         *
         * @param contentMessage New string containing the message
         * @return new {@link Builder}
         */
        public Builder withContentMessage(String contentMessage) {
            this.contentMessage = contentMessage;
            return this;
        }

        /**
         * <p>
         *     Sets fragmentHandler with supplied value
         * </p>
         *
         * @param fragmentHandler New {@link FragmentHandler} information that needs to be represented
         * @return new {@link ThirdPartyLearnMoreFragment.Builder}
         */
        public Builder withFragmentHandler(FragmentHandler fragmentHandler) {
            this.fragmentHandler = fragmentHandler;
            return this;
        }

        /**
         * <p>
         *     Sets pageTitle with supplied string
         * </p>
         *
         * @param pageTitle New string that is a title of the given page
         * @return new {@link Builder}
         */
        public Builder withPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
            return this;
        }

        /**
         * <p>
         *     Sets the third party description message with the given string
         * </p>
         *
         * @param thirdPartyDescription New string message that describes the third party
         * @return new {@link Builder}
         */
        public Builder withThirdPartyDescription(String thirdPartyDescription) {
            this.thirdPartyDescription = thirdPartyDescription;
            return this;
        }

        /**
         * <p>
         *     Sets the third-party URL with the given string
         * </p>
         *
         * @param thirdPartyUrl New string that defines the new third-party URL
         * @return new {@link Builder}
         */
        public Builder withThirdPartyUrl(String thirdPartyUrl) {
            this.thirdPartyUrl = thirdPartyUrl;
            return this;
        }
    }
    
    /**
     * Filled by Hilt injection. The presenter built by the Builder uses MainApp's Settings
     * instead.
     */
    @Inject
    Settings settings;
    private ThirdPartyPresenter presenter;

    /**
     * <p>
     *     Sets the layout parameters, text size and text color of the second button
     * </p>
     */
    private void setButton2Background() {

        // Set margins for the button
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not dp. The -10 top margin pulls button 2 up toward the
        // view above it, and the 40 bottom margin adds space below.
        buttonParams.setMargins(0,-10,0, 40);
        binding.actionButton2.setLayoutParams(buttonParams);
        // Text size is given in sp, so it follows the user's font scale.
        binding.actionButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        binding.actionButton2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.true_blue));
    }

    /**
     * <p>
     *     Calls functions within the button 1 tapped function within the presenter
     * </p>
     */
    @Override
    protected void onButton1Clicked() {
        // The offline check only applies when the host is a BaseActivity. Under any other
        // activity, the tap goes to the presenter even with no network.
        if (getActivity() instanceof BaseActivity && !NetworkUtility.isNetworkAvailable(getContext())) {
            ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
        } else {
            presenter.onButton1Tapped();
        }
    }

    /**
     * <p>
     *     Calls the button 2 tapped function within the presenter, or shows the no internet
     *     animation when the network is unavailable
     * </p>
     */
    @Override
    protected void onButton2Clicked() {
        // Same offline handling as button 1. The animation is shown instead of calling the
        // presenter.
        if (getActivity() instanceof BaseActivity && !NetworkUtility.isNetworkAvailable(getContext())) {
            ((BaseActivity) getActivity()).showNoInternetConnectionAnimation();
        } else {
            presenter.onButton2Tapped();
        }
    }

    /**
     * <p>
     *     Called when the {@link ThirdPartyLearnMoreFragment} is first created
     * </p>
     *
     * @param savedInstanceState Contains the previous state of the layout
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh fragment keeps the presenter set by build(). A recreated one has none and
        // rebuilds it from what saveState wrote. One of the two must supply a presenter before the
        // next line runs.
        if (savedInstanceState != null) {
            presenter = ThirdPartyPresenter.from(savedInstanceState);
        }

        presenter.onCreate(savedInstanceState, this);
    }

    /**
     * <p>
     *     Sets the click listener of each button and resumes the presenter
     * </p>
     */
    @Override
    public void onResume() {
        super.onResume();

        // Listeners are set again on every resume. Each call replaces the previous listener, so
        // taps are never handled twice.
        binding.actionButton2.setOnClickListener(v -> onButton2Clicked());
        binding.actionButton1.setOnClickListener(v -> onButton1Clicked());

        if (presenter != null) {
            presenter.onViewResumed();
        }
    }

    /**
     * <p>
     *     Saves the values
     * </p>
     *
     * @param outState A bundle where the values are passed by key/value pair
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveState writes the bundle that ThirdPartyPresenter.from reads back in onCreate.
        presenter.saveState(outState);
    }

    /**
     * <p>
     *     Sets the image with the supplied resource
     * </p>
     *
     * @param bannerImage new resource id represented as an integer
     */
    @Override
    public void onSetBannerImage(int bannerImage) {
        binding.bannerImageView.setImageResource(bannerImage);
    }

    /**
     * <p>
     *     Applies the disabled button background and white text to button 1; the supplied color is not used
     * </p>
     *
     * @param backgroundColor New color represented as an integer
     */
    @Override
    public void onSetButton1BackgroundColor(int backgroundColor) {
        // Only the appearance changes. The button keeps its click listener and enabled state, so
        // taps still reach onButton1Clicked.
        binding.actionButton1.setBackground( ContextCompat.getDrawable(requireContext(), R.drawable.primary_button_background_disabled));
        binding.actionButton1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
    }

    /**
     * <p>
     *     Sets the title for button 1 with the supplied string
     * </p>
     * @param button1Title new button title represented as a string
     */
    @Override
    public void onSetButton1Title(String button1Title) {
        // The button is made visible whenever a title arrives, and nothing in this class hides it
        // again.
        binding.actionButton1.setVisibility(View.VISIBLE);
        binding.actionButton1.setText(button1Title);
    }

    /**
     * <p>
     *     Sets the message for button 2 from the supplied string
     * </p>
     *
     * @param button2ContentMessage New message for button 2 represented as a string
     */
    @Override
    public void onSetButton2ContentMessage(String button2ContentMessage) {
        // Switching the bottom row to vertical stacks the message under button 2. The call below
        // also resets button 2's margins and text style.
        binding.bottomActionView.setOrientation(LinearLayout.VERTICAL);
        setButton2Background();
        binding.button2ContentMessage.setVisibility(View.VISIBLE);
        binding.button2ContentMessage.setText(button2ContentMessage);
        binding.button2ContentMessage.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_light_1));
    }

    /**
     * <p>
     *     Sets the tile for button 2 based on the supplied string
     * </p>
     *
     * @param button2Title New title for button 2 represented as a string
     */
    @Override
    public void onSetButton2Title(String button2Title) {
        binding.actionButton2.setVisibility(View.VISIBLE);
        binding.actionButton2.setText(button2Title);
    }


    /**
     * <p>
     *     Sets the message for this page
     * </p>
     *
     * @param contentMessage String message that will be displayed on the page
     */
    @Override
    public void onSetContentMessage(String contentMessage) {
        binding.contentMessage.setGravity(Gravity.CENTER_VERTICAL);
        binding.contentMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        binding.contentMessage.setTextColor(ContextCompat.getColor(requireActivity(), R.color.hint_text_color));
        // The message is parsed as HTML in legacy mode, so tags and entities in it render as
        // formatting rather than literal text.
        binding.contentMessage.setText(HtmlCompat.fromHtml(contentMessage, HtmlCompat.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
    }

    /**
     * <p>
     *     Sets the title of the page
     * </p>
     *
     * @param contentTitle New title represented as a string
     */
    @Override
    public void onSetContentTitle(String contentTitle) {
        binding.contentTitle.setText(contentTitle);
        // Gravity is applied to the container, not to the title view.
        binding.contentContainerView.setGravity(Gravity.CENTER_VERTICAL);
        binding.contentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        binding.contentTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black));
    }

    /**
     * <p>
     *     Called immediately after onCreateView returns
     * </p>
     *
     * @param view New view that is returned from onCreateView
     * @param savedInstanceState New saved {@link Bundle} from {@link ThirdPartyLearnMoreFragment}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must already be set by build() or restored in onCreate.
        presenter.onViewCreated();
    }
}
