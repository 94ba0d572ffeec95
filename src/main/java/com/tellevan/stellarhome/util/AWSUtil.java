package com.tellevan.stellarhome.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Avatar storage. The remote object storage the avatar was meant to go to is not part of this app
 * (no SDK and no host), so the avatar is kept where AvatorUtil looks for it: one file in
 * FilesPath.avatarPath whose name contains TellevanApplication.mHeadPhoto. Uploading stores the
 * picked image there; downloading fills that place from the avatar link of the user info when it
 * is still empty.
 */
public class AWSUtil {

    private static AWSUtil sSelf;

    private AWSUtil() {
    }

    public static synchronized AWSUtil get() {
        if (sSelf == null) {
            sSelf = new AWSUtil();
        }
        return sSelf;
    }

    /**
     * Stores file as the user's avatar, replacing the previous one. Emits true once stored and
     * false when the file is missing or cannot be copied; it does not fail. The copy runs on the io
     * scheduler and the result arrives on the main thread. showName is the account the avatar
     * belongs to; the local store keeps a single avatar, so it is not part of the file name.
     */
    public Single<Boolean> uploadAvator(Context context, File file, String showName) {
        return Single.fromCallable(() -> storeAvatar(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Publishes userInfo to liveData at once. When no avatar file is stored yet and the user info
     * carries an http(s) avatar link, the image is downloaded into the avatar place and userInfo is
     * published again, so observers redraw with the file. A failed download only prints the error.
     */
    @SuppressLint("CheckResult")
    public void dowonloadAvator(Context context, UserInfo userInfo, MutableLiveData<UserInfo> liveData) {
        liveData.postValue(userInfo);
        String avatar = userInfo == null ? null : userInfo.getAvatar();
        if (avatar == null || !(avatar.startsWith("http://") || avatar.startsWith("https://"))) {
            return;
        }
        if (AvatorUtil.get().getAvatorFile() != null) {
            return;
        }
        HttpClient.downloadService().downloadFile(avatar)
                .map(body -> {
                    try (InputStream in = body.byteStream()) {
                        return writeAvatar(in);
                    } finally {
                        body.close();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(stored -> {
                    if (stored) {
                        liveData.postValue(userInfo);
                    }
                }, Throwable::printStackTrace);
    }

    private boolean storeAvatar(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            return writeAvatar(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a new file (a fresh name each time, so image caches keyed by path do not show the old
     * picture), then removes every other file of the avatar directory.
     */
    private synchronized boolean writeAvatar(InputStream in) throws IOException {
        File dir = new File(FilesPath.avatarPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, TellevanApplication.get().mHeadPhoto + "_"
                + System.currentTimeMillis() + FilesPath.PNG);
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.equals(target)) {
                    f.delete();
                }
            }
        }
        return true;
    }
}
