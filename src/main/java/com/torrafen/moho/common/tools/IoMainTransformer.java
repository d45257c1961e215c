package com.torrafen.moho.common.tools;

import rx.Observable;

final class IoMainTransformer implements Observable.Transformer {

    // Single instance of this class since it has no state
    private static final IoMainTransformer instance = new IoMainTransformer();

    private IoMainTransformer() {
    }

    public static Observable.Transformer getInstance() {
        return instance;
    }

    /**
     * Raw types let one stateless instance serve every element type; RxUtils casts it back to a
     * typed Transformer.
     */
    @Override
    public Object call(Object o) {
        return RxUtils.applyIoMain((Observable) o);
    }
}
