/*
 * Builds and manages the history filter screen. It keeps a flat list of filter rows grouped into
 * access code, virtual key and security event sections, a map of chosen rows keyed by adapter
 * position, and one chip on the view for each chosen row. On resume the list is built once if it
 * is empty, chips are recreated from any preloaded selection, and the adapter is attached. Taps
 * from the adapter toggle entries in the map and add or remove the matching chip, and chip close
 * icons route back through deselectItemFromChipsView. Results leave through popWithResult with a
 * bundle of the list and the selections, while saveState and from round-trip only the lock, the
 * two source lists and the back navigation type.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import android.app.Activity;
import android.os.Bundle;

import app.reflect.BundleParcelableListBridge;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.DataDuplicator;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.LockUserFilterRowFactory;
import app.reflect.LockUserFilterSectionFactory;
import app.reflect.SecurityEventsFilterSectionFactory;
import app.reflect.VirtualKeyFilterSectionFactory;
import app.reflect.VirtualKeyLockUserFactory;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.history.FilterList;
import com.telmetia.leopard.model.history.LockUserFilterRow;
import com.telmetia.leopard.model.history.SecurityEventsFilterRow;
import com.telmetia.leopard.model.history.VirtualKeyLockUser;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.ui.adapter.history.HistoryFilterAdapter;
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType;
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment;
import com.telmetia.leopard.ui.fragments.map.MapFragment;
import com.telmetia.leopard.utilities.custom_views.ChipView;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.main.view.HistoryFilterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryFilterPresenter extends BasePresenter<HistoryFilterView> implements HistoryFilterAdapter.ShowResultButton {

    /**
     * Keys for the saved access code and virtual key lists and for the list and selection map in
     * the result bundle; the request code and tag below go into every popWithResult call so the
     * receiver can match the result.
     */
    public static final String LIST_OF_ACCESS_CODES = "access_code_list";
    public static final String LIST_OF_VIRTUAL_KEYS = "virtual_key_list";
    public static final String LIST_OF_FILTER_ITEMS = "filter_list";
    public static final String MAP_OF_SELECTED_VALUE = "selected_items";
    public static final int HISTORY_FILTER_REQUEST_CODE = 100;
    public static final String HISTORY_FILTER = "history_filter";

    private HistoryFilterAdapter mFilterAdapter;
    /**
     * Set true whenever a chip is added and reset only by clearAllSelectedItems and clearAllData;
     * it stops onViewResumed from adding chips for the selections again on a later resume.
     */
    private boolean isChipAlreadyCreated = false;
    private final List<FilterList> filterList = new ArrayList<>();
    /**
     * Selected rows keyed by their adapter position; the same integer is used as the chip tag, so
     * removeChip, the adapter's deselectItem and this map all share one key.
     */
    private final Map<Integer, FilterList> selectedListItems = new HashMap<>();
    private SenseDevice mLock;
    private List<AccessCode> mAccessCodesList;
    private List<LockUser> mVirtualKeyList;
    /**
     * A single bundle reused by getBundle and getEmptyBundle, so every result bundle is this same
     * instance with whatever entries it last received.
     */
    private Bundle mBundle = new Bundle();
    private BackButtonNavigationType mBackButtonNavigationType = BackButtonNavigationType.DEFAULT_HOME;

    /**
     * The lists are held by reference, and createAccessCodeSection later sorts the access code
     * list in place.
     */
    public HistoryFilterPresenter(SenseDevice senseDevice, List<AccessCode> accessCode, List<LockUser> virtualKeyList) {
        mLock = senseDevice;
        mAccessCodesList = accessCode;
        mVirtualKeyList = virtualKeyList;
    }

    public HistoryFilterPresenter(SenseDevice senseDevice, List<AccessCode> accessCode, List<LockUser> virtualKeyList, BackButtonNavigationType backButtonNavigationType) {
        mLock = senseDevice;
        mAccessCodesList = accessCode;
        mVirtualKeyList = virtualKeyList;
        mBackButtonNavigationType = backButtonNavigationType;
    }

    public static HistoryFilterPresenter with(SenseDevice senseDevice, List<AccessCode> accessCode, List<LockUser> virtualKeyList) {
        return new HistoryFilterPresenter(senseDevice, accessCode, virtualKeyList);
    }

    public static HistoryFilterPresenter with(SenseDevice senseDevice, List<AccessCode> accessCode, List<LockUser> virtualKeyList, BackButtonNavigationType backButtonNavigationType) {
        return new HistoryFilterPresenter(senseDevice, accessCode, virtualKeyList, backButtonNavigationType);
    }

    /**
     * Reads back only the lock, the two lists and the navigation type that saveState writes. The filter list and
     * selections start empty and are rebuilt on resume unless setFilterData supplies them.
     */
    public static HistoryFilterPresenter from(Bundle savedBundle) {
        SenseDevice senseDeviceBundle = BundleParcelableReader.readParcelableFromBundle(savedBundle, SenseDevice.class.getSimpleName(), SenseDevice.class);

        List<AccessCode> accessCodeList = BundleParcelableListBridge.getParcelableArrayList(savedBundle, LIST_OF_ACCESS_CODES, AccessCode.class);

        // The virtual key list is stored as a Serializable ArrayList rather than a parcelable
        // list, so it comes back through an unchecked cast.
        List<LockUser> lockUserList = (List<LockUser>) BundleSerializableReader.readSerializableFromBundle(savedBundle, LIST_OF_VIRTUAL_KEYS, ArrayList.class);

        BackButtonNavigationType navigationType = BundleSerializableReader.readSerializableFromBundle(savedBundle, BackButtonNavigationType.class.getSimpleName(), BackButtonNavigationType.class);

        return HistoryFilterPresenter.with(senseDeviceBundle, accessCodeList, lockUserList,
                navigationType == null ? BackButtonNavigationType.DEFAULT_HOME : navigationType);
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // The sections are built only while the list is empty; createAccessCodeSection chains into
        // the virtual key and then the security event sections, so the list is ordered access
        // codes, virtual keys, security events.
        if (filterList.isEmpty()) {
            createAccessCodeSection();
        }

        // Recreates chips for selections supplied through setFilterData or setSelectedItemList;
        // once any chip exists this is skipped so that resuming does not add duplicates.
        if (!filterList.isEmpty() && !selectedListItems.isEmpty()
                && !isChipAlreadyCreated) {
            view().ifPresent(historyFilterView -> selectedListItems.forEach((key, filterList1) ->
                    createChipView(historyFilterView, filterList1.getTitle(),
                    getChipIcon(filterList1), key)));
        }

        updateFilterList();
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);

        state.putParcelable(SenseDevice.class.getSimpleName(), mLock);

        // The Bundle calls need an ArrayList, so each list passes through emptyIfNull and is
        // placed in a new ArrayList.
        ArrayList<AccessCode> tempAccessCodeList = new ArrayList<>(ListEmptyIfNullCaller.emptyIfNull(mAccessCodesList));
        state.putParcelableArrayList(LIST_OF_ACCESS_CODES, tempAccessCodeList);

        List<LockUser> list = ListEmptyIfNullCaller.emptyIfNull(mVirtualKeyList);
        state.putSerializable(LIST_OF_VIRTUAL_KEYS, new ArrayList<>(list));

        state.putSerializable(BackButtonNavigationType.class.getSimpleName(), mBackButtonNavigationType);

    }

    private void updateFilterList() {

        // The view's selected state is refreshed first when selections exist, then the adapter is
        // set; after the first call getAdapterInstance returns the existing adapter, so each
        // resume hands the view the same instance.
        view().ifPresent(view -> {
            if (!selectedListItems.isEmpty()) {
                updateUIElements(view);
            }
            mFilterAdapter = getAdapterInstance(filterList, view);
            view.setAdapter(mFilterAdapter);

        });
    }

    private void createVirtualKeySection() {
        // The header is added only when there is at least one virtual key, but the security event
        // section is appended afterwards either way.
        if (!mVirtualKeyList.isEmpty()) {

            // create virtual key header
            filterList.add(VirtualKeyFilterSectionFactory.newVirtualKeyFilterSection());
            for (LockUser virtualKey : mVirtualKeyList) {
                filterList.add(VirtualKeyLockUserFactory.newVirtualKeyLockUser(virtualKey));
            }
        }
        createSecurityEventSection();
    }

    private void createAccessCodeSection() {
        // The held list is sorted in place by AccessCode's natural order, and any code whose name
        // starts with the MatterAccessCodes-0000 prefix gets no row; the header stays even if
        // every code is skipped.
        if (!(mAccessCodesList.isEmpty())) {
            //create access code Header
            filterList.add(LockUserFilterSectionFactory.newLockUserFilterSection());

            // create access code rows
            Collections.sort(mAccessCodesList);
            for (AccessCode accessCodeRow : mAccessCodesList) {
                if (!accessCodeRow.getName().startsWith("MatterAccessCodes-0000")) {
                    filterList.add(LockUserFilterRowFactory.newLockUserFilterRow(accessCodeRow));
                }
            }
        }
        createVirtualKeySection();
    }

    private void createSecurityEventSection() {
        // create security event header
        filterList.add(SecurityEventsFilterSectionFactory.newSecurityEventsFilterSection());
        // create security event rows
        filterList.add(new SecurityEventsFilterRow(R.drawable.ic_history_event_access_denied_refreshed,
                R.string.invalid_code, String.valueOf(LockLog.Event.KEYPAD_DISABLED_INVALID_CODE
                .ordinal())));

        // hide alarm option for WKD locks
        if(!DeviceTypeUtilityKt.isWKDLock(mLock.deviceType())) {
            // This row's value is also the event ordinal as text, so WKD locks end up with one
            // security event row and other locks with two.
            filterList.add(new SecurityEventsFilterRow(R.drawable.ic_history_red_exclamation_refreshed,
                    R.string.force_entry_detected, String.valueOf(LockLog.Event.ALARM_TRIGGERED
                    .ordinal())));
        }
    }

    protected HistoryFilterAdapter getAdapterInstance(List<FilterList> filterList, HistoryFilterView view) {
        // A new adapter is built over the live filterList field, so later additions to that list
        // reach the same adapter; setAdapterInstance can replace the adapter beforehand.
        return mFilterAdapter == null ? new HistoryFilterAdapter(filterList, this, view.getContext()) : mFilterAdapter;
    }

    protected void setAdapterInstance(HistoryFilterAdapter historyFilterAdapter) {
        this.mFilterAdapter = historyFilterAdapter;
    }

    protected void createChipView(HistoryFilterView view, String title, int icon, int chipTag) {
        // The close icon calls deselectItemFromChipsView with this chip's tag, which is the
        // adapter position of the selected row.
        view.addChip(new ChipView(view.getContext())
                .createHistoryFilterChip()
                .setChipTitle(title)
                .setChipTag(chipTag)
                .setChipIcon(icon)
                .setCloseIcon(this::deselectItemFromChipsView)
                .getChip());

        isChipAlreadyCreated = true;
    }

    protected Bundle getBundle(ArrayList<FilterList> filterLists, HashMap<Integer, FilterList> selectedListItems) {
        // Each call overwrites the same two keys in the shared bundle.
        mBundle.putSerializable(LIST_OF_FILTER_ITEMS, filterLists);
        mBundle.putSerializable(MAP_OF_SELECTED_VALUE, selectedListItems);

        return mBundle;
    }

    protected Bundle getEmptyBundle() {
        return mBundle;
    }

    protected int getChipIcon(FilterList filterItem) {
        // Access code rows and virtual key rows get fixed icons, and every other row, such as a
        // security event row, uses its own image.
        return filterItem instanceof LockUserFilterRow ? R.drawable.ic_history_access_code_refreshed :
               filterItem instanceof VirtualKeyLockUser ? R.drawable.ic_history_virtual_key_refreshed :
               filterItem.getImage();

    }

    @Override
    public void onUpdateSelectedItem(FilterList filterItem, int position) {
        view().ifPresent(view -> {
            // Tapping toggles the entry: a position already in the map is removed along with its
            // chip, otherwise it is added with a new chip. For example, tapping position 3 twice
            // adds chip 3 and then removes it. The view is then told whether anything is still
            // selected.
            if (selectedListItems.containsKey(position)) {
                selectedListItems.remove(position);
                view.removeChip(position);
            } else {
                selectedListItems.put(position, filterItem);
                createChipView(view, filterItem.getTitle(), getChipIcon(filterItem), position);
            }
            updateUIElements(view);
        });
    }

    private void updateUIElements(HistoryFilterView view) {
        view.updateUIElements(!selectedListItems.isEmpty());
    }

    public void deselectItemFromChipsView(int chipPosition) {
        view().ifPresent(view -> {
            // The adapter's selection at that position is cleared as well, so the list and the
            // chips stay in step; the view is refreshed only when the last selection is gone,
            // because until then the value it receives stays true.
            mFilterAdapter.deselectItem(chipPosition);
            view.removeChip(chipPosition);
            selectedListItems.remove(chipPosition);
            if (selectedListItems.isEmpty()) {
                updateUIElements(view);
            }
        });
    }

    public void showFilterResult(int resultCode) {
        // The list is sent as a new ArrayList but the map itself is sent, cast to HashMap, which
        // holds because the field is created as a HashMap.
        popWithResult(resultCode, getBundle(new ArrayList<>(ListEmptyIfNullCaller.emptyIfNull(filterList)),
        (HashMap) selectedListItems));

    }

    /**
     * Close Filter Fragment and send the result back to the requesting fragment
     */
    public void closeFilterFragment(int resultCode) {
        // RESULT_OK sends an empty list and an empty map under the usual keys; any other code
        // sends the shared bundle as it currently stands.
        if (resultCode == Activity.RESULT_OK) {
            popWithResult(resultCode, getBundle(new ArrayList<>(), new HashMap<>()));
        } else {
            popWithResult(resultCode, getEmptyBundle());
        }
    }

    public HistoryFilterPresenter setFilterData(List<FilterList> mFilterListItem,
                                                Map<Integer, FilterList> selectedList){
        // Both the list and the map are appended to, not replaced. The list items pass through
        // DataDuplicator.copyDataList first, while setFilterList adds the given items as they are;
        // returning this allows chaining after with or from.
        filterList.addAll(DataDuplicator.copyDataList(mFilterListItem));
        selectedListItems.putAll(selectedList);
        return this;
    }

    public void setFilterList(List<FilterList> filterLists){
        filterList.addAll(filterLists);
    }

    public void setSelectedItemList(Map<Integer, FilterList> selectedList){
        selectedListItems.putAll(selectedList);
    }

    /**
     * To clear selected items data
     * to avoid old state in next call
     */
    public void clearAllSelectedItems() {
        // Unlike clearAllData, this also empties the selections, tells the view nothing is
        // selected and clears the adapter's selections; nothing happens when no view is attached.
        view().ifPresent(view -> {
            view.clearAllChips();
            isChipAlreadyCreated = false;
            selectedListItems.clear();
            updateUIElements(view);
            mFilterAdapter.clearAllSelections();
        });
    }

    public void clearAllData() {
        // Only the chips and the chip flag are reset; selectedListItems is kept, so a later resume
        // would create the chips again.
        view().ifPresent(historyFilterView -> {
            historyFilterView.clearAllChips();
            isChipAlreadyCreated = false;
        });
    }

    public boolean isSelectedItemEmpty(){
        return selectedListItems.isEmpty();
    }

    @Override
    public boolean onBackPressed() {
        Class target = DefaultHomeViewFragment.class;
        // MAP and GRID pop to their own fragments, while DEFAULT_HOME and any other value pop to
        // the default home view; the method returns true even when no view is attached.
        switch (mBackButtonNavigationType) {
            case MAP: target = MapFragment.class;
            break;
            case GRID:
                target = HomesGridFragment.class;
                break;
            case DEFAULT_HOME:
            default:
                target = DefaultHomeViewFragment.class;
        }
        final Class finalTarget = target;
        view().ifPresent(view -> {
            clearAllData();
            view.shouldShowAnimation(false);
            view.popTo(finalTarget);
        });
        return true;
    }

    /**
     * Wrapper for popFragmentWithResult
     */
    private void popWithResult(int resultCode, final Bundle resultBundle) {
        // The target comes from the view's getRequestedFragment, paired with the request code and
        // tag constants so the requesting fragment can recognise the result.
        view().ifPresent(view -> view.popFragmentWithResult(
                view.getRequestedFragment(),
                HISTORY_FILTER_REQUEST_CODE,
                resultCode,
                resultBundle,
                HISTORY_FILTER
        ));
    }

}
