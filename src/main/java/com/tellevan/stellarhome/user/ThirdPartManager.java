/*
 * Handles third-party account state and profile updates. logout clears the stored account of each
 * platform that ShareSDK lists. The avatar path downloads the image at a URL into a private temp
 * file, uploads that file through AWSUtil, and deletes it when the upload ends.
 * getUpdateUserInfoFlowable runs that upload alongside a nickname patch and replaces each failure
 * with a default value, so the combined stream emits two ErrorInfoVo items.
 */
package com.tellevan.stellarhome.user;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.api.UserService;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.util.AWSUtil;
import com.tellevan.stellarhome.vo.ErrorInfoVo;
import com.tellevan.stellarhome.vo.SimpleUserInfoVo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class ThirdPartManager {

    public void logout() {
        Platform[] platformList = ShareSDK.getPlatformList();
        // A null platform list means no account is cleared.
        if (null != platformList) {
            for (Platform platform : platformList) {
                platform.removeAccount(true);
            }
        }
    }

    /**
     * 下载头像到本地，然后上传到AWS s3
     */
    public static Single<Boolean> uploadHeaderImage(String avatarUrl, String userAccount) {
        return HttpClient.downloadService().downloadFile(avatarUrl).flatMap(responseBody -> {
            File dir = TellevanApplication.get().getDir("tmp", Context.MODE_PRIVATE);
            // The timestamp suffix gives each download its own file in the app-private "tmp"
            // directory.
            File tmp = new File(dir, "kkkkktmp-" + System.currentTimeMillis());

            BufferedSource bufferedSource = Okio.buffer(Okio.source(responseBody.byteStream()));
            try {
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(tmp));
                try {
                    bufferedSink.writeAll(bufferedSource);
                    bufferedSink.flush();
                } finally {
                    bufferedSink.close();
                }
            } catch (Exception e) {
                // A failed copy deletes the partial file and rethrows, so the Single errors
                // instead of uploading a truncated image; the source is closed in every case.
                tmp.delete();
                throw e;
            } finally {
                bufferedSource.close();
            }

            return Single.just(tmp);

        }).flatMap( imgFile -> {

            // doFinally deletes the temp file whether the upload succeeds, fails or is disposed.
            return AWSUtil.get().uploadAvator(TellevanApplication.get(), imgFile, userAccount).doFinally(imgFile::delete);

        });

    }

    public static Observable<ErrorInfoVo> getUpdateUserInfoFlowable(String userAccount, String nickName, String avatarUrl) {
        UserService userService = HttpClient.userService();
        SimpleUserInfoVo userInfoVo = new SimpleUserInfoVo();
        userInfoVo.setNickname(nickName);
        // concatArrayEager subscribes to both sources at once, so the patch and the upload run
        // together on io threads, but it still emits the patch result first. A failed patch
        // becomes an empty ErrorInfoVo and does not cancel the upload.
        return Single.concatArrayEager(
                userService.patchUserInfo(userInfoVo)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturnItem(new ErrorInfoVo()),
                uploadHeaderImage(avatarUrl, userAccount)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturnItem(false)
                        .map((isOk) -> {

                            // The upload result is dropped here: true and false both become an
                            // empty ErrorInfoVo.
                            return new ErrorInfoVo();
                        })
        ).toObservable();
    }

}
