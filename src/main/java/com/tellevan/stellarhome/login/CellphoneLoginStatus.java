/*
 * Integer constants naming the steps of a cellphone SMS-code login, numbered 1 to 7.
 */
package com.tellevan.stellarhome.login;

public interface CellphoneLoginStatus {
    int Ready = 1;
    int SmsCodeRequesting = 2;
    int SmsCodeRequested = 3;
    int SmsCodeResend = 4;
    int SmsCodeVerifing = 5;
    int SmsCodeVerifyError = 6;
    int Logined = 7;
}
