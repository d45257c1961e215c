package com.torrafen.moho.v3.event;

/**
 * EventBus event: the visible page changed; the class timeline pauses its audio.
 */
public class PageChangeEvent {
}
