package com.torrafen.moho.v3.event;

/**
 * EventBus event: a push message notification was built while the app is open (posted by PushReceiver).
 */
public class PushMessageEvent {
}
