/*
 * Adapts a ChildEventListener to the EventRegistration contract. It accepts every event type
 * except VALUE and turns each view Change into a DataEvent whose snapshot sits at the changed
 * child's path. It later dispatches that event to the matching listener callback. Two
 * registrations are equal when they wrap equal listeners, so a registration for the same listener
 * matches an existing one on lookup.
 */
package com.k.a.sync;

import com.realtime.client.ChildEventListener;
import com.realtime.client.DataSnapshot;
import com.realtime.client.LikeErrorAction;
import com.realtime.client.Query;
import com.realtime.client.Reference;
import com.realtime.client.sync.view.Change;
import com.realtime.client.sync.view.DataEvent;
import com.realtime.client.sync.view.Event;

public class ChildEventRegistration implements EventRegistration {

    private final ChildEventListener query;

    public ChildEventRegistration(ChildEventListener query) {
        this.query = query;
    }

    @Override
    public boolean respondsTo(Event.EventType eventType) {
        // Only VALUE is refused; fireEvent then acts on the four child types and ignores any other
        // type.
        return eventType != Event.EventType.VALUE;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ChildEventRegistration) && ((ChildEventRegistration) o).query.equals(query);
    }

    @Override
    public int hashCode() {
        return query.hashCode();
    }

    @Override
    public DataEvent createEvent(Change change, Query querySpec) {
        // The snapshot path is the query path extended by the child key, e.g. a query at /users
        // and child key a give /users/a.
        Reference reference = new Reference(querySpec.getRepo(), querySpec.getPath().child(change.getChildKey()));
        DataSnapshot snapshot = new DataSnapshot(reference, change.getNode());
        // A change without a previous sibling key keeps prevName null instead of converting it.
        String prevName = change.getPrevName() != null ? change.getPrevName().asString() : null;
        return new DataEvent(change.getEventType(), this, snapshot, prevName);
    }

    @Override
    public void fireEvent(DataEvent eventData) {
        // Types other than the four listed fall through with no callback.
        switch (eventData.getEventType()) {
            case CHILD_ADDED:
                query.onChildAdded(eventData.getSnapshot(), eventData.getPrevName());
                break;
            case CHILD_CHANGED:
                query.onChildChanged(eventData.getSnapshot(), eventData.getPrevName());
                break;
            case CHILD_MOVED:
                query.onChildMoved(eventData.getSnapshot(), eventData.getPrevName());
                break;
            case CHILD_REMOVED:
                // Removal passes no previous-sibling name to the listener.
                query.onChildRemoved(eventData.getSnapshot());
                break;
        }
    }

    @Override
    public void fireCancelEvent(LikeErrorAction error) {
        query.onCancelled(error);
    }

    @Override
    public String toString() {
        return "ChildEventRegistration";
    }
}
