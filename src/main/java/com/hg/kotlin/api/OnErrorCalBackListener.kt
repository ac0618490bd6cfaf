/*
 * Reports a numeric code and message; CustomObserver treats 200 as success.
 */
package com.hg.kotlin.api

interface OnErrorCalBackListener {
    fun onError(code: Int, mess: String)
}
