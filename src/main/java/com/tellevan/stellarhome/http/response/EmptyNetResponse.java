/*
 * Base for responses that carry no parsed data: it only forwards error(code, msg) to errorResponse
 * and leaves data handling to subclasses.
 */
package com.tellevan.stellarhome.http.response;

import com.tellevan.appnetmodule.INetResponse;
import com.tellevan.appnetmodule.http.HttpResponse;

/**
 * 空数据请求响应
 */
public abstract class EmptyNetResponse extends HttpResponse implements INetResponse<String> {
    public EmptyNetResponse() {}

    @Override
    public void error(int code, String msg) {
        errorResponse(code, msg);
    }
}
