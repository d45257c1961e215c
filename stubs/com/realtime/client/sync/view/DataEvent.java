// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: an event ready to
// be delivered. The registration is kept as Object so the stand-in does not depend on com.k.a.sync.
package com.realtime.client.sync.view;

import com.realtime.client.DataSnapshot;

public class DataEvent {

    private final Event.EventType eventType;
    private final Object registration;
    private final DataSnapshot snapshot;
    private final String prevName;

    public DataEvent(Event.EventType eventType, Object registration, DataSnapshot snapshot, String prevName) {
        this.eventType = eventType;
        this.registration = registration;
        this.snapshot = snapshot;
        this.prevName = prevName;
    }

    public Event.EventType getEventType() {
        return eventType;
    }

    public Object getRegistration() {
        return registration;
    }

    public DataSnapshot getSnapshot() {
        return snapshot;
    }

    public String getPrevName() {
        return prevName;
    }
}
