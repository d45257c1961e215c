// Stand-in for the realtime database client (Wilddog/Firebase-style SDK; the app's obfuscated com.k.a.k), not served:
// a location plus ordering and limits. Queries are values: each order/limit call returns a new Query.
package com.realtime.client;

public class Query {

    protected final Repo repo;
    protected final Path path;
    /** Child name to order by, or null to order by key. */
    final String orderByChild;
    final Double endAt;
    final int limitToFirst;
    final int limitToLast;

    Query(Repo repo, Path path, String orderByChild, Double endAt, int limitToFirst, int limitToLast) {
        this.repo = repo;
        this.path = path;
        this.orderByChild = orderByChild;
        this.endAt = endAt;
        this.limitToFirst = limitToFirst;
        this.limitToLast = limitToLast;
    }

    public Repo getRepo() {
        return repo;
    }

    public Path getPath() {
        return path;
    }

    public Reference getRef() {
        return new Reference(repo, path);
    }

    public Query orderByChild(String childName) {
        if (childName == null || childName.length() == 0 || childName.startsWith("$")) {
            throw new ClientException("Invalid key: " + childName);
        }
        return new Query(repo, path, childName, endAt, limitToFirst, limitToLast);
    }

    public Query endAt(double value) {
        return new Query(repo, path, orderByChild, value, limitToFirst, limitToLast);
    }

    public Query limitToFirst(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitToLast > 0) {
            throw new IllegalArgumentException("Can't call limitToFirst on query with previously set limit!");
        }
        return new Query(repo, path, orderByChild, endAt, limit, 0);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitToFirst > 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        return new Query(repo, path, orderByChild, endAt, 0, limit);
    }

    /** Children already there arrive as onChildAdded first, then every later change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addChildListener(this, listener);
        return listener;
    }

    /** The current value arrives at once (posted), then again after every change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addValueListener(this, listener, true);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeListener(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(listener);
    }
}
