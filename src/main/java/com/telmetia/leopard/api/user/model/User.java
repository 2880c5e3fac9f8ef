/*
 * Mutable user model whose getters return empty strings in place of null for email, name and id.
 * The devices list is neither set by the constructor nor guarded.
 */
package com.telmetia.leopard.api.user.model;

import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.Strings;

import java.util.ArrayList;

public class User {

    public String email;
    public String friendlyName;
    public ArrayList<SenseDevice> devices;
    public String identityId;

    public User(String email, String friendlyName) {
        this.email = email;
        this.friendlyName = friendlyName;
    }

    public String getEmail(){
        return Strings.emptyIfNull(email);
    }

    public void setEmail(String email){
        this.email = email;
    }

    public String getFriendlyName(){
        return Strings.emptyIfNull(friendlyName);
    }

    public void setFriendlyName(String friendlyName){
        this.friendlyName = friendlyName;
    }

    public String getId(){
        return Strings.emptyIfNull(identityId);
    }

    /**
     * Unlike the other setters it returns this, so calls chain, as in new User(email,
     * name).setId(id).
     */
    public User setId(String id){
        identityId = id;
        return this;
    }
}
