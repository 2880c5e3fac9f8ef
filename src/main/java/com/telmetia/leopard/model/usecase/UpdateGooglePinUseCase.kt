/*
 * Forwards a Google PIN, which may be null, to UserApiService. The outcome arrives only through
 * the given callback.
 */
package com.telmetia.leopard.model.usecase

import com.telmetia.leopard.api.generic.ApiCallback
import com.telmetia.leopard.api.user.service.UserApiService
import com.telmetia.leopard.model.user.User

open class UpdateGooglePinUseCase {
    operator fun invoke(pin: String?, callback: ApiCallback<User>) {
        UserApiService.updateUserGooglePin(pin, callback)
    }
}
