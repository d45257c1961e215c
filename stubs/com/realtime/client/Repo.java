// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: the in-memory
// database of one host. Holds the tree of plain values and the listeners; after each write it works
// out, per listener, which children were added, changed, moved or removed and posts those events to
// the main looper.
package com.realtime.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.realtime.client.snapshot.ChildKey;
import com.realtime.client.snapshot.Node;
import com.realtime.client.sync.view.Change;
import com.realtime.client.sync.view.DataEvent;
import com.realtime.client.sync.view.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Repo {

    private static final Map<String, Repo> REPOS = new HashMap<>();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Gson GSON = new Gson();

    private final String host;
    /** The whole tree: null or a Map<String,Object> whose maps are never changed in place. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler handler;
    private long lastPushTime;
    private final int[] lastRandChars = new int[12];
    private final java.util.Random random = new java.util.Random();

    private Repo(String host) {
        this.host = host;
        this.root = infoTree();
    }

    static synchronized Repo forUrl(String url) {
        String host = hostOfUrl(url);
        Repo repo = REPOS.get(host);
        if (repo == null) {
            repo = new Repo(host);
            REPOS.put(host, repo);
        }
        return repo;
    }

    static synchronized void resetAll() {
        for (Repo repo : REPOS.values()) {
            synchronized (repo) {
                repo.registrations.clear();
                repo.root = infoTree();
            }
        }
    }

    /**
     * The connected flag here is a fixed true value stored as ordinary data in the tree, and a
     * write to that path can replace it. In the SDK it follows the live connection state and turns
     * false when the client goes offline.
     */
    private static Object infoTree() {
        Map<String, Object> info = new TreeMap<>();
        info.put("connected", Boolean.TRUE);
        Map<String, Object> tree = new TreeMap<>();
        tree.put(".info", Collections.unmodifiableMap(info));
        return Collections.unmodifiableMap(tree);
    }

    private static String stripScheme(String url) {
        int i = url.indexOf("://");
        return i >= 0 ? url.substring(i + 3) : url;
    }

    static String hostOfUrl(String url) {
        String rest = stripScheme(url);
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    static Path pathOfUrl(String url) {
        String rest = stripScheme(url);
        int slash = rest.indexOf('/');
        return slash >= 0 ? Path.parse(rest.substring(slash + 1)) : Path.getEmptyPath();
    }

    public String getHost() {
        return host;
    }

    void post(Runnable r) {
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(r);
    }

    /** Firebase-style push id: 8 chars of time, then 12 random chars, increasing within one ms. */
    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = random.nextInt(64);
            }
        } else {
            int i;
            for (i = 11; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }

    // ---- values ----

    /** Turns any value the app writes into plain data (maps, Long, Double, String, Boolean) or null. */
    static Object toPlain(Object value) {
        if (value == null) {
            return null;
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
                    return (long) d;
                }
                return d;
            }
            return p.getAsString();
        }
        Map<String, Object> map = new TreeMap<>();
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object v = fromJson(array.get(i));
                if (v != null) {
                    map.put(String.valueOf(i), v);
                }
            }
        } else {
            JsonObject object = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                Object v = fromJson(entry.getValue());
                if (v != null) {
                    map.put(entry.getKey(), v);
                }
            }
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    synchronized Object get(Path path) {
        Object node = root;
        for (String name : path.segments()) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(name);
        }
        return node;
    }

    private static Object setIn(Object node, List<String> names, int index, Object value) {
        if (index == names.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) e.getKey(), e.getValue());
            }
        }
        String name = names.get(index);
        Object child = setIn(copy.get(name), names, index + 1, value);
        if (child == null) {
            copy.remove(name);
        } else {
            copy.put(name, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    void set(Path path, Object value) {
        Object plain = toPlain(value);
        synchronized (this) {
            root = setIn(root, path.segments(), 0, plain);
        }
        dispatch();
    }

    void update(Path path, Map<String, Object> children) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : children.entrySet()) {
                root = setIn(root, path.child(e.getKey()).segments(), 0, toPlain(e.getValue()));
            }
        }
        dispatch();
    }

    // ---- queries ----

    private static int typeRank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        int ra = typeRank(a);
        int rb = typeRank(b);
        if (ra != rb) return ra < rb ? -1 : 1;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable) return ((Comparable<Object>) a).compareTo(b);
        return 0;
    }

    private static Object orderValue(Query query, Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(query.orderByChild) : null;
    }

    /** The children the query selects, in query order. */
    synchronized LinkedHashMap<String, Object> view(final Query query) {
        Object node = get(query.path);
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                entries.add(new java.util.AbstractMap.SimpleImmutableEntry<>((String) e.getKey(), e.getValue()));
            }
        }
        if (query.orderByChild != null) {
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = compareValues(orderValue(query, a.getValue()), orderValue(query, b.getValue()));
                    // Ties, and the key order kept by the TreeMap copies, use plain string
                    // comparison, so key "10" sorts before "9". The SDK orders keys that are
                    // 32-bit integers first, in numeric order, then the other keys as strings.
                    return c != 0 ? c : a.getKey().compareTo(b.getKey());
                }
            });
            if (query.endAt != null) {
                List<Map.Entry<String, Object>> kept = new ArrayList<>();
                for (Map.Entry<String, Object> e : entries) {
                    if (compareValues(orderValue(query, e.getValue()), query.endAt) <= 0) {
                        kept.add(e);
                    }
                }
                entries = kept;
            }
        }
        if (query.limitToFirst > 0 && entries.size() > query.limitToFirst) {
            entries = entries.subList(0, query.limitToFirst);
        }
        if (query.limitToLast > 0 && entries.size() > query.limitToLast) {
            entries = entries.subList(entries.size() - query.limitToLast, entries.size());
        }
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    private Object valueOf(Query query) {
        boolean filtered = query.orderByChild != null || query.limitToFirst > 0 || query.limitToLast > 0;
        if (!filtered) {
            return get(query.path);
        }
        LinkedHashMap<String, Object> view = view(query);
        return view.isEmpty() ? null : Collections.unmodifiableMap(view);
    }

    // ---- listeners ----

    private final class Registration {
        final Query query;
        final ChildEventListener childListener;
        final ValueEventListener valueListener;
        final boolean once;
        LinkedHashMap<String, Object> lastChildren;
        Object lastValue;
        boolean fired;
        boolean removed;

        Registration(Query query, ChildEventListener childListener, ValueEventListener valueListener, boolean once) {
            this.query = query;
            this.childListener = childListener;
            this.valueListener = valueListener;
            this.once = once;
        }
    }

    void addChildListener(Query query, ChildEventListener listener) {
        Registration registration = new Registration(query, listener, null, false);
        registration.lastChildren = new LinkedHashMap<>();
        synchronized (this) {
            registrations.add(registration);
        }
        dispatch();
    }

    void addValueListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, null, listener, once);
        synchronized (this) {
            registrations.add(registration);
        }
        dispatch();
    }

    synchronized void removeListener(Object listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.childListener == listener || r.valueListener == listener) {
                r.removed = true;
                registrations.remove(r);
            }
        }
    }

    private static String previousKey(List<String> keys, String key) {
        int i = keys.indexOf(key);
        return i > 0 ? keys.get(i - 1) : null;
    }

    /** Works out each listener's events against the current tree and posts them. */
    private void dispatch() {
        List<DataEvent> events = new ArrayList<>();
        synchronized (this) {
            for (Registration r : new ArrayList<>(registrations)) {
                if (r.childListener != null) {
                    collectChildChanges(r, events);
                } else {
                    Object value = valueOf(r.query);
                    if (!r.fired || !equal(value, r.lastValue)) {
                        r.fired = true;
                        r.lastValue = value;
                        events.add(new DataEvent(Event.EventType.VALUE, r,
                                new DataSnapshot(r.query.getRef(), new Node(value)), null));
                        if (r.once) {
                            registrations.remove(r);
                        }
                    }
                }
            }
        }
        for (final DataEvent event : events) {
            post(new Runnable() {
                @Override
                public void run() {
                    fire(event);
                }
            });
        }
    }

    private void collectChildChanges(Registration r, List<DataEvent> events) {
        LinkedHashMap<String, Object> now = view(r.query);
        LinkedHashMap<String, Object> before = r.lastChildren;
        List<String> nowKeys = new ArrayList<>(now.keySet());
        List<String> beforeKeys = new ArrayList<>(before.keySet());
        List<Change> changes = new ArrayList<>();
        for (String key : beforeKeys) {
            if (!now.containsKey(key)) {
                changes.add(new Change(Event.EventType.CHILD_REMOVED, new Node(before.get(key)), ChildKey.fromString(key), null));
            }
        }
        List<String> commonBefore = new ArrayList<>(beforeKeys);
        commonBefore.retainAll(nowKeys);
        List<String> commonNow = new ArrayList<>(nowKeys);
        commonNow.retainAll(beforeKeys);
        // All removals come first, then each present key in query order gets its added, changed
        // and moved events, with changed ahead of moved for the same key. The SDK groups child
        // events by type for a change: all removed, then all added, then all moved, then all
        // changed.
        for (String key : nowKeys) {
            String prev = previousKey(nowKeys, key);
            ChildKey prevName = prev == null ? null : ChildKey.fromString(prev);
            Node node = new Node(now.get(key));
            if (!before.containsKey(key)) {
                changes.add(new Change(Event.EventType.CHILD_ADDED, node, ChildKey.fromString(key), prevName));
            } else {
                if (!equal(now.get(key), before.get(key))) {
                    changes.add(new Change(Event.EventType.CHILD_CHANGED, node, ChildKey.fromString(key), prevName));
                }
                if (!equal(previousKey(commonNow, key), previousKey(commonBefore, key))) {
                    changes.add(new Change(Event.EventType.CHILD_MOVED, node, ChildKey.fromString(key), prevName));
                }
            }
        }
        r.lastChildren = now;
        for (Change change : changes) {
            Reference ref = new Reference(this, r.query.path.child(change.getChildKey()));
            String prevName = change.getPrevName() != null ? change.getPrevName().asString() : null;
            events.add(new DataEvent(change.getEventType(), r, new DataSnapshot(ref, change.getNode()), prevName));
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private void fire(DataEvent event) {
        Registration r = (Registration) event.getRegistration();
        if (r.removed) {
            return;
        }
        switch (event.getEventType()) {
            case CHILD_ADDED:
                r.childListener.onChildAdded(event.getSnapshot(), event.getPrevName());
                break;
            case CHILD_CHANGED:
                r.childListener.onChildChanged(event.getSnapshot(), event.getPrevName());
                break;
            case CHILD_MOVED:
                r.childListener.onChildMoved(event.getSnapshot(), event.getPrevName());
                break;
            case CHILD_REMOVED:
                r.childListener.onChildRemoved(event.getSnapshot());
                break;
            case VALUE:
                r.valueListener.onDataChange(event.getSnapshot());
                break;
        }
    }
}
