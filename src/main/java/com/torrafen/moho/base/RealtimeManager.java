package com.torrafen.moho.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide Rx event bus between the programme screens (e.g. the like state sent from the
 * programme detail to the chat room). Events posted while nobody listens are dropped.
 */
public class RealtimeManager {

    private static RealtimeManager instance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RealtimeManager() {
    }

    public static synchronized RealtimeManager getInstance() {
        if (instance == null) {
            instance = new RealtimeManager();
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    /** True while somebody listens to the bus. */
    public boolean isConnected() {
        return bus.hasObservers();
    }
}
