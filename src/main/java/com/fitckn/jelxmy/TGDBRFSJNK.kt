/*
 * Wraps the private preference file "sp_data" opened from TGDBRFSJFX.CONTEXT. set picks the typed
 * put from the value's runtime type, and each getter reads back with a fixed default. CONTEXT must
 * be assigned before the first call.
 */
package com.fitckn.jelxmy

import android.content.Context
import com.hdnihqok.zefswomox.TGDBRFSJFX

/** The app's key-value store: false, 0 and "" for a key never written. */
object TGDBRFSJNK {
    private val sp get() = TGDBRFSJFX.CONTEXT.getSharedPreferences("sp_data", Context.MODE_PRIVATE)

    fun set(key: String, value: Any?) {
        val editor = sp.edit()
        // Any other type, Float and Double included, is stored as its toString().
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            // A null value deletes the key, so later reads return the default.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but the in-memory value changes at once.
        editor.apply()
    }

    fun setLong(key: String, value: Long) = set(key, value)

    fun getBoolean(key: String) = sp.getBoolean(key, false)

    fun getInt(key: String) = sp.getInt(key, 0)

    fun getString(key: String): String = sp.getString(key, "") ?: ""
}
