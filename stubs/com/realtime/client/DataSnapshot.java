// Stand-in for the realtime database client (Wilddog/Firebase-style SDK; the app's obfuscated com.k.a.e_2), not served:
// an unchangeable copy of the data at one location.
package com.realtime.client;

import com.google.gson.Gson;
import com.realtime.client.snapshot.Node;

import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final Reference reference;
    private final Node node;

    public DataSnapshot(Reference reference, Node node) {
        this.reference = reference;
        this.node = node;
    }

    public Reference getRef() {
        return reference;
    }

    /** The last name of the location, or null at the root. */
    public String getKey() {
        return reference.getKey();
    }

    public boolean exists() {
        return !node.isEmpty();
    }

    /** Plain data: Map<String,Object> for children, Long, Double, String or Boolean; null when empty. */
    public Object getValue() {
        return node.getValue();
    }

    /**
     * Maps the data onto the given class by its fields (with Gson, like the SDK's bean mapper);
     * a value that does not fit throws ClientException.
     */
    public <T> T getValue(Class<T> valueType) {
        Object value = node.getValue();
        if (value == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(value), valueType);
        } catch (RuntimeException e) {
            throw new ClientException("Failed to convert value to " + valueType.getName() + ": " + e.getMessage());
        }
    }

    public long getChildrenCount() {
        return node.getChildCount();
    }

    public boolean hasChildren() {
        return node.getValue() instanceof Map && node.getChildCount() > 0;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node.getValue() + " }";
    }
}
