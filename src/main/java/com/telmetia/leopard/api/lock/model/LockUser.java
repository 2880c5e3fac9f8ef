/*
 * Gson and Serializable model of a user attached to a lock, with a role string compared
 * case-insensitively against three role constants. The role helpers only compare or overwrite the
 * role field, so a role that matches none of the constants makes every is-check return false.
 */
package com.telmetia.leopard.api.lock.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockUser implements Serializable {

    public static final String ROLE_OWNER = "owner";
    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_GUEST = "guest";

    /**
     * Gson fills this from either "identityId" or "userId" in the JSON.
     */
    @SerializedName(value = "identityId", alternate = {"userId"})
    public String identityId = "";

    /**
     * Gson accepts "role" or "accessRole" here. If neither is present, the empty default stays and
     * isOwner, isAdmin and isGuest all return false.
     */
    @SerializedName(value = "role", alternate = {"accessRole"})
    public String role = "";

    @SerializedName(value = "friendlyName", alternate = {"name"})
    public String friendlyName = "";

    @SerializedName("email")
    public String email = "";

    public String getUserId() {
        return identityId;
    }

    /**
     * Returns this so the call can be chained, which setRole does not allow.
     */
    public LockUser setIdentityId(String identityId)
    {
        this.identityId = identityId;
        return this;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public String getName() {
        return friendlyName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isOwner() {
        // Because the constant is the receiver, a null role simply returns false. Since the
        // comparison ignores case, "OWNER" also counts as an owner.
        return ROLE_OWNER.equalsIgnoreCase(role);
    }

    public boolean isGuest() {
        return ROLE_GUEST.equalsIgnoreCase(role);
    }

    public boolean isAdmin() {
        return ROLE_ADMIN.equalsIgnoreCase(role);
    }

    public void setAsAdmin() {
        this.role = ROLE_ADMIN;
    }

    public void setAsGuest() {
        this.role = ROLE_GUEST;
    }
}
