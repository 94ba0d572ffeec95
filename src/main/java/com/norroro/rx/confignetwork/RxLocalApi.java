/*
 * Turns each blocking LocalApiService request for one device into a lazy RxJava Completable or
 * Single that makes the call on the subscribing thread when subscribed. Each request carries the
 * deviceMac and deviceAddress fixed at construction. An Integer status reply of 0 means success;
 * any other value, or a thrown exception, becomes a DeviceConfigNetException. configure chains the
 * setup steps in a fixed order, and retryConnect repeats connect with growing delays.
 */
package com.norroro.rx.confignetwork;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lite.api.LocalApiService;
import lite.impl.bean.DeviceName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RxLocalApi implements Closeable {

    private static final String EMPTY_ADDRESS = "";
    private final static Logger logger = LoggerFactory.getLogger(RxLocalApi.class);
    private static final String EMPTY_MAC = "00_00_00_00_00_00_00_00".replace("_", "");
    private final LocalApiService localApiService;
    private final String deviceMac;
    private final String deviceAddress;
    public RxLocalApi(LocalApiService localApiService) {
        this.localApiService = localApiService;
        deviceMac = EMPTY_MAC;
        deviceAddress = EMPTY_ADDRESS;
    }

    public RxLocalApi(LocalApiService localApiService, String deviceAddress, String deviceMac) {
        this.localApiService = localApiService;
        this.deviceAddress = deviceAddress;
        this.deviceMac = deviceMac;
    }

    public Completable connect() {
        // Nothing is sent until subscription, and each new subscription sends the request again,
        // which retryConnect relies on.
        return Completable.create(emitter -> {
            try {
                logger.debug("start connect....");
                localApiService.connect().execute();
                logger.debug("connect success...");
                // The disposed check keeps a result from reaching a subscriber that cancelled
                // while the call blocked.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                logger.debug("connect fail:", e);
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("connect fail ", e));
                }
            }
        });
    }

    public Single<String> getDeviceName() {
        return Single.create(emitter -> {
            try {
                DeviceName deviceName = localApiService.queryDeviceName(deviceMac, deviceAddress).execute();
                if (!emitter.isDisposed()) {
                    // Emits only the name string from the DeviceName reply.
                    emitter.onSuccess(deviceName.getName());
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("get devicename fail", e));
                }
            }
        });
    }

    public Completable setDuiAuthCodes(DcaAuthInfo authInfo) {
        return Completable.create(emitter -> {
            try {
                Integer i = localApiService.setDuiParams(deviceMac
                        , deviceAddress
                        , authInfo.userId
                        , authInfo.authcode
                        , authInfo.codeVerifier)
                        .execute();
                if (!emitter.isDisposed()) {
                    // i is unboxed here, so a null reply throws NullPointerException, which the
                    // catch below turns into a DeviceConfigNetException.
                    if (i == 0) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new DeviceConfigNetException("set dui auth codes fail:" + i));
                    }
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("set dui auth codes fail", e));
                }
            }
        });
    }

    public Completable setSsid(String ssid, String pwd) {

        return Completable.create(emitter -> {
            try {
                Integer i = localApiService.setSsid(deviceMac, deviceAddress, ssid, pwd).execute();
                if (!emitter.isDisposed()) {
                    if (i != 0) {
                        emitter.onError(new DeviceConfigNetException("set ssid error " + i));
                    } else {
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("set ssid error", e));
                }
            }

        });
    }


    public Completable setServerInfo(String address, int port) {

        return Completable.create(emitter -> {
            try {
                Integer i = localApiService.setServerInfo(deviceMac, deviceAddress, address, port).execute();
                if (!emitter.isDisposed()) {
                    if (i != 0) {
                        emitter.onError(new DeviceConfigNetException("set serverInfo error " + i));
                    } else {
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("set serverInfo error", e));
                }
            }
        });
    }

    public Completable setServerToken(String token) {

        return Completable.create(emitter -> {
            try {
                Integer i = localApiService.setServerToken(deviceMac, deviceAddress, token).execute();
                if (!emitter.isDisposed()) {
                    if (i != 0) {
                        emitter.onError(new DeviceConfigNetException("set serverToken error " + i));
                    } else {
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("set serverToken error", e));
                }
            }
        });
    }

    public Completable registrationStart() {

        return Completable.create(emitter -> {
            try {
                Integer i = localApiService.registrationStart(deviceMac, deviceAddress).execute();
                if (!emitter.isDisposed()) {
                    if (i != 0) {
                        emitter.onError(new DeviceConfigNetException("set server registration error " + i));
                    } else {
                        emitter.onComplete();
                    }
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new DeviceConfigNetException("set server registration error", e));
                }
            }
        });
    }


    /**
     * Retries connect up to retryTime times after the first failure, waiting one second longer
     * before each retry.
     */
    public Completable retryConnect(int retryTime) {
        return connect()
                .retryWhen(f -> {
                    // The retryWhen handler runs once per subscription, so each subscribe of the
                    // result starts counting from zero.
                    final AtomicInteger counter = new AtomicInteger();
                    return f
                            .flatMap(e -> {
                                // getAndIncrement compares the count before adding one. With
                                // retryTime 2, the first failure sees 0 and waits 1 second, and
                                // the second sees 1 and waits 2 seconds. The third sees 2 and
                                // re-emits that error, so connect runs three times in total. With
                                // retryTime 0, the first error ends the sequence.
                                if (counter.getAndIncrement() == retryTime) {
                                    return Flowable.<Long>error(e);
                                }
                                logger.debug("delay retry by " + counter.get() + " second(s)");
                                // The timer's value resubscribes to connect after the delay;
                                // counter.get() is already incremented, giving delays of 1, 2, and
                                // so on seconds.
                                return Flowable.timer(counter.get(), TimeUnit.SECONDS);
                            });
                });
    }

    public Completable retryConnect() {
        // The default allows two retries after the first attempt.
        return retryConnect(2);
    }


    public Completable configure(DcaConfigNetworkParams params) {
        // params and its ConfigNetworkParams are read when configure is called, not at
        // subscription, so a null configNetworkParams throws here immediately.
        ConfigNetworkParams nParams = params.configNetworkParams;
        // concatArray subscribes each step only after the previous one completes. Auth codes, ssid
        // and password, server info and token are therefore all set before registration starts,
        // and the first error skips the remaining steps.
        return Completable.concatArray(setDuiAuthCodes(params.dcaAuthInfo)
                , setSsid(nParams.ssid, nParams.pwd)
                , setServerInfo(nParams.serverAddress, nParams.serverPort)
                , setServerToken(nParams.serverToken)
                , registrationStart());
    }

    public Completable configure(ConfigNetworkParams nParams) {
        // Same order as the overload above, without the auth code step.
        return Completable.concatArray(setSsid(nParams.ssid, nParams.pwd)
                , setServerInfo(nParams.serverAddress, nParams.serverPort)
                , setServerToken(nParams.serverToken)
                , registrationStart());
    }


    @Override
    public void close() throws IOException {
        // Closes the service passed in at construction, the same instance the request observables
        // use when subscribed.
        localApiService.close();
    }
}
