package com.android.yooyang.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * RxBus is a singleton with a serialized PublishSubject inside.
 * Events are posted via the post method.
 * Components can then listen for new events and subsequently handle them.
 */
public class RxBus {

    /**
     * The holder class defers creating the instance until the first getInstance() call, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Serialized so post() may be called from several threads. PublishSubject delivers only events
     * posted after a subscriber joins.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public Observable<Object> asObservable() {
        return subject;
    }

    public void post(Object object) {
        // With no observers, the event is dropped.
        subject.onNext(object);
    }
}
