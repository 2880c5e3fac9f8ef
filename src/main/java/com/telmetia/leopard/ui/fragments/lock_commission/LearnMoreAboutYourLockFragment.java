/*
 * Shows a screen with two links about the lock, each opening a web view through the presenter. The
 * factory passes a new fragment with the URL and title, then the fragment handler, through bridge
 * helpers, and with stores the URL and title for the compatible-systems link. The presenter comes
 * from LearnMoreAboutYourLockPresenter.from and is told of onCreate and onViewCreated. The binding
 * is inflated in onCreateView, and its two link views share this fragment as click listener.
 */
package com.telmetia.leopard.ui.fragments.lock_commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.reflect.FragmentStringAccessor;
import app.reflect.LearnMoreFragmentCreator;
import app.reflect.LearnMoreFragmentHandlerBridge;
import app.reflect.LearnMoreFragmentWithBridge;
import app.reflect.LearnMoreInflater;
import app.reflect.LearnMoreRootGetter;
import app.reflect.LearnMoreSetPresenterBridge;
import app.reflect.LearnMoreSetPresenterNoArgBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentLearnMoreAboutYourLockRefreshedBinding;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.view_presenters.commissioning.presenter.LearnMoreAboutYourLockPresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public class LearnMoreAboutYourLockFragment extends Hilt_LearnMoreAboutYourLockFragment<LearnMoreAboutYourLockPresenter>
        implements BaseView, View.OnClickListener {

    private FragmentLearnMoreAboutYourLockRefreshedBinding binding;
    private static final String MANUAL_GUIDE_URL = "https://guide.example/connect";

    /**
     * Used only by the compatible-systems link; the manual-guide link uses the fixed constant
     * instead.
     */
    private String urlForWebView = "";
    private String webViewTitle = "";

    /**
     * New instance is learn more fragment.
     *
     * @param fragmentHandler the fragment handler
     * @param urlForWebView   the url for web view
     * @param webViewTitle    the web view title
     * @return the is learn more fragment
     */
    public static LearnMoreAboutYourLockFragment newInstance(FragmentHandler fragmentHandler,
                                                             String urlForWebView, String webViewTitle) throws Throwable {
        // The handler bridge's result is cast, so a bridge returning another type fails here with
        // ClassCastException.
        return (LearnMoreAboutYourLockFragment) LearnMoreFragmentHandlerBridge.invokeWithFragmentHandler(
                LearnMoreFragmentWithBridge.invokeWith(LearnMoreFragmentCreator.newLearnMoreFragment(), urlForWebView, webViewTitle),
                fragmentHandler);
    }

    private void setPresenter() throws Throwable {
        LearnMoreSetPresenterBridge.invokeSetPresenter(this, LearnMoreAboutYourLockPresenter.from());
    }

    /**
     * Sets the fields before the presenter bridge runs, then returns this so calls can be chained.
     */
    private LearnMoreAboutYourLockFragment with(String urlForWebView, String webViewTitle) throws Throwable {
        this.urlForWebView = urlForWebView;
        this.webViewTitle = webViewTitle;
        LearnMoreSetPresenterNoArgBridge.invokeSetPresenterNoArg(this);
        return this;
    }

    /**
     * Opens the manual guide or the compatible systems page in a web view.
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // Views other than the two links fall through and do nothing.
        if (view.getId() == R.id.view_manual_guide) {
            presenter().showWebView(MANUAL_GUIDE_URL,
                    FragmentStringAccessor.invokeGetStringSafely(this, R.string.manual_guide_webview_title, new Object[0]));
        } else if (view.getId() == R.id.view_compatible_systems) {
            presenter().showWebView(urlForWebView, webViewTitle);
        }
    }

    @Override
    public LearnMoreAboutYourLockPresenter presenterFrom(Bundle savedInstanceState) {
        // The saved state is ignored, so a recreated fragment gets a fresh presenter.
        return LearnMoreAboutYourLockPresenter.from();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the root out of the container; the fragment manager adds it later.
        binding = LearnMoreInflater.inflateLearnMoreBinding(inflater, container, false);
        return LearnMoreRootGetter.getLearnMoreRoot(binding);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter().onViewCreated();

        // Listeners are set after the presenter has seen the view, and both route to onClick,
        // which tells them apart by id.
        binding.viewManualGuide.setOnClickListener(this);
        binding.viewCompatibleSystems.setOnClickListener(this);
    }
}
