/*
 * Retrofit endpoints for user accounts, offered in two styles: Call methods, which UserApiService
 * enqueues with callbacks, and Single methods for RxJava callers.
 */
package com.telmetia.leopard.api.user.retrofit;

import com.telmetia.leopard.model.user.User;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

@SuppressWarnings("WeakerAccess")
public interface UserApi {
    @GET("users/@me")
    Single<User> getCurrentUser();

    @GET("users/")
    Call<List<User>> getUsers();

    @GET("users/")
    Single<List<User>> getUsersRx();

    @POST("users/")
    Call<User> addUser(@Body User user);

    @POST("users/")
    Single<User> addUserRx(@Body User user);

    /**
     * encoded = true puts the id into the path exactly as given, without URL-encoding it. Callers
     * must therefore pass an id that is already encoded where needed.
     */
    @PUT("users/{urlencoded_userId}")
    Call<User> update(@Path(value = "urlencoded_userId", encoded = true) String id, @Body final User
            updatedUser);

    @DELETE("users/{urlencoded_userId}")
    Call<Void> delete(@Path(value = "urlencoded_userId", encoded = true) String id);
}
