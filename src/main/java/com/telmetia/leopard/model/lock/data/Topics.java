/*
 * Holds a JSON response carrying a client id, a message, a list of topic names and a wss URI.
 * deltaTopic, desiredTopic and reportedTopic each run the topic list through an Rx pipeline that
 * lowercases every name and emits the first one containing its keyword, completing empty when none
 * does. reportedTopics instead returns a plain copy of the whole list.
 */
package com.telmetia.leopard.model.lock.data;

import app.reflect.NullSafeListGetter;

import com.telmetia.leopard.rx.RxOptional;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class Topics {

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("message")
    private String message;

    @SerializedName("topics")
    private ArrayList<String> topicList;

    @SerializedName("wssUri")
    private String wssUri;

    public RxOptional<String> clientId() {
        return RxOptional.maybe(clientId);
    }

    /**
     * The match comes back lowercased, so Shadow/Update/Delta is returned as shadow/update/delta,
     * and list order decides which match wins.
     */
    public Maybe<String> deltaTopic() {
        return Observable
                .fromIterable(NullSafeListGetter.emptyIfNull(topicList))
                .map(String::toLowerCase)
                .filter(topic -> topic.contains("delta"))
                .firstElement();
    }

    public Maybe<String> desiredTopic() {
        return Observable
                .fromIterable(NullSafeListGetter.emptyIfNull(topicList))
                .map(String::toLowerCase)
                .filter(topic -> topic.contains("desired"))
                .firstElement();
    }

    public RxOptional<String> message() {
        return RxOptional.maybe(message);
    }

    public Maybe<String> reportedTopic() {
        return Observable
                .fromIterable(NullSafeListGetter.emptyIfNull(topicList))
                .map(String::toLowerCase)
                .filter(topic -> topic.contains("reported"))
                .firstElement();
    }

    /**
     * Copies every topic in its original case, with no filtering on reported; changing the
     * returned list leaves topicList untouched.
     */
    public List<String> reportedTopics() {
        ArrayList<String> stringList = new ArrayList<>();
        for (String topic : NullSafeListGetter.emptyIfNull(topicList)) {
            stringList.add(topic);
        }
        return stringList;
    }

    public RxOptional<String> wssUri() {
        return RxOptional.maybe(wssUri);
    }
}
