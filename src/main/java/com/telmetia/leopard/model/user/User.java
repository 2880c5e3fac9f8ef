/*
 * Gson-mapped user profile whose email, friendly name and id getters pass their fields through
 * Strings.emptyIfNull, while the 2FA pin getter returns its field unchanged. setId returns this
 * for chaining.
 */
package com.telmetia.leopard.model.user;

import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class User {

    @SerializedName("email"         ) private String email;
    @SerializedName("friendlyName"  ) private String friendlyName;
    @SerializedName("google2faPin"  ) private String google2faPin;
    @SerializedName("identityId"    ) private String identityId;

    public User(String email, String friendlyName) {
        this.email = email;
        this.friendlyName = friendlyName;
    } // end constructor

    public String getEmail() {
        return Strings.emptyIfNull(this.email);
    } // end getEmail

    public String getFriendlyName() {
        return Strings.emptyIfNull(this.friendlyName);
    } // end getFriendlyName

    /**
     * Returned unchanged, so this is null until a pin is set or read from JSON.
     */
    public String getGoogle2faPin() {
        return this.google2faPin;
    } // end getGoogle2faPin

    public String getId() {
        return Strings.emptyIfNull(this.identityId);
    } // end getId

    public void setEmail(String email) {
        this.email = email;
    } // end setEmail

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    } // end setFriendlyName

    public void setGoogle2faPin(String google2faPin) {
        this.google2faPin = google2faPin;
    } // end setGoogle2faPin

    /**
     * Returns this so the id can be set inline, for example on a freshly built User.
     */
    public User setId(String id) {
        this.identityId = id;
        return this;
    } // end setId
}
