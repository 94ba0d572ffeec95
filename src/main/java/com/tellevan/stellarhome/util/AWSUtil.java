package com.tellevan.stellarhome.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.http.DefaultHttpClientFactory;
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
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Avatar storage. The code names no SDK and no host for the remote object storage the avatar goes
 * to, so it is the cloud's file host: uploading puts the picked image there as
 * AVATAR_STORE + "<showName>.png" (an HTTP PUT; the cloud then gives that link as the avatar of the
 * user info) and keeps a copy where AvatorUtil looks for it: one file in FilesPath.avatarPath whose
 * name contains TellevanApplication.mHeadPhoto. Downloading fills that place from the avatar link
 * of the user info when it is still empty (after a new login, say).
 */
public class AWSUtil {

    /** The object storage's folder of avatars. */
    public static final String AVATAR_STORE = "https://static-files.example/avatar/";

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
     * Uploads file as the avatar of showName (the user id) and stores it as the user's avatar,
     * replacing the previous one. Emits true once both are done and false when the file is
     * missing, the upload is refused or fails, or the copy fails; it does not fail. The work runs
     * on the io scheduler and the result arrives on the main thread. The local store keeps a
     * single avatar, so showName is not part of its file name.
     */
    public Single<Boolean> uploadAvator(Context context, File file, String showName) {
        return Single.fromCallable(() -> putAvatar(file, showName) && storeAvatar(file))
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

    private boolean putAvatar(File file, String showName) {
        if (file == null || !file.isFile()) {
            return false;
        }
        Request request = new Request.Builder()
                .url(AVATAR_STORE + showName + FilesPath.PNG)
                .put(RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        OkHttpClient client = new DefaultHttpClientFactory().getHttpClient(new ArrayList<>());
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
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
