// Stand-in for the realtime database client (Wilddog/Firebase-style SDK; the app's obfuscated com.k.a.o), not served:
// listener for the whole value at a Query. Events come on the main thread.
package com.realtime.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(LikeErrorAction error);
}
