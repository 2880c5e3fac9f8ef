/*
 * Shows a lock's history log list with swipe-to-refresh, filter chips and a calendar popup, and
 * leaves the decisions to a LockHistoryPresenter built from the LockInfo in the fragment
 * arguments. The presenter changes the screen by calling back through the LockHistoryView methods
 * here, such as showLogs, addChip, setCalendarRange and setRefreshing. User input from the menu,
 * the clear-all text and list touches goes out as actions performed on the presenter's view
 * actions. The calendar content is inflated once in initViews, but a new PopupWindow wraps it on
 * every opening. Filter results come back through onActivityResult into the presenter's filterList
 * and selectedItems.
 */
package com.telmetia.leopard.fragments;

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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AnalyticsManager;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import unnamed.BasePresenterFragment;
import unnamed.CalendarCloseListener;
import unnamed.CalendarDateListener;
import unnamed.HistoryActions;
import unnamed.LockHistoryAdapter;
import unnamed.LockHistoryPresenter;
import unnamed.LockHistoryPresenterAction;
import unnamed.LockHistoryView;
import unnamed.LockInfo;
import unnamed.SectionHeaderDecoration;

public class LockHistoryListFragment extends BasePresenterFragment implements LockHistoryView {

  /**
   * Extra name of the Bundle in the filter result Intent; the next two keys are read from inside
   * that Bundle in onActivityResult.
   */
  private final static String LOCK_HISTORY_BUNDLE_KEY = "history_filter";
  private final static String SELECTED_ITEMS_BUNDLE_KEY = "selected_items";
  private static final String FILTER_LIST_BUNDLE_KEY = "filter_list";

  /**
   * Read and reset in onPrepareOptionsMenu, so a true value opens the calendar once, on the next
   * menu preparation; being static, it is shared by every instance of this fragment.
   */
  public static boolean pendingCalendarOpen = false;
  /**
   * Anchor the calendar popup drops down from.
   */
  @BindView public View mAnchor;
  @BindView public TextView mFilterClearAll;
  @BindView public ConstraintLayout mShowOnlyLayout;
  @BindView public ChipGroup mChipGroup;
  @BindView public RecyclerView mLogsListRecyclerView;
  @BindView public SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Replaced by a new PopupWindow each time showCalendarPopup runs.
   */
  public PopupWindow calendarPopup;
  public ImageView calendarCloseIcon;
  public View calendarPopupView;
  public CalendarView calendarView;
  /**
   * Kept from onCreateOptionsMenu; setCalendarIconSelected changes item 0 of it, so it must be set
   * before the calendar is shown or hidden.
   */
  public Menu menu;

  public LockHistoryListFragment() {
    // An empty popup keeps calendarPopup non-null, so hideCalendar and the calendar menu toggle
    // can call isShowing() before any calendar has been opened.
    calendarPopup = new PopupWindow();
  }

  @Override
  public LockHistoryListFragment asFragment() {
    return this;
  }

  @Override
  public boolean onBackPressed() {
    // The presenter is told to leave before GO_BACK is performed, and returning true marks the
    // back press as handled here.
    LockHistoryPresenter presenter = (LockHistoryPresenter) this.presenter;
    presenter.onLeave();
    presenter.getViewActions().perform(HistoryActions.GO_BACK);
    return true;
  }

  @Override
  public BasePresenter createPresenter(final Bundle arguments) {
    // The arguments must carry the LockInfo under its simple class name; the presenter is built
    // around it.
    final LockInfo lockInformation = (LockInfo) arguments.getParcelable(LockInfo.class.getSimpleName());
    return new LockHistoryPresenter(lockInformation);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_lock_history_list_refreshed, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((LockHistoryPresenter) presenter).onCreate(savedInstanceState, this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ((LockHistoryPresenter) presenter).onViewCreated();

    setHasOptionsMenu(true);
    // Inflates the calendar content; presenter.onViewCreated runs before this, so a
    // setCalendarRange call made from there finds calendarView null and is skipped.
    initViews();

    // The presenter itself must implement OnRefreshListener, or this cast throws
    // ClassCastException.
    mSwipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) presenter);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Stored even when null, so later icon changes use whatever menu was last passed in.
    this.menu = menu;
    if (menu != null && inflater != null) {
      menu.clear(); // Wipe out the old menu items
      inflater.inflate(R.menu.menu_fragment_history_menu_header_ui_refresh, menu);
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Open the calendar if it was requested
    if (pendingCalendarOpen) {
      showCalendarPopup();
      // Cleared after opening so the request is honoured only once.
      pendingCalendarOpen = false;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Choosing the filter item closes the calendar first, then performs presenter action code 2
    // and logs one analytics event for the filter view.
    if (item.getItemId() == R.id.history_filter_selectable) {
      hideCalendar();
      LockHistoryPresenter presenter = (LockHistoryPresenter) this.presenter;
      presenter.getViewActions().perform(new LockHistoryPresenterAction(presenter, 2));
      Analytics tracker = MainApp.getAnalytics();
      ((AnalyticsManager) tracker).logEvent(presenter.getString(R.string.category_history_v_2_0),
          presenter.getString(R.string.action_show_filter_view),
          presenter.getString(R.string.label_success), 1L, null, presenter.lockInfo);
      return true;
    } else if (item.getItemId() == R.id.history_calendar_selectable) {
      // The calendar item toggles: it opens the popup when closed and closes it when open.
      if (!calendarPopup.isShowing()) {
        showCalendarPopup();
      } else {
        hideCalendar();
      }
      return true;
    }

    // Returning false leaves unknown items to other handlers.
    return false;
  }

  @Override
  public void initViews() {
    // Inflated with no parent because it becomes the popup's content, not part of the fragment
    // layout.
    calendarPopupView = View.inflate(getContext(), R.layout.fragment_history_calendar_popup_refreshed, null);
    calendarCloseIcon = calendarPopupView.findViewById(R.id.calendarCloseIcon);
    calendarView = calendarPopupView.findViewById(R.id.calendarView);
  }

  @OnClick
  public void onClick(View v) {
    // Only the clear-all view is routed here by the binding class; it performs presenter action
    // code 0.
    if (v.getId() == R.id.filterClearAll) {
      LockHistoryPresenter presenter = (LockHistoryPresenter) this.presenter;
      presenter.getViewActions().perform(new LockHistoryPresenterAction(presenter, 0));
    }
  }

  @Override
  public void showLogs(LockHistoryAdapter adapter) {
    mLogsListRecyclerView.setHasFixedSize(true);
    mLogsListRecyclerView.setAdapter(adapter);

    mLogsListRecyclerView.getAdapter().mObservable.b();

    mLogsListRecyclerView.g(new SectionHeaderDecoration(adapter));

    // Refresh the list once scrolling has stopped
    mLogsListRecyclerView.h(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Other scroll states, such as dragging and settling, are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          mLogsListRecyclerView.getAdapter().mObservable.b();
        }
      }
    });
    // The listener goes straight into the list's touch listener collection.
    mLogsListRecyclerView.mOnItemTouchListeners.add(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
        // Any touch on the list closes the calendar
        LockHistoryListFragment.this.hideCalendar();
        // Return false so the list still receives the touch
        return false;
      }

      @Override
      public void onTouchEvent(final RecyclerView rv, final MotionEvent e) {

      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {

      }
    });
  }

  @Override
  public void setRefreshEnabled(boolean isEnabled) {
    mSwipeRefreshLayout.setEnabled(isEnabled);
  }

  @Override
  public void setRefreshing(boolean isRefreshing) {
    if (!isRefreshing && !mSwipeRefreshLayout.k) {
      return;
    }
    mSwipeRefreshLayout.setRefreshing(isRefreshing);
  }

  @Override
  public void setCalendarRange(long minDate, long maxDate) {
    // calendarView exists only after initViews; calls made before then change nothing.
    if (calendarView != null) {
      // CalendarView takes both bounds in milliseconds since the epoch.
      calendarView.setMinDate(minDate);
      calendarView.setMaxDate(maxDate);
    }
  }

  @Override
  public void addChip(Chip chip) {
    mChipGroup.addView(chip);
  }

  @Override
  public void removeChip(int id) {
    // Chips are looked up by a tag equal to the id, so a chip added through addChip must carry its
    // id as its tag to be removable here.
    mChipGroup.removeView(mChipGroup.findViewWithTag(id));
  }

  @Override
  public void scrollToPosition(int position) {
    // The scroller is created with the fragment's context, so requireContext() throws if the
    // fragment is not attached.
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(requireContext()) {
      // Snap the target item to the start of the list
      @Override
      public int g() {
        return SNAP_TO_START;
      }
    };
    // The target must be set before the scroller is handed to the layout manager.
    smoothScroller.mTargetPosition = position;
    mLogsListRecyclerView.getLayoutManager().H0(smoothScroller);
  }

  @Override
  public void hideCalendar() {
    // Acts only while the popup is showing, so the dismiss listener's call after dismiss() does
    // nothing a second time.
    if (calendarPopup.isShowing()) {
      calendarPopup.dismiss();
      setCalendarIconSelected(false);
      // Swipe refresh comes back only when no filter items are selected; with a selection it stays
      // disabled after the calendar closes.
      if (((LockHistoryPresenter) presenter).selectedItems.size() <= 0) {
        mSwipeRefreshLayout.setEnabled(true);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 100 with RESULT_OK is handled; other results and a null Intent change
    // nothing.
    if (requestCode == 100
        && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        LockHistoryPresenter presenter = (LockHistoryPresenter) this.presenter;
        Bundle filterBundle = data.getBundleExtra(LOCK_HISTORY_BUNDLE_KEY);
        if (filterBundle != null) {
          // Each value is applied only if present, so a missing key leaves the presenter's current
          // list or map in place.
          if (filterBundle.getSerializable(FILTER_LIST_BUNDLE_KEY) != null) {
            presenter.filterList = (List) filterBundle.getSerializable(FILTER_LIST_BUNDLE_KEY);
          }
          if (filterBundle.getSerializable(SELECTED_ITEMS_BUNDLE_KEY) != null) {
            presenter.selectedItems = (Map) filterBundle.getSerializable(SELECTED_ITEMS_BUNDLE_KEY);
          }
        }
      }
    }
  }

  @Override
  public void setShowOnlyVisibility(int visibility) {
    // Showing the layout also enables clear-all; hiding it leaves the enabled state as it was.
    if (visibility == View.VISIBLE) {
      mFilterClearAll.setEnabled(true);
    }
    mShowOnlyLayout.setVisibility(visibility);
  }

  public final void showCalendarPopup() {
    // Refresh stays disabled while the calendar is open; hideCalendar turns it back on.
    mSwipeRefreshLayout.setEnabled(false);
    // Width matches the parent, height wraps the calendar, and the last argument makes the popup
    // not focusable.
    calendarPopup = new PopupWindow(calendarPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, false);
    calendarPopup.setAnimationStyle(R.style.PopupAnimation);
    calendarPopup.setOutsideTouchable(false);
    calendarPopup.showAsDropDown(mAnchor, 0, 0, Gravity.BOTTOM);
    calendarPopup.showAtLocation(mView, Gravity.TOP, 0, 0);
    setCalendarIconSelected(true);
    // Any dismissal, whatever its cause, runs hideCalendar so the icon and refresh state are
    // reset.
    calendarPopup.setOnDismissListener(() -> {
      hideCalendar();
    });
    // Both listeners receive this fragment.
    calendarCloseIcon.setOnClickListener(new CalendarCloseListener(this));

    calendarView.setOnDateChangeListener(new CalendarDateListener(this));

    LockHistoryPresenter presenter = (LockHistoryPresenter) this.presenter;
    // One analytics event is logged for each opening, with a count of 1 and the presenter's
    // lockInfo.
    Analytics tracker = MainApp.getAnalytics();
    ((AnalyticsManager) tracker).logEvent(presenter.getString(R.string.category_history_v_2_0),
        presenter.getString(R.string.action_show_calender_view),
        presenter.getString(R.string.label_success), 1L, null, presenter.lockInfo);
  }

  /**
   * The first menu item's icon shows whether the calendar is open; menu must already be set by
   * onCreateOptionsMenu.
   */
  public final void setCalendarIconSelected(boolean isSelected) {
    if (isSelected) {
      menu.getItem(0).setIcon(R.drawable.ic_history_calendar_selected_ui_refresh);
    } else {
      menu.getItem(0).setIcon(R.drawable.ic_history_calendar_selectable_ui_refresh);
    }
  }
}
