/*
 * Contract tying a listener to the event pipeline: filter types, build a DataEvent from a Change,
 * deliver it or a cancellation, and define identity through equals.
 */
package com.k.a.sync;

import com.realtime.client.LikeErrorAction;
import com.realtime.client.Query;
import com.realtime.client.sync.view.Change;
import com.realtime.client.sync.view.DataEvent;
import com.realtime.client.sync.view.Event;

public interface EventRegistration {

    boolean respondsTo(Event.EventType eventType);

    DataEvent createEvent(Change change, Query querySpec);

    void fireEvent(DataEvent eventData);

    void fireCancelEvent(LikeErrorAction error);

    @Override
    boolean equals(Object other);
}
