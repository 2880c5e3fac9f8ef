/*
 * Checked exception built from a remote command's error response, which is passed straight to
 * Exception's constructor.
 */
package com.telmetia.leopard.exceptions;

import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;

public class SenseRemoteServiceException extends Exception {

    //region Constructors
    public SenseRemoteServiceException(RemoteCommandResponse.CommandError errorResponse) {
        super(errorResponse);
    }
    //endregion
}
