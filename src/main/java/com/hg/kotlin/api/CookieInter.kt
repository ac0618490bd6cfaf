/*
 * Keeps cookies in memory for OkHttp: a saved cookie replaces any stored one with the same name,
 * domain and path, and each request gets the unexpired cookies that match its URL.
 */
package com.hg.kotlin.api

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieInter : CookieJar {
    val cache: MutableList<Cookie> = ArrayList<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
        // A newer cookie of the same name, domain and path replaces the stored one.
        cache.removeAll { old -> cookies.any { it.name() == old.name() && it.domain() == old.domain() && it.path() == old.path() } }
        cache.addAll(cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val invalidData = ArrayList<Cookie>()
        val validData = ArrayList<Cookie>()
        cache.forEach {
            // expiresAt is in epoch milliseconds; expired cookies are pruned here, on load, not
            // when saving.
            if (it.expiresAt() < System.currentTimeMillis()) {
                //cookie过期
                invalidData.add(it)
            } else if (it.matches(url)) validData.add(it)
        }
        cache.removeAll(invalidData)
        return validData
    }
}
