package com.torrafen.moho.v3.event;

/**
 * EventBus event: a class post was deleted (posted by VideoDetailActivity).
 */
public class DynamicDeletedEvent {
}
