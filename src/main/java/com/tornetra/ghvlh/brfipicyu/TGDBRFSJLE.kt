/*
 * Keeps the timer state, seconds and end flag in key-value storage through TGDBRFSJNK. Each
 * property reads or writes storage anew on every access instead of caching a value, and
 * notifications are cancelled by id through the system NotificationManager.
 */
package com.tornetra.ghvlh.brfipicyu

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils

import com.fitckn.jelxmy.TGDBRFSJNK
import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.tornetra.ghvlh.brfipicyu.fzggelxjrz.TGDBRFSJLL
import com.tornetra.ghvlh.brfipicyu.fzggelxjrz.gson

object TGDBRFSJLE {

    /**
     * The state is saved as JSON wrapped in TGDBRFSJLL, and reading it goes back through the
     * same wrapper.
     */
    var timerState: TGDBRFSJLF
        get() {
            val json = TGDBRFSJNK.getString("timer_state")
            // A missing or empty stored string yields Idle without parsing. Otherwise the JSON is
            // parsed into the wrapper and its state is returned.
            return if (TextUtils.isEmpty(json)) TGDBRFSJLF.Idle else gson.fromJson(json,
                TGDBRFSJLL::class.java).state
        }
        set(state) = TGDBRFSJNK.set("timer_state", gson.toJson(TGDBRFSJLL(state)))

    var timerSeconds: Int
        get() = TGDBRFSJNK.getInt("timer_seconds")
        set(time) = TGDBRFSJNK.set("timer_seconds", time)

    var timerEnd: Boolean
        get() = TGDBRFSJNK.getBoolean("timer_end")
        set(isEnd) = TGDBRFSJNK.set("timer_end", isEnd)

    const val TIMER_NOTIF_ID = 9999
    /**
     * Gets the NotificationManager from the context held in TGDBRFSJFX.CONTEXT, so no Activity is
     * needed. Cancelling an id that has no notification showing does nothing.
     */
    fun hideNotification(id: Int) {
        val notificationManager =
            TGDBRFSJFX.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }
}
