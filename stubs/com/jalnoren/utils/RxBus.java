/*
 * Stand-in for the host's event bus: a subject per registration, kept under its tag;
 * post sends the content to every subject under that tag.
 */
package com.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        PublishSubject<T> subject = PublishSubject.create();
        subjects.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>()).add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null && list.remove(observable)) {
            ((Subject) observable).onCompleted();
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }
}
