/*
 * Streams a file to OkHttp as an octet-stream body and reports progress to the observer after each
 * chunk.
 */
package com.hg.kotlin.api.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.Okio
import java.io.File

/**
 * The bytes of a file as a multipart part, reporting its progress to the observer.
 */
class UploadFileRequestBody(private val file: File?, private val observer: FileUploadObserver<ResponseBody>) : RequestBody() {
    override fun contentType(): MediaType? = MediaType.parse("application/octet-stream")

    override fun contentLength(): Long = file?.length() ?: 0

    override fun writeTo(sink: BufferedSink) {
        // A null file writes nothing, matching its content length of 0.
        val source = Okio.source(file ?: return)
        var written = 0L
        source.use {
            while (true) {
                val read = it.read(sink.buffer(), 8192)
                if (read == -1L) break
                written += read
                // Flushing each chunk means progress counts bytes passed on, not bytes still
                // sitting in the buffer.
                sink.flush()
                observer.onProgressChange(written, contentLength())
            }
        }
    }
}
