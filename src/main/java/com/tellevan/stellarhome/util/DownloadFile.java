/*
 * Downloads a URL with OkHttp and streams the response body into a file under external storage,
 * reporting progress, success or failure to an OnDownloadListener. get() creates one shared
 * instance on first use, and that instance keeps one OkHttpClient for every download. download()
 * only enqueues the call. The listener is then invoked from OkHttp's callback thread, not the
 * caller's thread, so a listener that touches views must switch threads itself.
 */
package com.tellevan.stellarhome.util;

import android.os.Environment;

import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFile {
    private static DownloadFile downloadFile;
    private final OkHttpClient okHttpClient;

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static DownloadFile get() {
        if (downloadFile == null) {
            downloadFile = new DownloadFile();
        }
        return downloadFile;
    }

    private DownloadFile() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     */

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the request runs in the background, and one of the two
        // callbacks below receives the outcome.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.d("下载失败的原因：" + e);
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the body and reports failure without creating any file.
                if (!response.isSuccessful()) {
                    response.body().close();
                    listener.onDownloadFailed();
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The file takes the last URL path segment as its name, and FileOutputStream
                    // replaces any existing file with that name.
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a truncated percentage, so 1024 of 4096 bytes gives 25.
                        // contentLength is -1 when the size is unknown, and the guard below then
                        // skips progress reports.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0)
                            listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Any read or write error ends here, and any partly written file stays on
                    // disk.
                    listener.onDownloadFailed();
                } finally {
                    // Both streams are closed even after a failure, and errors from close are
                    // ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在，返回其绝对路径
     */
    private String isExistDir(String saveDir) throws IOException {
// 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs returns false when the directory already exists or cannot be made. createNewFile
        // then does nothing if the path already exists, and the absolute path is returned either
        // way.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // The text after the last '/' becomes the name, so ".../a/b.apk" gives "b.apk". With no
        // slash, lastIndexOf is -1 and the whole string is used, and any query string is kept.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * onDownloading may fire many times with values 0 to 100 before onDownloadSuccess or
     * onDownloadFailed.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
