// Stand-in for the realtime database client (Wilddog/Firebase-style SDK; the app's obfuscated com.k.a.b_2), not served:
// listener for the children of a Query. Events come on the main thread.
package com.realtime.client;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(LikeErrorAction error);
}
