/*
 * Integer result codes 0 to 11 with their messages, plus a second set of integer codes for targets
 * and actions.
 */
package com.tellevan.stellarhome.constant;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    public static final int SUCCESS_HEAD = 0;//系统处理正常

    public static final int EXCEPTION_HEAD = 1;//系统处理未知异常

    public static final int JSON_RESOLVE = 2;//JSON解析错误

    public static final int TRANSTYPE_NO = 3;//类型不匹配

    public static final int HEAD_messageID = 4;//messageID未赋值

    public static final int HEAD_timeStamp = 5;//timeStamp未赋值

    public static final int HEAD_messengerID = 6;//messengerID未赋值

    public static final int HEAD_transactionType = 7;//transactionType未赋值

    public static final int HEAD_DIGEST = 8;//digest校验不通过

    public static final int DATABASE_EXCEPTION = 9;//数据库异常

    public static final int HEAD_SRC_NULL = 10;//src未赋值

    public static final int ILLEGAL_MESSAGE = 11;//协议包含非法字符

    /**
     * Keys match the codes declared above, so RESP_INFO.get(HEAD_DIGEST) gives the digest message;
     * a code outside 0 to 11 returns null.
     */
    public static final Map<Integer, String> RESP_INFO = new HashMap() {
        {
            put(0, "系统处理正常");
            put(1, "系统处理未知异常");
            put(2, "JSON解析错误");
            put(3, "类型不匹配");
            put(4, "messageID未赋值");
            put(5, "timeStamp未赋值");
            put(6, "messengerID未赋值");
            put(7, "transactionType未赋值");
            put(8, "digest校验不通过");
            put(9, "数据库异常");
            put(10, "src未赋值");
            put(11, "协议包含非法字符");
        }
    };

    /**
     * Targets are 1 to 3, and actions run from COLOR 10 to CHANGE 70 in steps of 10;
     * GenerateAction is 0x3E9, which is 1001, one above BOUNDARY.
     */
    public static final int ROOM =1,DEVICES =2, SCENE =3,COLOR =10,BRIGHTNESS =20,NONE =30,OFF =40,ON =50,ONOFF =60,CHANGE =70,BOUNDARY =1000,GenerateAction=0X3E9;
}
