/*
 * Prints the stack trace of each error an RxJava stream hands it, through one shared stateless
 * instance returned by getInstance.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class DetailErrorPrinter implements rx.functions.Action1 {
    private static final DetailErrorPrinter INSTANCE = new DetailErrorPrinter();

    private DetailErrorPrinter() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
