/*
 * Holds one invitation token and marks it @Expose so that Gson includes it when serializing.
 */
package com.telmetia.leopard.api.lock.model;

import com.google.gson.annotations.Expose;

public class AcceptInvite {

    @Expose
    public String invitationToken = "";

    public AcceptInvite(String invitationToken) {
        this.invitationToken = invitationToken;
    }
}
