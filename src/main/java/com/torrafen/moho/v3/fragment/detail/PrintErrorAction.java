/*
 * One shared, stateless Action1 that prints the stack trace of each error it receives. recordShare
 * uses it as the error handler.
 */
package com.torrafen.moho.v3.fragment.detail;

final class PrintErrorAction implements rx.functions.Action1 {
    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    private PrintErrorAction() {

    }

    @Override
    public void call(Object throwable) {
        VideoDetailViewModel.printError((Throwable) throwable);
    }
}
