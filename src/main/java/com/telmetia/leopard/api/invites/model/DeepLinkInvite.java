/*
 * Holds the data taken from an invite deep link: a shared lock name in the form "First's Lock", a
 * confirmation code and a token. The lock name helpers split that label at the first "'s " into
 * the owner's name and the lock name.
 */
package com.telmetia.leopard.api.invites.model;

public class DeepLinkInvite {
    public static final int CONFIRMATION_CODE_LENGTH = 4;

    // Shared invite format: {FIRST NAME} {'S} {LOCK NAME}, for example: "Alex's Front Door"
    // ("Front Door" is the lock name designated by corresponding lock's owner, whereas "Alex's" is prepended)
    public String mLockName;
    public String mInviteConfirmationCode;
    public String mInviteToken;


    public String getInviteConfirmationCode() {
        return mInviteConfirmationCode;
    }

    public String getInviteToken() {
        return mInviteToken;
    }

    public String getLockName() {
        return mLockName;
    }

    /**
     * Keeps the text from the first "'s " onward, strips every "'s" and trims, so "Alex's Front
     * Door" gives "Front Door".
     */
    public String getLockNameOnly() {
        if (mLockName.lastIndexOf("'s ") != -1) {
            return mLockName.substring(mLockName.indexOf("'s "), mLockName.length()).replace("'s","").trim();
        } else {
            return mLockName.replace("'s","").trim();
        }
    }

    /**
     * "Alex's Front Door" gives "Alex"; a name without "'s " is returned whole, trimmed.
     */
    public String getNameOnly() {
        if (mLockName.lastIndexOf("'s ") != -1) {
            return mLockName.substring(0, mLockName.indexOf("'s ")).trim();
        } else {
            return mLockName.trim();
        }
    }

    public void setInviteConfirmationCode(String confirmationCode) {
        mInviteConfirmationCode = confirmationCode;
    }

    public void setInviteToken(String token) {

        // Keeps only what follows the first "id=", so "...?id=abc" stores "abc"; a bare token is
        // stored as is, and token must be non-null.
        if (token.contains("id=")) {
            mInviteToken = token.substring(token.indexOf("id=") + 3);
        } else {
            mInviteToken = token;
        }
    }

    public void setLockName(String lockName) {
        mLockName = lockName;
    }
}
