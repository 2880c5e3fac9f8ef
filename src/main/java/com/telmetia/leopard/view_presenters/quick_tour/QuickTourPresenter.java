/*
 * Builds the pages of an in-app quick tour for a ViewPager and handles the tour's buttons, carets,
 * back key and page changes. `newInstance` only stores the Context. `onCreateView` then keeps a
 * weak reference to the view and builds the page list, choosing integration logos and text from
 * the current locale's ISO3 country. It also leaves out the final find-tour page when
 * `HelpCenterFragment` is in the back stack. Every handler reads `mPageAdapter`, which
 * `onCreateView` creates, so that call must come before any of them.
 */
package com.telmetia.leopard.view_presenters.quick_tour;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.adapter.QuickTourPagerAdapter;
import com.telmetia.leopard.fragments.HelpCenterFragment;
import com.telmetia.leopard.utilities.QuickTourUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import timber.log.Timber;

public class QuickTourPresenter<T extends QuickTourView> {
    /**
     * Anchored, case-insensitive exact matches on three-letter country codes: "aus" or "NZL"
     * match, but "AUST" does not.
     */
    public static final Pattern REGEX_AUS_NZ = Pattern.compile("(^AUS$|^NZL$)", Pattern.CASE_INSENSITIVE);
    public static final Pattern REGEX_CAN_MEX = Pattern.compile("(^CAN$|^MEX$)", Pattern.CASE_INSENSITIVE);
    /**
     * Held weakly so the presenter does not keep the view alive; every handler re-reads it and
     * skips its work when it returns null.
     */
    public transient WeakReference<QuickTourView> quickTourView;
    /**
     * Assigned only in onCreateView; page lookups in the listeners and handlers assume it is
     * already set.
     */
    public QuickTourPagerAdapter mPageAdapter;
    /**
     * Used to build the pager adapter; the view's own context is used for locale and analytics
     * strings instead.
     */
    public Context mContext;

    /**
     * Creates the presenter with only a Context; the view and pager are attached later through
     * onCreateView.
     */
    public static QuickTourPresenter newInstance(Context context) {
        Timber.v("App Tour: Presenter NewInstance");
        final QuickTourPresenter presenter = new QuickTourPresenter();
        presenter.mContext = context;
        return presenter;
    }

    public void onCreateView(QuickTourView tourView, ViewPager viewPager) {
        Timber.v("App Tour: Presenter OnCreateView");
        quickTourView = new WeakReference<>(tourView);

        final Context context = mContext;
        final List<QuickTourPage> pageList = new ArrayList<>();

        /** Integration Page **/
        final int[] integrationLogosRawIds;
        final int integrationInfoString;

        if (quickTourView.get() != null) {
            // Prefers the locale reported for the view's context and falls back to the JVM default
            // when it is null; emptyIfNull makes sure the regexes always get a non-null string.
            Locale currentLocale = SystemUtility.currentLocale(quickTourView.get().getContext());
            final String isoCountry = Strings.emptyIfNull(currentLocale == null ?
                    Locale.getDefault().getISO3Country() : currentLocale.getISO3Country());

            // Both regex groups get the shorter two-logo list; for example, a locale in "NZL"
            // shows two logos, while any other country gets three, with an extra logo first.
            if (REGEX_AUS_NZ.matcher(isoCountry).matches() ||
                    REGEX_CAN_MEX.matcher(isoCountry).matches()) {
                integrationLogosRawIds = new int[] {
                        R.drawable.amazon_alexa,
                        R.drawable.google_assistant
                };
            } else {
                integrationLogosRawIds = new int[] {
                        R.drawable.amazon_key_logo,
                        R.drawable.amazon_alexa,
                        R.drawable.google_assistant
                };
            }
        } else {
            // Without a view there is no locale to check, so the full three-logo list is used.
            integrationLogosRawIds = new int[] {
                    R.drawable.amazon_key_logo,
                    R.drawable.amazon_alexa,
                    R.drawable.google_assistant
            };
        }

        // Repeats the same country lookup to pick the info text; "MEX" or "CAN" also gets the
        // string named for AUS/NZ, because both patterns share this branch.
        if (quickTourView.get() != null) {
            Locale currentLocale = SystemUtility.currentLocale(quickTourView.get().getContext());
            final String isoCountry = Strings.emptyIfNull(currentLocale == null ?
                    Locale.getDefault().getISO3Country() : currentLocale.getISO3Country());

            if (REGEX_AUS_NZ.matcher(isoCountry).matches() ||
                    REGEX_CAN_MEX.matcher(isoCountry).matches()) {
                integrationInfoString = R.string.tour_info_integrations_aus_nz;
            } else {
                integrationInfoString = R.string.tour_info_integrations;
            }
        } else {
            integrationInfoString = R.string.tour_info_integrations;
        }

        // The last argument is the button label resource; the lock settings and history pages pass
        // 0, which per the share access comments means no button.
        pageList.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.INTEGRATION,
                R.raw.anim_integrations,
                R.string.tour_connect_smart_devices,
                integrationLogosRawIds,
                integrationInfoString,
                R.string.tour_button_go_now ));

        /** Lock Settings Page **/
        pageList.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.LOCK_SETTINGS,
                R.raw.anim_lock_settings,
                R.string.tour_lock_settings,
                new int[] {},
                R.string.tour_info_lock_settings,
                0));

        /** Lock History Page **/
        pageList.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.LOCK_HISTORY,
                R.raw.anim_lock_history,
                R.string.tour_lock_history,
                new int[] {},
                R.string.tour_info_lock_history,
                0));

        /** Share Access Page **/
        int toNextButtonRawId;
        // next button should be "Finish Tour" if the fragment isn't in the backstack
        // if fragment is in the backstack, the page is the last page so should NOT contain and next button
        if (quickTourView.get() != null && !quickTourView.get().isFragmentInBackStack(HelpCenterFragment.class)) {
            // page is not the last page
            toNextButtonRawId =  R.string.tour_button_finish_tour;
        } else {
            // page is the last page
            toNextButtonRawId = 0;
        }

        // Share access gets "Finish Tour" only when the find-tour page follows it; otherwise it is
        // the last page and gets no button.
        pageList.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.SHARE_ACCESS,
                R.raw.anim_share_access,
                R.string.tour_share_access,
                new int[] {},
                R.string.tour_info_share_access,
                toNextButtonRawId ));

        /** Find Tour Page - only display this page if fragment is NOT in the backstack. */
        if (quickTourView.get() != null && !quickTourView.get().isFragmentInBackStack(HelpCenterFragment.class)) {
            // Added last and only outside the help center, so the pager holds 5 pages from a
            // normal launch and 4 when opened from the help center.
            pageList.add(new QuickTourPage(QuickTourUtility.QuickTourPageID.FIND_TOUR,
                    R.raw.anim_find_tour,
                    R.string.quick_tour,
                    new int[] {},
                    R.string.tour_info_quick_tour,
                    R.string.tour_button_close_tour ));
        }

        // Listen for button clicks on each page. Each page that requires a button passes this to partial view
        View.OnClickListener btnListener = v ->{
            // The page comes from the view's current index at click time, because one listener
            // object is shared by every page's button.
            if (quickTourView.get() != null) {
                int pageNumber = quickTourView.get().getCurrentPageIndex();
                QuickTourView view = quickTourView.get();
                if (view != null) {

                    // Only the integration, share access and find-tour pages act here; a click
                    // from any other page falls through to the analytics event alone.
                    QuickTourPage page = mPageAdapter.getPage(pageNumber);
                    // check to see what page and what button was clicked
                    if (QuickTourUtility.QuickTourPageID.INTEGRATION.equals(page.getPageId())) {
                        // aways navigate to "Works With" webpage.
                        view.navigateToWorksWith();
                    } else if (QuickTourUtility.QuickTourPageID.SHARE_ACCESS.equals(page.getPageId())) {
                        // finish pressed; go to the find tour page if the pager has it,
                        // otherwise, exit out of app tour.
                        if (mPageAdapter.containsPage(QuickTourUtility.QuickTourPageID.FIND_TOUR)) {
                            // Moves to the final page instead of closing, so the user still sees
                            // the find-tour page.
                            view.goToCloseTourPage();
                        } else {
                            view.closeQuickTourDialog();
                        }
                    } else if (QuickTourUtility.QuickTourPageID.FIND_TOUR.equals(page.getPageId())) {
                        // completed tour has been displayed; exit out of app tour
                        view.closeQuickTourDialog();
                    }

                    // Sent for every button click, with the clicked page's id as the page name.
                    MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_app_tour),
                            view.getContext().getString(R.string.action_tour_button_clicked),
                            1,
                            bundle -> {
                                bundle.putString(view.getContext().getString(R.string.event_key_page_name),
                                        mPageAdapter.getPage(pageNumber).getPageId().toString());
                                return bundle;
                            });
                }
            }
        };

        // Initialize pager and set adapter
        mPageAdapter = new QuickTourPagerAdapter(context, viewPager, pageList, btnListener);
        // The adapter is attached before the cancel button is shown, so the pager has pages when
        // the view becomes visible.
        viewPager.setAdapter(mPageAdapter);

        // if HelpCenter in backstack, display the cancel tour button
        if( quickTourView.get() != null && quickTourView.get().isFragmentInBackStack(HelpCenterFragment.class)) {
            // The cancel button only appears in the help center flow, where the skip button is
            // hidden and there is no find-tour page.
            quickTourView.get().setCancelTourButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the controls for the newly selected page. With 5 pages, position 2 gives a forward
     * and back caret and "3 of 4", because the find-tour page is not counted. Position 3 (share
     * access) hides the forward caret and shows "4 of 4". The same page in a 4-page help center
     * pager is also "4 of 4".
     */
    public void onPageSelected(int position) {
        QuickTourView view = quickTourView.get();
        if (view != null) {
            QuickTourPage page = mPageAdapter.getPage(position);
            // the find tour page hides the bottom controls, regular pages show them.
            if (QuickTourUtility.QuickTourPageID.FIND_TOUR.equals(page.getPageId())) {
                // The find-tour page has its own close button, so the shared bottom controls are
                // hidden there.
                view.setBottomControlViewVisibility(View.INVISIBLE);
            } else {
                view.setBottomControlViewVisibility(View.VISIBLE);

                // if back navigation button isn't visible, its the first page of the tour
                QuickTourPage page1 = mPageAdapter.getPage(position);
                view.setPageIndicatorView(!QuickTourUtility.QuickTourPageID.SHARE_ACCESS.equals(page1.getPageId()),
                        position != 0,
                        position + 1, // start counting from 1, not 0
                        // if FindTour page is in the pager, don't count it
                        // (i.e. Pager only contains 4 pages, means page count is 4, not 5
                        mPageAdapter.containsPage(QuickTourUtility.QuickTourPageID.FIND_TOUR) ?
                                mPageAdapter.getCount() - 1 : mPageAdapter.getCount());

                // if helpcenter in the backstack or share access page, dont show, else show skip button
                if (view.isFragmentInBackStack(HelpCenterFragment.class) || QuickTourUtility.QuickTourPageID.SHARE_ACCESS.equals(page.getPageId())) {
                    // Skip is hidden on the share access page because the next step already ends
                    // the tour.
                    view.setSkipTourButtonVisibility(View.INVISIBLE);
                } else {
                    view.setSkipTourButtonVisibility(View.VISIBLE);
                }
            }

            // Runs for every page, including the find-tour page.
            mPageAdapter.playTourAnimationForPage(position);

            // A page-view event is logged for each selection, whatever type the page is.
            MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_app_tour),
                    view.getContext().getString(R.string.action_page_view),
                    1,
                    bundle -> {
                        bundle.putString(view.getContext().getString(R.string.event_key_page_name),
                                page.getPageId().toString());
                        return bundle;
                    });
        }
    }

    public void onForwardCaretClicked() {
        if (quickTourView.get() != null)
            quickTourView.get().scrollPage(View.FOCUS_RIGHT);
    }

    public void onBackCaretClicked() {
        if (quickTourView.get() != null)
            quickTourView.get().scrollPage(View.FOCUS_LEFT);
    }

    /**
     * The caller supplies the page number; at page 0 the back key closes the whole tour, and
     * anywhere else it moves one page left.
     */
    public void onBackKeyPressed(int pageNumber) {
        final QuickTourView tourView = quickTourView.get();
        if (tourView != null) {
            if (pageNumber == 0) {
                tourView.closeQuickTourDialog();
            } else {
                tourView.scrollPage(View.FOCUS_LEFT);
            }
        }
    }

    public void onCancelButtonClicked() {
        if (quickTourView.get() != null)
            quickTourView.get().closeQuickTourDialog();
    }

    /**
     * Skip only works when a find-tour page exists; otherwise it does nothing and logs no event,
     * which matches the skip button being hidden in the help center flow.
     */
    public void onSkipTourButtonClicked(int currentPage) {
        QuickTourView view = quickTourView.get();
        if (view != null) {
            if (mPageAdapter.containsPage(QuickTourUtility.QuickTourPageID.FIND_TOUR)) {
                view.goToCloseTourPage();

                // Logs the page the user skipped from, taken from the index the caller passed in,
                // not the page being moved to.
                MainApp.getAnalyticsInstance().trackEvent(view.getContext().getString(R.string.category_app_tour),
                        view.getContext().getString(R.string.action_tour_skipped),
                        1,
                        bundle -> {
                            bundle.putString(view.getContext().getString(R.string.event_key_page_name),
                                    mPageAdapter.getPage(currentPage).getPageId().toString());
                            return bundle;
                        });
            }
        }
    }
}
