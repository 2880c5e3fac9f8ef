/*
 * Drives the main lock screen: a pager of the user's locks plus a bottom row of settings, users
 * and history buttons whose state follows the focused lock. Four presenters are built in
 * onViewCreated and call back into this fragment through the view interfaces it implements. The
 * sync presenter feeds showDevices and onSynced, the command presenter drives the busy,
 * refreshing, reachable and unreachable states, and the invitation presenter handles deep-link
 * invites. Resuming starts a lock sync unless the security settings screen must be shown; a
 * completed sync then requests the focused lock's status and checks for invitations. The shared
 * operation queue decides whether a reachable lock's view may be reset, and the commissioned flag
 * set before display is consumed once by the tour check after sync.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telmetia.core.exception.BleException;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.adapter.LockPagerAdapter;
import com.telmetia.leopard.api.invites.model.DeepLinkInvite;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.dialogs.UserInputDialogFragment;
import com.telmetia.leopard.fragments.generic.DrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.services.PushNotificationService;
import com.telmetia.leopard.utilities.FallBackSessionManager;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.QuickTourUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.view_presenters.main.presenter.LockCommandPresenter;
import com.telmetia.leopard.view_presenters.main.presenter.LockInvitationPresenter;
import com.telmetia.leopard.view_presenters.main.presenter.LockSyncPresenter;
import com.telmetia.leopard.view_presenters.main.presenter.LockTourPresenter;
import com.telmetia.leopard.view_presenters.main.view.LockCommandView;
import com.telmetia.leopard.view_presenters.main.view.LockInvitationView;
import com.telmetia.leopard.view_presenters.main.view.LockSyncView;
import com.telmetia.leopard.view_presenters.main.view.LockTourView;
import com.google.android.material.snackbar.Snackbar;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Shows the user's locks in a swipeable pager. The page indicator below
 * the pager is only visible when more than one lock is present.
 */
public class LockFragment extends DrawerBaseFragment implements View.OnClickListener, LockCommandView,
    LockInvitationView, LockSyncView, LockTourView, PushNotificationService.PushNotificationListener {
    /**
     * Sentinel passed to updateLockActionStatus to hide the status text; it is compared before any
     * resource lookup, so it never reaches getString.
     */
    public static final int NO_STATUS = -1;

    /**
     * Chainable with withSenseDevice and withDeviceCommissioned, e.g.
     * newInstance(h).withSenseDevice(d); the cast holds only if withFragmentHandler returns this
     * same fragment.
     */
    public static LockFragment newInstance(FragmentHandler handler){
        return (LockFragment)new LockFragment().withFragmentHandler(handler);
    }

    /**
     * Lock to focus when checkArguments runs, set by withSenseDevice; each button click in onClick
     * overwrites it with the lock focused at that moment.
     */
    public SenseDevice device;

    @BindView(R.id.update_badge)
    public ImageView mSettingsBadge;

    @BindView(R.id.lock_view_pager)
    public ViewPager mLockViewPager;

    @BindView(R.id.lock_view_pager_indicator)
    public CirclePageIndicator mPageIndicator;

    @BindView(R.id.sync_progress)
    public View mSyncProgressView;

    @BindView(R.id.empty_view)
    public View mEmptyView;

    @BindView(R.id.lock_view_container)
    public View mLockViewContainer;

    /**
     * Created in onViewCreated; methods that read it without a null check must not run before the
     * view exists.
     */
    public LockPagerAdapter mLockAdapter;
    /**
     * Queue from OperationQueue.getInstance, also handed to the command presenter; onClick clears
     * its pending work and reachableState reads it to tell whether a lock or unlock is still
     * pending.
     */
    public OperationQueue mLockOpsQueue = OperationQueue.getInstance();
    /**
     * When true, the sync progress view and the action status text stay hidden.
     */
    public boolean mIsRemotelyAvailable = false;

    /**
     * All four presenters are created in onViewCreated and receive this fragment as their view.
     */
    public LockCommandPresenter commandPresenter;
    public LockInvitationPresenter invitationPresenter;
    public LockSyncPresenter syncPresenter;
    public LockTourPresenter tourPresenter;

    /**
     * Set through withDeviceCommissioned, read once by the tour check in onSynced and cleared
     * there and in onStop, so a later sync or a return to the screen does not see the lock as
     * newly commissioned.
     */
    public boolean isDeviceCommissioned = false;

    @Override
    public void busyState(@Nullable SenseDevice deviceInDetail) {
        Timber.d("Showing BUSY state");
        // The argument is not consulted: the busy state goes to whichever lock the adapter reports
        // as focused, and nothing happens when no lock is focused.
        SenseDevice focusedLock = mLockAdapter.getFocusedLock();
        if (focusedLock == null) {
            Timber.w("Null device found; not updating view state");
            return;
        }

        mLockAdapter.setLockViewBusy(focusedLock);
    }

    @Override
    public void checkArguments() {
        // Focuses the lock given through withSenseDevice; a null device leaves the pager
        // unchanged.
        putLockInFocus(device);
    }

    @Nullable
    public SenseDevice getFocusedLock() {
        // Null before onViewCreated has built the adapter, or when the adapter has no focused
        // lock.
        return mLockAdapter != null ? mLockAdapter.getFocusedLock() : null;
    }

    @NonNull
    @Override
    public LockInvitationPresenter getInvitationPresenter() {
        return invitationPresenter;
    }

    /**
     * Called once an accepted invite has been synced.
     * <p>
     * Focuses the last device of the list and requests its status, unless the security
     * settings screen has to be shown first.
     *
     * @param mostRecentlyInvitedDevice the synced devices; the last one is focused
     */
    @Override
    public void invitationAccepted(List<SenseDevice> mostRecentlyInvitedDevice) {
        // Hides the progress shown when the lock name was confirmed in the invite dialog.
        dismissProgress();

        if (ActivitySecuritySettings.shouldShowSecurityWarning(getContext())) {
            ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
        } else {
            // The list must not be empty, as its last index is read; the status request reads the
            // focused lock back from the adapter, so if the device has no pager position it goes
            // to the lock that was already focused.
            putLockInFocus(mostRecentlyInvitedDevice.get(mostRecentlyInvitedDevice.size() - 1));
            commandPresenter.getStatus(mLockAdapter.getFocusedLock());
        }
    }

    @Override
    public void invitationError(Throwable error) {
        dismissProgress();
        // Three outcomes: an already-associated device, an HTTP error whose body is inspected, and
        // everything else with the unknown-error message.
        if (error instanceof LockSyncPresenter.InvitedDeviceExistException) {
            // the invite is for a device that already exists in the app
            showError(R.string.generic_error, R.string.invitation_already_associated_error_message);
        } else if (error instanceof HttpException) {
            String errorMessage = "";
            try {
                // an already used invite is reported by the API with a particular error message
                String errorMessageString = ((HttpException) error).response().errorBody().string();

                // The raw body is compared with the whole text of invite_already_used_from_cloud,
                // so a body with any extra characters falls through to the general invitation
                // message.
                if (errorMessageString.equals(getStringSafely(R.string.invite_already_used_from_cloud))) {
                    errorMessage = getStringSafely(R.string.already_has_access);
                } else {
                    errorMessage = getStringSafely(R.string.invitation_error_message);
                }
            } catch (IOException e) {
                Timber.e(e);
            }
            showError(R.string.generic_error, errorMessage);
        } else {
            // any other error gets the general message
            showError(R.string.generic_error, R.string.invitation_unknown_error_message);
        }
    }

    /**
     * Check if the supplied lock is focussed in the ViewPager right now.
     *
     * @param lock the lock to be checked if focused
     * @return true if this lock is in focus, false otherwise
     */
    public final boolean isFocused(@Nullable SenseDevice lock) {
        // False for a null lock or when nothing is focused; otherwise equality follows
        // SenseDevice.equals rather than reference identity.
        boolean b = lock != null && getFocusedLock() != null && getFocusedLock().equals(lock);
        return b;
    }

    @OnClick({R.id.lock_settings, R.id.users, R.id.lockAction})
    @Override
    public void onClick(View view) {
        // Reading the focused lock at click time makes every action apply to the page currently
        // shown, and stores that lock in the device field.
        device = mLockAdapter.getFocusedLock();

        // clear any pending ops when an action is taken from the main screen
        mLockOpsQueue.removeAllPending();

        switch (view.getId()) {
            case R.id.lock_settings:
                commandPresenter.onLockSettingsSelected(device);
                break;
            case R.id.users:
                commandPresenter.onLockUserSelected(device);
                break;
            case R.id.lockAction:
                commandPresenter.lockUnlock(device);
                // Logs a tap event with value 1 after the lock or unlock request has been handed
                // to the presenter.
                MainApp.getAnalyticsInstance().
                    trackEvent(getStringSafely(R.string.category_action), getStringSafely(R.string.action_pad_lock),
                            getStringSafely(R.string.label_tapped), 1L, null);
                break;
            case R.id.refresh_status:
                // reset the connection to connect again
                FallBackSessionManager.fallBackSession().reset(device);
                commandPresenter.getStatus(device);
                break;
            case R.id.more_history:
                commandPresenter.onLockHistorySelected(device);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu so only this fragment's entries show.
        if (menu != null && inflater != null) {
            menu.clear();
            inflater.inflate(R.menu.fragment_locks, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lock, container, false);
    }

    /**
     * Requests the latest status of the focused lock when its state has changed,
     * for SENSE and DENALI_BLE devices only.
     */
    @Override
    public void onLockStateChanged() {
        if(mLockAdapter.getFocusedLock() == null) {
            return;
        }

        // Other device types get no status refresh on a state change.
        if (mLockAdapter.getFocusedLock().deviceType().is(SenseDevice.DeviceType.SENSE,
                SenseDevice.DeviceType.DENALI_BLE)) {
            // Posted to the pager's message queue, so it runs after the current callback returns;
            // the presenter and adapter are checked again and the focused lock is read again when
            // it runs, which may differ from the lock checked above.
            mLockViewPager.post(() -> {
                if (commandPresenter != null && mLockAdapter != null) {
                    Timber.d("Getting lock status");
                    commandPresenter.getStatus(mLockAdapter.getFocusedLock());
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adding a lock needs the network; the item is consumed either way, and any other item
        // returns false so other handlers can take it.
        if (item.getItemId() == R.id.add_lock) {
            if (NetworkUtility.isNetworkAvailable(getActivity())) {
                fragmentHandler().push(getActivity(), NewLockChooseProductFragment.newInstance(fragmentHandler()),
                        FragmentTransition.sliding());
            } else {
                SnackBarUtility.showConfirmation(getView(), getString(R.string.offline_snackbar_message), null, 0);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getStringSafely(R.string.action_bar_title));

        // Registered here and cleared in onStop, so push callbacks reach this fragment only
        // between resume and stop.
        PushNotificationService.setPushNotificationListener(this);
        // When the warning applies, no sync is started; the next resume repeats the check.
        if(ActivitySecuritySettings.shouldShowSecurityWarning(getContext())) {
            Timber.d("Lock fragment resumed," + "showing [Device Security Settings] screen");
            ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
        } else {
            syncPresenter.syncLocks();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PushNotificationService.setPushNotificationListener(null);

        // reset the commissioned flag
        isDeviceCommissioned = false;
    }

    @Override
    public void onSynced() {
        // When the warning applies, the ready-state steps below are skipped, leaving the syncing
        // status and the presenter's syncing flag as they were.
        if(ActivitySecuritySettings.shouldShowSecurityWarning(getContext())) {
            Timber.d("Sync completed," + "showing [Device Security Settings] screen");
            ActivitySecuritySettings.startSecuritySettingsActivity(getActivity());
        } else {
            Timber.d("Showing Ready state");
            MainApp.getSettingsInstance().clearOrderedLockCacheListIfNeeded();
            // this code only runs upon completion of lock sync
            tourPresenter.showTourIfRequired(isDeviceCommissioned);
            // Cleared right after use so the tour check sees a commissioned device only on the
            // first sync after it was set.
            isDeviceCommissioned = false;

            mSyncProgressView.setVisibility(View.INVISIBLE);
            // NO_STATUS hides the syncing text set by showSyncing.
            updateLockActionStatus(NO_STATUS, false);
            // The syncing flag is cleared before the status request below.
            commandPresenter.setSyncing(false);
            commandPresenter.getStatus(mLockAdapter.getFocusedLock());
            // Invitations are checked only after the locks are synced and the focused lock's
            // status has been requested.
            invitationPresenter.checkInvitation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commandPresenter = new LockCommandPresenter(this, getActivity(), mLockOpsQueue, fragmentHandler());
        invitationPresenter = new LockInvitationPresenter(this, getActivity());
        syncPresenter = new LockSyncPresenter(this);
        tourPresenter = LockTourPresenter.newInstance(this, getActivity(), fragmentHandler());

        // Runs before the adapter is built below; updateSettingsBadge returns early while the
        // adapter is still null.
        syncPresenter.syncFirmwares();

        setHasOptionsMenu(true);
        // The adapter is assigned to mLockAdapter and set on the pager in one step, and receives
        // this fragment.
        mLockViewPager.setAdapter(mLockAdapter = new LockPagerAdapter(getActivity(), mLockViewPager, this));
        mPageIndicator.setViewPager(mLockViewPager);
        // The listener is attached through the indicator, which is bound to the pager on the line
        // before.
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // intentionally empty
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Work is done only once a swipe settles, so pages passed during a fling do not
                // each trigger a status request.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    SenseDevice focusedLock = mLockAdapter.getFocusedLock(); // get the newly focused lock on the view pager
                    if (focusedLock != null) {
                        // Reachability defaults to false when the attribute is absent, which gives
                        // the unreachable button set.
                        updateBottomControlViews(focusedLock, focusedLock.attributes().get().reachable().or(false).get());
                        // hide the settings badge
                        mSettingsBadge.setVisibility(View.GONE);
                        // request the status of the newly focused lock
                        commandPresenter.getStatus(focusedLock);
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
                // intentionally empty
            }
        });
    }

    public final void putLockInFocus(@Nullable SenseDevice device) {
        if (device != null) {
            // A position of -1 leaves the pager unchanged; otherwise the page switches without
            // animation and the bottom row is drawn as reachable whatever the lock's reachability
            // attribute says, e.g. a lock at index 2 becomes the current page at once.
            int itemPosition = mLockAdapter.getItemPosition(device);
            if (itemPosition != -1) {
                mLockViewPager.setCurrentItem(itemPosition, false);
                updateBottomControlViews(device, true);
            }
        }
    }

    @Override
    public void reachableState(@Nullable SenseDevice deviceToBeReachable) {
        Timber.d("Showing REACHABLE state");
        if (deviceToBeReachable == null) {
            Timber.w("Null device found; not updating view state");
            return;
        }
        // Update the views before changing the state of lock action (Lock or Unlock).
        mLockAdapter.updateLock(deviceToBeReachable);

        // Only the focused lock drives the bottom row and status text; other pages just get their
        // own views updated.
        if (isFocused(deviceToBeReachable)) {
            // enable the bottom control views
            updateBottomControlViews(deviceToBeReachable, true);
            updateLockActionStatus(NO_STATUS, false);
        }

        // A pending LOCK or UNLOCK for this lock keeps its view from being reset to ready here;
        // the refresh control is made ready in either case.
        boolean processingPending = mLockOpsQueue.hasPendingOperations(deviceToBeReachable,
                LockAction.Command.LOCK, LockAction.Command.UNLOCK);

        // only update the lock view when no lock or unlock is pending
        if (!processingPending) {
            // update lock view states
            mLockAdapter.updateLockViewState(deviceToBeReachable);
            // update lock action state
            mLockAdapter.setLockViewReady(deviceToBeReachable);
        }
        // update refresh connection state
        mLockAdapter.setRefreshConnectionReady(deviceToBeReachable);
    }

    @Override
    public void refreshingState(@Nullable SenseDevice deviceInDetail) {
        Timber.d("Showing REFRESHING state");
        // The connecting text is set but stays hidden, since updateLockActionStatus makes only the
        // not-reachable message visible.
        updateLockActionStatus(R.string.connecting, false);
        mLockAdapter.setRefreshConnectionBusy(deviceInDetail);
    }

    @Override
    public void showDevices(List<SenseDevice> devices) {

		// update the adapter with the new devices list
		mLockAdapter.updateDevices(devices);

		// store the new devices list
		List<SenseDevice> locks = mLockAdapter.getLocks();

        // The count comes from the adapter after the update, not from the incoming list.
        if (locks.size() > 0) {
            Timber.d("Showing [%d] locks", locks.size());

            mEmptyView.setVisibility(View.GONE);
            mLockViewContainer.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
            // between one lock and several.
            mPageIndicator.setVisibility(locks.size() > 1 ? View.VISIBLE : View.INVISIBLE);

            // Updates the bottom row with the info of the focused lock.
            SenseDevice focusedLock = mLockAdapter.getFocusedLock();

            // Reachability defaults to false when the attribute is absent.
            if (focusedLock != null) {
                Timber.w("FOCUSED LOCK TIME:: %s", focusedLock.attributes().get().lastTalkedTime());
                updateBottomControlViews(focusedLock, focusedLock.attributes().get().reachable().or(false).get());
            }
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mLockViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog asking for the invite's confirmation code, followed by a dialog asking
     * for the location name of the invited lock. Confirming the name accepts the invite.
     * Without network a snackbar with a retry action is shown instead.
     *
     * @param invite the invite to confirm
     */
    @Override
    public void showInvitedLockConfirmationDialog(DeepLinkInvite invite) {

        // if the activity attached to the fragment is finishing,
        // then don't show the dialog
        if (getActivity().isFinishing()) {
            return;
        }
        // Any snackbar already shown, such as the retry prompt of an earlier attempt, is dismissed
        // first.
        SnackBarUtility.dismiss();
        // Without network the retry action reruns this whole method, so the user starts again from
        // the code dialog.
        if (!NetworkUtility.isNetworkAvailable(getContext())) {
            SnackBarUtility.showConfirmation(
                    getView(),
                    getStringSafely(R.string.snackbar_message_no_network),
                    getStringSafely(R.string.snackbar_retry_action_label),
                    v -> showInvitedLockConfirmationDialog(invite),
                    Snackbar.LENGTH_INDEFINITE
            );
            return;
        }

        // The code dialog takes up to four digits on a numeric keypad and validates them against
        // the invite's confirmation code through the invitation presenter; showing it tells the
        // presenter the flow has started.
        new UserInputDialogFragment.Builder(getParentFragmentManager(),
                getString(R.string.invite_confirm_dialog_title),
                getString(R.string.invite_confirm_prompt_text))
                .editTextHint(getString(R.string.dialog_invited_confirmation_code))
                .isNumericKeypad(true)
                .isPasswordProtected(false)
                .editTextMaxLength(4)
                .showIcon(true)
                .positiveButtonTitle(getString(R.string.confirm_MFA_code_dialog_positive_button))
                .positiveButtonListener(input -> {
                    // When the positive button is clicked the location name dialog is shown.
                    // Its positive action accepts the invite with the entered location name.

                    // if the activity attached to the fragment is finishing,
                    // then don't show the dialog
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    SnackBarUtility.dismiss();
                    // A network loss at this step also retries from the first, code dialog.
                    if (!NetworkUtility.isNetworkAvailable(getContext())) {
                        SnackBarUtility.showConfirmation(
                                getView(),
                                getStringSafely(R.string.snackbar_message_no_network),
                                getStringSafely(R.string.snackbar_retry_action_label),
                                v -> showInvitedLockConfirmationDialog(invite),
                                Snackbar.LENGTH_INDEFINITE
                        );
                    } else {
                        // The name dialog is prefilled with the invite's lock name; its input is
                        // validated after trimming, and dismissing it tells the invitation
                        // presenter the flow is complete.
                        new UserInputDialogFragment.Builder(getParentFragmentManager(),
                                getString(R.string.dialog_invited_lock_name_title),
                                getActivity().getString(R.string.dialog_invited_lock_name_message,
                                        invite.getNameOnly())
                        )
                                .editTextHint(getString(R.string.dialog_invited_lock_hint_location_name))
                                .editTextString(invite.getLockNameOnly())
                                .showIcon(true)
                                .isNumericKeypad(false)
                                .isPasswordProtected(false)
                                .positiveButtonTitle(getString(R.string.add_lock))
                                .positiveButtonListener(inputName -> {
                                    // Progress stays up until invitationAccepted or
                                    // invitationError dismisses it.
                                    showProgress();
                                    syncPresenter.acceptInvite(invite.getInviteToken(), inputName);
                                })
                                .negativeButtonTitle(getString(android.R.string.cancel))
                                .userInputValidationListener(inputNameFromUser ->
                                        invitationPresenter.validateLockName(inputNameFromUser.trim())
                                )
                                .onDismiss(dialog -> invitationPresenter.onComplete())
                                .build();
                    }
                })
                .negativeButtonTitle(getString(android.R.string.cancel))
                .userInputValidationListener(code ->
                        invitationPresenter.validateConfirmationCode(code, invite.getInviteConfirmationCode())
                )
                .onShow(dialog -> invitationPresenter.onStart())
                .build();
    }

    @Override
    public void showSyncing() {
        Timber.d("Showing SYNCING state");
        // The progress view is left hidden when the lock is remotely available.
        mSyncProgressView.setVisibility(mIsRemotelyAvailable ? View.INVISIBLE : View.VISIBLE);
        // Sets the syncing text, which updateLockActionStatus keeps invisible; onSynced clears it
        // with NO_STATUS.
        updateLockActionStatus(R.string.syncing, false);
        commandPresenter.setSyncing(true);
    }

    @Override
    public void showTour() {
        // The first-lock tour is marked as shown once it has been launched.
        QuickTourUtility.showQuickTour(fragmentHandler(), null, getActivity());
        MainApp.getSettingsInstance().setFirstLockTourShown(true);
    }

    @Override
    public void unreachableState(@Nullable SenseDevice deviceToBeUnreachable, Throwable throwable) {
        Timber.d("Showing UNREACHABLE state");
        // The BLE error snackbar is shown even when no device is given, as it comes before the
        // null check.
        if (throwable instanceof BleException) {
            SnackBarUtility.handleBleException(getView(), (BleException) throwable, getActivity(), 0);
        }
        if (deviceToBeUnreachable == null) {
            Timber.w("Null device found; not updating view state");
            return;
        }
        mLockAdapter.updateLock(deviceToBeUnreachable);

        // Only a focused lock disables the bottom row and shows the not-reachable text, the one
        // status updateLockActionStatus makes visible, here with highlightError set.
        if (isFocused(deviceToBeUnreachable)) {
            // Disable the bottom row functions
            updateBottomControlViews(deviceToBeUnreachable, false);
            // Update the error message
            updateLockActionStatus(R.string.lock_not_reachable, true);
        }

        // Unlike reachableState, the lock view is marked unreachable without checking for pending
        // operations.
        mLockAdapter.setLockViewUnreachable(deviceToBeUnreachable);
        mLockAdapter.setRefreshConnectionReady(deviceToBeUnreachable);
    }

    /**
     * Branches are checked in order: guest, reachable WiFi lock without network, reachable,
     * unreachable, null reachability; e.g. an owner's reachable lock with network enables all
     * three buttons and leaves the badge as it was, while reachable false keeps only the users
     * button enabled.
     */
    public final void updateBottomControlViews(SenseDevice device, Boolean reachable) {
        View view = getView();
        if (view == null) {
            Timber.w("Unable to retrieve view; can't update bottom controls");
            return;
        }
        boolean isGuest = device.isGuest();

        // True for a lock in WiFi mode while the phone has no network; guest status is handled by
        // the first branch before this flag is used.
        boolean adminWifiLock = device.deviceType().isWifiLockInWifiMode()
                && !NetworkUtility.isNetworkAvailable(getContext());

        View lockSettingsButton = view.findViewById(R.id.lock_settings);
        View moreHistoryButton = view.findViewById(R.id.more_history);
        View lockUserButton = view.findViewById(R.id.users);
        View guestModeText = view.findViewById(R.id.tv_guest_mode);
        View settingsBadge = view.findViewById(R.id.update_badge);

        // Guests see no management buttons, only the guest-mode text.
        if (isGuest) {
            lockSettingsButton.setVisibility(View.INVISIBLE);
            lockUserButton.setVisibility(View.INVISIBLE);
            moreHistoryButton.setVisibility(View.INVISIBLE);
            guestModeText.setVisibility(View.VISIBLE);
            settingsBadge.setVisibility(View.GONE);
        } else if (reachable != null && reachable && adminWifiLock) {
            lockSettingsButton.setVisibility(View.VISIBLE);
            lockUserButton.setVisibility(View.VISIBLE);
            moreHistoryButton.setVisibility(View.VISIBLE);
            guestModeText.setVisibility(View.INVISIBLE);

            lockUserButton.setEnabled(false);
            lockSettingsButton.setEnabled(false);
            moreHistoryButton.setEnabled(false);
            settingsBadge.setVisibility(View.GONE);
        } else if (reachable != null && reachable) {
            lockSettingsButton.setVisibility(View.VISIBLE);
            lockUserButton.setVisibility(View.VISIBLE);
            moreHistoryButton.setVisibility(View.VISIBLE);
            guestModeText.setVisibility(View.INVISIBLE);

            lockSettingsButton.setEnabled(true);
            moreHistoryButton.setEnabled(true);
            lockUserButton.setEnabled(true);
        } else if (reachable != null) {
            lockSettingsButton.setVisibility(View.VISIBLE);
            lockUserButton.setVisibility(View.VISIBLE);
            moreHistoryButton.setVisibility(View.VISIBLE);
            guestModeText.setVisibility(View.INVISIBLE);

            lockUserButton.setEnabled(true);
            lockSettingsButton.setEnabled(false);
            moreHistoryButton.setEnabled(false);
            settingsBadge.setVisibility(View.GONE);
        } else {
            lockSettingsButton.setVisibility(View.VISIBLE);
            lockUserButton.setVisibility(View.VISIBLE);
            moreHistoryButton.setVisibility(View.VISIBLE);
            guestModeText.setVisibility(View.INVISIBLE);

            lockSettingsButton.setEnabled(false);
            moreHistoryButton.setEnabled(false);
            lockUserButton.setEnabled(false);
            settingsBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDrawerItem(boolean removeItem, boolean isBadgeShowing) {
        // Removing takes precedence; isBadgeShowing is only used when the item is added.
        if (removeItem) {
            removeWorksWithDrawerItem();
        } else {
            addWorksWithDrawerItem(isBadgeShowing);
        }
    }

    /**
     * Whatever the resource, the text is made visible only for lock_not_reachable; e.g.
     * R.string.connecting sets the text and colour but leaves it invisible, and NO_STATUS or
     * remote availability always hides it.
     */
    public final void updateLockActionStatus(int stringRes, boolean highlightError) {
        // Skips the update when the fragment is not attached, as getActivity is needed for the
        // colours.
        if (isAdded()) {
            View view = getView();
            if (view == null) {
                Timber.w("Unable to retrieve view; can't update lock action status");
                return;
            }

            TextView actionStatus = view.findViewById(R.id.lockActionText);

            // highlightError picks the grey colour, otherwise the primary colour; the colour is
            // set even when the text ends up hidden.
            if (highlightError) {
                actionStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.disabled_grey));
            } else {
                actionStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
            }

            if (stringRes != NO_STATUS && !mIsRemotelyAvailable) {
                actionStatus.setText(getString(stringRes));
                actionStatus.setVisibility(stringRes != R.string.lock_not_reachable ? View.INVISIBLE : View.VISIBLE);
            } else {
                actionStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Method to set the visibility of the update badge.
     *
     * @param device device for which the badge visibility has to be set
     * @param count  number of updates pending
     */

    @Override
    public void updateSettingsBadge(SenseDevice device, int count) {
        // Three guards in turn: no adapter yet, no badge view yet, or a lock that is no longer
        // focused each drop the update.
        if (mLockAdapter == null) {
            Timber.i("Lock View not available yet.");
            return;
        }

        if (mSettingsBadge == null) {
            Timber.i("Settings Button view not available yet.");
            return;
        }

        // Badges apply only to the focused lock, so a result for a lock already swiped away is
        // dropped.
        if (!isFocused(device)) {
            Timber.i("Lock is not in focus anymore.");
            return;
        }

        View view = getView();
        if (view == null) {
            Timber.w("Unable to retrieve view; can't update bottom controls");
            return;
        }

        View lockSettingsButton = view.findViewById(R.id.lock_settings);

        // The badge is shown only while the settings button is visible and enabled, as after the
        // reachable branch of updateBottomControlViews; counts 1 to 4 pick a numbered drawable and
        // any other count, such as 0 or 5, hides it.
        if (lockSettingsButton.getVisibility() == View.VISIBLE && lockSettingsButton.isEnabled()) {
            switch (count) {
                case 1:
                    mSettingsBadge.setImageResource(R.drawable.badge_count_1);
                    mSettingsBadge.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSettingsBadge.setImageResource(R.drawable.badge_count_2);
                    mSettingsBadge.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mSettingsBadge.setImageResource(R.drawable.badge_count_3);
                    mSettingsBadge.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mSettingsBadge.setImageResource(R.drawable.badge_count_4);
                    mSettingsBadge.setVisibility(View.VISIBLE);
                    break;
                default:
                    mSettingsBadge.setVisibility(View.GONE);
                    break;
            }
        } else {
            mSettingsBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Chain before the fragment is shown; the flag is consumed by the first onSynced that passes
     * the security check.
     */
    public LockFragment withDeviceCommissioned(boolean isDeviceCommissioned) {
        this.isDeviceCommissioned = isDeviceCommissioned;
        return this;
    }

    /**
     * The lock given here is focused when checkArguments runs.
     */
    public LockFragment withSenseDevice(SenseDevice senseDevice) {
        this.device = senseDevice;
        return this;
    }

}
