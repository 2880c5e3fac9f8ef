/*
 * Invitation endpoints: create one, delete one by id, list all invitations as a Call or a Single,
 * or list those for one device.
 */
package com.telmetia.leopard.api.invites.retrofitAPI;

import com.telmetia.leopard.api.invites.model.Invite;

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
    Call<Invite> add(@Body Invite invite);

    /**
     * With encoded set, Retrofit puts the id into the path as given, so the caller must do any
     * needed URL encoding; the per-device listing works the same way.
     */
    @DELETE("invitations/{urlencoded_inviteId}")
    Call<Void> delete(@Path(value = "urlencoded_inviteId", encoded = true) String inviteId);

    @GET("invitations/")
    Call<List<Invite>> getAll();

    @GET("invitations/")
    Single<List<Invite>> getAllRx();

    @GET("invitations/{urlencoded_deviceId}")
    Call<List<Invite>> getAll(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);
}
