// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: one change of a
// child (or of the value) seen by a listener, as the in-memory Repo computes it.
package com.realtime.client.sync.view;

import com.realtime.client.snapshot.ChildKey;
import com.realtime.client.snapshot.Node;

public class Change {

    private final Event.EventType eventType;
    private final Node node;
    private final ChildKey childKey;
    private final ChildKey prevName;

    public Change(Event.EventType eventType, Node node, ChildKey childKey, ChildKey prevName) {
        this.eventType = eventType;
        this.node = node;
        this.childKey = childKey;
        this.prevName = prevName;
    }

    public Event.EventType getEventType() {
        return eventType;
    }

    public Node getNode() {
        return node;
    }

    public ChildKey getChildKey() {
        return childKey;
    }

    public ChildKey getPrevName() {
        return prevName;
    }
}
