/*
 * Holds an invite's token, confirmation code and lock name, and splits a possessive lock name such
 * as "Ann's Front Door" into its owner part and its lock part.
 */
package com.telmetia.leopard.model.invite;

public class DeepLinkInvite {

    public static final int CONFIRMATION_CODE_LENGTH = 4;
    private String mInviteToken;
    private String mInviteConfirmationCode;
    private String mLockName;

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
     * "Ann's Front Door" becomes "'s Front Door" from the first "'s ", then "Front Door" once "'s"
     * is removed and the result is trimmed. Requires setLockName to have been called with a
     * non-null name.
     */
    public String getLockNameOnly() {
        if (mLockName.lastIndexOf("'s ") != -1) {
            return mLockName.substring(mLockName.indexOf("'s "), mLockName.length()).replace("'s", "").trim();
        } else {
            return mLockName.replace("'s", "").trim();
        }
    }

    /**
     * "Ann's Front Door" gives "Ann"; a name without "'s " is returned trimmed.
     */
    public String getNameOnly() {
        if (mLockName.lastIndexOf("'s ") != -1) {
            return mLockName.substring(0, mLockName.indexOf("'s ")).trim();
        } else {
            return mLockName.trim();
        }
    }

    public void setInviteConfirmationCode(String inviteConfirmationCode) {
        mInviteConfirmationCode = inviteConfirmationCode;
    }

    public void setInviteToken(String inviteToken) {
        // Keeps only the text after the first "id=", so "a?id=abc" stores "abc"; the argument must
        // be non-null.
        if (inviteToken.contains("id=")) {
            mInviteToken = inviteToken.substring(inviteToken.indexOf("id=") + 3);
        } else {
            mInviteToken = inviteToken;
        }
    }

    public void setLockName(String lockName) {
        mLockName = lockName;
    }
}
