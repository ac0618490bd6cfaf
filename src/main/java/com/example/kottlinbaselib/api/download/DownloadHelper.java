/*
 * Streams the response of an HTTP GET into a file through a new OkHttpClient and reports progress,
 * success or failure to a FileDownloadCallback. OkHttp runs onFailure and onResponse on its own
 * background thread, so every callback is posted through a main-looper Handler. downloadFile
 * returns as soon as the call is enqueued.
 */
package com.example.kottlinbaselib.api.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into destDir/fileName; the callback runs on the main thread.
 */
public class DownloadHelper {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void downloadFile(String url, String destDir, String fileName, FileDownloadCallback<File> callback) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onDownLoadFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(destDir, fileName);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status becomes an IOException, so it reaches onDownLoadFail
                    // through the same catch as read and write errors.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // OkHttp's contentLength is -1 when the server sends no length, so total then
                    // arrives at the callback as -1.
                    int total = (int) response.body().contentLength(), done = 0, n;
                    byte[] buf = new byte[8192];
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Copied into a final local because the lambda runs later and done keeps
                        // changing. For a 20000-byte body whose first two reads fill the buffer,
                        // progress posts 8192, then 16384, then 20000.
                        final int progress = done;
                        main.post(() -> callback.onProgress(progress, total));
                    }
                    main.post(() -> callback.onDownLoadSuccess(file));
                } catch (IOException e) {
                    main.post(() -> callback.onDownLoadFail(e));
                }
            }
        });
    }
}
