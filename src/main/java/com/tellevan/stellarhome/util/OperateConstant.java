/*
 * Shared constants: a user-exists code, weekday labels, the two modes for entering device
 * selection, and third-party binding codes.
 */
package com.tellevan.stellarhome.util;

public interface OperateConstant {

    int isUserExist = 10001;//用户已存在
    String one = "周一";
    String two = "周二";
    String three = "周三";
    String four = "周四";
    String five = "周五";
    String six = "周六";
    String day = "周日";
    int posi = -1;
    String intoSelectDevicePageForAdd ="0";
    String intoSelectDevicePageForUpdate = "1";

    /**
     * The same code is given as an int and as a String, so either form of a response can be
     * compared.
     */
    int thirdPartNotExist=10013;
    String ThirdPartNotExist="10013";

    String BindThirdPartSucceed ="0";
}
