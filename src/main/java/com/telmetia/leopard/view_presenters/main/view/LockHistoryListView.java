/*
 * Declares what a lock history list screen lets its presenter control: the list adapter and scroll
 * position, pull-to-refresh state, a calendar picker bounded by minimum and maximum dates, a
 * section toggle, option menu enablement, search chips and access to the hosting fragment.
 */
package com.telmetia.leopard.view_presenters.main.view;

import com.telmetia.leopard.ui.adapter.history.HistoryListAdapter;
import com.telmetia.leopard.ui.fragments.lock_settings.LockHistoryListFragment;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.google.android.material.chip.Chip;

public interface LockHistoryListView extends BaseView {

    void setAdapter(HistoryListAdapter adapter);

    void scrollRecyclerViewTo(int position);

    void setSwipeLayoutRefresh(boolean refreshing);

    void setCalendarMinMaxDate(long minDate, long maxDate);

    void setUpCalendarView();

    void closeCalenderView();

    void toggleShowOnlySection(int sectionResId);

    void disableOptionItems();

    void enableOptionItems();

    void removeChipView(int itemPosition);

    void addChip(Chip historySearchChip);

    LockHistoryListFragment getCurrentFragment();

    void updatePullToRefresh(boolean isPullToRefreshAllowed);
}
