/*
 * Holds a single active flag, fixed at construction, that Gson maps under the JSON key active.
 */
package com.telmetia.leopard.model.notification;

import com.google.gson.annotations.SerializedName;

public class UpdateNotification {

    @SerializedName("active")
    private boolean active;

    public UpdateNotification(boolean active) {
        this.active = active;
    } // end constructor

    public boolean isActive() {
        return this.active;
    } // end isActive
}
