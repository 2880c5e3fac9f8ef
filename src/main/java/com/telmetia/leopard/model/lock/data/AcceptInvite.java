/*
 * Request body holding one invitation token under the JSON key invitationToken; @Expose keeps it
 * when Gson writes only exposed fields.
 */
package com.telmetia.leopard.model.lock.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcceptInvite {

    @Expose
    @SerializedName("invitationToken")
    private String invitationToken;

    public AcceptInvite(String invitationToken) {
        this.invitationToken = invitationToken;
    }
}
