package com.torrafen.moho.v3.event;

/**
 * EventBus event: the task page should show its "let me try" guide once its button is laid out.
 */
public class StartBrotherEvent {
}
