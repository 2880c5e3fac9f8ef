/*
 * Validates user-entered text such as names, passwords, email addresses and phone numbers, mostly
 * through String, TextUtils and android.util.Patterns. getPasswordProblems runs ordered checks and
 * returns the first failing PasswordProblem, and getMessage looks up a string resource named after
 * that constant.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import app.reflect.StringIdResolver;
import app.reflect.SchlageAccountNameReader;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.user.SchlageAccount;
import com.google.common.primitives.Chars;

import io.reactivex.Observable;

import static com.telmetia.leopard.utilities.UsefulConstants.EMPTY_STRING;

public final class ValidationUtil {

    private ValidationUtil() {

    }

    public static boolean doesMatchRegExPattern(String lastName, String userRegex) {
        if (lastName == null) {
            return false;
        }

        // String.matches must match the whole string: "Smith" fits "[A-Z][a-z]+" but "Smith1" does
        // not.
        return lastName.matches(userRegex);
    }

    public static String getFormattedFriendlyName(Context context, SchlageAccount schlageAccount) {
        String accountOwnerName = Strings.emptyIfNull(SchlageAccountNameReader.readAccountName(schlageAccount));
        // The comparisons ignore case, so "unknown" is also replaced; without a context a fixed
        // English text is used.
        if(accountOwnerName.equalsIgnoreCase(EMPTY_STRING) || accountOwnerName.equalsIgnoreCase(UNKNOWN)) {
            if (context != null) {
                accountOwnerName = context.getString(R.string.owner_name_not_set);
            } else {
                accountOwnerName = "Owner name not set";
            }
        }
        return accountOwnerName;
    }

    public static PasswordProblem getPasswordProblems(String password, Context context) {
        // The password must be non-null. Only the plain space is rejected here; tabs or newlines
        // at either end are removed by trim before the length test, so "\tAbcdef1!" counts as 8
        // characters.
        if(password.contains(" ")) {
            return PasswordProblem.EMPTY_SPACE;
        }
        password = password.trim();
        // Lengths from 8 up to the max-length integer resource pass, with both bounds included.
        if(password.length() < 8 || password.length() > context.getResources().getInteger(R.integer.cognito_rule_password_max_length)){
            return PasswordProblem.LENGTH;
        }
        // The Observable is cold, so each count below reads all characters again synchronously
        // through blockingGet; the checks stop at the first zero count.
        Observable<Character> passwordObservable = Observable.just(Chars.asList(password.toCharArray())).flatMapIterable(x -> x);
        long upperCaseCount = passwordObservable.filter(Character::isUpperCase).toList().blockingGet().size();
        if(upperCaseCount == 0) {
            return PasswordProblem.UPPERCASE;
        }
        long lowerCaseCount = passwordObservable.filter(Character::isLowerCase).toList().blockingGet().size();
        if(lowerCaseCount == 0) {
            return PasswordProblem.LOWERCASE;
        }
        // A symbol is any character that is not a letter, digit or space character: "Abcdefg1" has
        // none and yields SYMBOL, while "Abcdefg!" passes this test and yields NUMBER.
        long symbolCount = passwordObservable.filter(characters -> !(Character.isLetter(characters) || Character.isDigit(characters) || Character.isSpaceChar(characters))).toList().blockingGet().size();
        if(symbolCount == 0) {
            return PasswordProblem.SYMBOL;
        }
        long numberCount = passwordObservable.filter(Character::isDigit).toList().blockingGet().size();
        if(numberCount == 0) {
            return PasswordProblem.NUMBER;
        }
        return PasswordProblem.NONE;
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isFieldEmpty(String field) {
        return TextUtils.isEmpty(field);
    }

    public static boolean isFieldLengthTooBig(String field, int maxLimit) {
        // Strictly greater, so a length equal to maxLimit is accepted.
        return field.length() > maxLimit;
    }

    public static boolean isFieldSpacesOnly(String supposedText) {
        // Characters up to U+0020 are trimmed from both ends, so both "" and "\t\n" count as
        // spaces only.
        return TextUtils.getTrimmedLength(supposedText) == 0;
    }

    public static boolean isNotEmail(String phoneNumber) {
        return !Patterns.EMAIL_ADDRESS.matcher(phoneNumber).matches();
    }

    public static boolean isPasswordSame(String passwordToCheck, String originalPassword) {
        // Null-safe: two nulls compare equal, but a null and a string do not.
        return TextUtils.equals(passwordToCheck, originalPassword);
    }

    /**
     * Let me know if i was matched with Patterns.PHONE
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        return Patterns.PHONE.matcher(phoneNumber).matches();
    }

    public enum PasswordProblem{
        EMPTY_SPACE, LENGTH, UPPERCASE, LOWERCASE, SYMBOL, NUMBER, NONE;

        public static final String PASSWD_PROBLEM = "PasswordProblem_";

        public String getMessage (Context context) {
            // The resource name is the prefix plus the constant name, e.g. PasswordProblem_LENGTH;
            // an id of 0 means no message and gives an empty string.
            int resId = StringIdResolver.getStringId(context, PASSWD_PROBLEM + name());
            return resId != 0 ? context.getString(resId) : EMPTY_STRING;
        }
    }

    public static final String UNKNOWN = "Unknown";
}
