// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: a location in the
// tree, as a list of child names ("program/12/chat").
package com.realtime.client;

import com.realtime.client.snapshot.ChildKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Path {

    private static final Path EMPTY = new Path(Collections.<String>emptyList());

    private final List<String> segments;

    private Path(List<String> segments) {
        this.segments = segments;
    }

    public static Path getEmptyPath() {
        return EMPTY;
    }

    /** Splits on '/', dropping empty parts; names may not contain '#', '$', '[' or ']'. */
    public static Path parse(String pathString) {
        return EMPTY.child(pathString);
    }

    public Path child(String pathString) {
        List<String> list = new ArrayList<>(segments);
        for (String part : pathString.split("/")) {
            if (part.length() == 0) {
                continue;
            }
            if (part.contains("#") || part.contains("$") || part.contains("[") || part.contains("]")) {
                throw new ClientException("Invalid path: " + pathString);
            }
            list.add(part);
        }
        return new Path(Collections.unmodifiableList(list));
    }

    public Path child(ChildKey key) {
        return child(key.asString());
    }

    public Path getParent() {
        if (segments.isEmpty()) {
            return null;
        }
        return new Path(segments.subList(0, segments.size() - 1));
    }

    /** The last name, or null for the root. */
    public String getBack() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public List<String> segments() {
        return segments;
    }

    /** True when this path equals other or lies above it. */
    public boolean contains(Path other) {
        if (segments.size() > other.segments.size()) {
            return false;
        }
        return other.segments.subList(0, segments.size()).equals(segments);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        if (segments.isEmpty()) {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : segments) {
            sb.append('/').append(s);
        }
        return sb.toString();
    }
}
