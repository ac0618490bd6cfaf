/*
 * Maps the Rx callbacks of an upload onto success and failure hooks, and turns byte counts into a
 * percentage for onProgress.
 */
package com.hg.kotlin.api.upload

import com.example.kottlinbaselib.mvp.view.IView
import io.reactivex.observers.DisposableObserver

/**
 * Observer of an upload; UploadFileRequestBody reports the bytes written through onProgressChange.
 */
abstract class FileUploadObserver<T>(view: IView?) : DisposableObserver<T>() {
    override fun onNext(t: T) = onUpLoadSuccess(t)

    override fun onError(e: Throwable) = onUpLoadFail(e)

    override fun onComplete() {}

    fun onProgressChange(written: Long, total: Long) {
        // Integer percent: 4096 of 8192 gives 50. A total of 0 reports nothing.
        if (total > 0) onProgress((written * 100 / total).toInt())
    }

    abstract fun onUpLoadSuccess(t: T)

    abstract fun onUpLoadFail(e: Throwable)

    abstract fun onProgress(progress: Int)
}
