/*
 * Gson body that sends only the active flag, under the key "active", when one notification
 * preference is updated.
 */
package com.telmetia.leopard.api.notification.model;

import com.google.gson.annotations.SerializedName;

public class UpdateNotification {

    @SerializedName("active")
    public boolean active;

    public UpdateNotification(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
