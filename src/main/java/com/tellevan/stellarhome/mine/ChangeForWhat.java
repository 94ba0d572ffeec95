/*
 * Groups int constants for the account screens: action codes, layout heights and server error
 * codes. Each action in the 100s has a done code 100 higher, e.g. ChangeMail 101 and
 * ChangeMailDone 201.
 */
package com.tellevan.stellarhome.mine;

public interface ChangeForWhat {
    int VerifyDialogActivity=0;
    int ChangeMail = 101;
    int ChangePhone = 102;
    int ChangePwd = 103;
    int DestroyAccount=104;
    int ChangeMailDone = 201;
    int ChangePhoneDone = 202;
    int ChangePwdDone = 203;
    int DestroyAccountDone=204;
    int BindThirdAccount=300;
    int AlarmMsgManage=400;

    int error=-1;
    int mItemHeight=77;
    int mDialogHeightForHomepage=376;
    int mDialogHeightForInputpage=262;


    int NotAcceptable=406;//原密码不正确
    int MissingParams=108906;
    int UserIsExist=10001;   //修改邮箱或修改密码都可能已存在
    int PasswordWrong=10010;//注销时密码错误
}
