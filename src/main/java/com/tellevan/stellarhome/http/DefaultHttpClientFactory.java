/*
 * Builds a new OkHttpClient on each call, with a 6-second connect timeout and 10-second read and
 * write timeouts. TLS settings are loaded from a raw resource bundled with the app, and the given
 * interceptors are added.
 */
package com.tellevan.stellarhome.http;

import com.tellevan.appnetmodule.TlsUtils;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 默认构造Http客户端的工厂
 */
public class DefaultHttpClientFactory {

    public OkHttpClient getHttpClient(List<Interceptor> interceptors){
        // Each call creates a separate client with its own connection pool, which is why
        // HttpClient caches its shared one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        TlsUtils.SSLParams defualtSslSocketFactory = TlsUtils.getDefualtSslSocketFactory(
                TellevanApplication.get(), R.raw.stellar_home_https);
        builder.hostnameVerifier(new TlsUtils.UnSafeHostnameVerifier());
        builder.sslSocketFactory(defualtSslSocketFactory.sSLSocketFactory, defualtSslSocketFactory.trustManager);
        // A null list adds no interceptors. The interceptors run in list order, with the first one
        // outermost.
        if (interceptors != null) {
            for (Interceptor i : interceptors) {
                builder.addInterceptor(i);
            }
        }

        return builder.build();
    }

}
