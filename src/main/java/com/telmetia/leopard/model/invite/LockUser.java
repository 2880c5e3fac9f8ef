/*
 * Gson and Java-serializable model of a user's access to a lock, accepting either of two JSON keys
 * for id, role and name. Role checks compare the role string case-insensitively with names taken
 * from app.reflect helpers. setAsAdmin and setAsGuest write those same names, so a user set as
 * admin then answers true to isAdmin.
 */
package com.telmetia.leopard.model.invite;

import app.reflect.GuestStringBridge;
import app.reflect.RoleNameBridge;
import app.reflect.AdminRoleNameAccessor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockUser implements Serializable, Role {

    /**
     * Gson reads "identityId" or "userId" but writes only "identityId"; the same holds for role
     * and name below.
     */
    @SerializedName(value = "identityId", alternate = "userId")
    private String identityId = "";

    @SerializedName(value = "role", alternate = "accessRole")
    private String role = "";

    @SerializedName(value = "friendlyName", alternate = "name")
    private String friendlyName = "";

    @SuppressWarnings("PMD.FieldNamingConventions")
    @SerializedName("email")
    private String email = "";

    public String getEmail() {
        return email;
    }

    public String getName() {
        return this.friendlyName;
    }

    public String getRole() {
        return this.role;
    }

    public String getUserId() {
        return this.identityId;
    }

    @Override
    public boolean isAdmin() {
        return AdminRoleNameAccessor.getAdminString().equalsIgnoreCase(this.role);
    }

    @Override
    public boolean isGuest() {
        return GuestStringBridge.getGuestString().equalsIgnoreCase(this.role);
    }

    @Override
    public boolean isOwner() {
        return RoleNameBridge.ownerString().equalsIgnoreCase(this.role);
    }

    /**
     * Stores the helper's admin role name, so this and isAdmin stay consistent.
     */
    public void setAsAdmin() {
        this.role = AdminRoleNameAccessor.getAdminString();
    }

    public void setAsGuest() {
        this.role = GuestStringBridge.getGuestString();
    }

    /**
     * Returns this for chaining, unlike the other setters.
     */
    public LockUser setIdentityId(final String identityId) {
        this.identityId = identityId;
        return this;
    }

    public void setName(final String name) {
        this.friendlyName = name;
    }

    /**
     * Any string is accepted; a value matching none of the helper role names makes all three role
     * checks false.
     */
    public void setRole(final String role) {
        this.role = role;
    }

}
