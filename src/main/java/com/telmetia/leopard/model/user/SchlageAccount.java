/*
 * Holds the signed-in account as a lazily created static singleton, each instance carrying a
 * bearer token, an id token and a User. Name, email and 2FA pin on the User are read and written
 * through app.reflect helper classes, and tokens are stored through AccountTokenFormatter. The
 * static setAccount and the two-argument instance setAccount change the shared singleton, while
 * the three- and four-argument forms change only the instance they are called on. clearAccount
 * drops the singleton, so the next getInstance builds a fresh one.
 */
package com.telmetia.leopard.model.user;

import app.reflect.SchlageAccountSetter;
import app.reflect.UserEmailBridge;
import app.reflect.UserFriendlyNameBridge;
import app.reflect.UserIdReader;
import app.reflect.UserGoogle2faPinSetter;
import app.reflect.UserFactory;
import app.reflect.SchlageAccountFactory;
import app.reflect.AccountTokenFormatter;
import app.reflect.UserEmailAccessor;
import app.reflect.UserGoogle2faPinAccessor;
import app.reflect.UserFriendlyNameAccessor;

import com.telmetia.leopard.utilities.Strings;

public class SchlageAccount {

    private static  SchlageAccount sAccount;
    private String              mToken;
    private String              mIdToken;
    private User                mUser = UserFactory.newUser("", "");

    /**
     * Prefixes "Bearer " to a non-empty token that lacks it, trimming it first, so "abc " becomes
     * "Bearer abc". A token that already starts with "Bearer " is kept untrimmed, and an empty
     * token is stored as is.
     */
    private void formatToken(String token) {
        if(!Strings.emptyIfNull(token).equals("") && !token.startsWith("Bearer ")) {
            mToken = "Bearer " + token.trim();
        }
        else {
            mToken = token;
        } // end if
    } // end formatToken

    /**
     * Synchronized on the class, so only the first caller creates the account, which is then
     * passed to SchlageAccountSetter with four empty strings.
     */
    public static synchronized SchlageAccount getInstance() throws Throwable {
        if(sAccount == null) {
            sAccount = SchlageAccountFactory.createSchlageAccount();

            SchlageAccountSetter.setAccount(sAccount, "", "", "", "");
        } // end if

        return sAccount;
    } // end getInstance

    /**
     * A null schlageAccount keeps the current singleton. The token and id token are then applied
     * to whichever singleton results, and nothing happens if there is none.
     */
    public static void setAccount(SchlageAccount schlageAccount, String token, String idToken) throws Throwable {
        if(schlageAccount != null) {
            sAccount = schlageAccount;
        } // end if

        if(sAccount != null) {
            AccountTokenFormatter.formatToken(sAccount, token);
        } // end if

        if(sAccount != null) {
            sAccount.mIdToken = Strings.emptyIfNull(idToken);
        } // end if
    } // end setAccount

    /**
     * Besides dropping the singleton, blanks this instance's tokens and the User's name and email,
     * so code still holding this object sees empty values; the pin and the User object itself
     * stay.
     */
    public synchronized void clearAccount() {
        SchlageAccount.sAccount = null;

        mToken   = "";
        mIdToken = "";

        UserFriendlyNameBridge.setUserFriendlyName(mUser, "");
        UserEmailBridge.setUserEmail              (mUser, "");
    } // end clearAccount



    public String getBearerToken() {
        return this.mToken;
    } // end getBearerToken

    public String getEmail() throws NoSuchMethodException {
        return UserEmailAccessor.getEmail(mUser);
    } // end getEmail

    public String getGoogle2faPin() {
        return UserGoogle2faPinAccessor.getGoogle2faPin(mUser);
    } // end getGoogle2faPin

    public String getIdToken() {
        return this.mIdToken;
    } // end getIdToken

    public String getName() throws Throwable {
        return UserFriendlyNameAccessor.getFriendlyName(mUser);
    } // end getName

    public User getUser() {
        return this.mUser;
    } // end getUser

    public String getUserId() {
        // Returns an empty string when setUser has left mUser null.
        return this.mUser != null ? UserIdReader.readUserId(mUser) : "";
    } // end getUserId

    /**
     * Despite being an instance method, it acts on the static singleton rather than on this.
     */
    public void setAccount(SchlageAccount schlageAccount, String token) throws Throwable {
        if(schlageAccount != null) {
            sAccount = schlageAccount;
        } // end if

        AccountTokenFormatter.formatToken(sAccount, token);
    } // end setAccount

    public void setAccount(String token, String userName, String userEmail) throws Throwable {
        AccountTokenFormatter.formatToken(this,        token);
        UserFriendlyNameBridge.setUserFriendlyName(mUser, userName);
        UserEmailBridge.setUserEmail(mUser, userEmail);
    } // end setAccount

    public void setAccount(String token, String idToken, String userName, String userEmail) throws Throwable {
        AccountTokenFormatter.formatToken(this,      token);
        this.mIdToken = Strings.emptyIfNull(idToken);

        UserFriendlyNameBridge.setUserFriendlyName(mUser, userName);
        UserEmailBridge.setUserEmail(mUser, userEmail);
    } // end setAccount

    public void setGoogle2faPin(String pin) {
        UserGoogle2faPinSetter.setUserGoogle2faPin(mUser, pin);
    } // end setGoogle2faPin

    public void setName(String name) {
        UserFriendlyNameBridge.setUserFriendlyName(mUser,  name);
    } // end setName



    public void setUser(User user) {
        this.mUser = user;
    } // end setUser
}
