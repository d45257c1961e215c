/*
 * Prints the stack trace of each stream error; getInstance hands out the single stateless instance
 * created when the class loads.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VoiceDetailErrorPrinter implements rx.functions.Action1 {
    private static final VoiceDetailErrorPrinter INSTANCE = new VoiceDetailErrorPrinter();

    private VoiceDetailErrorPrinter() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
