/*
 * Tells whether a character sequence is null or has length zero.
 */
package com.fitckn.jelxmy

object TGDBRFSJOQ {
    fun isEmpty(s: CharSequence?) = s.isNullOrEmpty()
}
