package com.example.kottlinbaselib.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * One SharedPreferences file for the whole app. getString gives "" and getInt/getBoolean give
 * 0/false for a missing key.
 */
class SPUtils {
    companion object {
        private lateinit var sp: SharedPreferences

        fun instance(context: Context) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE)
        }

        fun getString(key: String): String = sp.getString(key, "") ?: ""

        fun getInt(key: String): Int = sp.getInt(key, 0)

        fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

        // Int and Boolean keep their type; anything else is stored as its string (null removes).
        fun save(key: String, value: Any?) {
            val editor = sp.edit()
            when (value) {
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                else -> editor.putString(key, value?.toString())
            }
            editor.apply()
        }

        fun remove(key: String) {
            sp.edit().remove(key).apply()
        }

        fun removeFile() {
            sp.edit().clear().apply()
        }
    }
}
