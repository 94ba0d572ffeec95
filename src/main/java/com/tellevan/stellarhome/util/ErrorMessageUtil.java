/*
 * Turns server error responses into display text using a fixed table of Chinese messages keyed by
 * numeric code. The table is built once in the singleton constructor. The String overload parses
 * JSON into ErrorData and uses the table text when LanguageUtils.isChina() is true. Otherwise it
 * falls back to the message inside the JSON, and finally to the raw input. The Integer overload
 * reads only the table.
 */
package com.tellevan.stellarhome.util;

import com.blankj.utilcode.util.StringUtils;
import com.tellevan.stellarhome.http.responsedata.ErrorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ErrorMessageUtil {
    private static ErrorMessageUtil mErerorMessageUtil;

    /**
     * Filled once in the constructor, and the code shown here only reads it afterwards.
     */
    Map<Integer, String> msgMap;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ErrorMessageUtil get() {
        if (mErerorMessageUtil == null) {
            mErerorMessageUtil = new ErrorMessageUtil();
        }
        return mErerorMessageUtil;
    }


    private ErrorMessageUtil() {
        msgMap = new HashMap<>();
        msgMap.put(10001, "用户已存在");
        msgMap.put(10002, "用户不存在");
        msgMap.put(10003, "验证码错误");
        msgMap.put(10004, "服务异常");
        msgMap.put(10005, "验证码发送失败");
        msgMap.put(10008, "请求过于频繁");

        msgMap.put(10009, "参数错误");
        msgMap.put(10010, "密码错误");
        msgMap.put(10011, "身份令牌错误");
        msgMap.put(10012, "身份令过期");

        msgMap.put(20001, "数据库错误");
        msgMap.put(20002, "数据验证错误");
        msgMap.put(20003, "资源不存在");
        msgMap.put(20004, "名称重复");
        msgMap.put(20005, "网关不存在");
        msgMap.put(20006, "超时");
        msgMap.put(20007, "网关返回的数据格式不对");
        msgMap.put(20008, "网关没有返回这个设备");

        msgMap.put(20009, "包含资源太多");
        msgMap.put(20010, "资源中有不属于用户的资源");
        msgMap.put(20011, "批量创建设备中不允许包含网关类设备");
        msgMap.put(50000, "未知错误");
    }

    public String getErrorMessage(String errorJson) {
        // Null or empty input is returned unchanged.
        if (StringUtils.isEmpty(errorJson))
            return errorJson;

        // Malformed JSON or a failing ErrorData constructor is swallowed, and the original string
        // is returned.
        try {
            ErrorData error = new ErrorData(new JSONObject(errorJson));
            String msg = null;
            if(LanguageUtils.isChina()){
                msg = msgMap.get(error.getCode());
            }
            // A code missing from the table falls back to the server's own message.
            if (msg == null) {
                    msg = error.getMessage();
            }
            if (msg != null)
                errorJson = msg;
        } catch (Exception e) {
        }
        return errorJson;
    }

    public String getErrorMessage(Integer errrorCode) {
        if (msgMap.containsKey(errrorCode)) {
            return msgMap.get(errrorCode);
        } else {
            // An unknown code 12345 gives "UNKOWN ERROR(12345)", and null gives "UNKOWN
            // ERROR(null)".
            return "UNKOWN ERROR(" + errrorCode + ")";
        }
    }
}
