package com.torrafen.moho.v3.event;

/**
 * EventBus event carrying a text; the class timeline reads it as the local id of a new upload to
 * show at the top.
 */
public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
