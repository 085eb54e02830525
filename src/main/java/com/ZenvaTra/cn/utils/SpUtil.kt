/*
 * Reads and writes the app's private preferences file app_sp through MyApp's instance.
 */
package com.ZenvaTra.cn.utils

import android.content.Context
import android.content.SharedPreferences
import com.ZenvaTra.cn.MyApp

object SpUtil {
    /**
     * Looked up on every access. The !! throws if MyApp has no instance yet.
     */
    private val sp: SharedPreferences
        get() = MyApp.getInstance()!!.getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    fun getString(key: String): String? = sp.getString(key, null)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        // Any other type is stored as its toString, so a Float 1.5 comes back from getString as
        // "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but the in-memory value is visible at once.
        editor.apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
