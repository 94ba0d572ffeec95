package com.tellevan.appnetmodule.http;

import com.tellevan.appnetmodule.ResponseCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * func: 请求结果回调
 * Both callbacks run on OkHttp's worker thread, not the main thread.
 */
public abstract class HttpResponse implements Callback {

    /**
     * A 2xx reply: the HTTP status and the body text ("" when there is none).
     */
    public abstract void dataResponse(int code, String body);

    /**
     * Any other status comes with the HTTP status and the body text, which is usually the server's
     * JSON error object. A request that got no reply comes with ResponseCode.ERROR_IO_EXCEPTION and
     * the exception message.
     */
    public abstract void error(int code, String msg);

    @Override
    public void onFailure(Call call, IOException e) {
        error(ResponseCode.ERROR_IO_EXCEPTION, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code = response.code();
        String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            error(ResponseCode.ERROR_IO_EXCEPTION, e.getMessage());
            return;
        }
        if (response.isSuccessful()) {
            dataResponse(code, body);
        } else {
            error(code, body);
        }
    }

    /**
     * Parses str as a JSON object. Text that is not one gives an empty object, so a missing field
     * is reported by the object's getters.
     */
    public JSONObject getJSONObject(String str) {
        if (str != null) {
            try {
                return new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
