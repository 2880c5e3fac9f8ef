/*
 * Reads a lock's event log over RxOperationQueue and lists it with a "show more" footer. onResume
 * requests the default count. fetchLockLogs queues a READ_LOGS command on the io scheduler, and
 * onLogsRead handles the result on the main thread by rebuilding the adapter, choosing the footer,
 * reporting analytics and clearing the device's log list. mRequestedLogCount is shared by all of
 * these: a pull to refresh repeats it, and the footer's more button raises it step by step.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reflect.BundleParcelableReader;
import app.reflect.ListsBridge;
import app.reflect.KeyBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class LockLogListFragment extends Hilt_LockLogListFragment implements LockLogRecyclerViewAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * When a BLE error carries exactly this message, a localized string is shown in its place; any
     * other message is shown as it is.
     */
    private static final String BLE_CONNECT_ERROR = "Unable to communicate with device.";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mLogsListRecyclerView;
    private LockLogRecyclerViewAdapter mAdapter;
    /**
     * Set by withSenseDevice, which also puts it in the arguments, and read back from them in
     * onCreate; while null, getLogs does nothing.
     */
    private SenseDevice mLock;
    /**
     * The count most recently passed to fetchLockLogs. It is set before the read starts and kept
     * even if the read fails, and it drives the more-button steps, the footer choice and the
     * analytics action.
     */
    private int mRequestedLogCount = 0;

    /**
     * The refresh spinner and the disabled option items are set when this method is called, not
     * when the Single is subscribed; onLogsRead undoes both. The device's logs are emptied when
     * the Single is subscribed, and the Boolean taken from the result extras becomes the "show
     * more" flag.
     */
    private Single<Pair<SenseDevice, Boolean>> fetchLockLogs(SenseDevice senseDevice, int requestedLogCount) {
        if (senseDevice == null) {
            return Single.error(new Throwable("mLock is null"));
        }

        mRequestedLogCount = requestedLogCount;
        mSwipeRefreshLayout.setRefreshing(true);
        disableOptionItems();

        return RxOperationQueue.execute(getContext(), senseDevice, LockAction.Command.READ_LOGS, requestedLogCount, false)
                .map(logsTriple -> Pair.create(senseDevice,
                        RxOperationQueue.searchExtrasFor(Boolean.class, logsTriple.second, true).booleanValue()))
                .doOnSubscribe(disposable -> senseDevice.logs(ListsBridge.emptyList()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * A Wi-Fi lock with no network gets a dialog whose button pops this fragment, and no read is
     * started. The subscription handle is not kept, so leaving the screen does not cancel a read
     * in progress.
     */
    private void getLogs(int requestedLogCount) {
        if (mLock == null) return;

        if (mLock.deviceType().isWifiLock() && !NetworkUtility.isNetworkAvailable(getActivity())) {
            DialogUtility.showActionRequired(getActivity(),
                    getStringSafely(R.string.generic_error), getStringSafely(R.string.alert_message_failed_action),
                    (dialogInterface, i) -> fragmentHandler().pop(getActivity()));
            return;
        }

        fetchLockLogs(mLock, requestedLogCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> onLogsRead(pair.first, null, pair.second),
                        throwable -> onLogsRead(mLock, throwable, false));
    }

    // Creates a new instance of this fragment.
    public static LockLogListFragment newInstance(FragmentHandler fragmentHandler,
                                                  final SenseDevice senseDevice) {
        return (LockLogListFragment) new LockLogListFragment()
                .withSenseDevice(senseDevice)
                .withFragmentHandler(fragmentHandler);
    }

    /**
     * On failure, the adapter shows whatever logs the device already holds (or none) with no
     * footer. On success, the footer is left off only if the flag is false and the count is at
     * most the requested count. For example, 20 logs read for a request of 20 with a false flag
     * gives no footer, but a true flag keeps it.
     */
    private void onLogsRead(SenseDevice senseDevice, Throwable throwable, boolean showMore) {
        if (getActivity() == null)
            return;
        enableOptionItems();
        mSwipeRefreshLayout.setRefreshing(false);
        if (throwable != null) {
            if (throwable instanceof BleException &&
                    Objects.equals(KeyBridge.getKey((BleException) throwable), "ble_failed_to_connect")) {
                openBleErrorPopUp(throwable);
            } else {
                DialogUtility.showError(getActivity(),
                        getString(R.string.generic_error),
                        getString(R.string.alert_message_failed_action));
            }

            // An absent log list becomes an empty list, so the adapter always gets a non-null
            // list.
            mAdapter = new LockLogRecyclerViewAdapter(getContext(), senseDevice.logs().or(ListsBridge.emptyList()).get(), this);
            mLogsListRecyclerView.setAdapter(mAdapter);
            mLogsListRecyclerView.getAdapter().notifyDataSetChanged();
            mAdapter.removeFooter();
            trackAnalyticsEvent(throwable);
        } else {
            mAdapter = new LockLogRecyclerViewAdapter(getContext(), senseDevice.logs().or(ListsBridge.emptyList()).get(), this);
            Logger.d("onLogsRead : Total Logs: " + senseDevice.logs().or(ListsBridge.emptyList()).get().size() + ",Requested Logs: " + mRequestedLogCount);
            if (!showMore && senseDevice.logs().or(ListsBridge.emptyList()).get().size() <= mRequestedLogCount) {
                mAdapter.removeFooter();
            } else {
                mAdapter.setFooterLayout(R.layout.lock_log_footer);
            }
            mAdapter.setRequestedLogCount(mRequestedLogCount);
            mLogsListRecyclerView.setAdapter(mAdapter);
            mLogsListRecyclerView.getAdapter().notifyDataSetChanged();
            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_history_management),
                            getStringSafely(mRequestedLogCount > getResources().getInteger(R.integer.default_log_count_retrival) ?
                                    R.string.action_show_more_history : R.string.action_view_history),
                            getStringSafely(R.string.label_success), 1L, null, mLock);
        }

        // Empties the device's logs once the adapter has been built, on both the success and the
        // failure path.
        senseDevice.logs(ListsBridge.emptyList());
    }

    /**
     * Open a Pop-Up for BLE errors
     */
    private void openBleErrorPopUp(Throwable throwable) {
        // throwable.getMessage() may be null, in which case the dialog is given a null message.
        DialogUtility.showError(getActivity(),
                getString(R.string.generic_error),
                BLE_CONNECT_ERROR.equals(throwable.getMessage()) ?
                        requireContext().getString(R.string.device_communicate_error) :
                        throwable.getMessage());
    }

    // Stores the lock whose logs are shown, in the arguments too, so a fragment the system
    // recreates gets it back.
    private LockLogListFragment withSenseDevice(SenseDevice lock) {
        mLock = lock;
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SenseDevice", lock);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the device set by withSenseDevice with the copy read from the arguments, which
        // is the only source after the system recreates the fragment.
        mLock = BundleParcelableReader.readParcelableFromBundle(getArguments(), "SenseDevice", SenseDevice.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_locklog_list, container, false);
        // The fragment adds no options menu; the option items it enables and disables come from
        // elsewhere.
        setHasOptionsMenu(false);
        setTitle(getString(R.string.lock_history_page_title));

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLogsListRecyclerView = view.findViewById(R.id.sectionHeaderList);

        return view;
    }

    @Override
    public void onMoreButtonClicked(LockLogRecyclerViewAdapter adapter) {
        // Prevents a second READ_LOGS for this lock from being queued while a read is already
        // pending.
        if (OperationQueue.getInstance().hasPendingOperations(mLock, LockAction.Command.READ_LOGS)) {
            Logger.w("Ignoring call to [READ_LOGS] while already present in queue");
            return;
        }

        // Step up from the default count to the Sense maximum, then to the Denali maximum where supported
        if (mRequestedLogCount >= getResources().getInteger(R.integer.default_log_count_retrival) && mRequestedLogCount < getResources().getInteger(R.integer.max_log_count_sense)) {
            // A count below the default or above the Sense maximum matches neither branch, and so
            // does a Sense-maximum count on a lock that cannot load more, so the click does
            // nothing.
            getLogs(getResources().getInteger(R.integer.max_log_count_sense));
        } else if (mRequestedLogCount == getResources().getInteger(R.integer.max_log_count_sense)) {
            if (DeviceTypeUtilityKt.canLoadShowMoreLogs(mLock)) {
                getLogs(getResources().getInteger(R.integer.max_log_count_denali));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refreshes with the same count as the last read, so an expanded history stays expanded.
        getLogs(mRequestedLogCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.lock_history_page_title));
        // Each resume starts again from the default count, which drops any larger count requested
        // through the more button.
        getLogs(getResources().getInteger(R.integer.default_log_count_retrival));
    }

    public void trackAnalyticsEvent(Throwable throwable) {
        // The error is reported with value 0 and the same action rule as a successful read, with
        // "onLogsRead" as the source.
        MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_history_management),
                getStringSafely(mRequestedLogCount > getResources().getInteger(R.integer.default_log_count_retrival) ?
                        R.string.action_show_more_history : R.string.action_view_history),
                0L, bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle, "onLogsRead", throwable, 0, null), mLock);
    }
}
