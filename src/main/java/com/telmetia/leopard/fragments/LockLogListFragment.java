/*
 * Lists a lock's history, reading entries from the lock with the READ_LOGS command and showing
 * them through LockLogRecyclerViewAdapter. onResume and pull-to-refresh call getLogs, which runs
 * the read on an IO thread and delivers both success and failure to onLogsRead on the main thread.
 * onLogsRead rebuilds the adapter from the logs held by the lock and decides whether a 'more'
 * footer is shown. Tapping that footer calls onMoreButtonClicked, which steps the requested count
 * up through configured sizes and either reuses logs already held or reads again;
 * mRequestedLogCount is shared by all these paths.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.RxOperationQueue;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class LockLogListFragment extends BaseFragment implements LockLogRecyclerViewAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView mLogsListRecyclerView;
    public LockLogRecyclerViewAdapter mAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Number of entries last asked for; getLogs and onMoreButtonClicked set it, onRefresh reuses
     * it, and onLogsRead compares it with the number held to decide on the footer.
     */
    public int mRequestedLogCount = 0;
    /**
     * Set only by newInstance; while it is null getLogs does nothing.
     */
    public SenseDevice mLock;

    public static LockLogListFragment newInstance(FragmentHandler fragmentHandler, final SenseDevice lock) {
        LockLogListFragment fragment = new LockLogListFragment();
        fragment.mLock = lock;
        return (LockLogListFragment) fragment.withFragmentHandler(fragmentHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locklog_list, container, false);
        setHasOptionsMenu(true);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mLogsListRecyclerView = view.findViewById(R.id.lock_log_list_view);
        return view;
    }

    public final void getLogs(int logCount) {
        if (mLock == null) {
            return;
        }

        // A Wi-Fi lock read needs the network; without it the user gets an error whose button pops
        // this fragment.
        if (mLock.deviceType().isWifiLock() && !NetworkUtility.isNetworkAvailable(getActivity())) {
            DialogUtility.showActionRequired(getActivity(), getStringSafely(R.string.generic_error),
                    getStringSafely(R.string.alert_message_failed_action),
                    (dialog, which) -> fragmentHandler().pop(getActivity()));
            return;
        }

        Single<Pair<SenseDevice, Boolean>> logs = null;

        SenseDevice lockForWidget = mLock;
        if (lockForWidget == null) {
            logs = Single.error(new Throwable("mLock is null"));
        } else {
            // The count is recorded and the spinner and options are switched on and off
            // respectively before the read starts; onLogsRead restores both.
            mRequestedLogCount = logCount;
            mSwipeRefreshLayout.setRefreshing(true);
            disableOptionItems();
            // The result is paired with the lock and a Boolean taken from its extras, used as the
            // 'more entries' flag, and the lock's logs are reset to an empty list when the read is
            // subscribed to.
            logs = RxOperationQueue.execute(getContext(), lockForWidget, LockAction.Command.READ_LOGS, logCount)
                    .map(result -> Pair.create(lockForWidget, RxOperationQueue.searchExtrasFor(Boolean.class, (Object[]) result.second, true)))
                    .doOnSubscribe(disposable -> lockForWidget.logs(Lists.emptyList()))
                    .subscribeOn(Schedulers.io());
        }

        // Both outcomes end in onLogsRead on the main thread; a failure passes mLock and a false
        // flag.
        logs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(lockAndMoreFlag -> onLogsRead(lockAndMoreFlag.first, null, lockAndMoreFlag.second),
                        throwable -> onLogsRead(mLock, throwable, false));
    }

    public final void onLogsRead(SenseDevice lock, Throwable throwable, boolean moreFlag) {
        // The read can finish after the fragment has left its activity; returning then avoids
        // touching views and resources without a host.
        if (getActivity() == null) {
            return;
        }

        enableOptionItems();
        mSwipeRefreshLayout.setRefreshing(false);

        if (throwable != null) {
            String errorMessage = throwable.getMessage();
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), errorMessage);
            // On failure the list is still rebuilt from whatever logs the lock holds, always
            // without a footer.
            mAdapter = new LockLogRecyclerViewAdapter(getContext(), lock.logs().or(Lists.emptyList()).get(), LockLogListFragment.this);
            mLogsListRecyclerView.setAdapter(mAdapter);
            mLogsListRecyclerView.getAdapter().notifyDataSetChanged();
            mAdapter.removeFooter();

            // The analytics action is 'show more history' when more than the default count was
            // requested, otherwise 'view history'.
            MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_history_management),
                    getStringSafely(mRequestedLogCount > getResources().getInteger(R.integer.default_log_count_retrival) ?
                            R.string.action_show_more_history : R.string.action_view_history), 0L,
                    dataBundle -> MainApp.getAnalyticsInstance().getErrorProperties(dataBundle, "onLogsRead", throwable, 0, null), mLock);
        } else {
            mAdapter = new LockLogRecyclerViewAdapter(getContext(), lock.logs().or(Lists.emptyList()).get(), this);
            Timber.d("onLogsRead : Total Logs: " + lock.logs().or(Lists.emptyList()).get().size() + ",Requested Logs: " + mRequestedLogCount);
            // The footer is hidden only when no more entries are held than requested and the flag
            // is false; with 10 requested, 10 held and a false flag it goes, while 11 held or a
            // true flag keeps it and the adapter then caps the rows at 10.
            if (lock.logs().or(Lists.emptyList()).get().size() <= mRequestedLogCount && !moreFlag) {
                mAdapter.removeFooter();
            } else {
                mAdapter.setFooterLayout(R.layout.lock_log_footer);
            }
            mAdapter.setRequestedLogCount(mRequestedLogCount);
            mLogsListRecyclerView.setAdapter(mAdapter);
            mLogsListRecyclerView.getAdapter().notifyDataSetChanged();

            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_history_management),
                    getStringSafely(mRequestedLogCount > getResources().getInteger(R.integer.default_log_count_retrival) ?
                            R.string.action_show_more_history : R.string.action_view_history), getStringSafely(R.string.label_success), 1L, null);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh rereads the same number of entries last requested.
        getLogs(mRequestedLogCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.lock_history_page_title));
        // Each resume starts again from the default count, so a larger count reached through the
        // footer is not kept.
        getLogs(getResources().getInteger(R.integer.default_log_count_retrival));
    }

    @Override
    public void onMoreButtonClicked(LockLogRecyclerViewAdapter adapter) {

        // A read already queued for this lock makes the tap a no-op.
        if (OperationQueue.getInstance().hasPendingOperations(mLock, LockAction.Command.READ_LOGS)) {
            Timber.w("Ignoring call to [READ_LOGS] while already present in queue");
            return;
        }

        int showMoreLogCount;
        // Counts step from the default to the sense maximum, then, only for DENALI or JACKALOPE
        // devices, to the denali maximum; any other current count ends the stepping and the tap
        // does nothing.
        if (mRequestedLogCount == getResources().getInteger(R.integer.default_log_count_retrival)) {
            showMoreLogCount = getResources().getInteger(R.integer.max_log_count_sense);
        } else if (mRequestedLogCount == getResources().getInteger(R.integer.max_log_count_sense)
                && mLock.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE)) {
            showMoreLogCount = getResources().getInteger(R.integer.max_log_count_denali);
        } else {
            return;
        }

        // If the lock already holds more entries than were requested, only the limit is raised and
        // onLogsRead redraws without a read, flagging more when still more are held; say 20 held,
        // 10 requested and a next step of 50 gives a false flag and, since 20 <= 50, no footer.
        // Otherwise a new read asks for the larger count.
        if (adapter.getTotalLogCount() > mRequestedLogCount) {
            Timber.v("onMoreButtonClicked : refresh adapter and show ALL");
            mRequestedLogCount = showMoreLogCount;
            onLogsRead(mLock, null, mLock.logs().or(Lists.emptyList()).get().size() > showMoreLogCount);
        } else {
            getLogs(showMoreLogCount);
        }
    }
}
