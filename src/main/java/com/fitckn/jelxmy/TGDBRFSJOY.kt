/*
 * Opens a private preference file by name, and every getInstance call builds a new wrapper.
 * Instances given the same name read and write the same file.
 */
package com.fitckn.jelxmy

import android.content.Context
import com.hdnihqok.zefswomox.TGDBRFSJFX

/** A named preference file. */
class TGDBRFSJOY private constructor(name: String) {
    private val sp = TGDBRFSJFX.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = sp.getBoolean(key, defValue)

    companion object {
        fun getInstance(name: String) = TGDBRFSJOY(name)
    }
}
