// Stand-in for the closed ad/ops SDK's MMKV store (see BasisTask): the values are kept for the process.
package com.androidx.utils

object PlateMmkvUtils {
    val values = HashMap<String, Any>()

    fun set(key: String, value: Boolean) {
        values[key] = value
    }
}
