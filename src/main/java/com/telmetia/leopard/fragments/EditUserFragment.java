/*
 * Manages one virtual key on a lock: it creates a new invite, changes an existing lock user's role
 * between admin and guest, and deletes a lock user or revokes a pending invite. onViewCreated
 * reads the lock and an optional lock user or invite from the arguments into mLock and mUser, and
 * populateFields then fills the form from them. The save menu item and the delete button call the
 * invite and lock-user API services, whose results arrive in the inner callback classes. Those
 * callbacks share the fragment's fields (mUser, mLock, mIsRemovingSelf,
 * mMobileInviteShareIntentFired) to decide whether to refresh the form, resync locks, share a deep
 * link or leave the screen. onBackPressed compares the form with mUser to decide whether to ask
 * before discarding edits.
 */
package com.telmetia.leopard.fragments;

import telmetia.deeplink.android.property.AlLinkProperties;
import telmetia.deeplink.android.property.IndexMode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.virtual_key.VirtualKeyAnalytics;
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.invites.model.Invite;
import com.telmetia.leopard.api.invites.service.InviteApiService;
import com.telmetia.leopard.api.lock.model.LockUser;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.service.LockUserApiService;
import com.telmetia.leopard.fragments.generic.BaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.ShareUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SyncManager;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.android.tools.r8.GeneratedOutlineSupport;
import com.google.android.material.textfield.TextInputLayout;

import de.melrirex.either.Either;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.List;

import kotlin.Pair;

import timber.log.Timber;

public class EditUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for a serialized Invite; when it is present the screen shows that pending
     * invite read-only, with a revoke button and no save item.
     */
    public static final String EXTRA_INVITE_USER = "com.telmetia.leopard.extras.invite_user";
    /**
     * Argument key for the parcelable SenseDevice stored in mLock; every API call made here takes
     * that lock's deviceId.
     */
    public static final String EXTRA_LOCK = "com.telmetia.leopard.extras.lock_id";
    /**
     * Argument key for a serialized LockUser; when it is present the screen edits that user's role
     * and offers deletion.
     */
    public static final String EXTRA_MOBILE_USER = "com.telmetia.leopard.extras.mobile_user";
    public static final String EXTRA_EXISTING_MOBILE_USERS = "com.telmetia.leopard.extras.existing_mobile_user";

    /**
     * Left holds an existing lock user, Right holds a pending invite, and empty means the form
     * creates a new invite; most branches in this class test these three states in that order.
     */
    public RxOptional<Either<LockUser, Invite>> mUser = RxOptional.empty();
    /**
     * Lock being managed, read from EXTRA_LOCK; when its deviceId is absent, the save and delete
     * requests are not sent.
     */
    public SenseDevice mLock;
    /**
     * Set only when an admin deletes their own key; UserDeleteCallback then resyncs the locks and
     * returns to LockFragment instead of popping one screen. onViewCreated resets it.
     */
    public boolean mIsRemovingSelf;

    /**
     * Used together as nextInt(CONFIRM_CODE_MIN) + CONFIRM_CODE_MAX, so the shared confirmation
     * code falls in 9000..9999, for example 9000 + 417 = 9417.
     */
    public static final int CONFIRM_CODE_MIN = 1000;
    public static final int CONFIRM_CODE_MAX = 9000;
    /**
     * Set after an invite is created and the share flow starts; onResume then pops this screen
     * once the user returns, and onViewCreated skips re-initialising the form while it is set.
     */
    public boolean mMobileInviteShareIntentFired = false;

    /**
     * Recreated in onViewCreated, so each new view gets a fresh tracker.
     */
    public VirtualKeyAnalytics analytics = new VirtualKeyAnalytics();

    @BindView(R.id.input_mobile_user_name) public EditText mInputName;
    @BindView(R.id.layout_mobile_user_name) public TextInputLayout mInputNameLayout;
    @BindView(R.id.radio_admin) public RadioButton mRadioAdmin;
    @BindView(R.id.radio_guest) public RadioButton mRadioGuest;
    @BindView(R.id.btn_delete_mobile_user) public Button mBtnDelete;
    @BindView(R.id.layout_mobile_user_email) public TextInputLayout mMobileUserEmailLayout;
    @BindView(R.id.input_mobile_user_email) public TextView mMobileUserEmail;

    public EditUserFragment() {
        // Required empty public constructor
    }

    /**
     * Chains the navigation handler and the argument bundle onto a new instance; the result is
     * cast back because the with* builders are declared on the base class.
     */
    public static EditUserFragment newInstance(@NonNull final FragmentHandler handler, final Bundle bundle) {
        return (EditUserFragment) new EditUserFragment()
                .withFragmentHandler(handler)
                .withBundle(bundle);
    }

    // region utility methods - all prefixed with `validate` return a boolean dictating their status

    /**
     * Validate the name field on the user. Will return false if it is empty, blank or an email address,
     * showing the matching input layout error. Clears the error when the name is valid.
     *
     * @return boolean whether the name is valid
     */
    public final boolean validateUserName() {
        // Both checks below also move focus to the name field and open the soft keyboard, so the
        // user can correct the value at once.
        final String name = mInputName.getText().toString();
        // getTrimmedLength drops surrounding whitespace, so an input of "   " is rejected here
        // just as an empty one is.
        if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0) {
            LayoutUtility.setInputLayoutError(mInputNameLayout, getString(R.string.error_mobile_user_name_missing));
            KeyboardUtility.showSoftKeyboard(mInputName, getActivity());
            return false;
        } else if (!ValidationUtil.isNotEmail(name)) {
            LayoutUtility.setInputLayoutError(mInputNameLayout, getString(R.string.error_invalid_user_name));
            KeyboardUtility.showSoftKeyboard(mInputName, getActivity());
            return false;
        } else {
            // A null error clears any earlier message; CodeTextWatcher relies on this to remove
            // the error as soon as the name becomes valid.
            LayoutUtility.setInputLayoutError(mInputNameLayout, null);
        }
        return true;
    }

    /**
     * Validate that an access level radio has been chosen, showing an error dialog otherwise.
     *
     * @return boolean whether an access level has been selected
     */
    public final boolean validateAccessLevel() {
        // On a new invite populateFields checks guest by default, so this error mostly appears
        // when neither radio is checked for an existing user with an unknown role.
        if (!mRadioAdmin.isChecked() && !mRadioGuest.isChecked()) {
            DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.error_invalid_access_level));
            return false;
        }
        return true;
    }

    // endregion

    // region listeners - TextWatcher and View.OnClickListener implementations

    /**
     * This class is a {@link TextWatcher} implementation for {@link
     * EditText} fields within this fragment. It re-validates the user name
     * while its error is being displayed.
     */
    public class CodeTextWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to; afterTextChanged acts only when this is the name
         * input.
         */
        public View view;

        public CodeTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-validates only while an error is showing. A message therefore never appears while
            // typing, but an existing one clears as soon as the text becomes valid.
            if (view.getId() == R.id.input_mobile_user_name && mInputNameLayout.isErrorEnabled()) {
                validateUserName();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    @Override
    public void onClick(View v) {
        // The delete button has two meanings: it removes a lock user (Left) or revokes a pending
        // invite (Right). When mUser is empty the button is hidden, so nothing happens.
        if (v.getId() == R.id.btn_delete_mobile_user) {
            if (mUser.isPresent() && mUser.get().isLeft()) {
                final LockUser user = mUser.get().getLeft();

                // A Left side holding no user object cannot be deleted, so the screen reports that
                // the user does not exist.
                if (user == null) {
                    DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.alert_message_mobile_user_does_not_exist));
                    return;
                }

                SnackBarUtility.dismiss();

                // The network is checked before the confirmation dialog, so the user is never
                // asked to confirm an action that cannot be sent.
                if (!NetworkUtility.isNetworkAvailable(getContext())) {
                    SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
                } else {
                    DialogUtility.showActionRequired(getActivity(),
                            getString(R.string.dialog_delete_user_confirmation_title),
                            getString(R.string.dialog_delete_mobile_user_confirmation_message),
                            getString(R.string.continue_button),
                            (dialog, which) -> {
                                // Runs only after the user taps continue; the progress indicator
                                // is dismissed by UserDeleteCallback.
                                showProgress(getString(R.string.progress_message_deleting));

                                // Guests are deleted directly. Only an admin deleting their own
                                // key needs the bridge checks below.
                                if (!user.isAdmin()) {
                                    makeDeleteVirtualKeyCall(user);
                                } else {

                                    final String userId = user.getUserId();
                                    // Comparing with the signed-in account's id detects
                                    // self-removal. mIsRemovingSelf changes how UserDeleteCallback
                                    // navigates after success.
                                    if (userId.equals(SchlageAccount.getInstance().getUserId())) {
                                        // the user is trying to remove himself
                                        // need to check if the user owns the linked bridge
                                        mIsRemovingSelf = true;

                                        // When the lock has no related devices there is no bridge
                                        // to look up, so the user is deleted directly.
                                        if (mLock.hasRelatedDevices()) {

                                            // Only the first related device id is treated as the
                                            // bridge. Whatever the bridge lookup or unlink
                                            // returns, including a failure, the flow still ends in
                                            // makeDeleteVirtualKeyCall.
                                            CloudApiService.getBridgeByDeviceID(mLock.relatedDeviceIds().get(0))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.io())
                                                    .subscribe(bridge -> {
                                                // The first entry of the bridge's user list is
                                                // treated as the bridge owner.
                                                List<LockUser> bridgeOwnerList = (List<LockUser>) GeneratedOutlineSupport.outline19(bridge.users());
                                                // With no bridge users, or a different first user,
                                                // only the lock user is removed. Otherwise the lock
                                                // is unlinked from the bridge first and the user is
                                                // then deleted.
                                                if (Lists.isNullOrEmpty(bridgeOwnerList) || !userId.equals(bridgeOwnerList.get(0).getUserId())) {
                                                    // the user is not the owner of the bridge, so
                                                    // only the lock user is removed

                                                    makeDeleteVirtualKeyCall(user);
                                                } else {
                                                    // the user is the owner of the bridge so
                                                    // should both unlink the lock from the bridge
                                                    // and remove the user.

                                                    CloudApiService.unlinkLockWithBridge(mLock.relatedDeviceIds().get(0), mLock)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribeOn(Schedulers.io())
                                                            .subscribe(unlinkLockSuccessResponse -> {
                                                        makeDeleteVirtualKeyCall(user);
                                                    }, error -> {
                                                        // The unlink call has failed, lets
                                                        // still attempt to remove the user
                                                        makeDeleteVirtualKeyCall(user);
                                                    });
                                                }
                                            }, error -> {
                                                // If we can't get the bridge details, lets still
                                                // attempt to delete the user...
                                                makeDeleteVirtualKeyCall(user);
                                            });
                                        } else {
                                            // The lock has no related devices, so there is no
                                            // bridge to unlink.
                                            makeDeleteVirtualKeyCall(user);
                                        }
                                    } else {
                                        makeDeleteVirtualKeyCall(user);
                                    }
                                }
                            },
                            getString(R.string.generic_cancel),
                            null);
                }

            } else if (mUser.isPresent() && mUser.get().isRight()) {
                // Pending invites are revoked by their invite id through the invite service, not
                // through the lock-user service.
                final Invite invite = mUser.get().getRight();

                SnackBarUtility.dismiss();

                if (!NetworkUtility.isNetworkAvailable(getContext())) {
                    SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
                } else {
                    DialogUtility.showActionRequired(getActivity(),
                            getString(R.string.dialog_delete_user_confirmation_title),
                            getString(R.string.dialog_delete_invite_user_confirmation_message),
                            getString(R.string.continue_button),
                            (dialog, which) -> {
                                showProgress(getString(R.string.progress_message_revoking));

                                // UserDeleteCallback handles both deletion kinds. For an invite
                                // mIsRemovingSelf stays false, so success pops this screen.
                                InviteApiService.delete(invite.getInviteId(), new UserDeleteCallback());
                            },
                            getString(R.string.generic_cancel),
                            null);
                }
            }
        }
    }

    /**
     * Shared final step of every lock-user deletion path; the result goes to UserDeleteCallback.
     */
    public final void makeDeleteVirtualKeyCall(final LockUser user) {
        // Without a deviceId no request is sent and only an error is logged, so the progress shown
        // by the caller stays visible.
        mLock.deviceId()
                .ifPresent(deviceId -> LockUserApiService.removeLockUser(deviceId, user.getUserId(), new UserDeleteCallback()))
                .ifNotPresent(() -> Timber.e("Missing deviceId; can't remove lock user"));
    }

    // endregion

    // region overridden lifecycle methods - manage the fragment's default behavior

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Guards the inflate call below.
        if (menu == null || inflater == null) {
            return;
        }

        // Clears items other screens added to the shared menu so only this screen's save action
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_edit_mobile_user, menu);

        final MenuItem saveLockUserMenuItem = menu.findItem(R.id.menu_save_mobile_user);
        if (saveLockUserMenuItem != null) {
            saveLockUserMenuItem.setTitle(getString(R.string.generic_save));
            // Invites are read-only here (updateInviteUserRadio disables every input), so saving
            // is hidden for them.
            if (mUser.isPresent() && mUser.get().isRight()) {
                saveLockUserMenuItem.setVisible(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_edit_mobile_user, container, false);
        // Opts in to options-menu callbacks, so onCreateOptionsMenu and onOptionsItemSelected run
        // for this screen.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_mobile_user) {
            // Disabled at once to block a second tap while a request is pending. Each early return
            // below enables the items again, and the callbacks do the same when the request ends.
            disableOptionItems();

            // Takes a snapshot of mUser for the branch choice below.
            final RxOptional<Either<LockUser, Invite>> user = mUser.isPresent() ? mUser : RxOptional.empty();
            SnackBarUtility.dismiss();

            // bail if no network connection
            if (!NetworkUtility.isNetworkAvailable(getContext())) {
                SnackBarUtility.showInformation(getView(), getString(R.string.snackbar_message_no_network), 0);
                enableOptionItems();
                return true;
            }

            // check to see if we're creating a new Invite or updating an existing LockUser
            if (!user.isPresent()) {
                // A new invite is being created because no user or invite is loaded.
                SnackBarUtility.dismiss();
                LayoutUtility.setInputLayoutError(mInputNameLayout, null);

                // validate inputs are ok
                final boolean validAccess = validateAccessLevel();
                // Both validators are called before the combined test, so an access-level error
                // and a name error can both show from one tap.
                final boolean validName = validateUserName();

                // Either failure leaves the form in place and makes save usable again.
                if (!validName || !validAccess) {
                    enableOptionItems();
                    return true;
                }

                // MobileInviteCallback dismisses this progress indicator when the request
                // finishes.
                showProgress(getString(R.string.progress_message_sending_invite));

                // access level sent with the invite
                final String accessLevel = mRadioAdmin.isChecked() ? "admin" : "guest";

                // The typed name, the lock id and "admin" or "guest" are sent. Without a deviceId
                // the items are enabled again and an error is logged.
                mLock.deviceId()
                        .ifPresent(deviceId -> InviteApiService.add(mInputName.getText().toString(), deviceId, accessLevel, new MobileInviteCallback()))
                        .ifNotPresent(() -> enableOptionItems())
                        .ifNotPresent(() -> Timber.e("Missing id; aborting InviteService.add(...)"));

            } else if (mUser.get().isLeft()) { // existing user update
                // This is the same object held in mUser, so the role setters below change it in
                // place before the request is sent.
                final LockUser updated = mUser.get().getLeft();

                SnackBarUtility.dismiss();

                // couldn't validate access level
                if (!validateAccessLevel()) {
                    enableOptionItems();
                    return true;
                }

                // When neither radio is checked, validateAccessLevel has already returned early,
                // so one of these two branches always runs.
                if (mRadioAdmin.isChecked()) {
                    updated.setAsAdmin();
                } else if (mRadioGuest.isChecked()) {
                    updated.setAsGuest();
                }

                showProgress(getString(R.string.progress_message_saving));

                // Without a deviceId only the menu items are enabled again; the progress shown
                // above is not dismissed here.
                mLock.deviceId()
                        .ifPresent(id -> LockUserApiService.updateLockUser(id, updated, new MobileUserUpdateCallback()))
                        .ifNotPresent(() -> enableOptionItems());
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from the share chooser after an invite was created leaves this screen. The
        // flag is cleared first so the pop happens once.
        if (mMobileInviteShareIntentFired) {
            mMobileInviteShareIntentFired = false;
            fragmentHandler().pop(getActivity());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recreated with every view so that analytics are reported from a fresh tracker.
        analytics = new VirtualKeyAnalytics();

        // After an invite was shared the view is not re-initialised, because onResume is about to
        // pop the screen.
        if (!mMobileInviteShareIntentFired) {

            final Bundle arguments = getArguments();

            // Arguments are cleared below after use, so on a later view creation this block is
            // skipped and the mUser and mLock already loaded are kept.
            if (arguments != null && arguments.size() > 0) {
                // Starts in new-invite mode with its title. The two user readers below overwrite
                // mUser and the title when their keys are present.
                mUser = RxOptional.empty();
                setTitle(getString(R.string.lock_add_new_virtual_key_title));

                final Maybe<Bundle> lockUserExtra = Single.just(arguments)
                        .filter(bundle -> bundle.containsKey(EXTRA_MOBILE_USER));
                // Single.just and filter run at once on this thread, so mUser is set before
                // populateFields runs. If both user keys exist, the invite read afterwards wins.
                lockUserExtra.subscribe(this::updateLockUserUI);

                final Maybe<Bundle> inviteUserExtra = Single.just(arguments)
                        .filter(bundle -> bundle.containsKey(EXTRA_INVITE_USER));
                inviteUserExtra.subscribe(this::updateInviteUserUI);

                final Maybe<Bundle> lockBundle = Single.just(arguments)
                        .filter(bundle -> bundle.containsKey(EXTRA_LOCK));
                // The lock is stored after the user handlers run; those handlers do not read
                // mLock.
                lockBundle.subscribe(bundle -> this.mLock = bundle.getParcelable(EXTRA_LOCK));

                // arguments are consumed once
                arguments.clear();
            }

            // Fills the form from whatever mUser now holds; when it is empty the form is reset to
            // a blank new invite.
            populateFields();
            LayoutUtility.setInputLayoutError(mInputNameLayout, null);
            // Resets the self-removal flag so an earlier delete attempt does not change how the
            // next deletion navigates.
            mIsRemovingSelf = false;
            mBtnDelete.setOnClickListener(this);
            // A new watcher is added each time this setup block runs.
            mInputName.addTextChangedListener(new CodeTextWatcher(mInputName));
        }
    }
    // endregion

    // region main methods - Populate fields with a user.

    public final void populateFields() {
        // update fields
        mUser.ifPresent(either ->
                Single.just(either)
                        .filter(Either::isLeft)
                        .subscribe(value -> {

                            // An empty stored name is shown as the unknown-user placeholder;
                            // onBackPressed takes this placeholder into account when it checks for
                            // changes.
                            if (!TextUtils.isEmpty(value.getLeft().getName())) {
                                mInputName.setText(value.getLeft().getName());
                            } else {
                                mInputName.setText(getString(R.string.unknown_mobile_user_name));
                            }

                            // Radios and enabled states are set by updateRadioButton from the same
                            // mUser, and delete becomes visible for existing entries.
                            updateRadioButton();
                            mBtnDelete.setVisibility(View.VISIBLE);
                        }));

        mUser.ifPresent(either ->
                Single.just(either)
                        .filter(Either::isRight)
                        .subscribe(value -> {

                            // Same display rules for a pending invite; its inputs are then locked
                            // by updateInviteUserRadio.
                            if (!TextUtils.isEmpty(value.getRight().getName())) {
                                mInputName.setText(value.getRight().getName());
                            } else {
                                mInputName.setText(getString(R.string.unknown_mobile_user_name));
                            }

                            updateRadioButton();
                            mBtnDelete.setVisibility(View.VISIBLE);
                        }));

        // New-invite defaults: empty name, editable inputs, guest checked, no delete button and no
        // email row. onBackPressed treats empty name plus guest as "nothing entered".
        if (!mUser.isPresent()) {
            mInputName.setText("");
            mInputName.setEnabled(true);
            mRadioGuest.setEnabled(true);
            mRadioAdmin.setEnabled(true);
            mRadioGuest.setChecked(true);
            mRadioAdmin.setChecked(false);
            mBtnDelete.setVisibility(View.GONE);
            mMobileUserEmailLayout.setVisibility(View.GONE);
            mMobileUserEmail.setText("");
        }
    }

    /**
     * Requires mUser to be present; populateFields calls it only from inside ifPresent. Only one
     * of the two pipelines passes its filter.
     */
    public final void updateRadioButton() {
        Single.just(mUser.get())
                .filter(Either::isLeft)
                .map(either -> either.getLeft())
                .subscribe(this::updateLockUserRadio);

        Single.just(mUser.get())
                .filter(Either::isRight)
                .map(either -> either.getRight())
                .subscribe(this::updateInviteUserRadio);
    }

    public final void updateLockUserRadio(@NonNull final LockUser lockUser) {
        // user is an owner or admin - default display
        if (lockUser.isOwner() || lockUser.isAdmin()) {
            // For an owner who is not an admin, the admin radio receives false; a guest, or a user
            // with an unknown role, only has the guest radio set.
            mRadioAdmin.setChecked(lockUser.isAdmin());
        } else if (lockUser.isGuest()) {
            mRadioGuest.setChecked(lockUser.isGuest());
        } else { // unknown role
            mRadioGuest.setChecked(lockUser.isGuest());
        }

        // Name and email are fixed for existing users; only the role radios stay enabled, which is
        // the only change the save path sends.
        mInputName.setEnabled(false);
        mMobileUserEmail.setEnabled(false);
        mRadioAdmin.setEnabled(true);
        mRadioGuest.setEnabled(true);
    }

    public final void updateInviteUserRadio(@NonNull final Invite invite) {
        // invite is for an owner or admin - default display
        if (invite.isOwner() || invite.isAdmin()) {
            mRadioAdmin.setChecked(invite.isAdmin());
        } else if (invite.isGuest()) {
            mRadioGuest.setChecked(invite.isGuest());
        } else { // unknown role
            mRadioGuest.setChecked(invite.isGuest());
        }

        // An invite is shown read-only: every input is disabled, and the save item is hidden in
        // onCreateOptionsMenu.
        mInputName.setEnabled(false);
        mMobileUserEmail.setEnabled(false);
        mRadioAdmin.setEnabled(false);
        mRadioGuest.setEnabled(false);
    }

    public final void updateLockUserUI(final Bundle bundle) {
        // The serialized LockUser is wrapped as the Left side; the email row below is shown only
        // when the user has an email.
        mUser = RxOptional.maybe(Either.left((LockUser) bundle.getSerializable(EXTRA_MOBILE_USER)));

        RxOptional.maybe(mUser.get().getLeft())
                .mapIfPresent(LockUser::getEmail)
                .ifPresent(email -> {
                    mMobileUserEmailLayout.setVisibility(View.VISIBLE);
                    mMobileUserEmail.setText(email);
                });

        // The title is the user's name in upper case, for example "Alex" becomes "ALEX", or the
        // unknown-user text when the name is empty.
        if (!TextUtils.isEmpty(mUser.get().getLeft().getName())) {
            setTitle(mUser.get().getLeft().getName().toUpperCase());
        } else {
            setTitle(getString(R.string.unknown_mobile_user_name));
        }

        mBtnDelete.setText(getString(R.string.label_delete_mobile_user));
    }

    public final void updateInviteUserUI(final Bundle bundle) {
        // The serialized Invite is wrapped as the Right side. Invites have no email row; the
        // delete button becomes a revoke button.
        mUser = RxOptional.maybe(Either.right((Invite) bundle.getSerializable(EXTRA_INVITE_USER)));

        if (!TextUtils.isEmpty(mUser.get().getRight().getName())) {
            setTitle(mUser.get().getRight().getName().toUpperCase());
        } else {
            setTitle(getString(R.string.unknown_mobile_user_name));
        }

        mBtnDelete.setText(getString(R.string.label_revoke_invite));
    }
    // endregion

    @Override
    public boolean onBackPressed() {
        // The two facts checked together below: an empty name and guest checked match the defaults
        // that populateFields sets for a new invite.
        final boolean name = TextUtils.isEmpty(mInputName.getText().toString());
        final boolean guest = mRadioGuest.isChecked();
        // nothing entered and default access level -- nothing to discard
        if (name && guest) {
            // Nothing was entered, so there is nothing to lose and the screen leaves without
            // asking.
            return super.onBackPressed();
        } else if (mUser.isPresent()) {
            // With no user loaded and some input present, control falls through to the discard
            // dialog at the end.
            final Either<LockUser, Invite> entry = mUser.get();
            if (entry.isLeft()) {
                boolean discard; // whether to go back without asking

                final LockUser user = entry.getLeft();

                // existing empty user -- no representation
                if (user == null) {
                    // With no user object, an empty name goes back at once, while a typed name
                    // goes back only after the invite has been shared.
                    discard = !TextUtils.isEmpty(mInputName.getText())
                            ? mMobileInviteShareIntentFired // [!empty] go back only if the invite was shared
                            : true; // [empty] go back immediately
                } else {
                    // set discard to false if any of the following tests return true
                    discard = !((// if the names differ
                            !TextUtils.equals(user.getName(), mInputName.getText())
                                    && (
                                    // if the user has a name
                                    !TextUtils.isEmpty(user.getName())
                                            || // or the name is not unknown
                                            !TextUtils.equals(
                                                    mInputName.getText(), getString(R.string.unknown_mobile_user_name))))
                            || // OR
                            // if the mobile user was a guest and now is admin
                            user.isGuest() && mRadioAdmin.isChecked()
                            || // OR
                            // if the mobile user was an admin and now is guest
                            user.isAdmin() && mRadioGuest.isChecked());
                }

                // discard is true only when the name and the role are unchanged. Example: a stored
                // name "" shown as the unknown placeholder differs from the text, but the
                // placeholder clause makes it count as unchanged. A guest with admin now checked
                // is a change, so the dialog appears.
                if (discard) {
                    return super.onBackPressed();
                }
            } else {
                // Pending invites cannot be edited here, so they never need a confirmation.
                return super.onBackPressed();
            }
        }

        // Returning true consumes the back press; the screen is popped only if the user picks
        // discard.
        DialogUtility.showActionRequired(getActivity(),
                getStringSafely(R.string.generic_warning),
                getStringSafely(R.string.discard_user_changes),
                getStringSafely(R.string.generic_discard),
                (dialog, which) -> fragmentHandler().pop(getActivity()),
                getStringSafely(R.string.generic_cancel),
                null);
        return true;
    }

    /**
     * Handles the role-update response, refreshes the form from the server's role, and when users
     * demote themselves to guest, resyncs the locks before reporting success.
     */
    public class MobileUserUpdateCallback implements ApiCallback<LockUser> {

        @Override
        public void onFailure(Throwable e) {
            dismissProgress();
            enableOptionItems();
            DialogUtility.showError(
                    getActivity(),
                    getString(R.string.generic_error),
                    HttpError.genericException(getActivity()));

            analytics.trackEditVirtualKeyError(getContext(), mLock, e);
        }

        @Override
        public void onSuccess(LockUser user) {
            // A null body is treated as no change: the controls are restored and no dialog is
            // shown.
            if (user == null) {
                dismissProgress();
                enableOptionItems();
            } else {

                // update the role
                mUser.get().getLeft().setRole(user.getRole());
                // refresh the fields
                populateFields();


                // The plain path is taken unless the updated user is the signed-in account (ids
                // compared ignoring case) and is now a guest.
                if (!Strings.equalsIgnoreCase(SchlageAccount.getInstance().getUserId(), user.getUserId()) ||
                        !user.isGuest()) {
                    // successful mobile user update
                    dismissProgress();
                    enableOptionItems();
                    DialogUtility.showInformation(getActivity(),
                            getString(R.string.generic_success),
                            getString(R.string.alert_message_mobile_user_update_successfuly),
                            (dialog, which) -> {
                                // The dialog action returns to LockFragment only for the signed-in
                                // account demoted to guest, and only when LockFragment is on the
                                // back stack.
                                if (Strings.equalsIgnoreCase(SchlageAccount.getInstance().getUserId(), user.getUserId()) &&
                                        user.isGuest()) {
                                    fragmentHandler().findFragment(getActivity(), LockFragment.class)
                                            .ifPresent(fragment -> fragmentHandler().popTo(
                                                    getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
                                }
                            });
                } else {
                    // Demoting yourself changes your rights on the lock. The MQTT connection is
                    // dropped at subscription, the locks are fetched again off the main thread,
                    // and the result is handled on the main thread.
                    SyncManager.fetchAndSyncLocksWithCache()
                            .doOnSubscribe(disposable -> SenseDeviceMqttConnectionManager.mqttConnectionManager().disconnect())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(Timber::e)
                            .subscribe(locks -> {
                                // successful mobile user update
                                dismissProgress();
                                enableOptionItems();
                                DialogUtility.showInformation(getActivity(),
                                        getString(R.string.generic_success),
                                        getString(R.string.alert_message_mobile_user_update_successfuly),
                                        (dialog, which) -> {
                                            if (Strings.equalsIgnoreCase(SchlageAccount.getInstance().getUserId(), user.getUserId()) &&
                                                    user.isGuest()) {
                                                fragmentHandler().findFragment(getActivity(), LockFragment.class)
                                                        .ifPresent(fragment -> fragmentHandler().popTo(
                                                                getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
                                            }
                                        });
                            }, error -> {
                                // The role update itself succeeded, so a failed resync still shows
                                // the success dialog and the same navigation.
                                dismissProgress();
                                enableOptionItems();
                                DialogUtility.showInformation(getActivity(),
                                        getString(R.string.generic_success),
                                        getString(R.string.alert_message_mobile_user_update_successfuly),
                                        (dialog, which) -> {
                                            if (Strings.equalsIgnoreCase(SchlageAccount.getInstance().getUserId(), user.getUserId()) &&
                                                    user.isGuest()) {
                                                fragmentHandler().findFragment(getActivity(), LockFragment.class)
                                                        .ifPresent(fragment -> fragmentHandler().popTo(
                                                                getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE));
                                            }
                                        });
                            });
                }

                // Success is tracked for every non-null response, whichever path shows the dialog.
                analytics.trackEditVirtualKeySuccess(getContext(), mLock);
            }
        }
    }

    /**
     * Handles the result of both lock-user deletion and invite revocation; the menu items are not
     * touched because the delete flow never disables them.
     */
    public class UserDeleteCallback implements ApiCallback<Void> {

        @Override
        public void onFailure(Throwable e) {
            dismissProgress();
            DialogUtility.showError(
                    getActivity(),
                    getString(R.string.generic_error),
                    HttpError.genericException(getActivity()));
            analytics.trackDeleteVirtualKeyError(getContext(), mLock, e);
        }

        @Override
        public void onSuccess(Void response) {
            // Removing yourself leaves this lock, so the locks are resynced and navigation returns
            // to LockFragment, skipping screens for the lock that is gone.
            if (mIsRemovingSelf) {
                // doOnEvent dismisses the progress on both success and error, and both outcomes
                // pop to LockFragment, so a failed resync does not leave the user stuck here.
                SyncManager.fetchAndSyncLocksWithCache()
                        .doOnSubscribe(disposable -> SenseDeviceMqttConnectionManager.mqttConnectionManager().disconnect())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent((senseDevices, throwable) -> dismissProgress())
                        .subscribe(
                                senseDevices -> fragmentHandler().popTo(getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE),
                                throwable -> fragmentHandler().popTo(getActivity(), LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE)
                        );
            } else {
                // Deleting someone else returns to the previous screen.
                dismissProgress();
                fragmentHandler().pop(getActivity());
            }
            // Tracked at once, before the asynchronous resync above has finished.
            analytics.trackDeleteVirtualKeySuccess(getContext(), mLock);
        }
    }

    /**
     * Handles a created invite: it stores the invite in mUser, builds a deep link with the invite
     * token and a confirmation code, and hands it to a share intent.
     */
    public class MobileInviteCallback implements ApiCallback<Invite> {

        @Override
        public void onFailure(Throwable e) {
            dismissProgress();
            enableOptionItems();
            DialogUtility.showError(
                    getActivity(),
                    getString(R.string.generic_error),
                    HttpError.genericException(getActivity()));
            analytics.trackNewVirtualKeyError(getContext(), mLock, e);
        }

        @Override
        public void onSuccess(Invite invite) {
            // The progress indicator is dismissed before the link is built, so the link-building
            // step below runs without it.
            dismissProgress();

            // Holding the invite as the Right side lets the link-failure handler below revoke it.
            mUser = RxOptional.maybe(Either.right(invite));

            enableOptionItems();

            // The invitation token goes into the deep link as one of its query parameters.
            final String token = invite.getToken();
            mLock.deviceId()
                    .ifPresent(deviceId -> {
                        // The deep-link step needs a context; a detached fragment skips link
                        // creation and sharing.
                        if (getContext() == null) // the fragment may already be detached
                            return;
                        final String senderName = ValidationUtil.getFormattedFriendlyName(getActivity(), SchlageAccount.getInstance());
                        // Lock label shown to the recipient: the sender's friendly name, then "'s
                        // ", then text taken from the lock, trimmed.
                        final String finalLockName = senderName + "'s " + ((String) GeneratedOutlineSupport.outline16(mLock, "SENSE")).trim();
                        // Generate a 4 digit number
                        int codeNumber4Digit = new SecureRandom().nextInt(CONFIRM_CODE_MIN) + CONFIRM_CODE_MAX;
                        // The link carries three named parameters: token, confirmation code and
                        // lock label. The code is also put in the share text so the recipient can
                        // check it separately.
                        MainApp.getDeepLink()
                                .createDeepLink(getContext(),
                                        new AlLinkProperties(
                                                getStringSafely(R.string.mobile_invite_share_title),
                                                deviceId,
                                                IndexMode.PUBLIC,
                                                Lists.of(
                                                        new Pair<String, String>(getStringSafely(R.string.param_invitation_token), token),
                                                        new Pair<String, String>(getStringSafely(R.string.param_invitation_confrmation_code), (String.valueOf(codeNumber4Digit))),
                                                        new Pair<String, String>(getStringSafely(R.string.param_owner_lock_name), finalLockName)
                                                )
                                        ),
                                        (s, error) -> {
                                            // When the link cannot be built, an error dialog is
                                            // shown; its action revokes the invite that was just
                                            // created, so no unshareable invite is left behind,
                                            // and then leaves the screen.
                                            if (error != null) {
                                                Timber.i("Error in creating short url");
                                                DialogUtility.showError(getActivity(), getString(R.string.generic_error), getString(R.string.virtual_key_error),
                                                        (d, which) -> {
                                                            // Uses mUser rather than the callback argument, so
                                                            // it revokes whatever invite is held when the dialog
                                                            // is dismissed.
                                                            if (mUser.isPresent() && mUser.get().isRight()) {
                                                                InviteApiService.delete(mUser.get().getRight().getInviteId(), new ApiCallback<Void>() {
                                                                    @Override
                                                                    public void onFailure(Throwable e) {
                                                                        Timber.i("Error in revoking invite");
                                                                        Timber.e(e);
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(Void response) {
                                                                        Timber.i("Deleted pending invite");
                                                                    }
                                                                });
                                                            }
                                                            // requireActivity is used here because this runs
                                                            // from a dialog action.
                                                            fragmentHandler().pop(requireActivity());
                                                        });
                                                analytics.trackNewVirtualKeyError(getContext(), mLock, error);
                                                Timber.e(error);
                                            } else {
                                                Timber.i("Branch link to share: %s", s);
                                                // Shares an email text whose format arguments are:
                                                // the lock label, the app title, the link, the code,
                                                // the title in upper case and again as is, then
                                                // button names chosen by device type.
                                                ShareUtility.shareEmailText(
                                                        getActivity(),
                                                        getStringSafely(R.string.lock_add_new_virtual_key_title),
                                                        getStringSafely(R.string.mobile_invite_share_title),
                                                        "",
                                                        getStringSafely(R.string.mobile_invite_share_text,
                                                                finalLockName,
                                                                getStringSafely(R.string.action_bar_title),
                                                                s,
                                                                String.valueOf(codeNumber4Digit),
                                                                getStringSafely(R.string.action_bar_title).toUpperCase(),
                                                                getStringSafely(R.string.action_bar_title),
                                                                mLock.deviceType().is(SenseDevice.DeviceType.DENALI, SenseDevice.DeviceType.JACKALOPE, SenseDevice.DeviceType.ENCODE_LEVER) ?
                                                                        getStringSafely(R.string.keypad_lock_button) : getStringSafely(R.string.keypad_schlage_button),
                                                                mLock.deviceType().is(SenseDevice.DeviceType.ENCODE_LEVER) ?
                                                                        getStringSafely(R.string.lock_unlock_button) : getStringSafely(R.string.thumbturn)
                                                        ));
                                            }
                                        }
                                );
                    })
                    .ifNotPresent(() -> Timber.e("createBranchDeepLink(...) failed; no deviceId present"));

            // Set whether or not link creation succeeds, because the callback above may run later;
            // onResume and onViewCreated read this flag.
            mMobileInviteShareIntentFired = true;
            analytics.trackNewVirtualKeySuccess(getContext(), mLock);
        }
    }
}
