/*
 * Compares dotted version strings part by part, as integers.
 */
package com.fitckn.jelxmy

object TGDBRFSJNX {
    /** True when [server] is a newer dotted version than [installed]; a missing part counts as 0. */
    fun isUpdata(installed: String, server: String): Boolean {
        // A part that is not a number, such as "2a" or "", counts as 0.
        val a = installed.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = server.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = b.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
            // The first differing part decides: installed 1.2.9 against server 1.10 gives d = 10 −
            // 2 = 8 at index 1, so the result is true.
            if (d != 0) return d > 0
        }
        return false
    }
}
