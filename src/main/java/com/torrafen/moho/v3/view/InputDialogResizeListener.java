/*
 * Adapts an InputDialogCreator to ResizeLayout.OnResizeListener, so every size change of the
 * layout reaches the creator's onKeyboardVisibilityChanged.
 */
package com.torrafen.moho.v3.view;

import com.torrafen.moho.v3.wedgit.ResizeLayout;

final class InputDialogResizeListener implements ResizeLayout.OnResizeListener {
    private final InputDialogCreator creator;

    private InputDialogResizeListener(final InputDialogCreator creator) {
        this.creator = creator;
    }

    public static ResizeLayout.OnResizeListener of(final InputDialogCreator param1) {
        return new InputDialogResizeListener(param1);
    }

    private static ResizeLayout.OnResizeListener wrap(final InputDialogCreator param1) {
        return new InputDialogResizeListener(param1);
    }

    @Override
    public void onSizeChanged2(final int param1, final int param2, final int param3, final int param4) {
        // All four size values pass through in the same order with no filtering, so the creator
        // decides by itself what counts as a keyboard change.
        this.creator.onKeyboardVisibilityChanged(param1, param2, param3, param4);
    }
}
