/*
 * An empty text/plain response body reporting zero length, suited to a 204 response that carries
 * no content.
 */
package com.telmetia.leopard.api.generic;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class Success204Response extends ResponseBody {
    @Override
    public MediaType contentType() {
        return MediaType.parse("text/plain");
    }

    @Override
    public long contentLength() {
        return 0;
    }

    @Override
    public BufferedSource source() {
        return null;
    }
}
