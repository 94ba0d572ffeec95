/*
 * Names the integer status codes that results are compared against. They fall in groups: 0 and 200
 * for success, 10001–10012 for account, SMS, access code, token and request errors, and
 * 20001–20011 for data and gateway errors. Separate codes cover JSON, IO, duplicate-connection and
 * unknown errors.
 */
package com.tellevan.appnetmodule;

public interface ResponseCode {
    int SUCCESS_CODE = 0;    //成功

    /**
     * This code is negative, so it cannot collide with any of the positive codes below.
     */
    int EMPTY_DATA = -1;
    int DUPLICATE_CONNECT = 80002; //重复连接
    int ERROR_JSONEXCEPTION = 80001;
    int ERROR_UNKNOWN = 50000;
    int ERROR_IO_EXCEPTION = 11001;
    /**
     * Two distinct success values exist, SUCCESS_CODE 0 and this 200, so a comparison must use the
     * one its source reports.
     */
    int SUCCESS = 200;
    int ERROR_USER_EXIST = 10001;   //用户已存在
    int ERROR_USER_NOT_EXIST = 10002;   //用户不存在
    int ERROR_WRONE_SMSCODE = 10003;    //错误的短信验证码
    int ERROR_SERVER_ERROR = 10004; //服务器内部错误
    int ERROR_SMS_SEND_ERROR = 10005;
    int accessCodeWrong = 10011;   //错误的access code
    int accessCodeExpire = 10012;   //过期的access code
    /**
     * The declaration order differs from numeric order: 10006–10010 come after 10011 and 10012 in
     * the listing.
     */
    int ERROR_TOKEN = 10006;
    int ERROR_TOKEN_EXPIRE = 10007; //token过期
    int ERROR_REQUEST_TOO_FAST = 10008; //请求过快
    int ERROR_INVALID_PARAM = 10009;    //无效参数
    int ERROR_INVALID_PASSWORD = 10010; //无效密码
    int ERROR_DBOP_FAILED = 20001;  //数据库操作失败
    int ERROR_VALIDATION = 20002;   //校验错误
    int ERROR_OBJECT_NOT_FOUND = 20003;    //对象未找到
    int ERROR_DUPLICATE_NAME = 20004;   //名称重复
    int ERROR_GATEWAY_NOT_FOUND = 20005;    //网关未找到
    int ERROR_MSG_TIMEOUT = 20006; //消息超时
    int ERROR_GATEWAY_MSG_FORMAT = 20007;   //网关消息格式错误
    int ERROR_GATEWAY_NOT_RETURN = 20008;
    int ERROR_TOO_MANY = 20009;
    int ERROR_NOT_OWNED_RESOURCE = 20010;
    int ERROR_GATEWAY_IN_BATCH_CREATE = 20011;
}
