/*
 * Tags each request with a requestid header and resends it up to twice while the response is not
 * 2xx, waiting 100 ms and then 200 ms. A request that already has an id keeps it, and its first
 * response body is read into memory and rewrapped. A request without an id gets a random UUID,
 * which is reused on every retry.
 */
package com.tellevan.stellarhome.http;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RequestIdInterceptor implements Interceptor {

    public static final String HEADER_REQUEST_ID = "requestid";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        String oldRequestid = origin.header(HEADER_REQUEST_ID);
        int retry_count = 0;

        //有带request id的直接发送请求
        if (oldRequestid != null && oldRequestid.length() != 0) {
            Response response = chain.proceed(origin);

            //读出响应体并重新包装
            MediaType mediaType = response.body().contentType();
            // The whole body is buffered as a string; only this first response is rewrapped, not
            // the retried ones.
            String stringBody = response.body().string();
            response = response.newBuilder()
                    .body(ResponseBody.create(mediaType, stringBody))
                    .build();

            // At most three sends happen, the first plus two retries, and the last response is
            // returned whatever its status.
            while (!response.isSuccessful() && retry_count < 2) {
                retry_count++;
                response.close();
                try {
                    Thread.sleep(retry_count * 100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                response = chain.proceed(origin);
            }
            return response;
        }
        //默认带的RequestId为空，需要添加，并依次发送请求，失败重传
        Request.Builder builder = origin.newBuilder();
        //避免重复添加
        builder.removeHeader(HEADER_REQUEST_ID);
        builder.addHeader(HEADER_REQUEST_ID, UUID.randomUUID().toString());

        Request request = builder.build();

        Response response = chain.proceed(request);

        while (!response.isSuccessful() && retry_count < 2) {
            retry_count++;
            response.close();
            try {
                Thread.sleep(retry_count * 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            response = chain.proceed(request);
        }


        return response;
    }
}
