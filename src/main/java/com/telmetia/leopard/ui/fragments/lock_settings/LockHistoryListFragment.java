/*
 * Shows a lock's access history as a sectioned list with sticky headers and pull-to-refresh. It
 * also has a header menu for filter and calendar, a chip row for active filters, and a calendar
 * popup for jumping to a date. The presenter drives the list and chips through the view methods,
 * while the fragment owns the popup: opening it turns pull-to-refresh off and marks the calendar
 * icon, and closing it undoes both. Filter results come back through onActivityResult. The static
 * isCalendarClicked flag, set by the filter screen, reopens the calendar on the next menu
 * preparation. setUpCalendarView and onCreateOptionsMenu must run before the popup can open.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.reflect.LockHistoryListInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentLockHistoryListRefreshedBinding;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.adapter.history.HistoryListAdapter;
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.custom_views.StickyHeaderRecycleView;
import com.telmetia.leopard.view_presenters.main.presenter.LockHistoryListPresenter;
import com.telmetia.leopard.view_presenters.main.view.LockHistoryListView;
import com.google.android.material.chip.Chip;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Calendar;

@AndroidEntryPoint
public class LockHistoryListFragment extends Hilt_LockHistoryListFragment<LockHistoryListPresenter> implements LockHistoryListView {

    public static final String BLE_CONNECTING_ERROR = "Unable to communicate with device.";
    /**
     * Position of the calendar item in the header menu. Both history fragments inflate the same
     * menu resource and rely on its item order.
     */
    private static final int CALENDAR_MENU_ITEM_INDEX = 0;

    /**
     * Saved in onCreateOptionsMenu. setCalendarIconAsSelected dereferences it, so the calendar
     * cannot open or close before the menu exists.
     */
    private Menu mMenu;
    /**
     * Shared by all instances. HistoryFilterFragment sets it when its calendar icon is tapped, and
     * onPrepareOptionsMenu here opens the calendar and clears it.
     */
    public static boolean isCalendarClicked = false;

    private View mPopupView;
    private ImageView mCloseButtonIcon;
    private CalendarView mCalendarView;
    /**
     * Starts as an empty window that is never shown, so isShowing checks return false before the
     * calendar has opened. openCalendarView replaces it with a new window each time.
     */
    private PopupWindow mPopupWindow = new PopupWindow();
    private FragmentLockHistoryListRefreshedBinding binding;

    private void addHeaderIcons(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_history_menu_header_ui_refresh, menu);
    }

    /**
     * CalendarView passes a zero-based month, the same base Calendar.MONTH uses. Picking the 5th
     * of the third month therefore arrives as month 2, day 5 and is stored unchanged. The time of
     * day stays that of Calendar.getInstance; only year, month and date are replaced.
     */
    private void getSelectedDate(final int year, final int month, int day) {
        final Calendar integerCalendar = Calendar.getInstance();

        integerCalendar.set(Calendar.YEAR, year);
        integerCalendar.set(Calendar.MONTH, month);
        integerCalendar.set(Calendar.DATE, day);

        // The popup closes before the presenter scrolls the list to the chosen date.
        closeCalenderView();
        presenter().scrollToSelectedItem(integerCalendar);
    }

    /**
     * Instantiate a new instance of the LockHistoryListFragment.
     * @param senseDevice the device from which to provide access to this feature.
     * @return a successfully instance of this view.
     */
    public static LockHistoryListFragment newInstance(final FragmentHandler fragmentHandler,
                                                      final SenseDevice senseDevice) {

        // Builds the fragment, gives it a presenter for the device, then binds the fragment
        // handler.
        return (LockHistoryListFragment) new LockHistoryListFragment()
                .withSenseDevice(senseDevice)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * Instantiate a new instance of the LockHistoryListFragment.
     * @param senseDevice the device from which to provide access to this feature.
     * @param backButtonNavigationType the location from which this feature was launched.
     * @return a successfully instance of this view.
     */
    public static LockHistoryListFragment newInstance(final FragmentHandler fragmentHandler,
                                                      final SenseDevice senseDevice,
                                                      final BackButtonNavigationType backButtonNavigationType) {

        // Same as the two-argument version, but the back navigation type is also passed to the
        // presenter.
        return (LockHistoryListFragment) new LockHistoryListFragment()
                .withSenseDevice(senseDevice, backButtonNavigationType)
                .withFragmentHandler(fragmentHandler);
    }

    private void openCalendarView() {
        // Pull-to-refresh stays off while the popup is shown. closeCalenderView turns it back on
        // only when no list items are selected.
        updatePullToRefresh(false);
        // Wraps the inflated popup view in a new non-focusable window at full width and content
        // height. This needs mPopupView from setUpCalendarView.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAsDropDown(binding.anchor, 0, 0, Gravity.BOTTOM);
        mPopupWindow.showAtLocation(getView(), Gravity.TOP, 0, 0);
        setCalendarIconAsSelected(true);
        // Listeners are attached every time because the previous window object has just been
        // replaced.
        setupCalendarClickListeners();
        presenter().trackCalenderEvent();
    }

    private void setCalendarIconAsSelected(final boolean selected) {
        if (selected) {
            mMenu.getItem(CALENDAR_MENU_ITEM_INDEX).setIcon(R.drawable.ic_history_calendar_selected_ui_refresh);
        } else {
            mMenu.getItem(CALENDAR_MENU_ITEM_INDEX).setIcon(R.drawable.ic_history_calendar_selectable_ui_refresh);
        }
    }

    private void setupCalendarClickListeners() {
        // Any dismissal of the window runs closeCalenderView as well.
        mPopupWindow.setOnDismissListener(this::closeCalenderView);
        mCloseButtonIcon.setOnClickListener(v -> closeCalenderView());
        // Choosing a date closes the popup and scrolls the list through getSelectedDate.
        mCalendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> getSelectedDate(year, month, dayOfMonth));
    }

    @NonNull
    private LockHistoryListFragment withSenseDevice(@NonNull final SenseDevice senseDevice) {
        setPresenter(LockHistoryListPresenter.with(senseDevice));
        return this;
    }

    @NonNull
    private LockHistoryListFragment withSenseDevice(@NonNull final SenseDevice senseDevice,
                                                    @NonNull final BackButtonNavigationType backButtonNavigationType) {
        setPresenter(LockHistoryListPresenter.with(senseDevice, backButtonNavigationType));
        return this;
    }

    @Override
    public void addChip(final Chip chip) {
        binding.showOnlyLayout.chipGroupView.addView(chip);
    }

    @Override
    public void closeCalenderView() {
        // Acting only while the window is showing makes repeat calls do nothing after the first.
        // These calls can come from the close icon, the dismiss listener, a list touch or the
        // menu.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            setCalendarIconAsSelected(false);
            // Pull-to-refresh returns only when the presenter reports zero selected list items;
            // with any selected it stays off.
            if (presenter().getSelectedListItemsSize() <= 0) {
                updatePullToRefresh(true);
            }
        }
    }

    @Override
    public LockHistoryListFragment getCurrentFragment() {
        return this;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 100, RESULT_OK and a non-null Intent is applied. The
        // filter Bundle is read from its history_filter extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            presenter().setFilterData(data.getBundleExtra("history_filter"));
        }
    }

    @Override
    public boolean onBackPressed() {
        return presenter().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter().onCreate(savedInstanceState, this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is kept so later calendar icon changes can reach it.
        mMenu = menu;
        if (menu != null && inflater != null) {
            // Clearing first keeps items from being duplicated when the menu is rebuilt.
            menu.clear();
            addHeaderIcons(menu, inflater);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LockHistoryListInflater.inflateLockHistoryListBinding(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.history_filter_selectable) {
            // The calendar popup is closed before the filter screen opens.
            closeCalenderView();
            presenter().openFilterFragment();
            return true;
        } else if (item.getItemId() == R.id.history_calendar_selectable) {
            // The calendar icon toggles the popup: it opens when hidden and closes when showing.
            if (!mPopupWindow.isShowing()) {
                openCalendarView();
            } else {
                closeCalenderView();
            }
            return true;
        } else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Opens the calendar once when the filter screen asked for it. The shared flag is then
        // cleared so the next menu preparation does not open it again.
        if (isCalendarClicked) {
            openCalendarView();
            isCalendarClicked = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is told the view exists before listeners and the calendar are wired.
        presenter().onViewCreated();

        // Requesting the options menu makes onCreateOptionsMenu and onPrepareOptionsMenu run for
        // this fragment.
        setHasOptionsMenu(true);

        // The popup view is inflated now so openCalendarView and setCalendarMinMaxDate can find
        // it.
        setUpCalendarView();
        // The presenter itself serves as the swipe-to-refresh listener.
        binding.swipeRefreshLayout.setOnRefreshListener(presenter());
        binding.showOnlyLayout.filterClearAll.setOnClickListener(view1 -> presenter().clearAllSelectedItems());
    }

    @Override
    public LockHistoryListPresenter presenterFrom(final Bundle bundle) {
        return LockHistoryListPresenter.from(bundle);
    }

    @Override
    public void removeChipView(int chipCode) {
        binding.showOnlyLayout.chipGroupView.removeView(binding.showOnlyLayout.chipGroupView.findViewWithTag(chipCode));
    }

    @Override
    public void scrollRecyclerViewTo(int selectedPosition) {
        // SNAP_TO_START keeps scrolling until the target row's top lines up with the list's top,
        // rather than stopping as soon as the row is visible.
        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(selectedPosition);
        binding.sectionHeaderList.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    @Override
    public void setAdapter(final HistoryListAdapter adapter) {
        // Fixed size lets RecyclerView skip relayout of the list itself when items change. The
        // decoration draws sticky section headers from the same adapter.
        binding.sectionHeaderList.setHasFixedSize(true);
        binding.sectionHeaderList.setAdapter(adapter);
        binding.sectionHeaderList.getAdapter().notifyDataSetChanged();
        binding.sectionHeaderList.addItemDecoration(new StickyHeaderRecycleView(adapter));

        binding.sectionHeaderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the whole adapter is rebound.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.sectionHeaderList.getAdapter().notifyDataSetChanged();
                }
            }
        });

        binding.sectionHeaderList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Any touch on the list closes the calendar. Returning false leaves the touch to
                // the list, so scrolling and taps still work.
                closeCalenderView();
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            //Nothing to do
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            //Nothing to do
            }
        });
    }

    @Override
    public void setCalendarMinMaxDate(final long minDate, final long maxDate) {
        // The limits are skipped if setUpCalendarView has not yet created the calendar.
        if (mCalendarView != null) {
            mCalendarView.setMinDate(minDate);
            mCalendarView.setMaxDate(maxDate);
        }
    }

    @Override
    public void setSwipeLayoutRefresh(final boolean isRefreshEnable) {
        // Starting a refresh always goes through; stopping is applied only while a refresh is
        // running. For example, false while idle makes no call, and false while refreshing stops
        // the spinner.
        if (isRefreshEnable || binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(isRefreshEnable);
        }
    }

    @Override
    public void setUpCalendarView() {
        // The popup is inflated without a parent; the window made in openCalendarView gives it its
        // size.
        mPopupView = View.inflate(getContext(), R.layout.fragment_history_calendar_popup_refreshed, null);
        mCloseButtonIcon = mPopupView.findViewById(R.id.calendarCloseIcon);
        mCalendarView = mPopupView.findViewById(R.id.calendarView);
    }

    @Override
    public void toggleShowOnlySection(final int visibility) {
        // Showing the section also enables clear-all. Hiding it leaves the button's enabled state
        // unchanged.
        if (visibility == View.VISIBLE) {
            binding.showOnlyLayout.filterClearAll.setEnabled(true);
        }

        binding.showOnlyLayout.chipGroupViewContainer.setVisibility(visibility);
    }

    @Override
    public void updatePullToRefresh(boolean isEnable) {
        // This controls whether the swipe gesture is accepted. The spinner state is separate and
        // is set by setSwipeLayoutRefresh.
        binding.swipeRefreshLayout.setEnabled(isEnable);
    }
}
