/*
 * Runs the history screen for one lock, showing up to 30 days of log entries grouped under date
 * labels, with an optional filtered view driven by selected filter items and chips. On resume it
 * takes the filtered path if any item is selected, otherwise the full-history path. getLogs runs
 * READ_LOGS through RxOperationQueue and builds a day-by-day map from the repository.
 * fetchAccessCodeUsers then reads access code users before updateUIWithHistoryData renders the
 * map. The rendered map is cached in mHistoryData or filteredHistoryData, flattened into
 * mHistoryList for the adapter, and reused for calendar bounds and scroll-to-date. Virtual key
 * users are fetched alongside so they can be handed to the filter fragment.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reflect.LockUserOwnerCheck;
import app.reflect.ListsBridge;
import app.reflect.LockUserNameAccessor;
import app.reflect.BundleParcelableReader;
import app.reflect.BundleSerializableReader;
import app.reflect.KeyBridge;
import app.reflect.HistoryFilterFragmentLauncher;
import app.reflect.DefaultLocaleDateParser;
import app.reflect.HistoryUtilityFactory;
import app.reflect.HistoryHeaderItemsBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.LockUserApiService;
import com.telmetia.leopard.data_store.persistence.HistoryLogEntry;
import com.telmetia.leopard.data_store.repository.history.HistoryRepository;
import com.telmetia.leopard.event_bus.subscribe.ReportedEvents;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.history.FilterList;
import com.telmetia.leopard.model.history.HistoryItemDataModel;
import com.telmetia.leopard.model.history.HistoryList;
import com.telmetia.leopard.model.history.LockUserFilterRow;
import com.telmetia.leopard.model.history.VirtualKeyLockUser;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.ui.adapter.history.HistoryListAdapter;
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType;
import com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.custom_views.ChipView;
import com.telmetia.leopard.utilities.extension.ViewExtensionsKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.main.view.LockHistoryListView;
import com.google.android.material.chip.Chip;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

import app.loader.FunctionDelegateComparator;

/**
 * Registered with ReportedEvents in onViewCreated, so onSuccess and onFailure fire for events
 * reported on this lock; onRefresh is the pull-to-refresh callback.
 */
public class LockHistoryListPresenter extends BasePresenter<LockHistoryListView> implements SwipeRefreshLayout.OnRefreshListener, ReportedEvents.EventResponse {

    /**
     * Keys of the map last rendered, in map order. While null, setHistoryCalendarMinMaxDates does
     * nothing.
     */
    private List<String> mHistoryRecordKeys;
    /**
     * Empty until fetchLockLogs asks the repository. While empty, formHistoryListData stops after
     * the first day, so error paths that run before any successful fetch render only today's
     * header.
     */
    private String mOldestEventDate = "";

    private final SenseDevice mLock;
    /**
     * Unfiltered cache, keyed by date label: the localized today string for the current day,
     * formatted dates for earlier days.
     */
    private Map<String, List<HistoryLogEntry>> mHistoryData = Collections.emptyMap();
    private List<AccessCode> mAccessCodesList;
    private List<LockUser> mVirtualKeyUsers;
    private HistoryRepository mHistoryRepository;
    /**
     * Indexed by chip tag: deselectItemFromChipsView calls get(chipTag), so every key in
     * mSelectedListItems must be a valid index here.
     */
    protected List<FilterList> mFilterList;
    /**
     * Must stay a HashMap, because createFilteredHistoryData casts it to one. The constructors and
     * setFilterData both supply HashMap instances.
     */
    protected Map<Integer, FilterList> mSelectedListItems;
    private BackButtonNavigationType mBackButtonNavigationType;
    /**
     * Filtered cache. When it is empty, createFilteredHistoryData queries the repository again.
     */
    private Map<String, List<HistoryLogEntry>> filteredHistoryData;
    /**
     * Keeps chips from being added again on every resume. It is set once any chip is added and
     * reset when the filter fragment opens.
     */
    protected boolean isChipAlreadyCreated;

    /**
     * Captured once at construction, so the today used for calendar bounds and scroll matching is
     * construction time, not the current time.
     */
    private final Calendar mCalendarInstance;
    /**
     * Flat header/child list handed to the adapter. findSelectedPosition indexes it, so its
     * positions match the last adapter built.
     */
    private final List<HistoryList> mHistoryList;

    /**
     * Negative day offset. formHistoryListData counts i from 0 down to -29, which gives at most 30
     * days, and the same value is passed to the repository queries.
     */
    private static final int MAX_DAYS_FOR_HISTORY_DATA = -30;
    private static final int LIST_FIRST_INDEX = 0;

    /**
     * Leaves mBackButtonNavigationType null, and that null is passed on to
     * HistoryFilterFragment.newInstance.
     */
    public LockHistoryListPresenter(SenseDevice lock) {
        mAccessCodesList = new ArrayList<>();
        mVirtualKeyUsers = new ArrayList<>();
        mFilterList = new ArrayList<>();
        mSelectedListItems = new HashMap<>();
        filteredHistoryData = Collections.emptyMap();
        isChipAlreadyCreated = false;
        mCalendarInstance = Calendar.getInstance();
        mHistoryList = new ArrayList<>();
        mLock = lock;
        mHistoryRepository = MainApp.getInstance().getHistoryRepository();
    }

    public LockHistoryListPresenter(SenseDevice lock, BackButtonNavigationType backButtonNavigationType) {
        mAccessCodesList = new ArrayList<>();
        mVirtualKeyUsers = new ArrayList<>();
        mFilterList = new ArrayList<>();
        mSelectedListItems = new HashMap<>();
        filteredHistoryData = Collections.emptyMap();
        isChipAlreadyCreated = false;
        mCalendarInstance = Calendar.getInstance();
        mHistoryList = new ArrayList<>();
        mLock = lock;
        mBackButtonNavigationType = backButtonNavigationType;
        mHistoryRepository = MainApp.getInstance().getHistoryRepository();
    }

    /**
     * A non-empty map set here lets createFilteredHistoryData skip the repository query.
     */
    protected void setFilteredHistoryData(Map<String, List<HistoryLogEntry>> filteredHistoryData) {
        this.filteredHistoryData = filteredHistoryData;
    }

    /**
     * Shows the filter section and turns off pull-to-refresh. Chips are added only once. The
     * repository is queried only when no filtered data is cached. Rendering with isFiltered true
     * stores the result back into filteredHistoryData through updateHistoryAdapter.
     */
    private void createFilteredHistoryData(LockHistoryListView view) {
        view.toggleShowOnlySection(View.VISIBLE);
        view.updatePullToRefresh(false);
        if (!isChipAlreadyCreated) {
            createChipView(view);
        }

        if (filteredHistoryData.isEmpty()) {
            filteredHistoryData = mHistoryRepository.getFilteredHistoryLog((HashMap<Integer, FilterList>) mSelectedListItems);
        }
        updateUIWithHistoryData(filteredHistoryData, null, true);
    }

    /**
     * Clears filter state first. Cached data is redrawn without touching the device; only an empty
     * cache triggers a device read.
     */
    private void createHistoryData(LockHistoryListView view) {
        updateToHistoryView(view);
        if (!mHistoryData.isEmpty()) {
            updateHistoryAdapter(mHistoryData, view, false);
        } else {
            getLogs(true);
        }
    }

    /**
     * Replaces the reference. The given map is later mutated by clearAllData.
     */
    protected void setHistoryLog(Map<String, List<HistoryLogEntry>> historyLog) {
        this.mHistoryData = historyLog;
    }

    /**
     * Appends without deduplication, so calling it twice repeats the entries.
     */
    protected void setFilterListItems(List<FilterList> filterList) {
        this.mFilterList.addAll(filterList);
    }

    /**
     * Merges into the existing map, overwriting equal keys.
     */
    protected void setSelectedListItems(Map<Integer, FilterList> selectedListItems) {
        this.mSelectedListItems.putAll(selectedListItems);
    }

    /**
     * Clears the maps in place, which also empties any map that a caller passed to the setters.
     */
    protected void clearAllData() {
        this.mFilterList.clear();
        this.mSelectedListItems.clear();
        this.filteredHistoryData.clear();
        this.mHistoryData.clear();
    }

    protected int getFilterListSize() {
        return mFilterList.size();
    }

    /**
     * Reads the device under the same key saveState writes. The back-button navigation type is not
     * restored.
     */
    public static LockHistoryListPresenter from(Bundle bundle) {
        return LockHistoryListPresenter.with(BundleParcelableReader.readParcelableFromBundle(bundle, "SenseDevice", SenseDevice.class));
    }

    public static LockHistoryListPresenter with(SenseDevice lock) {
        return new LockHistoryListPresenter(lock);
    }

    public static LockHistoryListPresenter with(SenseDevice lock, BackButtonNavigationType backButtonNavigationType) {
        return new LockHistoryListPresenter(lock, backButtonNavigationType);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view().ifPresent(view -> view.setTitle(SenseDeviceUtilityKt.getLockName(mLock, "")));
        ReportedEvents.INSTANCE.observeForReportedEvent(mLock, this);
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_history_v_2_0), getStringSafely(R.string.action_view_history),
                getStringSafely(R.string.label_success), 1L, null, mLock);
    }

    /**
     * A non-empty selection means the user returned with filters applied, so the filtered view is
     * rebuilt instead of the full history.
     */
    @Override
    public void onViewResumed() {
        super.onViewResumed();
        view().ifPresent(view -> {
            if (!mSelectedListItems.isEmpty()) {
                createFilteredHistoryData(view);
            } else {
                createHistoryData(view);
            }
        });
    }

    /**
     * Returns true so the back press counts as handled here after the fragment is popped.
     */
    @Override
    public boolean onBackPressed() {
        clearHistoryFilterData();
        view().ifPresent(lockHistoryListView -> {
            lockHistoryListView.closeCalenderView();
            lockHistoryListView.popFragment();
        });
        return true;
    }

    @Override
    public void onRefresh() {
        getLogs(true);
    }

    /**
     * Reloads without the swipe indicator. It is skipped while filters are active because an
     * unfiltered render would clear them.
     */
    @Override
    public void onSuccess(SenseDevice device) {
        if (mSelectedListItems.isEmpty()) {
            getLogs(false);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger.e(throwable);
    }

    /**
     * Unlike createHistoryData, this always reloads from the device. Any cached data is drawn
     * first so the list is not blank meanwhile.
     */
    private void fetchHistoryData(LockHistoryListView view) {
        updateToHistoryView(view);
        if (!mHistoryData.isEmpty()) {
            updateHistoryAdapter(mHistoryData, view, false);
        }
        getLogs(true);
    }

    /**
     * Builds an ordered map, newest day first, with an empty list for each day that has no
     * entries. Example: if mOldestEventDate matches the date three days ago, i runs 0, -1, -2, -3,
     * giving four keys with today's key being the localized today string, then the loop breaks. If
     * nothing matches, 30 keys are produced. The break test formats i even when i is 0, so an
     * oldest date equal to today yields only today.
     */
    private Map<String, List<HistoryLogEntry>> formHistoryListData(Map<String, List<HistoryLogEntry>> historyLog) {
        int currentDayAdjustments = 0;
        Map<String, List<HistoryLogEntry>> fullHistoryLog = new LinkedHashMap<>();
        for (int i = currentDayAdjustments; i > MAX_DAYS_FOR_HISTORY_DATA; i--) {
            String formattedEmoji = currentDayAdjustments == i ? getStringSafely(R.string.today) : getFormattedDate(i);
            if (Objects.isNull(historyLog.get(formattedEmoji))) {
                fullHistoryLog.put(formattedEmoji, Collections.emptyList());
            } else {
                fullHistoryLog.put(formattedEmoji, historyLog.get(formattedEmoji));
            }
            if (mOldestEventDate.isEmpty() || getFormattedDate(i).equals(mOldestEventDate)) {
                break;
            }
        }
        return fullHistoryLog;
    }

    /**
     * Each key is read twice. A missing bundle or key keeps the current value, and a present one
     * replaces the whole reference rather than merging.
     */
    public void setFilterData(Bundle bundle) {
        if (bundle != null) {
            if (BundleSerializableReader.readSerializableFromBundle(bundle, "filter_list", ArrayList.class) != null) {
                mFilterList = (List<FilterList>) BundleSerializableReader.readSerializableFromBundle(bundle, "filter_list", ArrayList.class);
            }
            if (BundleSerializableReader.readSerializableFromBundle(bundle, "selected_items", HashMap.class) != null) {
                mSelectedListItems = (Map<Integer, FilterList>) BundleSerializableReader.readSerializableFromBundle(bundle, "selected_items", HashMap.class);
            }
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putParcelable("SenseDevice", mLock);
    }

    /**
     * Returns without work when there is no view or lock. A Wi-Fi lock with no network shows a
     * dialog whose button pops the screen. On success the map goes to fetchAccessCodeUsers before
     * anything is drawn. On error a today-only or empty skeleton is drawn with the error. Either
     * way doOnTerminate empties the device's own log list. fetchVirtualKeys runs alongside and
     * does not wait for this chain.
     */
    private void getLogs(boolean reload) {
        view().ifPresent(view -> {

            if (Objects.isNull(mLock)) {
                return;
            }

            if (mLock.deviceType().isWifiLock() && !NetworkUtility.isNetworkAvailable(view.getContext())) {
                view.showActionRequired(R.string.generic_error, R.string.alert_message_failed_action, (dialogInterface, i) -> view.popFragment());
                return;
            }

            fetchLockLogs(mLock, view, reload)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(() -> mLock.logs(ListsBridge.emptyList()))
                    .subscribe(this::fetchAccessCodeUsers,
                            throwable -> updateUIWithHistoryData(formHistoryListData(Collections.emptyMap()), throwable, false));
            fetchVirtualKeys();
        });
    }

    /**
     * Sorts with sortList and replaces mVirtualKeyUsers on the main thread. On error it only logs,
     * so the previous list is kept. A missing device id becomes an empty string.
     */
    protected void fetchVirtualKeys() {
        LockUserApiService.getAllLockUsersRx(mLock.deviceId().or("").get())
                .flattenAsObservable(lockUsers -> lockUsers)
                .toSortedList(this::sortList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lockUsers -> {
                    mVirtualKeyUsers = lockUsers;
                }, throwable -> Logger.e(throwable));
    }

    /**
     * Returns when the activity is gone. The access code list is taken from the result extras,
     * defaulting to an empty list. On success the list is stored and the given history is
     * rendered. On failure the fetched history is not shown; a skeleton from formHistoryListData
     * is drawn with the error instead.
     */
    protected void fetchAccessCodeUsers(Map<String, List<HistoryLogEntry>> historyLog) {
        view().ifPresent(view -> {
            if (mLock == null || view.getActivity() == null) {
                return;
            }
            RxOperationQueue.execute(view.getContext(), mLock, LockAction.Command.READ_ACCESS_CODE_USERS, false)
                    .map(deviceListPair -> Pair.create(deviceListPair.first, RxOperationQueue.searchExtrasFor(List.class, deviceListPair.second, ListsBridge.emptyList())))
                    .doOnSuccess(deviceListPair -> LockHistoryListPresenter.with(deviceListPair.first))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deviceListPair -> {
                        mAccessCodesList = deviceListPair.second;
                        updateUIWithHistoryData(historyLog, null, false);
                    }, throwable -> {
                        Logger.e(throwable);
                        updateUIWithHistoryData(formHistoryListData(Collections.emptyMap()), throwable, false);
                    });
        });
    }

    /**
     * Adds one chip per selected item, tagged with its map key. Access code and virtual key rows
     * get fixed icons; other rows use their own image. The flag is set only if at least one chip
     * is added.
     */
    protected void createChipView(LockHistoryListView view) {
        mSelectedListItems.forEach((key, value) -> {
            int imageRef;
            if (value instanceof LockUserFilterRow) {
                imageRef = R.drawable.ic_history_access_code_refreshed;
            } else if (value instanceof VirtualKeyLockUser) {
                imageRef = R.drawable.ic_history_virtual_key_refreshed;
            } else {
                imageRef = value.getImage();
            }
            Chip chip = new ChipView(view.getContext()).createHistoryFilterChip()
                    .setChipTitle(value.getTitle())
                    .setChipIcon(imageRef)
                    .setChipTag(key)
                    .setCloseIcon(this::deselectItemFromChipsView)
                    .getChip();
            isChipAlreadyCreated = true;
            view.addChip(chip);
        });
    }

    /**
     * Order matters: matching entries are stripped from the cached filtered data using the item's
     * type before the selection is removed. If other selections remain, the trimmed cache is
     * redrawn; it is re-queried only if it became empty. With no selections left, the full history
     * reloads. chipTag must be a valid index into mFilterList.
     */
    public void deselectItemFromChipsView(int chipTag) {
        view().ifPresent(view -> {
            updateFilteredHistoryData(mFilterList.get(chipTag).getItemType());
            mSelectedListItems.remove(chipTag);
            mFilterList.get(chipTag).setSelected(false);
            view.removeChipView(chipTag);
            if (!mSelectedListItems.isEmpty()) {
                createFilteredHistoryData(view);
            } else {
                fetchHistoryData(view);
            }
        });

    }

    /**
     * Resets the chip flag and filtered cache so both are rebuilt from the selection returned by
     * the filter fragment. 100 is the result request code. The analytics event is sent even when
     * there is no view.
     */
    public void openFilterFragment() {
        view().ifPresent(view -> {
            isChipAlreadyCreated = false;
            filteredHistoryData.clear();
            HistoryFilterFragment filterFragment = HistoryFilterFragment.newInstance(view.fragmentHandler(), mLock, mAccessCodesList, mVirtualKeyUsers, true, mBackButtonNavigationType);
            view.pushFragmentForResultWithCustomAnimation(view.getCurrentFragment(),
                    HistoryFilterFragmentLauncher.createHistoryFilterFragment(filterFragment, mFilterList, mSelectedListItems),
                    100,
                    R.anim.slide_in_down, 0, R.anim.fade_in, R.anim.slide_out_up);

        });
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_history_v_2_0), getStringSafely(R.string.action_show_filter_view),
                getStringSafely(R.string.label_success), 1L, null, mLock);

    }

    public void trackCalenderEvent() {
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_history_v_2_0), getStringSafely(R.string.action_show_calender_view),
                getStringSafely(R.string.label_success), 1L, null, mLock);
    }

    /**
     * Shows the refresh indicator only when reload is true and disables option items until
     * updateUIWithHistoryData re-enables them. The pair emitted by READ_LOGS is ignored; the map
     * comes from the repository.
     */
    protected Single<Map<String, List<HistoryLogEntry>>> fetchLockLogs(SenseDevice lock, LockHistoryListView view, boolean reload) {
        if (Objects.isNull(lock)) {
            return Single.error(new Throwable("mLock is null"));
        }
        view.setSwipeLayoutRefresh(reload);
        view.disableOptionItems();
        String lockUUID = mLock.deviceId().or("").get();
        return RxOperationQueue.execute(view.getContext(), lock,
                        LockAction.Command.READ_LOGS, 0, true)
                .map(listPair -> {

                    mOldestEventDate = mHistoryRepository.getOldestEventDateOfMonth(lockUUID, MAX_DAYS_FOR_HISTORY_DATA);
                    // Set before the query, and formHistoryListData looks up the current day under
                    // this same localized string.
                    mHistoryRepository.setLocalisedToday(getStringSafely(R.string.today));
                    Map<String, List<HistoryLogEntry>> historyLog = mHistoryRepository.getDeviceHistoryLogEntriesForLatestNumDays(lockUUID, MAX_DAYS_FOR_HISTORY_DATA);
                    historyLog = formHistoryListData(historyLog);
                    return historyLog;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Drops the result if the activity is gone. An unfiltered render clears every filter and hides
     * the filter section, which is why onSuccess skips it while filters are active.
     */
    protected void updateUIWithHistoryData(Map<String, List<HistoryLogEntry>> historyLog, Throwable exception, boolean isFiltered) {
        view().ifPresent(view -> {
            if (Objects.isNull(view.getActivity())) {
                return;
            }
            if (!isFiltered) {
                clearHistoryFilterData();
                view.toggleShowOnlySection(View.GONE);
            }
            view.enableOptionItems();
            view.setSwipeLayoutRefresh(false);
            if (exception != null) {
                showHistoryException(historyLog, exception, view, isFiltered);
            } else {
                updateHistoryAdapter(historyLog, view, isFiltered);
            }
        });
    }

    /**
     * Shared by the unfiltered paths: hides the filter section, re-enables pull-to-refresh and
     * clears the filters.
     */
    private void updateToHistoryView(LockHistoryListView view) {
        view.toggleShowOnlySection(View.GONE);
        view.updatePullToRefresh(true);
        clearHistoryFilterData();
    }

    public void clearAllSelectedItems() {
        view().ifPresent(this::fetchHistoryData);
    }

    /**
     * For maps built by formHistoryListData, the first key is the newest day and the last is the
     * oldest. The call therefore receives the oldest day's time first and the newest second. Keys
     * other than the today label must parse with the pattern "EEEE, MMMM d, yyyy" in the default
     * locale. With no keys, both bounds are mCalendarInstance's time.
     */
    private void setHistoryCalendarMinMaxDates() {
        view().ifPresent(view -> {
            if (mHistoryRecordKeys == null) {
                return;
            }
            long maxDateInTimeMills = mCalendarInstance.getTimeInMillis();
            long minDateInTimeMills = mCalendarInstance.getTimeInMillis();
            if (mHistoryRecordKeys.isEmpty()) {
                view.setCalendarMinMaxDate(minDateInTimeMills, maxDateInTimeMills);
                return;
            }
            if (mHistoryRecordKeys.get(LIST_FIRST_INDEX).equals(view.getContext().getString(R.string.today))) {
                minDateInTimeMills = mCalendarInstance.getTimeInMillis();
            } else {
                minDateInTimeMills = DefaultLocaleDateParser.parseDefaultLocaleDate(mHistoryRecordKeys.get(LIST_FIRST_INDEX), "EEEE, MMMM d, yyyy").getTime();
            }
            if (mHistoryRecordKeys.get(mHistoryRecordKeys.size() - 1).equals(view.getContext().getString(R.string.today))) {
                maxDateInTimeMills = mCalendarInstance.getTimeInMillis();
            } else {
                maxDateInTimeMills = DefaultLocaleDateParser.parseDefaultLocaleDate(mHistoryRecordKeys.get(mHistoryRecordKeys.size() - 1), "EEEE, MMMM d, yyyy").getTime();
            }
            view.setCalendarMinMaxDate(maxDateInTimeMills, minDateInTimeMills);
        });
    }

    /**
     * A BLE connect failure shows its own message, with one known message mapped to a localized
     * string. Other errors show a generic alert. The adapter is still set so the given skeleton
     * appears.
     */
    private void showHistoryException(Map<String, List<HistoryLogEntry>> historyLog,
                                      Throwable exception, LockHistoryListView view, boolean isFiltered) {
        if (exception instanceof BleException && Objects.equals(KeyBridge.getKey((BleException) exception), "ble_failed_to_connect")) {
            view.showError(R.string.generic_error, "Unable to communicate with device." .equals(exception.getMessage()) ? view.getContext().getString(R.string.device_communicate_error) : exception.getMessage());
        } else {
            view.showError(R.string.generic_error, R.string.alert_message_failed_action);
        }
        view.setAdapter(getAdapterInstance(view.getContext(), historyLog, isFiltered));
        view.dismissProgress();
        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_history_management), getStringSafely(R.string.action_view_history), 0L,
                properties -> MainApp.getAnalyticsInstance().getErrorProperties(properties, "onLogsRead", exception, 0, null), mLock);
    }

    /**
     * Owners sort before non-owners; two owners or two non-owners are ordered by name.
     */
    private int sortList(LockUser user, LockUser anotherUser) {
        if (LockUserOwnerCheck.isLockUserOwner(user) && !LockUserOwnerCheck.isLockUserOwner(anotherUser)) {
            return -1;
        }

        if (LockUserOwnerCheck.isLockUserOwner(anotherUser) && !LockUserOwnerCheck.isLockUserOwner(user)) {
            return 1;
        }
        return FunctionDelegateComparator.compare(LockUserNameAccessor.getName(user), LockUserNameAccessor.getName(anotherUser));
    }

    /**
     * The keys must be saved before setHistoryCalendarMinMaxDates runs, because that method reads
     * them. The map is cached as filtered or unfiltered depending on isFiltered.
     */
    private void updateHistoryAdapter(Map<String, List<HistoryLogEntry>> historyLog, LockHistoryListView view, boolean isFiltered) {
        mHistoryRecordKeys = new ArrayList(historyLog.keySet());
        if (isFiltered) {
            filteredHistoryData = historyLog;
        } else {
            mHistoryData = historyLog;
        }
        view.setAdapter(getAdapterInstance(view.getContext(), historyLog, isFiltered));
        setHistoryCalendarMinMaxDates();
        view.dismissProgress();
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_history_management),
                getStringSafely(R.string.action_view_history), getStringSafely(R.string.label_success), 1L, null, mLock);
    }

    /**
     * For each key in map order it adds a header carrying that day's entry count. Days with
     * entries are followed by the child items formed from the map and that key's index i. Example:
     * today with 2 entries and yesterday with none gives today's header, its children, then
     * yesterday's header with count 0 and no children.
     */
    protected HistoryListAdapter getAdapterInstance(Context context, Map<String, List<HistoryLogEntry>> historyLog, boolean isFiltered) {
        mHistoryList.clear();
        String[] keys = historyLog.keySet().toArray(new String[0]);
        for (int i = 0; i < keys.length; i++) {
            int eventsCount = historyLog.getOrDefault(keys[i], ListsBridge.emptyList()).size();
            mHistoryList.add(new HistoryList.HeaderItem(keys[i], eventsCount));

            if (eventsCount > 0) {
                List<HistoryItemDataModel> dataModels = (List<HistoryItemDataModel>) HistoryHeaderItemsBridge.formHeaderChildItems(HistoryUtilityFactory.newHistoryUtility(historyLog, i));
                for (HistoryItemDataModel itemDataModel : dataModels) {
                    mHistoryList.add(new HistoryList.ChildItem(itemDataModel));
                }
            }
        }
        return new HistoryListAdapter(context, isFiltered, mHistoryList, historyLog);
    }

    /**
     * The current day is matched by day, month and year, and is then looked up under the today
     * label because that is its header title. If no header matches, nothing scrolls.
     */
    public void scrollToSelectedItem(Calendar calendar) {
        view().ifPresent(view -> {
            String selectedDate = ViewExtensionsKt.getDateFormatter().format(calendar.getTime());
            if (mCalendarInstance.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) &&
                    mCalendarInstance.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) &&
                    mCalendarInstance.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                selectedDate = view.getContext().getString(R.string.today);
            }
            int position = findSelectedPosition(selectedDate);
            if (position != -1) {
                view.scrollRecyclerViewTo(position);
            }
        });
    }

    /**
     * Returns the index of the first header whose title equals the date, or -1 if there is none.
     */
    private int findSelectedPosition(String selectedDate) {
        for (int i = 0; i < mHistoryList.size(); i++) {
            if (mHistoryList.get(i) instanceof HistoryList.HeaderItem &&
                    ((HistoryList.HeaderItem) mHistoryList.get(i)).getTitle().equals(selectedDate)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Formats now plus the given day offset with the same formatter used for scrolling; for
     * example, -1 gives yesterday's label.
     */
    protected String getFormattedDate(int addDayCount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, addDayCount);
        return ViewExtensionsKt.getDateFormatter().format(calendar.getTime());
    }

    /**
     * Clears the filter collections in place and resets the calendar view.
     */
    private void clearHistoryFilterData() {
        mSelectedListItems.clear();
        mFilterList.clear();
        filteredHistoryData.clear();
        view().ifPresent(LockHistoryListView::setUpCalendarView);
    }

    /**
     * Removes every entry whose accessor UUID, keypad UUID or event ordinal (as a decimal string,
     * e.g. "3") equals clickedId. A date key is dropped once its list becomes empty through such a
     * removal; days that were already empty stay. Both UUIDs must be non-null because equals is
     * called on them, and the maps must be mutable.
     */
    public void updateFilteredHistoryData(String clickedId) {
        Iterator<Map.Entry<String, List<HistoryLogEntry>>> historyDataIterator = filteredHistoryData.entrySet().iterator();
        while (historyDataIterator.hasNext()) {
            Map.Entry<String, List<HistoryLogEntry>> entry = historyDataIterator.next();
            List<HistoryLogEntry> logEntries = entry.getValue();
            Iterator<HistoryLogEntry> iterator = entry.getValue().iterator();

            while (iterator.hasNext()) {
                HistoryLogEntry eventData = iterator.next();
                int eventType = LockLog.Event.valueOf(eventData.getEventType().name()).ordinal();
                String accessCode = eventData.getAccessorUUID();
                String pinCode = eventData.getKeyPadUUID();
                if (accessCode.equals(clickedId) || pinCode.equals(clickedId) || String.valueOf(eventType).equals(clickedId)) {
                    iterator.remove();
                    if (logEntries.isEmpty()) {
                        historyDataIterator.remove();
                    }
                }
            }
        }
    }

    public int getSelectedListItemsSize() {
        return mSelectedListItems.size();
    }
}
