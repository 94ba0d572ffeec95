/*
 * Shows, uploads and crops the user's profile picture. The avatar shown prefers a file in
 * FilesPath.avatarPath whose name contains the application's mHeadPhoto value, and falls back to
 * the first third-party header image on the UserInfo. Either way, Glide loads it centre-cropped
 * and circle-cropped, with a placeholder. Uploading goes through AWSUtil, then triggers a
 * user-info sync and removes FilesPath.SnasiRootPath. startImageAction builds the crop Intent that
 * produces the square image to upload. One lazily created instance is shared through get().
 */
package com.tellevan.stellarhome.mine.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.AWSUtil;
import com.tellevan.stellarhome.util.FilesPath;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;

public class AvatorUtil {

    private static AvatorUtil mAvatorUtil;

    private AvatorUtil() {
    }

    /**
     * Synchronized, so two threads calling first at once still end up with a single instance.
     */
    public static synchronized AvatorUtil get() {
        if (mAvatorUtil == null) {
            mAvatorUtil = new AvatorUtil();
        }
        return mAvatorUtil;
    }

    /**
     * Loads into the application-scoped Glide, so the request is not tied to the caller's
     * lifecycle. If there is no local file and no third-party info, the ImageView is left as it
     * is, without even the placeholder.
     */
    public static void setAvator(Context context, UserInfo userInfo, ImageView headImageView) {
        File avatorFile = AvatorUtil.get().getAvatorFile();
        if (avatorFile != null) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(TellevanApplication.get()).load(avatorFile).centerCrop()).placeholder(R.drawable.faces_normal)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImageView);
        } else if (userInfo.getThirdPartInfo() != null && userInfo.getThirdPartInfo().size() != 0) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(TellevanApplication.get()).load(userInfo.getThirdPartInfo().get(0).getHeaderImage()).centerCrop()).placeholder(R.drawable.faces_normal)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headImageView);
        }
    }

    /**
     * Returns the first regular file in the avatar directory whose name contains mHeadPhoto. It
     * returns null when the directory listing is null or nothing matches. The match is by
     * substring, so when several files qualify, the result depends on the listing order.
     */
    public synchronized File getAvatorFile() {
        if (FileUtils.listFilesInDir(FilesPath.avatarPath) != null) {
            for (File file : FileUtils.listFilesInDir(FilesPath.avatarPath)) {
                if (file.isFile() && file.getName().contains(TellevanApplication.get().mHeadPhoto)) {
                    return file;
                }
            }
        }
        return null;
    }

    private static void clear(Context mContext) {
        new Thread() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }.start();
        Glide.get(mContext).clearMemory();
    }

    /**
     * Removes the files inside the avatar directory and returns FileUtils' success flag, after
     * which getAvatorFile returns null until a new file is written.
     */
    public boolean delete() {
        return FileUtils.deleteFilesInDir(FilesPath.avatarPath);
    }

    /**
     * Runs once the upload emits. It syncs the user info so the new avatar link is fetched, then
     * empties and removes SnasiRootPath. The upload's Boolean passes through unchanged, and these
     * steps run whether it is true or false.
     */
    public Single<Boolean> uploadAvator(Context context, File file, String showName) {
        return AWSUtil.get().uploadAvator(context, file, showName).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                //刷新个人信息获取当前的头像链接
                UserDataManager.get().syncUserInfoFromServer();
                FileUtils.deleteAllInDir(FilesPath.SnasiRootPath);
                FileUtils.delete(FilesPath.SnasiRootPath);
                return aBoolean;
            }
        });
    }


    /**
     * Builds a crop request for upFileUri with a fixed 1:1 aspect and a width-by-height output,
     * written as PNG to tempfileUri.
     */
    public static Intent startImageAction(Uri tempfileUri, Uri upFileUri, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(upFileUri, "image/*");
        intent.putExtra("crop", "true");//可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false, the cropped image is not returned in the result extras; it is
        // written to the EXTRA_OUTPUT URI instead.
        intent.putExtra("return-data", false);
        // These grants let the crop activity read the source URI and write the output URI, which
        // it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempfileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        return intent;
    }

}
