/*
 * A singleton view of the push flag, stored in TGDBRFSJNK under "push", so it reads false until
 * first set.
 */
package com.imzjvzn.pbspl

import com.fitckn.jelxmy.TGDBRFSJNK

/** The message-push setting, kept in the app's store. */
class TGDBRFSJJH private constructor() {
    val push: Boolean
        get() = TGDBRFSJNK.getBoolean("push")

    fun setPush(push: Boolean) = TGDBRFSJNK.set("push", push)

    companion object {
        private val instance = TGDBRFSJJH()

        fun getInstance() = instance
    }
}
