package com.hg.kotlin.api

import com.example.kottlinbaselib.api.ApiContents
import com.example.kottlinbaselib.utils.SPUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored login token as the "token" header, and hands every answer that is not HTTP 2xx
 * to the listener that the latest CustomObserver set.
 */
class OkHttpInterce : Interceptor {
    companion object {
        private var listener: OnErrorCalBackListener? = null
        fun setOnErrorCalBackListener(l: OnErrorCalBackListener) {
            listener = l
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = SPUtils.getString("token")
        val request = chain.request()
        val response = chain.proceed(if (token.isEmpty()) request else request.newBuilder().header(ApiContents.getToken(), token).build())
        if (!response.isSuccessful) listener?.onError(response.code(), response.message())
        return response
    }
}
