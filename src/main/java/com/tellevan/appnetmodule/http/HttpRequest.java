package com.tellevan.appnetmodule.http;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * func: 请求构造器
 * One instance per url. Each request starts with requestHead, which drops the body and method of
 * the previous request, then optionally a requestBody*, then one method call, then build().
 */
public class HttpRequest {

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

    private final String mUrl;
    /**
     * Content type of the JSON and Map bodies.
     */
    private MediaType mMediaType = MediaType.parse("application/json; charset=utf-8");
    private Request.Builder mBuilder;
    private RequestBody mRequestBody;

    public HttpRequest(String url) {
        mUrl = url;
    }

    public void setMediaType(String mediaType) {
        mMediaType = MediaType.parse(mediaType);
    }

    public String getUrl() {
        return mUrl;
    }

    //设置请求头,开始一个新请求
    public HttpRequest requestHead(Map<String, String> headMap) {
        mBuilder = new Request.Builder().url(mUrl);
        mRequestBody = null;
        if (headMap != null) {
            for (Map.Entry<String, String> entry : headMap.entrySet()) {
                mBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public HttpRequest requestBody(JSONObject json) {
        mRequestBody = RequestBody.create(mMediaType, json.toString());
        return this;
    }

    /**
     * The map is sent as a JSON object of string values.
     */
    public HttpRequest requestBody(Map<String, String> map) {
        return requestBody(new JSONObject(map));
    }

    public HttpRequest requestBody(JSONArray jsonArray) {
        mRequestBody = RequestBody.create(mMediaType, jsonArray.toString());
        return this;
    }

    //上传png文件,文件内容即请求体
    public HttpRequest requestBodyPng(File file) {
        mRequestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        return this;
    }

    public HttpRequest requestBodyJpeg(File file) {
        mRequestBody = RequestBody.create(MEDIA_TYPE_JPEG, file);
        return this;
    }

    public void get() {
        mBuilder.get();
    }

    public void post() {
        mBuilder.post(mRequestBody);
    }

    public void put() {
        mBuilder.put(mRequestBody);
    }

    public void patch() {
        mBuilder.patch(mRequestBody);
    }

    /**
     * Without a requestBody call the DELETE carries no body.
     */
    public void delete() {
        mBuilder.delete(mRequestBody);
    }

    public Request build() {
        return mBuilder.build();
    }
}
