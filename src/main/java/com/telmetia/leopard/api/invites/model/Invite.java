/*
 * Represents an invitation to a device, as exchanged through Gson with the invitations endpoints.
 * The constructor fills only the fields a new invite needs. The role and state checks compare the
 * raw strings to the constants here while ignoring case, and the date getters parse the server
 * timestamps with DateUtility.
 */
package com.telmetia.leopard.api.invites.model;

import com.telmetia.leopard.utilities.DateUtility;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Invite implements Serializable {

    /**
     * Access level values; isAdmin, isGuest and isOwner match them ignoring case, so "Admin"
     * counts as admin.
     */
    public static final String ADMIN = "admin";
    public static final String GUEST = "guest";
    public static final String OWNER = "owner";

    /**
     * State values checked by isAccepted and isPending.
     */
    public static final String STATE_ACCEPTED = "accepted";
    public static final String STATE_PENDING = "pending";

    @SerializedName("name")
    public String name = "";

    @SerializedName("inviteId")
    public String inviteId = "";

    @SerializedName("token")
    public String token = "";

    @SerializedName("deviceId")
    public String deviceId = "";

    @SerializedName("accessLevel")
    public String accessLevel = "";

    @SerializedName("state")
    public String state = "";

    @SerializedName("expiresAt")
    public String expiresAt = "";

    @SerializedName("created")
    public String created = "";

    @SerializedName("lastUpdated")
    public String lastUpdated = "";

    /**
     * Sets name, device and access level through the setters; every other field keeps its
     * empty-string default.
     */
    public Invite(String inviteName, String deviceId, String accessLevel) {
        setInviteName(inviteName);
        setDeviceId(deviceId);
        setAccessLevel(accessLevel);
    }

    public String getAccessLevel() {
        return accessLevel;
    }

    public Date getCreationDate() {
        // The pattern expects whole seconds with literal T and Z markers and no fractional part.
        return DateUtility.getDate(created, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Date getExpirationDate() {
        return DateUtility.getDate(expiresAt, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getInviteId() {
        return inviteId;
    }

    public Date getLastUpdatedDate() {
        return DateUtility.getDate(lastUpdated, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public boolean isAccepted() {
        // A null state gives false, because equalsIgnoreCase returns false for a null argument.
        return STATE_ACCEPTED.equalsIgnoreCase(getState());
    }

    public boolean isAdmin() {
        return ADMIN.equalsIgnoreCase(getAccessLevel());
    }

    public boolean isGuest() {
        return GUEST.equalsIgnoreCase(getAccessLevel());
    }

    public boolean isOwner() {
        return OWNER.equalsIgnoreCase(getAccessLevel());
    }

    public boolean isPending() {
        return STATE_PENDING.equalsIgnoreCase(getState());
    }

    public void setAccessLevel(String accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInviteName(String inviteName) {
        this.name = inviteName;
    }
}
