/*
 * Shows the access-code users stored on one lock, refreshes them, and starts the add, edit and
 * delete-all flows. Every read goes through fetchAccessCodeUsers. It disposes any earlier read,
 * runs READ_ACCESS_CODE_USERS on an IO thread and hands either the list or the error to
 * onAccessCodeUsersRead on the main thread. That callback rebuilds the adapter, the header, the
 * delete-all button and the menu state. mLock and mAdapter are the shared state: a successful read
 * replaces mLock, and the capacity check, delete-all visibility and add/edit navigation all read
 * the current adapter. Reads start on resume, on pull-to-refresh and after a successful
 * delete-all, and stop on pause.
 */
package com.telmetia.leopard.fragments;

import static com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType.DENALI;
import static com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType.ENCODE_LEVER;
import static com.telmetia.leopard.api.lock.model.SenseDevice.DeviceType.JACKALOPE;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.fragments.adapters.LockAccessCodesRecyclerViewAdapter;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LockAccessCodeUserListFragment is a screen that manages the list of AccessCode users on a
 * {@link SenseDevice} connection.
 */
public class LockAccessCodeUserListFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener,
    LockAccessCodesRecyclerViewAdapter.OnItemClickListener {

    // Instance Fields
    public OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    /**
     * Set by withSenseDevice and replaced with the lock returned by each successful read. Only
     * fetchAccessCodeUsers and startAddAccessCodeUserFragment check it for null.
     */
    public SenseDevice mLock;
    /**
     * Rebuilt on every fetch and every read result. Until the first fetch it is null, so the add
     * menu item does nothing and shouldShowDeleteAll returns false.
     */
    public LockAccessCodesRecyclerViewAdapter mAdapter;
    /**
     * Subscription of the read in flight. It is disposed before a new read starts and on pause, so
     * an older read cannot deliver its result after a newer one starts or after the screen pauses.
     */
    private Disposable mReadDisposable;

    @BindView(R.id.user_access_count)
    public TextView mAccessCodeCountTextView;
    @BindView(R.id.btn_delete_all_access_code)
    public Button mDeleteAllAccessCodes;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lock_access_code_user_list_view)
    public RecyclerView mAccessCodeUserListRecyclerView;

    // ----------------------------------------------------------------------------------------
    // Constructors
    // ----------------------------------------------------------------------------------------

    public LockAccessCodeUserListFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment by chaining the lock copy and the navigation handler onto a new
     * instance.
     */
    public static LockAccessCodeUserListFragment newInstance(FragmentHandler fragmentHandler, SenseDevice lock) {
        return (LockAccessCodeUserListFragment) new LockAccessCodeUserListFragment().withSenseDevice(lock).withFragmentHandler(fragmentHandler);
    }

    @OnClick(R.id.btn_delete_all_access_code)
    public void deleteAllAccessCodesOnClick(View view) {

        String title = getStringSafely(R.string.dialog_delete_all_access_code_confirmation_title);
        // The lock's name fills the confirmation message, with "ENCODE" when the lock has no name.
        String message = getStringSafely(R.string.dialog_delete_all_access_code_confirmation_message, mLock.name().or("ENCODE"));
        String ack = getStringSafely(R.string.generic_delete);
        String cancel = getStringSafely(R.string.generic_cancel);
        // Only the delete action queues the command; the cancel button gets a null listener and
        // just closes the dialog.
        DialogUtility.showActionRequired(getActivity(), title, message, ack, (dialog, which) -> {
            showProgress(getStringSafely(R.string.progress_message_delete_all_access_code));
            // The delete runs through the shared operation queue. DeleteAllAccessCodeListener
            // dismisses the progress shown here and then refreshes the list.
            mLockOpsQueue.addOperation(
                new LockAction(getActivity(), mLock, LockAction.Command.DELETE_ALL_ACCESS_CODE, new DeleteAllAccessCodeListener()));
        }, cancel, null);

    }

    /**
     * showProgress turns on the swipe spinner and a loading header. lockRequired is passed to
     * RxOperationQueue.execute; onRefresh sets it, while onResume and the delete-all success path
     * leave it false. The method returns without reading when there is no lock or the fragment is
     * not attached.
     */
    public final void fetchAccessCodeUsers(boolean showProgress, boolean lockRequired) {
        if (mLock == null || getActivity() == null || !isAdded()) {
            return;
        }

        if (showProgress) {
            mSwipeRefreshLayout.setRefreshing(true);
            updateAccessCodeCount(getStringSafely(R.string.access_code_users_list_loading));
        }

        // Swapping in an adapter with a null list clears the previous rows while the new read
        // runs.
        mAdapter = new LockAccessCodesRecyclerViewAdapter(null, this);
        mAccessCodeUserListRecyclerView.setAdapter(mAdapter);

        // read the access code users from the lock
        if (mReadDisposable != null) {
            mReadDisposable.dispose();
        }
        // The map looks up a List in the result's extras, with an empty list as the fallback.
        // doOnSuccess stores a copy of the lock from the result before the UI receives the list.
        mReadDisposable = RxOperationQueue.execute(getContext(), mLock, LockAction.Command.READ_ACCESS_CODE_USERS, lockRequired)
            // extract the list from the extras
            .map(result -> Pair.create(result.first, RxOperationQueue.searchExtrasFor(List.class, result.second, Lists.emptyList())))
            // make sure the lock reference is up to date
            .doOnSuccess(result -> withSenseDevice(result.first))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (result) -> onAccessCodeUsersRead(null, result.second),
                (error) -> onAccessCodeUsersRead(error, null)
            );

        // The delete-all button and the menu items stay disabled until onAccessCodeUsersRead sets
        // their state from the new result.
        mDeleteAllAccessCodes.setEnabled(false);

        disableOptionItems();
    }

    /**
     * attributes() is unwrapped with get() without a presence check, so mLock must be set and
     * carry attributes. A missing access-code length yields 0.
     */
    public int getAccessCodeLength() {
        return mLock.attributes().get().accessCodeLength().or(0).get();
    }

    /**
     * Exactly one argument is non-null: the subscriber passes (null, list) on success and (error,
     * null) on failure. The method returns early once the fragment has no activity. Both paths
     * clear the progress dialog and the refresh spinner.
     */
    public void onAccessCodeUsersRead(Throwable exception, List<AccessCode> accessCodeUserList) {
        if (getActivity() == null) {
            return;
        }
        dismissProgress();
        mSwipeRefreshLayout.setRefreshing(false);

        // On an error, the header shows the generic error text, the adapter is rebuilt with the
        // null list, and the menu items stay disabled.
        if (exception != null) {
            // handle the exception...
            if (exception instanceof CompositeException) {
                // show the message of the first exception in the composite
                final Throwable throwable = ((CompositeException) exception).getExceptions().get(0);
                // For a CompositeException, only the message of its first inner exception is
                // shown.
                DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error), throwable.getMessage());
            } else if (exception instanceof BleException) {
                // A BLE failure shows both an indefinite snackbar for the exception and a
                // lock-unreachable dialog.
                SnackBarUtility.handleBleException(getView(), (BleException) exception, getContext(), Snackbar.LENGTH_INDEFINITE);
                DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error), getStringSafely(R.string.error_lock_unreachable));
            } else {
                // Any other error shows a generic message built by HttpError.
                DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error),
                    HttpError.genericException(getActivity()));
            }

            updateAccessCodeCount(getStringSafely(R.string.generic_error));
            mAdapter = new LockAccessCodesRecyclerViewAdapter(accessCodeUserList, this);
            mAccessCodeUserListRecyclerView.setAdapter(mAdapter);
            mAccessCodeUserListRecyclerView.getAdapter().notifyDataSetChanged();

            mDeleteAllAccessCodes.setEnabled(shouldShowDeleteAll());
            mDeleteAllAccessCodes.setVisibility(shouldShowDeleteAll() ? View.VISIBLE : View.GONE);

            disableOptionItems();
            return;
        }

        // sort list
        Collections.sort(accessCodeUserList);

        // update ui
        mAdapter = new LockAccessCodesRecyclerViewAdapter(accessCodeUserList, this);
        // The adapter receives the list sorted in place just above, in AccessCode's natural order.
        mAccessCodeUserListRecyclerView.setAdapter(mAdapter);
        mAccessCodeUserListRecyclerView.getAdapter().notifyDataSetChanged();

        // A lock with no name puts an empty string into the header, unlike the "ENCODE" fallback
        // used in the delete dialog.
        String accessCodeNickname = mLock.name().or("");
        int accessUserCount = accessCodeUserList.size();
        // The limit depends on device type: DENALI, JACKALOPE and ENCODE_LEVER use the denali
        // resource and every other type uses the sense resource. For example, three users on a
        // lock with a limit of 20 fill the header format with the name, 3 and 20.
        int totalAccessCount = mLock.deviceType().is(DENALI, JACKALOPE, ENCODE_LEVER) ? getResources().getInteger(R.integer.total_available_access_counts_denali)
            : getResources().getInteger(R.integer.total_available_access_counts_sense);
        updateAccessCodeCount(getStringSafely(R.string.access_code_list_header, accessCodeNickname, accessUserCount, totalAccessCount));

        mDeleteAllAccessCodes.setEnabled(shouldShowDeleteAll());
        mDeleteAllAccessCodes.setVisibility(shouldShowDeleteAll() ? View.VISIBLE : View.GONE);

        // The menu items are enabled only after a successful read.
        enableOptionItems();

        // The loaded count is recorded twice: once as the event value and once under the count key
        // in the extra bundle.
        MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_access_codes), getStringSafely(R.string.action_loaded_users),
            getStringSafely(R.string.label_users), accessCodeUserList.size(), bundle -> {
                bundle.putInt(getStringSafely(R.string.analytics_key_count), accessCodeUserList.size());
                return bundle;
            });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        if (menu != null && menuInflater != null) {
            // The menu is cleared before inflating, so items added earlier do not remain beside
            // this screen's items.
            menu.clear();
            menuInflater.inflate(R.menu.menu_fragment_lock_access_code_user, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_access_code_list, parent, false);
        // Without setHasOptionsMenu(true), this fragment's onCreateOptionsMenu and
        // onOptionsItemSelected would not be called.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh calls onRefresh, which reads with lockRequired set.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // A RecyclerView shows no rows without a layout manager; this one gives a vertical list.
        mAccessCodeUserListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onItemClick(AccessCode accessCodeUser) {
        // Tapping a row opens the edit screen for that user, using the lock's code length.
        startAddAccessCodeUserFragment(accessCodeUser, getAccessCodeLength());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // While mAdapter is null, the tap is consumed and nothing opens. With a limit of 20, an
        // adapter holding 20 items shows an error dialog that names the limit; 19 items open the
        // add screen with no user.
        if (menuItem.getItemId() == R.id.menu_add_new_access_code_user) {
            if(mAdapter != null){
                int totalAccessCount = mLock.deviceType().is(DENALI, JACKALOPE, ENCODE_LEVER) ? getResources().getInteger(R.integer.total_available_access_counts_denali)
                    : getResources().getInteger(R.integer.total_available_access_counts_sense);
                if (mAdapter.getItemCount() >= totalAccessCount) {
                    String errorTitle = getStringSafely(R.string.max_access_code_user_reached_dialog_error_title);
                    totalAccessCount = mLock.deviceType().is(DENALI, JACKALOPE, ENCODE_LEVER) ? getResources().getInteger(R.integer.total_available_access_counts_denali)
                        : getResources().getInteger(R.integer.total_available_access_counts_sense);
                    String errorBody = getStringSafely(R.string.max_access_code_user_reached_dialog_error_message, totalAccessCount);
                    DialogUtility.showError(getActivity(), errorTitle, errorBody);
                } else {
                    startAddAccessCodeUserFragment(null, getAccessCodeLength());
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes lockRequired as true, unlike onResume.
        fetchAccessCodeUsers(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the list from the lock and shows the spinner.
        fetchAccessCodeUsers(true, false);
    }

    @Override
    public void onPause() {
        // Disposing here stops a read that finishes while the screen is paused from updating the
        // views.
        if (mReadDisposable != null) {
            mReadDisposable.dispose();
            mReadDisposable = null;
        }
        super.onPause();
    }

    /**
     * Returns true only for DENALI, JACKALOPE and ENCODE_LEVER locks whose current adapter lists
     * at least one user.
     */
    public final boolean shouldShowDeleteAll() {
        if (mAdapter == null) {
            return false;
        }
        return mLock.deviceType().is(DENALI, JACKALOPE, ENCODE_LEVER) && !mAdapter.getItems().isEmpty();
    }

    // ----------------------------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------------------------

    public final void startAddAccessCodeUserFragment(AccessCode accessCodeUser, int accessCodeLength) {
        // mAdapter must be set, because its items are copied without a null check.
        if (mLock == null) {
            return;
        }
        // The next screen receives every other current user: the copy drops the user being edited.
        // When adding, remove(null) leaves the list unchanged unless it holds a null element.
        final ArrayList<AccessCode> currentAccessUsers = new ArrayList<>();
        currentAccessUsers.addAll(mAdapter.getItems());
        currentAccessUsers.remove(accessCodeUser);

        // Editing slides the screen in with the user wrapped by RxOptional.maybe; adding opens it
        // as a modal with an empty optional.
        if (accessCodeUser != null) {
            fragmentHandler().push(getActivity(), AddAccessCodeUserFragment.newInstance(fragmentHandler(), mLock, accessCodeLength, currentAccessUsers, RxOptional.maybe(accessCodeUser)),
                FragmentTransition.sliding());
        } else {
            fragmentHandler().push(getActivity(), AddAccessCodeUserFragment.newInstance(fragmentHandler(), mLock,
                accessCodeLength, currentAccessUsers, RxOptional.empty()),
                FragmentTransition.modal());
        }
    }

    public LockAccessCodeUserListFragment withSenseDevice(SenseDevice lock) {
        // Stores lock.copy() rather than the object passed in; a null lock throws here. Returns
        // this so newInstance can chain the calls.
        mLock = lock.copy();

        return this;
    }

    /**
     * Update the title on the UI.
     */
    public final void updateAccessCodeCount(String accessCodeListHeaderStringFormatted) {
        mAccessCodeCountTextView.setText(accessCodeListHeaderStringFormatted);
        // Each update also forces the header visible.
        mAccessCodeCountTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Handle the delete all response.
     */
    public class DeleteAllAccessCodeListener extends DeviceService.ResponseListener {

        @Override
        public void onSuccess(SenseDevice senseDevice, Object... params) {
            // Runs when the queued delete succeeds. It clears the progress dialog, logs a success
            // event with value 1, then re-reads the list without the lockRequired flag.
            dismissProgress();

            MainApp.getAnalyticsInstance().trackEvent(getStringSafely(R.string.category_access_codes), getStringSafely(R.string.action_delete_all),
                getStringSafely(R.string.label_success), 1L, null);
            fetchAccessCodeUsers(true, false);
        }

        @Override
        public void onFailure(SenseDevice senseDevice, final Throwable e) {
            // The user sees only a generic error, not the message of e. e goes into the analytics
            // error properties together with the lock.
            dismissProgress();
            DialogUtility.showError(getActivity(), getStringSafely(R.string.generic_error),
                HttpError.genericException(getActivity()));

            MainApp.getAnalyticsInstance().trackAppError(getStringSafely(R.string.category_access_codes), getStringSafely(R.string.action_delete_all), 0L, (bundle) -> {
                return MainApp.getAnalyticsInstance().getErrorProperties(bundle, "DeleteAllAccessCodeListener:onFailure", e,0, null);
            }, mLock);
        }
    }
}
