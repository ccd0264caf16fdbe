/*
 * Tag-keyed event bus: register gets or creates one PublishSubject per tag, post pushes a value to
 * it, and unregister drops a tag once nothing observes it.
 */
package com.base.util.rx;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBusEvent {
    private static final RxBusEvent instance = new RxBusEvent();
    private final Map<Object, PublishSubject<Object>> subjects = new HashMap<>();

    public static RxBusEvent get() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag) {
        PublishSubject<Object> subject = subjects.get(tag);
        if (subject == null) {
            subject = PublishSubject.create();
            subjects.put(tag, subject);
        }
        // The cast is unchecked; subscribers receive whatever post sends for this tag, so T must
        // match the posted type.
        return (Observable<T>) subject;
    }

    public synchronized void unregister(Object tag) {
        PublishSubject<Object> subject = subjects.get(tag);
        if (subject != null && !subject.hasObservers()) {
            subjects.remove(tag);
        }
    }

    public void post(Object tag, Object content) {
        PublishSubject<Object> subject;
        // Only the map lookup is locked, so observers run on the posting thread without holding
        // the bus lock; content for a tag never registered is dropped.
        synchronized (this) {
            subject = subjects.get(tag);
        }
        if (subject != null) {
            subject.onNext(content);
        }
    }
}
