/*
 * Wraps the account-related calls of UserService in RxJava streams. Each method fills a request
 * object, putting the account into the email field when RegexPatternUtil.isEmail accepts it and
 * into the cellphone field otherwise. The methods returning Completable turn a response whose isOk
 * is false into an ApiException error and drop the body, so they complete only on success.
 * realCheckIdentity stores the returned access code in the shared access code manager, and
 * changeCellphone, changeEmail and changePassword read it from there, so identity must be checked
 * first.
 */
package com.tellevan.stellarhome.util;

import com.google.common.base.Strings;
import com.tellevan.appframework.util.ShaUtil;
import com.tellevan.stellarhome.api.UserService;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.vo.AccessCodeVo;
import com.tellevan.stellarhome.vo.ChangeCellphoneVo;
import com.tellevan.stellarhome.vo.ChangeEmailVo;
import com.tellevan.stellarhome.vo.ChangePasswordVo;
import com.tellevan.stellarhome.vo.CheckIdentifyVo;
import com.tellevan.stellarhome.vo.CheckUserVo;
import com.tellevan.stellarhome.vo.ErrorInfoVo;
import com.tellevan.stellarhome.vo.RequestVerifyCodeVo;
import com.tellevan.stellarhome.vo.UserLoginVo;
import com.tellevan.stellarhome.vo.UserTokenVo;
import com.tellevan.stellarhome.vo.VerifyCodeVo;

import io.reactivex.Completable;
import io.reactivex.Single;

public class UserUtils {

    /**
     * Returns the raw response without checking isOk, so callers must inspect the ErrorInfoVo
     * themselves; sendVerifyCodeConvertError is the variant that fails on an error code.
     */
    public static Single<ErrorInfoVo> sendVerifyCode(String account, String codeUsage) {
        UserService userService = HttpClient.userService();
        RequestVerifyCodeVo requestVerifyCodeVo = new RequestVerifyCodeVo();
        if (RegexPatternUtil.isEmail(account)) {
            requestVerifyCodeVo.setEmail(account);
        } else {
            requestVerifyCodeVo.setCellphone(account);
        }
        requestVerifyCodeVo.setCodeUsage(codeUsage);
        return userService.sendVerifyCode(requestVerifyCodeVo);
    }

    public static Completable sendVerifyCodeConvertError(String account, String codeUsage) {
        UserService userService = HttpClient.userService();
        RequestVerifyCodeVo requestVerifyCodeVo = new RequestVerifyCodeVo();
        if (RegexPatternUtil.isEmail(account)) {
            requestVerifyCodeVo.setEmail(account);
        } else {
            requestVerifyCodeVo.setCellphone(account);
        }
        requestVerifyCodeVo.setCodeUsage(codeUsage); // 验证码用途
        return userService.sendVerifyCode(requestVerifyCodeVo)
                .flatMap(errorInfoVo -> {
                    if (!errorInfoVo.isOk()) {
                        // This ApiException carries only the server code, while the change methods
                        // also pass the server message.
                        return Single.error(new ApiException(errorInfoVo.getCode()));
                    }
                    return Single.just(errorInfoVo);
                }).ignoreElement();
    }

    public static Completable checkVerifyCodeConvertError(String account, String smsCode, String codeUsage) {
        UserService userService = HttpClient.userService();
        VerifyCodeVo verifyCodeVo = new VerifyCodeVo();
        if (RegexPatternUtil.isEmail(account)) {
            verifyCodeVo.setEmail(account);
        } else {
            verifyCodeVo.setCellphone(account);
        }
        verifyCodeVo.setSmscode(smsCode);
        verifyCodeVo.setCodeUsage(codeUsage);
        // Completes only when the server accepts the code for this account and usage.
        return userService.checkVerifyCode(verifyCodeVo).flatMap(errorInfoVo -> {
            if (!errorInfoVo.isOk()) {
                return Single.error(new ApiException(errorInfoVo.getCode()));
            }
            return Single.just(errorInfoVo);
        }).ignoreElement();
    }

    /**
     * 校验账号是否被注册
     */
    public static Completable checkUser(String account) {
        CheckUserVo checkUserVo = new CheckUserVo();
        if (RegexPatternUtil.isEmail(account)) {
            checkUserVo.setEmail(account);
        } else {
            checkUserVo.setCellphone(account);
        }
        return HttpClient.userService().checkUser(checkUserVo)
                .flatMap(errorInfoVo -> {
                    if (!errorInfoVo.isOk()) {
                        return Single.error(new ApiException(errorInfoVo.getCode()));
                    }
                    return Single.just(errorInfoVo);
                }).ignoreElement();
    }

    public static Completable checkNewAccountAndSendVerifyCode(String account, String codeUsage) {
        // andThen subscribes to the send only after checkUser completes, so no code is sent for an
        // account that fails the check; the send request object is still built as soon as this
        // method is called.
        return checkUser(account).andThen(sendVerifyCodeConvertError(account, codeUsage));
    }

    public static Single<AccessCodeVo> realCheckIdentity(CheckIdentifyVo checkIdentifyVo) {
        return HttpClient.userService().checkIdentify(checkIdentifyVo)
                .doOnSuccess(accessCodeVo ->
                        BeanManager.getInstance().getAccessCodeManager().setAccessCode(accessCodeVo.getAccessCode()));
    }

    public static Completable changeCellphone(String newCellphone) {
        UserService userService = HttpClient.userService();
        ChangeCellphoneVo changeCellphoneVo = new ChangeCellphoneVo();
        changeCellphoneVo.setCellphone(newCellphone);
        // The access code is read when this method is called, not on subscription, so
        // realCheckIdentity must have succeeded before the call; otherwise a failed Completable
        // with code 10011 is returned and no request is made.
        String accessCode = BeanManager.getInstance().getAccessCodeManager().getAccessCode();
        if (Strings.isNullOrEmpty(accessCode)) {
            return Completable.error(new ApiException("accessCode is empty", 10011));
        }
        changeCellphoneVo.setAccessCode(accessCode);
        return userService.changeCellphone(changeCellphoneVo)
                .flatMap(errorInfoVo -> {
                    if (!errorInfoVo.isOk()) {
                        return Single.error(new ApiException(errorInfoVo.getMessage(), errorInfoVo.getCode()));
                    }
                    return Single.just(errorInfoVo);
                }).ignoreElement();
    }

    public static Completable changeEmail(String email) {
        UserService userService = HttpClient.userService();
        ChangeEmailVo changeEmailVo = new ChangeEmailVo();
        changeEmailVo.setEmail(email);
        String accessCode = BeanManager.getInstance().getAccessCodeManager().getAccessCode();
        if (Strings.isNullOrEmpty(accessCode)) {
            return Completable.error(new ApiException("accessCode is empty", 10011));
        }
        changeEmailVo.setAccessCode(accessCode);
        return userService.changeEmail(changeEmailVo)
                .flatMap(errorInfoVo -> {
                    if (!errorInfoVo.isOk()) {
                        return Single.error(new ApiException(errorInfoVo.getMessage(), errorInfoVo.getCode()));
                    }
                    return Single.just(errorInfoVo);
                }).ignoreElement();
    }

    public static Completable changePassword(String newPassword) {
        UserService userService = HttpClient.userService();
        ChangePasswordVo changePasswordVo = new ChangePasswordVo();
        // The new password is sent only as the result of ShaUtil.shaEnc256, the same transform
        // login applies, so both must stay in step.
        changePasswordVo.setNewPassword(ShaUtil.shaEnc256(newPassword));

        String accessCode = BeanManager.getInstance().getAccessCodeManager().getAccessCode();
        if (Strings.isNullOrEmpty(accessCode)) {
            return Completable.error(new ApiException("accessCode is empty", 10011));
        }
        changePasswordVo.setAccessCode(accessCode);
        return userService.changePassword(changePasswordVo)
                .flatMap(errorInfoVo -> {
                    if (!errorInfoVo.isOk()) {
                        return Single.error(new ApiException(errorInfoVo.getMessage(), errorInfoVo.getCode()));
                    }
                    return Single.just(errorInfoVo);
                }).ignoreElement();
    }


    public static Single<UserTokenVo> login(String account, String password) {
        UserLoginVo userLoginVo = new UserLoginVo();
        // The plain password is never put into the request; only its shaEnc256 result is sent,
        // through publicUserService rather than userService.
        String hashedPassword = ShaUtil.shaEnc256(password);
        if (RegexPatternUtil.isEmail(account)) {
            userLoginVo.setEmail(account);
        } else {
            userLoginVo.setCellphone(account);
        }
        userLoginVo.setPassword(hashedPassword);
        return HttpClient.publicUserService().login(userLoginVo);
    }

    public static Single<UserTokenVo> loginByVerifyCode(String account, String smsCode) {
        UserLoginVo userLoginVo = new UserLoginVo();
        if (RegexPatternUtil.isEmail(account)) {
            userLoginVo.setEmail(account);
        } else {
            userLoginVo.setCellphone(account);
        }
        // The request carries the verification code instead of a password and goes through the
        // same login call as password login.
        userLoginVo.setSmscode(smsCode);
        return HttpClient.publicUserService().login(userLoginVo);
    }
}
