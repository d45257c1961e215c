package com.torrafen.moho.v3.event;

/**
 * EventBus event: the tab at position was selected again (a list at its top refreshes).
 */
public class PositionHolder {
    public final int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
