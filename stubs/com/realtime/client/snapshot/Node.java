// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: one value of the
// in-memory tree. The value is plain data (Map<String,Object> for children, Long, Double, String,
// Boolean) and is never changed after it is made; writes build new maps along the written path.
package com.realtime.client.snapshot;

import java.util.Map;

public final class Node {

    private final Object value;

    public Node(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public int getChildCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
