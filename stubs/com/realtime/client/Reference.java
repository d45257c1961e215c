// Stand-in for the realtime database client (Wilddog/Firebase-style SDK; the app's obfuscated com.k.a.q, the
// "Wilddog" reference), not served: a location in an in-memory database on this machine.
//
// How it works: every URL host ("https://chat-demo.example/...") has one in-memory tree (Repo) shared
// by all References in the process. Writes change the tree at once; listeners and completion
// listeners are called on the main looper (posted), as the SDK does. Nothing goes over the network,
// there is no sign-in (every read and write is allowed) and ".info/connected" reads true.
// Tests can put data in with new Reference(url).setValue(...) and clear it with Reference.resetAll().
package com.realtime.client;

import android.content.Context;

import java.util.Map;

public class Reference extends Query {

    /** The app's obfuscated com.k.a.q.d. error is null on success. */
    public interface CompletionListener {
        void onComplete(LikeErrorAction error, Reference ref);
    }

    private static Context androidContext;

    /** url: "https://host/path/to/node" (scheme optional). */
    public Reference(String url) {
        this(Repo.forUrl(url), Repo.pathOfUrl(url));
    }

    public Reference(Repo repo, Path path) {
        super(repo, path, null, null, 0, 0);
    }

    /** Kept for the SDK's set-up call; the in-memory stand-in needs no context. */
    public static synchronized void setAndroidContext(Context context) {
        if (androidContext == null) {
            androidContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static String getSdkVersion() {
        return "stand-in-1.0";
    }

    /** Empties every in-memory tree and drops every listener. */
    public static void resetAll() {
        Repo.resetAll();
    }

    public Reference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        return new Reference(repo, path.child(pathString));
    }

    /** A child with a new, time-ordered unique key; nothing is written until setValue. */
    public Reference push() {
        return new Reference(repo, path.child(repo.nextPushId()));
    }

    public Reference getParent() {
        Path parent = path.getParent();
        return parent == null ? null : new Reference(repo, parent);
    }

    public Reference getRoot() {
        return new Reference(repo, Path.getEmptyPath());
    }

    public String getKey() {
        return path.getBack();
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    /** value: null (removes), String, Number, Boolean, Map, List or a plain object (its fields). */
    public void setValue(Object value, CompletionListener listener) {
        repo.set(path, value);
        complete(listener);
    }

    /** Keys may be paths ("a/b"); all of them are written together. */
    public void updateChildren(Map<String, Object> children) {
        updateChildren(children, null);
    }

    public void updateChildren(Map<String, Object> children, CompletionListener listener) {
        repo.update(path, children);
        complete(listener);
    }

    public void removeValue() {
        removeValue(null);
    }

    public void removeValue(CompletionListener listener) {
        repo.set(path, null);
        complete(listener);
    }

    private void complete(final CompletionListener listener) {
        if (listener != null) {
            final Reference self = this;
            repo.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, self);
                }
            });
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Reference && ((Reference) o).repo == repo && ((Reference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return repo.getHost() + path;
    }
}
