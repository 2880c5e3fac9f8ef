/*
 * Declares what a history filter screen lets its presenter control: animation on or off, adding,
 * removing or clearing chips, updating UI elements from a click state, attaching a filter adapter
 * and returning the hosting fragment.
 */
package com.telmetia.leopard.view_presenters.main.view;

import androidx.fragment.app.Fragment;

import com.telmetia.leopard.ui.adapter.history.HistoryFilterAdapter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.google.android.material.chip.Chip;

public interface HistoryFilterView extends BaseView {

    void shouldShowAnimation(boolean showAnim);

    void addChip(Chip categoryChip);

    void clearAllChips();

    void removeChip(int itemPosition);

    void updateUIElements(boolean clickState);

    void setAdapter(HistoryFilterAdapter adapter);

    Fragment getRequestedFragment();

}
