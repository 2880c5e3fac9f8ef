/*
 * Holds a session's auth token, id token and user, with one shared instance kept in sAccount.
 * getInstance creates that instance lazily, and the setAccount variants fill it or replace it.
 * Every auth token goes through formatToken, which adds the "Bearer " prefix when it is missing.
 * clearAccount drops the shared instance, so the next getInstance call builds a new one.
 */
package com.telmetia.leopard.model;

import com.telmetia.leopard.api.user.model.User;
import com.telmetia.leopard.utilities.Strings;

/**
 * Schlage engine account Object to hold auth token.
 */
public class SchlageAccount {
    public String mToken;
    public String mIdToken;
    public User mUser = new User("", "");
    public static SchlageAccount sAccount;

    private void formatToken(String token) {
        // An empty token, or one that already has the prefix, is stored as given. Any other token
        // is trimmed and then prefixed, so " abc " becomes "Bearer abc".
        if (Strings.emptyIfNull(token).equals("") || token.startsWith("Bearer ")) {
            mToken = token;
        } else {
            mToken = "Bearer " + token.trim();
        }
    }

    public static synchronized SchlageAccount getInstance() {
        if (sAccount == null) {
            sAccount = new SchlageAccount();
            sAccount.setAccount("", "", "", "");
        }
        return sAccount;
    }

    /**
     * With a null account, the call updates whatever instance is already shared. If none exists
     * yet, nothing is changed.
     */
    public static void setAccount(SchlageAccount account, String authToken, String idToken) {
        if (account != null) {
            sAccount = account;
        }
        if (sAccount != null) {
            sAccount.formatToken(authToken);
        }
        if (sAccount != null) {
            sAccount.mIdToken = Strings.emptyIfNull(idToken);
        }
    }

    public synchronized void clearAccount() {
        // Runs under the class lock that getInstance also takes. This object's own fields are
        // still blanked for anyone who holds the old reference.
        synchronized (SchlageAccount.class) {
            sAccount = null;
        }
        mToken = "";
        mIdToken = "";
        mUser.setFriendlyName("");
        mUser.setEmail("");
    }

    public String getBearerToken() {
        return mToken;
    }

    public String getEmail() {
        return mUser.getEmail();
    }

    public String getIdToken() {
        return mIdToken;
    }

    public String getName() {
        return mUser.getFriendlyName();
    }

    public User getUser() {
        return mUser;
    }

    public String getUserId() {
        // mUser can be null after setUser(null), and in that case this returns an empty string.
        if (mUser != null) {
            return mUser.getId();
        } else {
            return "";
        }
    }

    public void setName(String name) {
        mUser.setFriendlyName(name);
    }

    public void setUser(final User user) {
        this.mUser = user;
    }

    /**
     * Writes to the shared instance, not to this one. If account is null and no shared instance
     * exists, the call throws a NullPointerException.
     */
    public void setAccount(SchlageAccount account, String authToken) {
        if (account != null) {
            sAccount = account;
        }
        sAccount.formatToken(authToken);
    }

    public void setAccount(String authToken, String idToken, String name, String email) {
        formatToken(authToken);
        mIdToken = Strings.emptyIfNull(idToken);
        mUser.setFriendlyName(name);
        mUser.setEmail(email);
    }

    /**
     * Unlike the four-argument variant, this leaves mIdToken unchanged.
     */
    public void setAccount(String authToken, String name, String email) {
        formatToken(authToken);
        mUser.setFriendlyName(name);
        mUser.setEmail(email);
    }
}
