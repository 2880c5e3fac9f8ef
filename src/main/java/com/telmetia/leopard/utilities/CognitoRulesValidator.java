/*
 * Validates sign-up fields held in TextInputLayouts. Each method reads the field text, sets an
 * error from string resources for the first rule that fails or clears the error when every rule
 * passes, and returns whether the field is valid. validateSignupForm clears the errors, then runs
 * the name, email and password checks through the reflect invokers and combines the results.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.text.TextUtils;

import app.reflect.CognitoPasswordValidator;
import app.reflect.EmailValidationInvoker;
import app.reflect.InputLayoutErrorSetter;
import app.reflect.NameValidationInvoker;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public final class CognitoRulesValidator {

    //region - Constructors

    private CognitoRulesValidator() {

    }

    //endregion

    //region - Methods

    /**
     * @param context - {@link Context}
     * @param inputLayout - {@link TextInputLayout}
     * @return {@link boolean}
     */
    public static boolean validateEmail(final Context context, final TextInputLayout inputLayout) {
        String email;
        email = inputLayout.getEditText().getText().toString().toLowerCase().trim();
        // Blank input such as three spaces trims to an empty string and gets the required-field
        // error.
        if (TextUtils.isEmpty(email) || TextUtils.getTrimmedLength(email) == 0) {
            //Error
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, context.getString(R.string.error_field_required));
            return false;
        } else if (!ValidationUtil.isEmailValid(email)) {
            //Error
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, context.getString(R.string.error_invalid_email));
            return false;
        } else {
            //Valid
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, null);
            return true;
        }
    }

    /**
     * @param context - {@link Context}
     * @param inputLayout - {@link TextInputLayout}
     * @return {@link boolean}
     */
    public static boolean validateName(final Context context, final TextInputLayout inputLayout) {
        String name;
        // The name is trimmed but keeps its case. It passes when it is non-blank and
        // ValidationUtil.isNotEmail accepts it.
        name = inputLayout.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0) {
            //Error
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, context.getString(R.string.error_field_required));
            return false;
        } else if (!ValidationUtil.isNotEmail(name)) {
            //Error
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, context.getString(R.string.error_invalid_user_name));
            return false;
        } else {
            //Valid
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, null);
            return true;
        }
    }

    /**
     * @param context         - {@link Context}
     * @param emailInputLayout- {@link TextInputLayout}
     * @param inputLayout - {@link TextInputLayout}
     * @return {@link boolean}
     */
    public static boolean validatePassword(final Context context, final TextInputLayout emailInputLayout, final TextInputLayout inputLayout) {
        String password;
        String email;
        // The password is read untrimmed, so leading or trailing spaces count toward
        // ValidationUtil's rules. Only the blank test and the email comparison use trimmed text.
        password = inputLayout.getEditText().getText().toString();
        email = emailInputLayout.getEditText().getText().toString().toLowerCase();
        // A password of three spaces is non-empty but has a trimmed length of 0, so it fails as
        // required.
        if (TextUtils.isEmpty(password) || TextUtils.getTrimmedLength(password) == 0) {

            InputLayoutErrorSetter.setInputLayoutError(inputLayout, context.getString(R.string.error_field_required));
            return false;
        } else if (TextUtils.equals(password.trim().toLowerCase(), email.trim().toLowerCase())) {

            InputLayoutErrorSetter.setInputLayoutError(inputLayout, context.getString(R.string.error_invalid_password_same_as_email));
            return false;
        } else if (ValidationUtil.getPasswordProblems(password, context) != ValidationUtil.PasswordProblem.NONE) {

            // A single space puts the layout into its error state with no readable message; this
            // method does not say which password rule failed.
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, " ");
            return false;
        } else {
            //Valid
            InputLayoutErrorSetter.setInputLayoutError(inputLayout, null);
            return true;
        }
    }

    /**
     * @param context - {@link Context}
     * @param nameLayout - {@link TextInputLayout}
     * @param emailLayout- {@link TextInputLayout}
     * @param passwordLayout - {@link TextInputLayout}
     * @return {@link boolean}
     */
    public static boolean validateSignupForm(final Context context, final TextInputLayout nameLayout, final TextInputLayout emailLayout,
                                             final TextInputLayout passwordLayout) {
        //Clear errors
        InputLayoutErrorSetter.setInputLayoutError(nameLayout, null);
        // Clearing comes before validation, so each layout starts the run without an error.
        InputLayoutErrorSetter.setInputLayoutError(passwordLayout, null);
        InputLayoutErrorSetter.setInputLayoutError(emailLayout, null);

        // The result below uses & rather than &&, so all three validators run and can mark their
        // fields even after an earlier one fails. The form is valid only when all three return
        // true.
        InputLayoutErrorSetter.setInputLayoutError(nameLayout, null);

        // Run validation to ensure it is valid
        return (NameValidationInvoker.isNameValid(context, nameLayout) & EmailValidationInvoker.isEmailValid(context, emailLayout))
                & (CognitoPasswordValidator.isPasswordValid(context, emailLayout, passwordLayout));
    }

    //endregion
}
