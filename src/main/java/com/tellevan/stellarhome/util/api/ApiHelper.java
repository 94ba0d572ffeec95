/*
 * Turns failed HTTP calls into typed exceptions for callers that use RxJava. proxyService wraps a
 * service object in a dynamic proxy. Its handler forwards each call and, when the result is a
 * Single, Observable, Maybe or Flowable, passes it through the matching transformException. strip
 * does the same job for streams of Response, which carry non-2xx replies as values rather than as
 * errors. Both routes read the error body, parse it with toErrorInfo and ask the shared
 * ExceptionFactory, filled once in the static block, for an exception by code. Non-HTTP errors and
 * successful values pass through unchanged.
 */
package com.tellevan.stellarhome.util.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tellevan.stellarhome.exception.ThirdPartAccountAlreadyBindException;
import com.tellevan.stellarhome.exception.ThirdPartAccountNotFoundException;
import com.tellevan.stellarhome.exception.UserAlreadyExistException;
import com.tellevan.stellarhome.exception.UserNotFoundException;
import com.tellevan.stellarhome.vo.ErrorInfoVo;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class ApiHelper {
    private static final Gson gson = new Gson();
    /**
     * Shared by every call and filled only in the static block below, so lookups afterwards see a
     * fixed set of codes.
     */
    private static final ExceptionFactory exceptionFactory = new ExceptionFactory();

    static {
        // Runs once at class load, before any method here can use the factory; registering the
        // same code twice would keep the later class.
        exceptionFactory.register(UserAlreadyExistException.ERROR_CODE, UserAlreadyExistException.class);
        exceptionFactory.register(UserNotFoundException.ERROR_CODE, UserNotFoundException.class);
        exceptionFactory.register(10013, ThirdPartAccountNotFoundException.class);
        exceptionFactory.register(10014, ThirdPartAccountAlreadyBindException.class);
    }
    /**
     * A body that is empty or not valid JSON becomes code -1 with the raw text as message, so the caller
     * still gets an exception to throw.
     */
    public static ErrorInfoVo toErrorInfo(String str) {
        try {
            ErrorInfoVo parsed = gson.fromJson(str, ErrorInfoVo.class);
            if (parsed != null) {
                return parsed;
            }
            // Gson returns null for empty input; throwing here sends that case down the same
            // fallback path as malformed JSON.
            throw new JsonSyntaxException("empty body");
        } catch (JsonSyntaxException e) {
            ErrorInfoVo info = new ErrorInfoVo();
            info.setCode(-1);
            info.setMessage(str);
            return info;
        }

    }

    /**
     * The proxy implements only the interfaces that the service's own class declares, because
     * getInterfaces skips those of superclasses, so the cast to T holds only when T is one of
     * them.
     */
    public static <T> T proxyService(T service) {
        Class<?>[] interfaces = service.getClass().getInterfaces();

        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString, equals and hashCode are run on the handler
                // itself rather than forwarded to the service.
                if (method.getDeclaringClass().equals(Object.class)) {
                    return method.invoke(this, args);
                }

                Object rlt = method.invoke(service, args);
                if (rlt instanceof Single) {
                    return transformException((Single<?>) rlt);
                } else if (rlt instanceof Observable) {
                    return transformException((Observable<?>) rlt);
                } else if (rlt instanceof Maybe) {
                    return transformException((Maybe<?>) rlt);
                } else if (rlt instanceof Flowable) {
                    return transformException((Flowable<?>) rlt);
                } else {
                    return rlt;
                }
            }
        };
        return (T) Proxy.newProxyInstance(service.getClass().getClassLoader(), interfaces, handler);
    }

    public static <T> Single<T> transformException(Single<T> single) {
        // Only HttpException is rewritten: the error body of its response becomes the mapped
        // exception. If the response or its error body is null, requireNonNull throws
        // NullPointerException inside the resume function instead. The Observable, Flowable and
        // Maybe overloads below follow the same rule.
        return single.onErrorResumeNext(e -> {
            if (e instanceof HttpException) {
                return Single.error(newApiException(Objects.requireNonNull(Objects.requireNonNull(((HttpException) e).response()).errorBody())));
            }
            return Single.error(e);
        });
    }

    public static <T> Observable<T> transformException(Observable<T> observable) {
        return observable.onErrorResumeNext(e -> {
            if (e instanceof HttpException) {
                return Observable.error(newApiException(Objects.requireNonNull(Objects.requireNonNull(((HttpException) e).response()).errorBody())));
            }
            return Observable.error(e);
        });
    }

    public static <T> Flowable<T> transformException(Flowable<T> flowable) {
        return flowable.onErrorResumeNext(e -> {
            if (e instanceof HttpException) {
                return Flowable.error(newApiException(Objects.requireNonNull(Objects.requireNonNull(((HttpException) e).response()).errorBody())));
            }
            return Flowable.error(e);
        });
    }

    public static <T> Maybe<T> transformException(Maybe<T> maybe) {
        return maybe.onErrorResumeNext(e -> {
            if (e instanceof HttpException) {
                return Maybe.error(newApiException(Objects.requireNonNull(Objects.requireNonNull(((HttpException) e).response()).errorBody())));
            }
            return Maybe.error(e);
        });
    }

    /**
     * Unwraps each Response: a 2xx response yields its body, which RxJava rejects if null. Any
     * other response ends the stream with the exception mapped from its error body. The overloads
     * below differ only in stream type.
     */
    public static <T> Single<T> strip(Single<Response<T>> rlt) {
        return rlt.map(v -> {
            if (v.isSuccessful()) {
                return v.body();
            }
            throw newApiException(Objects.requireNonNull(v.errorBody()));
        });
    }

    public static <T> Observable<T> strip(Observable<Response<T>> rlt) {
        return rlt.map(v -> {
            if (v.isSuccessful()) {
                return v.body();
            }
            throw newApiException(Objects.requireNonNull(v.errorBody()));
        });
    }

    public static <T> Flowable<T> strip(Flowable<Response<T>> rlt) {
        return rlt.map(v -> {
            if (v.isSuccessful()) {
                return v.body();
            }
            throw newApiException(Objects.requireNonNull(v.errorBody()));
        });
    }

    public static <T> Maybe<T> strip(Maybe<Response<T>> rlt) {
        return rlt.map(v -> {
            if (v.isSuccessful()) {
                return v.body();
            }
            throw newApiException(Objects.requireNonNull(v.errorBody()));
        });
    }

    /**
     * string() reads and consumes the body, so it can be parsed only once. Example: a body parsed
     * to code 10013 gives ThirdPartAccountNotFoundException built with the parsed message. An
     * unregistered code, such as the fallback -1, gives ApiException holding both message and
     * code.
     */
    private static Exception newApiException(ResponseBody e) throws IOException {
        ErrorInfoVo info = toErrorInfo(e.string());
        return exceptionFactory.getException(info.getCode(), info.getMessage());
    }
}
