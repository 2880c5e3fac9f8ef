/*
 * Declares the Retrofit endpoints for the invitations resource: creating an invite, listing
 * invites either as a Call or as an RxJava Single, and deleting one by id.
 */
package com.telmetia.leopard.api.invites.retrofit_api;

import com.telmetia.leopard.model.invite.Invite;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface InviteApi {

    @POST("invitations/")
    Call<Invite> add(@Body Invite bodyData);

    @GET("invitations/")
    Call<List<Invite>> getAll();

    @GET("invitations/")
    Single<List<Invite>> getAllRx();

    /**
     * Both ids are marked encoded, so Retrofit inserts them unchanged and callers must URL-encode
     * them first.
     */
    @GET("invitations/{urlencoded_deviceId}")
    Call<List<Invite>> getAll(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);

    @DELETE("invitations/{urlencoded_inviteId}")
    Call<Void> delete(@Path(value = "urlencoded_inviteId", encoded = true) String urlEncodedInviteId);
}
