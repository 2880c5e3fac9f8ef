/*
 * Shows the lock history filter screen: a list of filter options, a group of chips for the chosen
 * filters, and controls to apply, clear or close. The fragment builds a HistoryFilterPresenter
 * from its arguments and attaches itself to it as the view. The presenter then calls back into
 * methods such as setFilterAdapter, addChip, removeChip and setControlsEnabled. User actions go
 * back to the presenter either by finishing with a result code or by dispatching actions on its
 * view dispatcher.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.leopard.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import unnamed.BasePresenterFragment;
import unnamed.CollectionUtils;
import unnamed.FilterItemDecoration;
import unnamed.FilterPresenterAction;
import com.telmetia.leopard.ui.adapter.history.HistoryFilterAdapter;
import com.telmetia.leopard.view_presenters.main.presenter.HistoryFilterPresenter;
import com.telmetia.leopard.view_presenters.main.view.HistoryFilterView;
import unnamed.LockDevice;
import unnamed.ResultAction;
import unnamed.SelectedFilter;

public class HistoryFilterFragment extends BasePresenterFragment
        implements HistoryFilterView {

    @BindView(R.id.chipGroupView)
    public ChipGroup chipGroup;

    @BindView(R.id.filterClearAll)
    public TextView filterClearAll;

    @BindView(R.id.historyFilterList)
    public RecyclerView mHistoryFilter;

    @BindView(R.id.filterShowResultButton)
    public Button mShowResultButton;
    /**
     * Starts false in the constructor and is set by setAnimationSuppressed; when true
     * onCreateAnimation returns null, when false it returns the empty zero-duration animation.
     */
    public boolean animationSuppressed;

    public HistoryFilterFragment() {
        animationSuppressed = false;
    }

    @Override
    public void setFilterAdapter(HistoryFilterAdapter adapter) {
        // Fixed size lets the list skip re-measuring itself when the adapter's contents change.
        mHistoryFilter.setHasFixedSize(true);
        mHistoryFilter.setAdapter(adapter);
        mHistoryFilter.getAdapter().i.b();
        // The decoration is built from the same adapter that was just set on the list.
        mHistoryFilter.g(new FilterItemDecoration(adapter));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // An empty zero-length animation skips the transition.
        if (!animationSuppressed) {
            // An anonymous subclass with no overrides, so it changes nothing over its zero
            // duration.
            Animation anim = new Animation() {
            };
            anim.setDuration(0);
            return anim;
        }
        return null;
    }

    @Override
    public void removeChip(int id) {
        // Chips are looked up by tag, so each added chip must carry an Integer equal to this id as
        // its tag.
        chipGroup.removeView(chipGroup.findViewWithTag(id));
    }

    @Override
    public void clearChips() {
        chipGroup.removeAllViews();
    }

    @Override
    public void addChip(Chip chip) {
        chipGroup.addView(chip);
    }

    @OnClick({R.id.filterCrossIcon, R.id.filterShowResultButton, R.id.filterClearAll})
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon finishes with result code -1 without packaging any filters.
            case R.id.filterCrossIcon:
                ((HistoryFilterPresenter) presenter).finishWithResult(-1);
                break;
            case R.id.filterShowResultButton: {
                HistoryFilterPresenter presenter = (HistoryFilterPresenter) this.presenter;
                // The filter items are copied into an ArrayList and the selected map cast to
                // HashMap so both can be stored as Serializable; the cast throws
                // ClassCastException if selectedItems is some other Map type.
                ArrayList list = new ArrayList<>(CollectionUtils.toList(presenter.filterItems));
                HashMap<Integer, SelectedFilter> selectedItems = (HashMap) presenter.selectedItems;
                presenter.resultBundle.putSerializable("filter_list", list);
                presenter.resultBundle.putSerializable("selected_items", selectedItems);
                Bundle resultBundle = presenter.resultBundle;
                // Both entries are written into the presenter's own resultBundle before dispatch,
                // so the ResultAction carries code -1 with the filter list and the selected items.
                presenter.getViewDispatcher().dispatch(new ResultAction(-1, resultBundle, 0));
                break;
            }
            case R.id.filterClearAll: {
                HistoryFilterPresenter presenter = (HistoryFilterPresenter) this.presenter;
                // Clear all and onResetFilters dispatch the same action type with different codes,
                // 0 here and 3 for reset.
                presenter.getViewDispatcher().dispatch(new FilterPresenterAction(presenter, 0));
                break;
            }
        }
    }

    @Override
    public void setAnimationSuppressed(boolean suppressed) {
        animationSuppressed = suppressed;
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        // Apply and clear all are toggled together; the close icon is not affected.
        mShowResultButton.setEnabled(enabled);
        filterClearAll.setEnabled(enabled);
    }

    @Override
    public Fragment getHostFragment() {
        return u3();
    }

    @Override
    public boolean onResetFilters() {
        HistoryFilterPresenter presenter = (HistoryFilterPresenter) this.presenter;
        // Returns true to report the reset as handled once code 3 has been dispatched.
        presenter.getViewDispatcher().dispatch(new FilterPresenterAction(presenter, 3));
        return true;
    }

    @Override
    public void D3(Bundle savedInstanceState) {
        super.D3(savedInstanceState);
        ((HistoryFilterPresenter) presenter).attachView(savedInstanceState, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        i4(true);
        // The view is inflated without attaching it to container, leaving that to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_history_filter_refreshed, container, false);
    }

    @Override
    public BasePresenter onCreatePresenter(Bundle args) {
        // The lock is read under its class's simple name as key and the two lists under fixed
        // keys; a missing entry arrives here as null.
        LockDevice lock = (LockDevice) args.getParcelable(LockDevice.class.getSimpleName());
        ArrayList accessCodeList = args.getParcelableArrayList("access_code_list");
        List virtualKeyList = (List) args.getSerializable("virtual_key_list");
        return new HistoryFilterPresenter(lock, accessCodeList, virtualKeyList);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (menu != null && inflater != null) {
            // Clearing first means inflation replaces any items already in the menu; getItem(1)
            // then assumes the inflated menu has at least two items.
            menu.clear();
            inflater.inflate(R.menu.menu_fragment_history_menu_header_ui_refresh, menu);
            MenuItem item = menu.getItem(1);
            item.setIcon(R.drawable.ic_history_filter_selected_refreshed);
        }
    }

    @Override
    public boolean M3(MenuItem item) {
        if (item.getItemId() == R.id.history_filter_selectable) {
            // Leaving through the filter item finishes with -1 when nothing is selected and with 0
            // otherwise.
            if (((HistoryFilterPresenter) presenter).selectedItems.isEmpty()) {
                ((HistoryFilterPresenter) presenter).finishWithResult(-1);
            } else {
                ((HistoryFilterPresenter) presenter).finishWithResult(0);
            }
            return true;
        } else if (item.getItemId() == R.id.history_calendar_selectable) {
            // The static flag is set before finishWithResult, so it is already true by the time
            // that call runs.
            LockHistoryListFragment.pendingCalendarOpen = true;
            ((HistoryFilterPresenter) presenter).finishWithResult(0);
            return true;
        }
        // Returning false leaves any other menu item unhandled here.
        return false;
    }
}
