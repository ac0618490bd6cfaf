/*
 * The three callbacks a download reports to, where T is the result type.
 */
package com.example.kottlinbaselib.api.download;

public abstract class FileDownloadCallback<T> {
    public abstract void onProgress(int progress, int total);

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable e);
}
