/*
 * Shared constants: the wire protocol version string and the child keys naming the special .info
 * location and its serverTimeOffset, authenticated and connected children.
 */
package com.k.a.sync;

import com.realtime.client.snapshot.ChildKey;

public class Constants {

    public static final String PROTOCOL_VERSION = "5";
    public static final ChildKey DOT_INFO_PATH = ChildKey.fromString(".info");
    public static final ChildKey SERVER_TIME_OFFSET_PATH = ChildKey.fromString("serverTimeOffset");
    public static final ChildKey AUTHENTICATED_PATH = ChildKey.fromString("authenticated");
    public static final ChildKey CONNECTED_PATH = ChildKey.fromString("connected");

}
