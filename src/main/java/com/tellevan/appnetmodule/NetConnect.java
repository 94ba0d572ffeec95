/*
 * Sends HTTP requests to one URL through an OkHttpClient passed in by the caller. Each verb method
 * fills the instance's single HttpRequest with the stored headers, an optional body and the
 * method, then builds it. The built request is enqueued, so the HttpResponse callback runs
 * asynchronously on OkHttp's dispatcher threads rather than on the caller's thread. Every request
 * from one instance goes through that same HttpRequest object, and headers added with addHead
 * apply to all requests sent after them.
 */
package com.tellevan.appnetmodule;

import com.tellevan.appnetmodule.http.HttpRequest;
import com.tellevan.appnetmodule.http.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * func: 远程服务获取链接器
 *
 */
public class NetConnect {
    /**
     * This is the client supplied at construction; this class only creates calls on it.
     */
    private final OkHttpClient okHttpClient;
    private HttpRequest mHttpRequest;
    /**
     * A HashMap keyed by header name, so a header can carry only one value here.
     */
    private Map<String, String> mHeadMap;

    public NetConnect(String url, OkHttpClient mOkHttpClient) {
        okHttpClient = mOkHttpClient;
        mHttpRequest = new HttpRequest(url);
        mHeadMap = new HashMap<>();
    }

    public void setContentType(String mediaType) {
        mHttpRequest.setMediaType(mediaType);
    }

    //获取httpClient
    private OkHttpClient getClient() {
        return okHttpClient;
    }

    public String getUrl() {
        return mHttpRequest.getUrl();
    }

    //添加head
    public void addHead(String name, String value) {
        // Adding a name that already exists replaces its value rather than sending the header
        // twice.
        mHeadMap.put(name, value);
    }

    //get请求
    public void get(HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).get();
        // enqueue returns at once. The result or failure reaches callBack later, on a background
        // thread.
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    //post 请求
    public void post(HttpResponse callBack) {
        // The no-argument post sends an empty JSON object as its body.
        mHttpRequest.requestHead(mHeadMap).requestBody(new JSONObject()).post();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void post(Map<String, String> map, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(map).post();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void post(JSONArray jsonArray, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(jsonArray).post();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void post(JSONObject obj, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(obj).post();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    /**
     * 上传文件
     */
    public void postPng(File file, HttpResponse callBack) {
        // The file is sent as the request body through requestBodyPng; postJpeg below does the
        // same through requestBodyJpeg.
        mHttpRequest.requestHead(mHeadMap).requestBodyPng(file).post();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void postJpeg(File file, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBodyJpeg(file).post();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    //put请求
    public void put(Map<String, String> map, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(map).put();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void put(JSONObject obj, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(obj).put();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    //patch请求
    public void patch(Map<String, String> map, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(map).patch();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void patch(JSONObject obj, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(obj).patch();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }


    //delete 请求
    public void delete(Map<String, String> map, HttpResponse callBack) {
        // DELETE can carry a form map or JSON body; the single-argument overload below sends none.
        mHttpRequest.requestHead(mHeadMap).requestBody(map).delete();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void delete(JSONObject obj, HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).requestBody(obj).delete();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

    public void delete(HttpResponse callBack) {
        mHttpRequest.requestHead(mHeadMap).delete();
        Call call = getClient().newCall(mHttpRequest.build());
        call.enqueue(callBack);
    }

}
