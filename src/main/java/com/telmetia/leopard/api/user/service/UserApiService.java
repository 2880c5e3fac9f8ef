/*
 * Static helpers that create, read, update and delete the signed-in user's account through
 * UserApi. Callback methods enqueue Retrofit Calls wrapped in CallbackWithRetry, while the Rx
 * methods return Singles unchanged. Deletes and updates take two steps. First, get fetches the
 * user list and requires exactly one entry. Then the fetched User is changed through the bridge
 * setters and sent back by its id, so the second request starts only inside the first one's
 * success callback.
 */
package com.telmetia.leopard.api.user.service;

import android.text.TextUtils;

import app.reflect.UserEmailBridge;
import app.reflect.UserFriendlyNameBridge;
import app.reflect.UserIdReader;
import app.reflect.UserGoogle2faPinSetter;
import app.reflect.UserFactory;

import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.api.user.retrofit.UserApi;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.utilities.Strings;

import io.reactivex.Single;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "Convert2Lambda"})
public final class UserApiService {

    private UserApiService() {
    }

    // construct retrofit
    private static UserApi getApi() {
        // Uses the builder's default flags; a new instance is built on every call.
        return (new SenseRetrofitBuilder.Builder())
                .build()
                .create(UserApi.class);
    }

    // construct retrofit with params
    private static UserApi getApi(final boolean doRefreshAuth, final boolean doLogoutOn401) {
        // Lets the caller set the builder's doRefreshAuth and doLogoutOn401 options. Only the
        // two-argument getCurrentUserRx uses this.
        return (new SenseRetrofitBuilder.Builder())
                .doRefreshAuth(doRefreshAuth)
                .doLogoutOn401(doLogoutOn401)
                .build()
                .create(UserApi.class);
    }

    // construct retrofit that serializes nulls
    // Use this WITH CAUTION!!!!!!
    private static UserApi getSerializeNullsApi() {
        // Only updateSerializeNullsBody uses this instance, so build(true) affects only the two
        // update paths that set the 2FA pin.
        return (new SenseRetrofitBuilder.Builder())
                .build(true) // NOTE THE TRUE!!
                .create(UserApi.class);
    }

    public static void add(final String email, final String friendlyName, final ApiCallback<User> apiCallback) {
        // Validation happens before any request. An empty or null email or name is logged, then
        // thrown to the caller synchronously, so apiCallback is never invoked in that case. For
        // example, email "" and name "x" throws with the message "Email or friendly name is
        // empty[Email:,FriendlyName:x]".
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(friendlyName)) {
            final IllegalArgumentException e = new IllegalArgumentException(String.format("Email or friendly name is " +
                    "empty[Email:%s,FriendlyName:%s]", Strings.emptyIfNull(email), Strings.emptyIfNull(friendlyName)));
            ExceptionHandlerUtility.logException(e, "Add User", "add", null);
            throw e;
        }

        getApi()
                .addUser(UserFactory.newUser(email, friendlyName))
                .enqueue(new CallbackWithRetry<>(apiCallback));
    }

    // Unlike add, this Rx variant does no empty check and sends whatever UserFactory.newUser
    // builds.
    public static Single<User> addUserRx(final String email, final String friendlyName) {
        return getApi().addUserRx(UserFactory.newUser(email, friendlyName));
    }

    private static void delete(String id, ApiCallback<Void> apiCallback) {
        // Private; deleteUser supplies the id, read from the user that get fetched.
        getApi().delete(id).enqueue(new CallbackWithRetry<>(apiCallback));
    }

    @SuppressWarnings("WeakerAccess")
    public static void deleteUser(final ApiCallback<Void> apiCallback) {
        get(new ApiCallback<User>() {
            @Override
            public void onFailure(Throwable throwable) {
                apiCallback.onFailure(throwable);
            }

            @Override
            public void onSuccess(User result) {
                final String userId = UserIdReader.readUserId(result);
                // The delete starts only after get succeeds, and its outcome goes to the same
                // apiCallback. A failed lookup never reaches delete.
                delete(userId, apiCallback);
            }
        });
    }

    public static void get(final ApiCallback<User> apiCallback) {
        getApi()
                .getUsers()
                .enqueue(new CallbackWithRetry<>(new ApiCallback<List<User>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        apiCallback.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(List<User> result) {
                        // Exactly one user is expected. A null body, an empty list or two or more
                        // users all report "User Not found"; for example, a list of two users
                        // fails rather than picking the first.
                        if (result == null || result.size() != 1) {
                            apiCallback.onFailure(new Exception("User Not found"));
                            return;
                        }
                        apiCallback.onSuccess(result.get(0));
                    }
                }));
    }

    public static Single<User> getCurrentUserRx(final boolean doRefreshAuth, final boolean doLogoutOn401) {
        return getApi(doRefreshAuth, doLogoutOn401).getCurrentUser();
    }

    public static Single<User> getCurrentUserRx() {
        return getApi().getCurrentUser();
    }

    public static Single<List<User>> getUsersRx() {
        return getApi().getUsersRx();
    }

    private static void update(String id, User user, final ApiCallback<User> apiCallback) {
        getApi()
                .update(id, user)
                .enqueue(new CallbackWithRetry<>(apiCallback));
    }

    @SuppressWarnings("WeakerAccess")
    public static void updateUser(final String email, final String friendlyName,
                                  final ApiCallback<User> apiCallback) {
        get(new ApiCallback<User>() {
            @Override
            public void onSuccess(User result) {
                // The fetched User is changed in place and the whole object is sent back, so
                // fields not set here keep the values the server returned.
                UserEmailBridge.setUserEmail(result, email);
                UserFriendlyNameBridge.setUserFriendlyName(result, friendlyName);
                // Goes through the default Retrofit instance, unlike the pin-setting overload
                // below.
                update(UserIdReader.readUserId(result), result, apiCallback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiCallback.onFailure(throwable);
            }
        });
    }

    public static void updateUser(final String email, final String friendlyName, final String google2faPin,
                                  final ApiCallback<User> apiCallback) {

        get(new ApiCallback<User>() {
            @Override
            public void onSuccess(User result) {
                UserEmailBridge.setUserEmail(result, email);
                UserFriendlyNameBridge.setUserFriendlyName(result, friendlyName);
                UserGoogle2faPinSetter.setUserGoogle2faPin(result, google2faPin);
                // Same read-modify-write as the three-argument overload, but the PUT goes through
                // the instance built with build(true).
                updateSerializeNullsBody(UserIdReader.readUserId(result), result, apiCallback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiCallback.onFailure(throwable);
            }
        });
    }

    public static void updateUserGooglePin(final String google2faPin, final ApiCallback<User> apiCallback) {
        get(new ApiCallback<User>() {
            @Override
            public void onSuccess(User result) {
                // Only the pin is changed; email and name are sent back exactly as fetched.
                UserGoogle2faPinSetter.setUserGoogle2faPin(result, google2faPin);
                updateSerializeNullsBody(UserIdReader.readUserId(result), result, apiCallback);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiCallback.onFailure(throwable);
            }
        });
    }

    private static void updateSerializeNullsBody(final String id, final User user, final ApiCallback<User> apiCallback) {
        getSerializeNullsApi()
                .update(id, user)
                .enqueue(new CallbackWithRetry<>(apiCallback));
    }

}
