/*
 * Exposes local device discovery from LocalApiService as RxJava streams. scanDevices2 wraps one
 * blocking scan and emits its single result list. scanDevices starts a daemon thread for each
 * subscription and relays the listener callbacks as a stream of Light lists. Both pass the raw
 * bytes of the broadcast address from WifiUtils, and every emission is guarded by a disposed
 * check.
 */
package com.norroro.rx;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.net.InetAddress;
import java.util.List;

import lite.api.LocalApiService;
import lite.api.OnDiscoverListener2;
import lite.impl.bean.Light;
import lite.util.WifiUtils;

public class RxLiteApi {

    private final LocalApiService localApiService;

    public RxLiteApi(LocalApiService localApiService) {
        this.localApiService = localApiService;
    }

    public Single<List<Light>> scanDevices2(Context context, final int timeout) {
        // The blocking scan runs lazily on the subscribing thread each time the Single is
        // subscribed, and any thrown exception becomes onError.
        return Single.fromCallable(() -> scanLights(timeout, context));
    }

    private List<Light> scanLights(int timeout, Context context) throws Exception {
        InetAddress address = WifiUtils.getBroadcastAddress(context);
        return localApiService.scanDevices2(address.getAddress(), timeout).execute();
    }

    public Observable<List<Light>> scanDevices(Context context, final int timeout) {
        return Observable.create(emitter -> {
            // A new thread for each subscription keeps the blocking scan off the subscriber's
            // thread, and daemon status keeps it from holding the JVM open.
            Thread thread = new Thread(() -> {
                try {
                InetAddress address = WifiUtils.getBroadcastAddress(context);
                localApiService.scanDevicesV2(address.getAddress(), new OnDiscoverListener2() {
                    @Override
                    public void onDiscoverError(Throwable throwable) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(throwable);
                        }
                    }

                    @Override
                    public void OnDiscover(List<Light> lights) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(lights);
                        }
                    }

                    @Override
                    public void onDiscoverComplete(List<Light> lights) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(lights);
                            // The final list is emitted before completion, so subscribers see the
                            // partial lists from OnDiscover followed by this one.
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public boolean isAbort() {
                        // Reports disposal back to the service through the listener.
                        return emitter.isDisposed();
                    }
                }, timeout);
                } catch (Throwable throwable) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }
            });
            thread.setName("scanDevicesV2-thread");
            thread.setDaemon(true);
            thread.start();
        });
    }
}
