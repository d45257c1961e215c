// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: event kinds.
package com.realtime.client.sync.view;

public interface Event {

    enum EventType {
        CHILD_REMOVED, CHILD_ADDED, CHILD_MOVED, CHILD_CHANGED, VALUE
    }
}
