package com.tellevan.stellarhome.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * App-wide event bus. send posts an object to every subscriber registered for its class (or a
 * supertype); subscribers are called on the main thread, because they update views. Events sent
 * while nobody subscribes are lost.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    /** Each subscription with the screen (activity or fragment) whose code made its consumer. */
    private final Map<Disposable, LifecycleOwner> mDisposables = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * Safe from any thread (the MQTT parser sends from its own).
     */
    public void send(Object event) {
        mBus.onNext(event);
    }

    public synchronized <T> void subscribe(Class<T> eventType, Consumer<T> consumer) {
        mDisposables.put(mBus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer), screenOf(consumer));
    }

    /**
     * Ends the subscriptions of the screens being destroyed (BaseActivity and BaseFragment call it
     * from onDestroy, where the screen's lifecycle already reads DESTROYED) and those made outside
     * a screen; the subscriptions of the screens still open go on.
     */
    public synchronized void unSubcribe() {
        Iterator<Map.Entry<Disposable, LifecycleOwner>> entries = mDisposables.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Disposable, LifecycleOwner> entry = entries.next();
            if (entry.getValue() == null || entry.getValue().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                entry.getKey().dispose();
                entries.remove();
            }
        }
    }

    /** The screen an anonymous consumer or a lambda made in a screen's code holds, or null. */
    private static LifecycleOwner screenOf(Object consumer) {
        for (Field field : consumer.getClass().getDeclaredFields()) {
            if (LifecycleOwner.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    return (LifecycleOwner) field.get(consumer);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
