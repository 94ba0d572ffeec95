/*
 * Retrofit GET whose full URL is supplied at call time, emitting the raw response body unparsed.
 */
package com.tellevan.stellarhome.api;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadService {
    /**
     * 下载文件
     */
    @GET
    Single<ResponseBody> downloadFile(@Url String url);
}
