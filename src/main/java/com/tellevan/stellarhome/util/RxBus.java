package com.tellevan.stellarhome.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. send posts an object to every subscriber registered for its class (or a
 * supertype); subscribers are called on the main thread, because they update views. Events sent
 * while nobody subscribes are lost.
 */
public class RxBus {

    private static volatile RxBus sInstance;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private CompositeDisposable mDisposables = new CompositeDisposable();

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
        mDisposables.add(mBus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }

    /**
     * Ends every subscription made so far (BaseActivity and BaseFragment call it from onDestroy);
     * later subscribe calls work again.
     */
    public synchronized void unSubcribe() {
        mDisposables.dispose();
        mDisposables = new CompositeDisposable();
    }
}
