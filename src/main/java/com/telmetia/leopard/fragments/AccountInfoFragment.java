/*
 * Shows the signed-in user's name and email for editing, and lets the user save changes, open the
 * change-password screen or delete the account. Saving runs in two asynchronous stages: the login
 * authenticator updates the name and reports to onUpdateSuccess or onUpdateFailed, and
 * onUpdateSuccess then sends both fields to the user API, whose result goes to
 * UpdateUserDetailsCallback. Deleting also runs in two stages: the user API deletes the user, then
 * DeleteAccountCallback asks the authenticator to remove the logged-in account, which reports back
 * to onDeleteSuccess or onDeleteFailed. Each stage turns on the shared progress indicator before
 * its request, and the final callback of each path turns it off. The stored account instance is
 * the reference for the field values: it decides whether anything changed, and it restores the
 * fields on pause and after a successful save.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.error.HttpError;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.api.user.model.User;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.fragments.generic.DrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.LayoutUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.ValidationUtil;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import timber.log.Timber;

/**
 * Fragment that displays an editable account info section
 */
public class AccountInfoFragment extends DrawerBaseFragment implements View.OnClickListener,
        ILoginAuthenticator.UpdateAccountCallback, ILoginAuthenticator.DeleteAccountCallback,
        ILoginAuthenticator.LoginAuthenticatorCallback {

    /**
     * Bound in onCreateView and read by the lifecycle, validation and callback methods, so none of
     * those may run before the view has been created.
     */
    public EditText mNameView;
    public EditText mEmailView;
    public TextInputLayout mNameLayoutView;
    public TextInputLayout mEmailLayoutView;

    /**
     * The attached handler is what onClick later uses to push the change-password screen.
     */
    public static AccountInfoFragment newInstance(FragmentHandler fragmentHandler) {
        return (AccountInfoFragment) new AccountInfoFragment().withFragmentHandler(fragmentHandler);
    }

    @Override
    public void onClick(View view) {
        // Stays true unless both fields exactly match the stored account values, and it gates the
        // whole save path below.
        boolean fieldsEdited = true;
        switch ( view.getId() ) {
            case R.id.update_button:
                SnackBarUtility.dismiss();

                // Nothing to update if neither name nor email has changed
                if ( TextUtils.equals(mNameView.getText().toString(),
                        SchlageAccount.getInstance().getName()) &&
                        TextUtils.equals(mEmailView.getText().toString(),
                                SchlageAccount.getInstance().getEmail()) ) {
                    // For example, if the stored name is "Ann" and the field still reads "Ann",
                    // and the email is also unchanged, only this message appears and no request is
                    // sent.
                    SnackBarUtility.showInformation(getView(),
                            getString(R.string.snackbar_message_no_name_email_changes),
                            0);
                    fieldsEdited = false;
                }


                if ( fieldsEdited ) {

                    // reset errors
                    LayoutUtility.setInputLayoutError(mNameLayoutView, null);
                    LayoutUtility.setInputLayoutError(mEmailLayoutView, null);
                    LayoutUtility.setInputLayoutError(mNameLayoutView, null);

                    // The && short-circuits, so validateEmail runs only when the name passes; if
                    // both fields are invalid, only the name shows an error.
                    boolean valid = validateName() && validateEmail();
                    if ( !valid ) return;

                    // Connectivity is checked before the progress indicator is shown, so an
                    // offline tap never leaves a spinner up with no callback to clear it.
                    if ( !NetworkUtility.isNetworkAvailable(getContext()) ) {
                        SnackBarUtility.showInformation(getView(),
                                getString(R.string.snackbar_message_no_network),
                                0);
                    } else {
                        String email = mNameView.getText().toString();
                        // This progress indicator stays on through onUpdateSuccess and is cleared
                        // only by onUpdateFailed or by UpdateUserDetailsCallback.
                        ProgressUtility.setProgress(getActivity());
                        LoginAuthenticator.getInstance(getActivity()).updateAccountName(email, this);
                    }
                }
                break;

            case R.id.change_password_button:
                fragmentHandler().push(getActivity(), ChangePasswordFragment
                                .newInstance(fragmentHandler()),
                        FragmentTransition.sliding());
                break;

            case R.id.delete_account_button:
                SnackBarUtility.dismiss();
                if ( !NetworkUtility.isNetworkAvailable(getContext()) ) {
                    SnackBarUtility.showInformation(getView(),
                            getString(R.string.snackbar_message_no_network),
                            0);
                } else {
                    // Nothing is deleted until the user confirms; the positive-button lambda
                    // starts the deletion, and passing null for the other action means dismissing
                    // the dialog does nothing more.
                    DialogUtility.showActionRequired(
                            getActivity(),
                            getString(R.string.action_delete_account),
                            getString(R.string.delete_account_message),
                            (dialog, which) -> {
                                ProgressUtility.setProgress(getActivity());
                                // Only the first stage; a successful result hands over to
                                // DeleteAccountCallback.onSuccess, which starts the
                                // authenticator-side removal.
                                UserApiService.deleteUser(new DeleteAccountCallback());
                            },
                            null);
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);

        // Setup account info section
        mNameView = view.findViewById(R.id.name);
        mEmailView = view.findViewById(R.id.email);
        // The watchers read the layout fields assigned just below, which is enough because the
        // text changes only after onCreateView has returned.
        mNameView.addTextChangedListener(new CodeTextWatcher(mNameView));
        mEmailView.addTextChangedListener(new CodeTextWatcher(mEmailView));
        mNameLayoutView = view.findViewById(R.id.layout_name);
        mEmailLayoutView = view.findViewById(R.id.layout_email_address);

        // Setup action buttons
        view.findViewById(R.id.update_button).setOnClickListener(this);
        view.findViewById(R.id.change_password_button).setOnClickListener(this);
        view.findViewById(R.id.delete_account_button).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDeleteFailed(@NonNull Exception e) {
        // Reached only after the user API deletion has already succeeded, so the user is still
        // logged out, with the partial-success message.
        ProgressUtility.dismissProgress();
        getDrawerActivity().onLogout(getContext(),
                getString(R.string.account_deleted_partial_success_message), false);
    }

    @Override
    public void onDeleteSuccess() {
        ProgressUtility.dismissProgress();
        getDrawerActivity().onLogout(getContext(),
                getString(R.string.account_deleted_successfully_message), false);
    }

    @Override
    public void onLoginFailed(@NonNull Exception e) {
        // The authenticator session is signed out before the logout so that no user stays signed
        // in once this screen gives up on the session.
        LoginAuthenticator.getInstance(getContext()).signoutCurrentCognitoUser();
        ProgressUtility.dismissProgress();
        getDrawerActivity().onLogout(getContext(), null, true);
    }

    @Override
    public void onLoginSuccess() {
        // The session check started in onResume succeeded, so the only remaining work is to clear
        // its progress indicator.
        Timber.d("already logged in");
        ProgressUtility.dismissProgress();
    }

    @Override
    public void onPause() {
        // Clearing errors and reloading the stored values throws away any unsaved edits, so
        // returning to the screen always shows the saved account, and setupViews also refreshes
        // the drawer header.
        super.onPause();
        // Clear errors on fields
        LayoutUtility.setInputLayoutError(mNameLayoutView, null);
        LayoutUtility.setInputLayoutError(mEmailLayoutView, null);
        KeyboardUtility.hideSoftKeyboard(mNameView, getActivity());

        // Reset any values changed in edit text views
        setupViews(SchlageAccount.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set proper title in action bar
        setTitle(getString(R.string.drawer_account));
        // The name field is filled through the friendly-name formatter here, while setupViews
        // fills it with the raw stored name.
        mNameView.setText(ValidationUtil.getFormattedFriendlyName(getActivity(),
                SchlageAccount.getInstance()));
        mEmailView.setText(SchlageAccount.getInstance().getEmail());

        // The session check runs only when online; its progress indicator is cleared in
        // onLoginSuccess or onLoginFailed.
        if ( NetworkUtility.isNetworkAvailable(getContext()) ) {
            ProgressUtility.setProgress(getActivity());
            LoginAuthenticator.getInstance(getActivity()).checkUserLoggedIn(this);
        }
    }

    @Override
    public void onUpdateFailed(@NonNull final Exception e) {
        // The first stage failed, so the user API is never called and the stored account values
        // stay as they were.
        ProgressUtility.dismissProgress();
        DialogUtility.showError(getActivity(), getString(R.string.generic_error),
                HttpError.genericException(getActivity()));

        MainApp.getAnalyticsInstance().trackAppError(
                getStringSafely(R.string.category_schlage_account_management),
                getStringSafely(R.string.action_update_schlage_account),
                0L, bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle,
                        "onUpdateFailed", e, 0, null), null);
    }

    @Override
    public void onUpdateSuccess(List<CognitoUserCodeDeliveryDetails> unused) {
        // Reads the fields when the callback arrives, not when the button was tapped, and keeps
        // the progress indicator on for the second request.
        String userEmail = mEmailView.getText().toString();
        String userName = mNameView.getText().toString();

        // Update any other account info
        UserApiService.updateUser(userEmail, userName, new UpdateUserDetailsCallback());
    }

    /**
     * A null account leaves the fields and header untouched, and a missing name or email becomes
     * an empty string rather than null in the field.
     */
    public void setupViews(SchlageAccount account) {
        if (account == null) return;
        mEmailView.setText(Strings.emptyIfNull(account.getEmail()));
        mNameView.setText(Strings.emptyIfNull
                (SchlageAccount.getInstance().getName()));
        getDrawerActivity().updateHeader(account.getName(), account.getEmail());
    }

    /**
     * Blank input such as "   " has a trimmed length of 0 and gets the required-field error; a
     * non-blank value that the email check rejects gets the invalid-email error, and only a
     * passing value clears the error.
     */
    public final boolean validateEmail() {
        String email = mEmailView.getText().toString();
        if ( TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0 ) {
            LayoutUtility.setInputLayoutError(mEmailLayoutView,
                    getString(R.string.error_field_required));
            return false;
        }
        if ( !ValidationUtil.isEmailValid(email) ) {
            LayoutUtility.setInputLayoutError(mEmailLayoutView,
                    getString(R.string.error_invalid_email));
            return false;
        }
        LayoutUtility.setInputLayoutError(mEmailLayoutView, null);
        return true;
    }

    /**
     * Besides the blank check, a name is rejected when ValidationUtil.isNotEmail returns false, so
     * a name that passes as an email address fails here.
     */
    public final boolean validateName() {
        String userName = mNameView.getText().toString();

        if ( TextUtils.isEmpty(userName) || TextUtils.getTrimmedLength(userName) == 0 ) {
            LayoutUtility.setInputLayoutError(mNameLayoutView,
                    getString(R.string.error_field_required));
            return false;
        }
        if ( !ValidationUtil.isNotEmail(userName) ) {
            LayoutUtility.setInputLayoutError(mNameLayoutView,
                    getString(R.string.error_invalid_user_name));
            return false;
        }
        LayoutUtility.setInputLayoutError(mNameLayoutView, null);
        return true;
    }




    /**
     * Callback when user account name and email have been updated
     */
    public class UpdateUserDetailsCallback implements ApiCallback<User> {
        /**
         * Ends the save path on failure: progress is cleared, a generic error dialog is shown and
         * the failure is reported to analytics under the update action.
         */
        @Override
        public void onFailure(@NonNull Throwable throwable) {
            ProgressUtility.dismissProgress();

            // Display generic error message
            DialogUtility.showError(getActivity(), getString(R.string.generic_error),
                    HttpError.genericException(getActivity()));

            MainApp.getAnalyticsInstance().trackAppError(
                    getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_update_schlage_account),
                    0L, bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle,
                            "UpdateUserDetailsCallback:onFailure", throwable,
                            0, null), null);
        }

        @Override
        public void onSuccess(User user) {
            // Ends the save path on success; clearing progress first keeps the spinner from
            // covering the confirmation dialog.
            ProgressUtility.dismissProgress();
            DialogUtility.showInformation(getActivity(), getString(R.string.generic_success),
                    getString(R.string.account_info_updated_message));
            // The header first gets the text just saved, then setupViews reloads the fields from
            // the stored account and sets the header again from the stored values.
            getDrawerActivity().updateHeader(mNameView.getText().toString(),
                    mEmailView.getText().toString());
            setupViews(SchlageAccount.getInstance());

            // Success is recorded as an event with value 1, under the same category and action as
            // the failure report.
            MainApp.getAnalyticsInstance().trackEvent(
                    getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_update_schlage_account),
                    getStringSafely(R.string.label_success), 1L, null);
        }
    }

    /**
     * Callback on user account deletion success or failure
     */
    public class DeleteAccountCallback implements ApiCallback<Void> {
        /**
         * Only the user API stage failed, so the user stays on this screen with the account intact
         * and sees a generic error.
         */
        @Override
        public void onFailure(@NonNull Throwable throwable) {
            ProgressUtility.dismissProgress();
            // display generic error message
            DialogUtility.showError(getActivity(), getString(R.string.generic_error),
                    HttpError.genericException(getActivity()));

            MainApp.getAnalyticsInstance().trackAppError(
                    getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_delete_schlage_account),
                    0L, bundle -> MainApp.getAnalyticsInstance().getErrorProperties(bundle,
                            "DeleteAccountCallback:onFailure", throwable,
                            0, null), null);
        }

        /**
         * Progress is not cleared here, because onDeleteSuccess or onDeleteFailed clears it after
         * the authenticator finishes.
         */
        @Override
        public void onSuccess(Void content) {
            // delete the logged-in account
            LoginAuthenticator.getInstance(getActivity()).deleteLoggedInAccount(AccountInfoFragment.this);

            MainApp.getAnalyticsInstance().trackEvent(
                    getStringSafely(R.string.category_schlage_account_management),
                    getStringSafely(R.string.action_delete_schlage_account),
                    getStringSafely(R.string.label_success), 1L, null);
        }
    }

    /**
     * Text watcher that re-validates its edit text view while the field shows an error
     */
    public class CodeTextWatcher implements TextWatcher {
        /**
         * The edited view, whose id tells afterTextChanged which field to re-validate.
         */
        public View view;

        public CodeTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A field is re-validated only while its layout already shows an error, so typing
            // never raises a new error, but once a bad field is corrected the error clears on the
            // next keystroke.
            switch ( view.getId() ) {
                case R.id.name:
                    if ( mNameLayoutView.isErrorEnabled() ) {
                        validateName();
                    }
                    break;

                case R.id.email:
                    if ( mEmailLayoutView.isErrorEnabled() ) {
                        validateEmail();
                    }
                    break;
            }
        }
    }
}
