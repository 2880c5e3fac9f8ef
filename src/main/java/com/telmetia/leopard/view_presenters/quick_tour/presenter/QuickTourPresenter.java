/*
 * Runs a paged introductory tour: it builds a fixed list of five pages, hands them to a pager
 * adapter, and on each page change sets which indicator, skip, get-started, create-home and done
 * controls the view shows. It also reports page views and skips to analytics. The view is held
 * weakly and must be attached by onCreateView before any other callback, because building the
 * pages and every handler read it.
 */
package com.telmetia.leopard.view_presenters.quick_tour.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.reflect.QuickTourPagerAdapterCounter;
import app.reflect.QuickTourPagerAnimator;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.QuickTourPage;
import com.telmetia.leopard.ui.adapter.QuickTourPagerAdapter;
import com.telmetia.leopard.ui.fragments.settings.HelpCenterFragment;
import com.telmetia.leopard.utilities.QuickTourUtility;
import com.telmetia.leopard.view_presenters.quick_tour.view.QuickTourView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.logging.core.Logger;

public class QuickTourPresenter {

    private Context mContext;
    /**
     * Weak so the presenter does not keep a destroyed view alive; handlers that check get() for
     * null then do nothing.
     */
    private WeakReference<QuickTourView> quickTourView;
    private QuickTourPagerAdapter mPageAdapter;

    private QuickTourPresenter() {
    }

    /**
     * The only way to build a presenter; it stores the context later used to create the adapter
     * and to read button strings.
     */
    public static QuickTourPresenter newInstance(Context context) {
        Logger.v("App Tour: Presenter NewInstance");
        return new QuickTourPresenter().with(context);
    }

    private QuickTourPresenter with(Context context) {
        this.mContext = context;
        return this;
    }

    public void onCreateView(QuickTourView quickTourViewA, ViewPager quickTourPager) {
        Logger.v("App Tour: Presenter OnCreateView");
        // Must be set before setupViewPager, because building the page list asks the view whether
        // the help center is in the back stack.
        quickTourView = new WeakReference<>(quickTourViewA);
        setupViewPager(quickTourPager);

    }

    public void onPageSelected(final int position) {

        QuickTourView quickTourView = this.quickTourView.get();

        if (quickTourView != null) {
            final QuickTourPage currentPage = mPageAdapter.getPage(position);
            setBottomControlViewAndSkipButtonVisibility(quickTourView, currentPage, position);

            // The page-view event's bundle maps the page-name key to the page id string, e.g.
            // WHOLE_HOME_CONTROL for position 1.
            MainApp.getAnalyticsInstance().trackEvent(quickTourView.getContext().getString(R.string.category_app_tour), quickTourView.getContext().getString(R.string.action_page_view), 1L, (Bundle bundle) -> {
                String pageName = quickTourView.getContext().getString(R.string.event_key_page_name);
                bundle.putString(pageName, currentPage.getPageId().toString());
                return bundle;
            }, null);
        }
    }

    /**
     * Closes the tour, then logs a skip event carrying the id of the page at the given position;
     * that page is looked up inside the callback.
     */
    public void onSkipTourButtonClicked(final int position) {

        QuickTourView view = this.quickTourView.get();
        view.goToCloseTourPage();

        MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_app_tour), view.getContext().getString(R.string.action_tour_skipped), 1L, (Bundle bundle) -> {
            final QuickTourPage currentPage = mPageAdapter.getPage(position);
            String pageName = view.getContext().getString(R.string.event_key_page_name);
            bundle.putString(pageName, currentPage.getPageId().toString());
            return bundle;
        }, null);
    }

    private void setupViewPager(ViewPager quickTourPager) {
        mPageAdapter = new QuickTourPagerAdapter(mContext, quickTourPager, populatePageList());
        quickTourPager.setAdapter(mPageAdapter);
    }

    private void setBottomControlViewAndSkipButtonVisibility(QuickTourView quickTourView, QuickTourPage currentPage, int position) {
        // The indicator is one-based while position is zero-based, so position 2 shows page 3. The
        // back caret is off only at position 0, and the forward caret only on the welcome-home
        // page.
        quickTourView.setPageIndicatorView(shouldEnableFrontCaret(position), shouldEnableBackCaret(position), position + 1, maxTutorialPageNumber());
        QuickTourPagerAnimator.playTourAnimation(mPageAdapter, position);
        // The last page hides the tour controls and offers create-home. From the help center it
        // shows a single Done button; otherwise it pairs create-home with a skip-add-home button.
        if (QuickTourUtility.QuickTourPageID.WELCOME_HOME.equals(currentPage.getPageId())) {

            quickTourView.setSkipTourButtonVisibility(View.INVISIBLE);
            quickTourView.setBottomControlViewVisibility(View.INVISIBLE);
            quickTourView.setGetStartedButtonVisibility(View.GONE);
            quickTourView.setCreateHomeButtonVisibility(View.VISIBLE);
            if (currentPage.isFromHelpCenter()) {
                quickTourView.setCreateHomeButtonText(mContext.getString(R.string.done));
                quickTourView.setDoneButtonVisibility(View.INVISIBLE);
            } else {
                quickTourView.setCreateHomeButtonText(mContext.getString(R.string.create_home_button_text));
                quickTourView.setDoneButtonVisibility(View.VISIBLE);
                quickTourView.setDoneButtonText(mContext.getString(R.string.skip_add_home_button_text));
            }
        } else if (QuickTourUtility.QuickTourPageID.WELCOME_TO_SCHLAGE.equals(currentPage.getPageId())) {
            quickTourView.setSkipTourButtonVisibility(View.VISIBLE);
            quickTourView.setBottomControlViewVisibility(View.INVISIBLE);
            quickTourView.setGetStartedButtonVisibility(View.VISIBLE);
        } else {
            quickTourView.setBottomControlViewVisibility(View.VISIBLE);
            quickTourView.setSkipTourButtonVisibility(View.VISIBLE);
            quickTourView.setGetStartedButtonVisibility(View.GONE);
            quickTourView.setDoneButtonVisibility(View.GONE);
            quickTourView.setCreateHomeButtonVisibility(View.GONE);
        }
    }

    /**
     * List order fixes pager positions 0 to 4. The first page passes -1 for the animation and
     * title, the middle three pass -1 for the image, and only the last sets the help-center flag.
     */
    private ArrayList<QuickTourPage> populatePageList() {
        ArrayList<QuickTourPage> pages = new ArrayList<>();
        pages.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.WELCOME_TO_SCHLAGE, -1, -1, R.string.default_home_description_text, R.drawable.quick_tour_first_page_image, false));
        pages.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.WHOLE_HOME_CONTROL, R.raw.anim_quick_tour_whole_home, R.string.whole_home_control_title, R.string.whole_home_control_description_text, -1, false));
        pages.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.HOME_AND_LOCK_SETTINGS, R.raw.anim_quick_tour_home_and_locks, R.string.home_and_lock_settings_screen_title, R.string.home_and_lock_settings_description_text, -1, false));
        pages.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.WORKS_WITH, R.raw.anim_quick_tour_connected_devices, R.string.connect_with_smart_devices_title, R.string.connect_with_smart_devices_description_text, -1, false));
        pages.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.WELCOME_HOME, -1, R.string.welcome_title, getWelcomeDescriptionText(), R.drawable.quick_tour_final_page_icon, quickTourView.get().isFragmentInBackStack(HelpCenterFragment.class)));

        return pages;
    }

    /**
     * Uses the same back-stack check that sets the last page's help-center flag, so the text and
     * the buttons agree.
     */
    private int getWelcomeDescriptionText() {
        if (quickTourView.get().isFragmentInBackStack(HelpCenterFragment.class)) {
            return R.string.welcome_description_text_from_help_center;
        }
        return R.string.welcome_description_text;
    }

    private boolean shouldEnableBackCaret(int position) {
        return position != 0;
    }

    /**
     * Matches by page id rather than by position, so the rule still holds if the page order
     * changes.
     */
    private boolean shouldEnableFrontCaret(int position) {
        QuickTourPage currentPage = mPageAdapter.getPage(position);
        return !QuickTourUtility.QuickTourPageID.WELCOME_HOME.equals(currentPage.getPageId());
    }

    public void onBackCaretClicked() {
        if (quickTourView.get() != null) {
            quickTourView.get().scrollPage(View.FOCUS_LEFT);
        }
    }

    public void onForwardCaretClicked() {
        if (quickTourView.get() != null) {
            quickTourView.get().scrollPage(View.FOCUS_RIGHT);
        }
    }

    private int maxTutorialPageNumber() {
        return QuickTourPagerAdapterCounter.getCount(mPageAdapter);
    }

    /**
     * Position 0 has no earlier page, so back closes the tour; otherwise it scrolls left like the
     * back caret.
     */
    public void onBackKeyPressed(final int position) {
        QuickTourView view = quickTourView.get();
        if (view != null) {
            if (position == 0) {
                view.closeQuickTourDialog();
            } else {
                view.scrollPage(View.FOCUS_LEFT);
            }
        }
    }
}
