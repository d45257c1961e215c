package com.torrafen.moho.v3.event;

/**
 * EventBus event: a list should reload from its first page.
 */
public class PageRefreshEvent {
}
