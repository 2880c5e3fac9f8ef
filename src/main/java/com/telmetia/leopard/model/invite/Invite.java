/*
 * Gson and Java-serializable invite model: a name, ids, a token, an access level, a state and
 * three timestamps kept as strings. The constructor and the role and state checks go through
 * helper classes in app.reflect rather than touching the fields directly. The three date getters
 * parse their strings with one shared timestamp pattern. Role checks compare the access level
 * against role names from those helpers.
 */
package com.telmetia.leopard.model.invite;

import app.reflect.GuestStringBridge;
import app.reflect.RoleNameBridge;
import app.reflect.AdminRoleNameAccessor;
import app.reflect.InviteNameSetter;
import app.reflect.InviteDeviceIdSetter;
import app.reflect.InviteAccessLevelSetter;
import app.reflect.DateUtilityAccessor;
import app.reflect.InviteStateAccessor;
import app.reflect.InviteAccessLevelAccessor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Invite POJO.
 */
public class Invite implements Serializable, Role {

    /**
     * State values are compared case-insensitively in isPending and isAccepted, so "PENDING" also
     * counts.
     */
    public static final String STATE_PENDING = "pending";
    public static final String STATE_ACCEPTED = "accepted";

    @SerializedName("name")
    private String name = "";

    @SerializedName("inviteId")
    private String inviteId = "";

    @SerializedName("token")
    private String token = "";

    @SerializedName("deviceId")
    private String deviceId = "";

    @SerializedName("accessLevel")
    private String accessLevel = "";

    @SerializedName("state")
    private String state = "";

    @SerializedName("expiresAt")
    private String expiresAt = "";

    @SerializedName("created")
    private String created = "";

    @SerializedName("lastUpdated")
    private String lastUpdated = "";

    /**
     * Declares Throwable because the helper setters it calls can throw it; callers must catch it.
     */
    public Invite(final String inviteName, final String deviceId, final String accessLevel) throws Throwable {
        InviteNameSetter.setInviteName(this, inviteName);
        InviteDeviceIdSetter.setDeviceId(this, deviceId);
        InviteAccessLevelSetter.setAccessLevel(this, accessLevel);
    }

    public String getAccessLevel() {
        return this.accessLevel;
    }

    public Date getCreationDate() {
        // All three date getters use this same pattern, with T and Z as literal characters; keep
        // them in step if the timestamp format changes.
        return DateUtilityAccessor.getDate(this.created, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Date getExpirationDate() {
        return DateUtilityAccessor.getDate(this.expiresAt, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getInviteId() {
        return this.inviteId;
    }

    public Date getLastUpdatedDate() {
        return DateUtilityAccessor.getDate(this.lastUpdated, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getName() {
        return this.name;
    }

    public String getState() {
        return this.state;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isAccepted() throws Throwable {
        // Reads the state through InviteStateAccessor rather than the field, and may throw
        // Throwable.
        return STATE_ACCEPTED.equalsIgnoreCase(InviteStateAccessor.getState(this));
    }

    @Override
    public boolean isAdmin() {
        // Compares the access level, read through InviteAccessLevelAccessor, with the admin role
        // name, ignoring case.
        return AdminRoleNameAccessor.getAdminString().equalsIgnoreCase(InviteAccessLevelAccessor.getAccessLevel(this));
    }

    @Override
    public boolean isGuest() {
        return GuestStringBridge.getGuestString().equalsIgnoreCase(InviteAccessLevelAccessor.getAccessLevel(this));
    }

    @Override
    public boolean isOwner() {
        return RoleNameBridge.ownerString().equalsIgnoreCase(InviteAccessLevelAccessor.getAccessLevel(this));
    }

    public boolean isPending() throws Throwable {
        return STATE_PENDING.equalsIgnoreCase(InviteStateAccessor.getState(this));
    }

    /**
     * Stores any string as given; the role checks only match when it equals a role name from the
     * helpers.
     */
    public void setAccessLevel(final String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInviteName(final String name) {
        this.name = name;
    }
}
