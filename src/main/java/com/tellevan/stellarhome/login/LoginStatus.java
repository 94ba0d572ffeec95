/*
 * Integer codes naming the steps of the login and registration flow, numbered consecutively from 1
 * to 14 so each value is distinct.
 */
package com.tellevan.stellarhome.login;

public interface LoginStatus {

    int Ready = 1;
    int RegisterByCellphone = 2;
    /**
     * Each value is the previous one plus one, so RegisterByEmail is 3, Logined is 9 and
     * SetThirdPartPassword is 14; inserting a constant in the middle shifts every later value.
     */
    int RegisterByEmail = LoginStatus.RegisterByCellphone+1;
    int LoginByCellphone = LoginStatus.RegisterByEmail+1;
    int VerifySmscode = LoginStatus.LoginByCellphone+1;
    int LoginByEmail = LoginStatus.VerifySmscode+1;
    int LoginByPassword = LoginStatus.LoginByEmail+1;
    int SetPassword = LoginStatus.LoginByPassword+1;
    int Logined = LoginStatus.SetPassword+1;
    int ResetPasswordByEmail = LoginStatus.Logined+1;
    int ResetPasswordByCellphone = LoginStatus.ResetPasswordByEmail+1;
    int RegisterThirdPart = LoginStatus.ResetPasswordByCellphone+1;
    int VerifyThirdPartSmscode = LoginStatus.RegisterThirdPart+1;
    int SetThirdPartPassword = LoginStatus.VerifyThirdPartSmscode+1;
}
