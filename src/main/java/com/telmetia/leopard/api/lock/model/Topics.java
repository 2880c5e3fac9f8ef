/*
 * Holds the connection details Gson reads for a device subscription: a client id, a socket URI and
 * a list of topic names. The three topic methods each pick one entry from that list by keyword.
 */
package com.telmetia.leopard.api.lock.model;

import androidx.annotation.Nullable;

import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.Lists;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;

public class Topics
{
    @Nullable @SerializedName("clientId") public String clientId;

    @Nullable @SerializedName("topics") public ArrayList<String> topics;

    @Nullable @SerializedName("wssUri") public String wssUri;

    @Nullable
    public RxOptional<String> clientId()
    {
        return RxOptional.maybe(clientId);
    }

    /**
     * Lowercases every topic before testing it, so the match ignores case and the emitted string
     * is the lowercased form. When several topics match, list order decides which one is emitted;
     * with none, the Maybe completes empty.
     */
    public Maybe<String> deltaTopic()
    {
        return Observable.fromIterable(Lists.emptyIfNull(topics))
                .map(String::toLowerCase)
                .filter(s -> s.contains("delta"))
                .firstElement();
    }

    public Maybe<String> desiredTopic()
    {
        return Observable.fromIterable(Lists.emptyIfNull(topics))
                .map(String::toLowerCase)
                .filter(s -> s.contains("desired"))
                .firstElement();
    }

    public Maybe<String> reportedTopic()
    {
        return Observable.fromIterable(Lists.emptyIfNull(topics))
                .map(String::toLowerCase)
                .filter(s -> s.contains("reported"))
                .firstElement();
    }

    public RxOptional<String> wssUri()
    {
        return RxOptional.maybe(wssUri);
    }
}
