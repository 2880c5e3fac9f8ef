/*
 * Callback contract for one API call's success or failure, plus a retry hook that by default logs
 * the attempt count and keeps retrying.
 */
package com.telmetia.leopard.api.generic;

import app.logging.core.Logger;

public interface ApiCallback<T> {
    void onSuccess(T response);

    void onFailure(Throwable error);

    default boolean shouldTryAgain(int tries) {/* By default, always retry*/
        Logger.d("Retries (" + tries + ")");
        return true;
    }
}
