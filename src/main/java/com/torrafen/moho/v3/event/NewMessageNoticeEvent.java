package com.torrafen.moho.v3.event;

/**
 * EventBus event: new messages may be waiting; the class timeline reloads its new-task count.
 */
public class NewMessageNoticeEvent {
}
