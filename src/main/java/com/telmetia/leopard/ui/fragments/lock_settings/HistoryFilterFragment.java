/*
 * Shows the lock history filter screen: a list of filter options, a row of chips for the chosen
 * items, and controls to close, show results or clear all. The fragment does not decide anything
 * itself. It passes clicks, menu selections, back presses and lifecycle calls to its presenter,
 * and the presenter drives the view back through addChip, removeChip, clearAllChips, setAdapter
 * and updateUIElements. newInstance must set the presenter before onCreate runs, and the view
 * binding exists only from onCreateView on. The static LockHistoryListFragment.isCalendarClicked
 * flag is the state this screen shares with the history list screen.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.reflect.HistoryFilterFragmentFactory;
import app.reflect.HistoryFilterFragmentHandlerBinder;
import app.reflect.HistoryFilterInflater;
import app.reflect.HistoryFilterOptionsMenuSetter;
import app.reflect.HistoryFilterPresenterSetter;
import app.reflect.HistoryFilterRefreshedRootAccessor;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.history.FilterList;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.adapter.history.HistoryFilterAdapter;
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.custom_views.StickyHeaderRecycleView;
import com.telmetia.leopard.view_presenters.main.presenter.HistoryFilterPresenter;
import com.telmetia.leopard.view_presenters.main.view.HistoryFilterView;
import com.google.android.material.chip.Chip;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.Map;

@AndroidEntryPoint
public class HistoryFilterFragment extends Hilt_HistoryFilterFragment<HistoryFilterPresenter> implements HistoryFilterView, View.OnClickListener {

    /**
     * Controls whether the fragment transition plays. It is set from isStartedFromTimeline at
     * creation and can be changed later by the presenter through shouldShowAnimation. When false,
     * onCreateAnimation returns a zero-length animation.
     */
    private boolean shouldShowTransition = false;
    /**
     * Position of the filter item in the history header menu, whose icon is switched to the
     * selected variant. It depends on the item order in that menu resource, which
     * LockHistoryListFragment inflates as well.
     */
    private static final int FILTER_MENU_ITEM_INDEX = 1;
    /**
     * Set in onCreateView. The chip, adapter and enable methods dereference it, so they must not
     * run before the view exists.
     */
    private FragmentHistoryFilterRefreshedBinding binding;

    /**
     * method to instantiate history filter fragment
     */
    public static HistoryFilterFragment newInstance(final FragmentHandler fragmentHandler,
                                                    final SenseDevice senseDevice,
                                                    final List<AccessCode> accessCodes,
                                                    final List<LockUser> lockUsers,
                                                    final boolean isStartedFromTimeline,
                                                    final BackButtonNavigationType backButtonNavigationType)
            throws java.lang.InstantiationException, NoSuchMethodException {

        // Creates the fragment through the factory, stores the launch data and presenter on it,
        // then binds the fragment handler. The helpers may throw the declared
        // InstantiationException or NoSuchMethodException.
        return (HistoryFilterFragment) HistoryFilterFragmentHandlerBinder.bindFragmentHandler(
                HistoryFilterFragmentFactory.createHistoryFilterFragment().
                    withHistoryFilterData(senseDevice, accessCodes, lockUsers, isStartedFromTimeline, backButtonNavigationType), fragmentHandler);
    }

    private HistoryFilterFragment withHistoryFilterData(final SenseDevice senseDevice,
                                                        final List<AccessCode> accessCodes,
                                                        final List<LockUser> lockUsers,
                                                        final boolean isStartedFromTimeline,
                                                        final BackButtonNavigationType backButtonNavigationType)
            throws NoSuchMethodException {

        // Opening from the timeline keeps the normal fragment transition; any other start skips
        // it.
        this.shouldShowTransition = isStartedFromTimeline;
        // The presenter is built here from the device, access codes, users and back navigation
        // type, so presenter() already has a value when onCreate calls it.
        HistoryFilterPresenterSetter.setPresenter(this,
                HistoryFilterPresenter.with(senseDevice, accessCodes, lockUsers, backButtonNavigationType));
        return this;
    }

    @Override
    public void addChip(final Chip chip) {
        binding.showOnlyLayout.chipGroupView.addView(chip);
    }

    @Override
    public void clearAllChips() {
        binding.showOnlyLayout.chipGroupView.removeAllViews();
    }

    @Override
    public Fragment getRequestedFragment() {
        // Returns the fragment set as this one's target.
        return getTargetFragment();
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides back handling, and its return value tells the host whether the
        // press was consumed.
        return presenter().onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // One listener serves the cross icon, the show-result button and the clear-all link, told
        // apart by view id. Any other id is ignored.
        final int clickedViewID = view.getId();

        if (clickedViewID == R.id.filterCrossIcon) {
            // Closing with the cross reports RESULT_OK, the same code the show-result button
            // sends.
            presenter().closeFilterFragment(Activity.RESULT_OK);

        } else if (clickedViewID == R.id.filterShowResultButton) {
            presenter().showFilterResult(Activity.RESULT_OK);

        } else if (clickedViewID == R.id.filterClearAll) {
            presenter().clearAllSelectedItems();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A bare Animation subclass with duration 0 ends at once, so the fragment enters or leaves
        // with no visible transition.
        if (!shouldShowTransition) {
            Animation nextAnimation = new Animation() {
            };
            nextAnimation.setDuration(0);
            return nextAnimation;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null && inflater != null) {
            // The menu is cleared first so earlier items are not duplicated. The list screen's
            // header menu is then inflated, and its filter icon is shown as active.
            menu.clear();
            inflater.inflate(R.menu.menu_fragment_history_menu_header_ui_refresh, menu);
            menu.getItem(FILTER_MENU_ITEM_INDEX).setIcon(R.drawable.ic_history_filter_selected_refreshed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turning the options menu on here makes onCreateOptionsMenu run for this fragment.
        HistoryFilterOptionsMenuSetter.setOptionsMenuEnabled(this, true);
        binding = HistoryFilterInflater.inflate(inflater, container, false);
        return HistoryFilterRefreshedRootAccessor.getRoot(binding);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.history_filter_selectable) {
            // With no selected filter items the screen closes with RESULT_OK; with any selected it
            // closes with RESULT_CANCELED.
            if (presenter().isSelectedItemEmpty()) {
                presenter().closeFilterFragment(Activity.RESULT_OK);
            } else {
                presenter().closeFilterFragment(Activity.RESULT_CANCELED);
            }
            return true;
        } else if (item.getItemId() == R.id.history_calendar_selectable) {
            // Static flag read by LockHistoryListFragment.onPrepareOptionsMenu. After this screen
            // closes, the list screen opens its calendar popup once and resets the flag.
            LockHistoryListFragment.isCalendarClicked = true;
            presenter().closeFilterFragment(Activity.RESULT_CANCELED);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here because the bound views exist only after onCreateView.
        binding.filterCrossIcon.setOnClickListener(this);
        binding.filterShowResultButton.setOnClickListener(this);
        binding.showOnlyLayout.filterClearAll.setOnClickListener(this);
    }

    @Override
    public HistoryFilterPresenter presenterFrom(final Bundle bundle) {
        // Lets the base class rebuild the presenter from a saved Bundle when the fragment is
        // recreated.
        return HistoryFilterPresenter.from(bundle);
    }

    @Override
    public void removeChip(final int chipCode) {
        // Chips are found by tag, and findViewWithTag compares with equals. A chip is therefore
        // matched only if its tag is an Integer equal to chipCode.
        binding.showOnlyLayout.chipGroupView.removeView(binding.showOnlyLayout.chipGroupView.findViewWithTag(chipCode));
    }

    @Override
    public void setAdapter(HistoryFilterAdapter adapter) {
        // Fixed size lets RecyclerView skip relayout of the list itself when items change. The
        // decoration draws sticky section headers from the same adapter.
        binding.historyFilterList.setHasFixedSize(true);
        binding.historyFilterList.setAdapter(adapter);
        binding.historyFilterList.getAdapter().notifyDataSetChanged();
        binding.historyFilterList.addItemDecoration(new StickyHeaderRecycleView(adapter));
    }

    @Override
    public void shouldShowAnimation(boolean shouldShowTransition) {
        this.shouldShowTransition = shouldShowTransition;
    }

    @Override
    public void updateUIElements(final boolean isSelectedElementsEmpty) {
        // Both the show-result button and clear-all follow the flag passed in, so they are enabled
        // exactly when isSelectedElementsEmpty is true.
        binding.filterShowResultButton.setEnabled(isSelectedElementsEmpty);
        binding.showOnlyLayout.filterClearAll.setEnabled(isSelectedElementsEmpty);
    }

    /**
     * To set History filter data in Presenter
     */
    public HistoryFilterFragment withHistoryFilter(final List<FilterList> historyFilter,
                                                   final Map<Integer, FilterList> serverResponse) {
        // Hands the filter list and the server response map, keyed by integer, to the presenter.
        // Call this only after newInstance, because presenter() must already be set.
        presenter().setFilterData(historyFilter, serverResponse);
        return this;
    }
}
