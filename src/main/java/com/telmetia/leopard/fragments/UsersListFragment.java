package com.telmetia.leopard.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.invites.model.Invite;
import com.telmetia.leopard.api.invites.service.InviteApiService;
import com.telmetia.leopard.api.lock.model.LockUser;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.service.LockUserApiService;
import com.telmetia.leopard.fragments.adapters.UsersRecyclerViewAdapter;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.android.material.snackbar.Snackbar;

import de.melrirex.either.Either;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * This class displays a list of all the mobile users with access to a particular digital lock.
 */
public class UsersListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        UsersRecyclerViewAdapter.OnItemClickListener,
        View.OnClickListener {

    // Widgets and views in the layout
    public RecyclerView mUsersListRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    // Data
    public UsersRecyclerViewAdapter mAdapter;
    /**
     * When null, fetchUsers and startAddEditUserFragment do nothing.
     */
    public SenseDevice mLock;

    private final CompositeDisposable mFetchDisposables = new CompositeDisposable();

    /**
     * Creates and returns an instance of this class along with assigning the
     * fragment handler to the instance.
     *
     * @param handler A fragment handler object which handles navigating and
     *                transitions between fragments.
     * @param lock    A digital lock object from the API
     * @return An instance of this fragment.
     */
    public static UsersListFragment newInstance(final FragmentHandler handler, final SenseDevice lock) {

        final UsersListFragment fragment = new UsersListFragment();
        fragment.mLock = lock;

        return (UsersListFragment) fragment.withFragmentHandler(handler);
    }

    /**
     * Delivered on the main thread. A null list is shown as empty. The adapter is replaced on
     * every result, and the menu items disabled by fetchUsers are turned back on.
     */
    public void onSuccess(@Nullable List<Either<LockUser, Invite>> users) {
        // Skip if the fragment is no longer attached
        final Activity activity = getActivity();
        // The result can arrive after the fragment has been detached. Touching views or resources
        // then would fail.
        if (activity == null) {
            return;
        }

        dismissProgress();
        mSwipeRefreshLayout.setRefreshing(false);

        if (users == null)
            users = new ArrayList<>();

        mAdapter = new UsersRecyclerViewAdapter(users, this);
        mUsersListRecyclerView.setAdapter(mAdapter);
        //noinspection ConstantConditions
        mUsersListRecyclerView.getAdapter().notifyDataSetChanged();
        enableOptionItems();
    }

    /**
     * A non-null error shows the generic HTTP message, and a null error shows the fetching-users
     * message. The adapter is replaced so rows from an earlier fetch are not left on screen.
     */
    public void onFailure(@Nullable Throwable error) {
        // Skip if the fragment is no longer attached
        if (getActivity() == null) {
            return;
        }

        dismissProgress();
        mSwipeRefreshLayout.setRefreshing(false);

        if (error != null) {
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), HttpError.genericException(getActivity()));
        } else {
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.error_unkown_fetching_users));
        }

        mAdapter = new UsersRecyclerViewAdapter(null, this);
        mUsersListRecyclerView.setAdapter(mAdapter);
        //noinspection ConstantConditions
        mUsersListRecyclerView.getAdapter().notifyDataSetChanged();
        enableOptionItems();
        Timber.e("ON FAILURE");
    }

    /**
     * Adapter for flattenAsObservable, which needs a function returning an Iterable. The list is
     * returned as is.
     */
    public static Iterable<LockUser> lockUsersIterable(final List<LockUser> lockUsers) throws Exception {
        return lockUsers;
    }

    public static Iterable<Invite> pendingInvitesIterable(final List<Invite> pendingInvites) throws Exception {
        return pendingInvites;
    }

    /**
     * Loads lock users and pending invites in parallel and shows them as one list. Lock users come
     * first, owner at the top and the rest by name; invites follow, earliest expiration first.
     * Menu items stay disabled until a result or failure arrives.
     */
    public final void fetchUsers(final boolean canShowProgress) {
        if (mLock == null) {
            return;
        }

        /*
         * The network is checked before the swipe refresh indicator is shown, so that the
         * indicator isn't shown and then instantly hidden when there is no connection.
         */
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            dismissProgress();
            mSwipeRefreshLayout.setRefreshing(false);

            SnackBarUtility.showConfirmation(getView(),
                    getString(R.string.snackbar_message_no_network),
                    getString(R.string.snackbar_retry_action_label),
                    this, Snackbar.LENGTH_INDEFINITE
            );

            return;
        }

        // With false the request still runs, but no refresh spinner is started.
        if (canShowProgress) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // Hides a no-network snackbar left from an earlier attempt before retrying.
        SnackBarUtility.dismiss();

        // zip emits only when both requests succeed. If either fails, onFailure runs. Each side
        // subscribes on the io scheduler, so the two requests run concurrently.
        mFetchDisposables.add(Single.zip(LockUserApiService.getAllLockUsersRx((String) GeneratedOutlineSupport.outline15(mLock, "")).flattenAsObservable(UsersListFragment::lockUsersIterable).map(Either::left)
                        .toSortedList((eitherOne, eitherTwo) -> {
                            // owner comes first, the other users are sorted by name
                            if (eitherOne.getLeft().isOwner()) {
                                // Owners sort ahead of everyone, so the owner is always the first
                                // row.
                                return -1;
                            } else if (eitherTwo.getLeft().isOwner()) {
                                return 1;
                            }
                            return eitherOne.getLeft().getName().compareTo(eitherTwo.getLeft().getName());
                        })
                        .subscribeOn(Schedulers.io()),
                InviteApiService.getAllInviteUsersRx().flattenAsObservable(UsersListFragment::pendingInvitesIterable)
                        .filter(invite -> TextUtils.equals((CharSequence) GeneratedOutlineSupport.outline15(mLock, ""), invite.getDeviceId()))
                        .map(Either::right)
                        .toSortedList((eitherOne, eitherTwo) ->
                                eitherOne.getRight().getExpirationDate().compareTo(eitherTwo.getRight().getExpirationDate()))
                        .subscribeOn(Schedulers.io()),
                UsersListFragment::appendList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onFailure));

        // Results are delivered through observeOn(mainThread), so onSuccess or onFailure runs in a
        // later main-thread pass. That keeps this disable ahead of their enable.
        disableOptionItems();
    }

    /**
     * Mutates and returns list1, so the lock users precede the invites. Raw types let the two
     * Either lists be merged.
     */
    public static List appendList(List list1, List list2) throws Exception {
        list1.addAll(list2);
        return list1;
    }

    /**
     * Inflates the layout of this fragment and sets up its views.
     *
     * @param inflater           Used to inflate the layout.
     * @param container          Container group of views for the layout
     * @param savedInstanceState A bundle which holds data to be passed during first layout or
     *                           recreating layout after rotation
     * @return The inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_mobile_users_list, container, false);

        /*
         * Informs the Android system that this fragment has an options menu, which is
         * inflated in onCreateOptionsMenu().
         */
        setHasOptionsMenu(true);

        //Get a swipe refresh view to the refresh layout
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh calls onRefresh, which refetches with the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Associate the recycler view to the layout
        mUsersListRecyclerView = rootView.findViewById(R.id.mobile_users_list_view);
        mUsersListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootView;
    }

    /**
     * Reloads the users whenever the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the page resumes, including when its tab becomes current again.
        fetchUsers(true);
    }

    @Override
    public void onDestroyView() {
        mFetchDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Handles the user's interaction with the menu
     *
     * @param item Selected item
     * @return True if the item was handled here, otherwise the result of the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.menu_add_new_mobile_user) {
            startAddEditUserFragment(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * @param menu     Displays a menu
     * @param inflater Inflates the menu object
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // With no menu or inflater there is nothing to build.
        if (menu == null || inflater == null) {
            return;
        }

        // Clearing first leaves only this fragment's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_lock_mobile_user, menu);
    }

    /**
     * This function handles the click on a list item and opens the selected user.
     *
     * @param lockUserInviteEither Selected mobile user
     */
    @Override
    public void onItemClick(final Either<LockUser, Invite> lockUserInviteEither) {
        startAddEditUserFragment(lockUserInviteEither);
    }

    /**
     * Invoked when the snackbar's action is pressed.
     *
     * @param v The view which was clicked
     */
    @Override
    public void onClick(final View v) {

        // This listener is also handed to the no-network snackbar. Only its action view triggers a
        // retry.
        if (v.getId() != R.id.snackbar_action) {
            return;
        }

        fetchUsers(true);
    }

    @Override
    public void onRefresh() {
        fetchUsers(true);
    }

    /**
     * This creates and shows a {@link EditUserFragment} fragment.
     *
     * @param lockUserInviteEither An optional {@link Either<LockUser, Invite>}. Once passed to the view, if is present, we will
     *                             assume that we are editing that user.
     */
    public final void startAddEditUserFragment(@Nullable final Either<LockUser, Invite> lockUserInviteEither) {
        // A null argument means adding a new user. An Either argument means opening that lock user
        // or invite.
        if (mLock == null) {
            return;
        }

        /*
         * In the scenario when the user is the owner of the lock and clicks on itself in the
         * list of users, we don't want to show him a place where he can edit. The owner cannot
         * be edited via the app.
         */
        if (lockUserInviteEither != null && lockUserInviteEither.isLeft() && lockUserInviteEither.getLeft().isOwner()) {
            SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_owner), Snackbar.LENGTH_LONG);
            return;
        }

        // The editor receives the lock, the current list as a serializable snapshot, and at most
        // one of the user or invite extras.
        final Bundle args = new Bundle();
        args.putParcelable("com.telmetia.leopard.extras.lock_id", mLock);

        // since the invite user list is returned asynchronously, we may not yet have the mAdapter instantiated
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            //noinspection unchecked
            args.putSerializable("com.telmetia.leopard.extras.existing_mobile_user", new ArrayList<>(mAdapter.getItems()));
        } else {
            // An empty list is sent when no result has loaded yet, so the extra is always present.
            args.putSerializable("com.telmetia.leopard.extras.existing_mobile_user", new ArrayList<Either<LockUser, Invite>>());
        }

        // For a new user neither extra is set.
        if (lockUserInviteEither != null && lockUserInviteEither.isLeft()) {
            args.putSerializable("com.telmetia.leopard.extras.mobile_user", lockUserInviteEither.getLeft());
        } else if (lockUserInviteEither != null && lockUserInviteEither.isRight()) {
            args.putSerializable("com.telmetia.leopard.extras.invite_user", lockUserInviteEither.getRight());
        }

        fragmentHandler().push(
                getActivity(),
                EditUserFragment.newInstance(fragmentHandler(), args),
                FragmentTransition.sliding()
        );
    }
}
