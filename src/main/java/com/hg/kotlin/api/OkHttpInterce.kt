package com.hg.kotlin.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands every answer that is not HTTP 2xx to the listener that the latest CustomObserver set.
 */
class OkHttpInterce : Interceptor {
    companion object {
        private var listener: OnErrorCalBackListener? = null
        fun setOnErrorCalBackListener(l: OnErrorCalBackListener) {
            listener = l
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) listener?.onError(response.code(), response.message())
        return response
    }
}
