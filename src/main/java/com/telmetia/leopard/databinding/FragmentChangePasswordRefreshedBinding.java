/*
 * Binds the fragment_change_password_refreshed layout, rooted in a ScrollView, to an object with
 * twelve typed public fields covering the current and new password inputs, their wrapping layouts,
 * helper and error texts, a separator, the sign-out-everywhere switch with its texts, and the
 * update button. bind looks the twelve views up in a fixed order and builds an instance only when
 * every one is found, so the fields are never null. A gap ends in a NullPointerException naming
 * the first missing id. The three-argument inflate inflates, optionally attaches and passes the
 * root to an external binder. getRoot delegates to an accessor, while getRootView returns the
 * stored ScrollView.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChangePasswordBindingBinder;
import app.reflect.ChangePasswordBindingInflater;
import app.reflect.ChangePasswordRootAccessor;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/*
view binding for fragment_change_password_refreshed.xml
*/
public final class FragmentChangePasswordRefreshedBinding implements ViewBinding {

    private final ScrollView rootView;

    /**
     * Typed as a plain EditText while newPassword is a TextInputEditText; each field's type must
     * match the class used in the layout, because the lookup casts on assignment.
     */
    public final EditText currentPassword;
    public final TextView currentPwdHelperText;
    /**
     * The TextInputLayout wrappers are bound apart from the edit texts they hold; each has its own
     * id and must exist.
     */
    public final TextInputLayout layoutCurrentPassword;
    public final TextInputLayout layoutNewPassword;
    public final LinearLayout loginForm;
    public final TextInputEditText newPassword;
    public final TextView passwordErrorText1;
    /**
     * Typed as plain View, so any view class carrying separate_line_5 satisfies the lookup.
     */
    public final View separateLine5;
    public final TextView signOutEverywhereDescriptionText;
    public final TextView signOutEverywhereText;
    /**
     * A SwitchMaterial from the Material Components library; a plain Switch under this id would
     * throw ClassCastException during bind.
     */
    public final SwitchMaterial switchSignOutEverywhere;
    public final Button updatePasswordChangeButton;

    private FragmentChangePasswordRefreshedBinding(
            ScrollView rootView,
            EditText currentPassword,
            TextView currentPwdHelperText,
            TextInputLayout layoutCurrentPassword,
            TextInputLayout layoutNewPassword,
            LinearLayout loginForm,
            TextInputEditText newPassword,
            TextView passwordErrorText1,
            View separateLine5,
            TextView signOutEverywhereDescriptionText,
            TextView signOutEverywhereText,
            SwitchMaterial switchSignOutEverywhere,
            Button updatePasswordChangeButton) {
        this.rootView = rootView;
        this.currentPassword = currentPassword;
        this.currentPwdHelperText = currentPwdHelperText;
        this.layoutCurrentPassword = layoutCurrentPassword;
        this.layoutNewPassword = layoutNewPassword;
        this.loginForm = loginForm;
        this.newPassword = newPassword;
        this.passwordErrorText1 = passwordErrorText1;
        this.separateLine5 = separateLine5;
        this.signOutEverywhereDescriptionText = signOutEverywhereDescriptionText;
        this.signOutEverywhereText = signOutEverywhereText;
        this.switchSignOutEverywhere = switchSignOutEverywhere;
        this.updatePasswordChangeButton = updatePasswordChangeButton;
    }

    public static FragmentChangePasswordRefreshedBinding bind(View rootView) {

        // id is advanced before each of the twelve lookups, so a null result leaves id at that
        // view's id when control reaches the throw. Example: if the first eleven views exist but
        // update_password_change_button does not, the message names
        // R.id.update_password_change_button.
        int id = R.id.current_password;
        // looks up each required child view in turn
        final EditText currentPassword = ViewBindings.findChildViewById(rootView, id);

        if (currentPassword != null) {
            id = R.id.current_pwd_helper_text;
            final TextView currentPwdHelperText = ViewBindings.findChildViewById(rootView, id);

            if (currentPwdHelperText != null) {
                id = R.id.layout_current_password;
                final TextInputLayout layoutCurrentPassword = ViewBindings.findChildViewById(rootView, id);

                if (layoutCurrentPassword != null) {
                    id = R.id.layout_new_password;
                    final TextInputLayout layoutNewPassword = ViewBindings.findChildViewById(rootView, id);

                    if (layoutNewPassword != null) {
                        id = R.id.login_form;
                        final LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);

                        if (loginForm != null) {
                            id = R.id.new_password;
                            final TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);

                            if (newPassword != null) {
                                id = R.id.password_error_text_1;
                                final TextView passwordErrorText1 = ViewBindings.findChildViewById(rootView, id);

                                if (passwordErrorText1 != null) {
                                    id = R.id.separate_line_5;
                                    final View separateLine5 = ViewBindings.findChildViewById(rootView, id);

                                    if (separateLine5 != null) {
                                        id = R.id.sign_out_everywhere_description_text;
                                        final TextView signOutEverywhereDescriptionText = ViewBindings.findChildViewById(rootView, id);

                                        if (signOutEverywhereDescriptionText != null) {
                                            id = R.id.sign_out_everywhere_text;
                                            final TextView signOutEverywhereText = ViewBindings.findChildViewById(rootView, id);

                                            if (signOutEverywhereText != null) {
                                                id = R.id.switch_sign_out_everywhere;
                                                // The generic lookup casts on assignment, so a view
                                                // with this id but another class throws
                                                // ClassCastException here rather than giving null.
                                                final SwitchMaterial switchSignOutEverywhere = ViewBindings.findChildViewById(rootView, id);

                                                if (switchSignOutEverywhere != null) {
                                                    id = R.id.update_password_change_button;
                                                    final Button updatePasswordChangeButton = ViewBindings.findChildViewById(rootView, id);

                                                    if (updatePasswordChangeButton != null) {
                                                        // Reached only after all twelve lookups succeed; the
                                                        // ScrollView cast comes last and throws
                                                        // ClassCastException for any other root type.
                                                        return new FragmentChangePasswordRefreshedBinding(
                                                                (ScrollView) rootView,          // root view
                                                                currentPassword,
                                                                currentPwdHelperText,
                                                                layoutCurrentPassword,
                                                                layoutNewPassword,
                                                                loginForm,
                                                                newPassword,
                                                                passwordErrorText1,
                                                                separateLine5,
                                                                signOutEverywhereDescriptionText,
                                                                signOutEverywhereText,
                                                                switchSignOutEverywhere,
                                                                updatePasswordChangeButton
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing id into its package:type/entry name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // received LayoutInflater and calls down to inflate and bind
    public static FragmentChangePasswordRefreshedBinding inflate(LayoutInflater inflater) {
        // Hands off to an external inflater with a null parent and attachToRoot false.
        return ChangePasswordBindingInflater.inflate(inflater, null, false);
    }

    // inflate and bind, and optionally attach to parent
    public static FragmentChangePasswordRefreshedBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) throws Throwable {

        int id = R.layout.fragment_change_password_refreshed;
        // attachToRoot is kept false so the inflater returns the layout root rather than the
        // parent; the parent still supplies layout params.
        final View view = inflater.inflate(id, parent, false);

        if (attachToRoot) {
            // Attaching is manual here, so a true flag with a null parent throws
            // NullPointerException.
            parent.addView(view);
        }

        return ChangePasswordBindingBinder.bind(view);
    }

    @Override
    public View getRoot() {
        // Delegates to an external accessor; getRootView below gives the ScrollView typed root
        // directly.
        return ChangePasswordRootAccessor.getRoot(this);

    }

    public ScrollView getRootView() {
        return rootView;
    }
}
