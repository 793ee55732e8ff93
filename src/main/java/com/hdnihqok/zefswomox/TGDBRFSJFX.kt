/*
 * The Application class. On creation it publishes itself as the global CONTEXT, registers
 * TGDBRFSJJX, and starts the timer service and, if agreed, the notification service.
 */
package com.hdnihqok.zefswomox

import android.app.Application
import android.content.Context
import android.content.Intent
import com.drabevo.wcbv.TGDBRFSJHB
import com.drabevo.wcbv.TGDBRFSJJX
import com.obravel.dwpb.TGDBRFSJJV
import com.tornetra.ghvlh.brfipicyu.TimerService

class TGDBRFSJFX : Application() {

    companion object {
        lateinit var CONTEXT: Context

        /** The resident notification runs only once the user has agreed. */
        fun startNotifyService() {
            if (TGDBRFSJJV.isAgree()) CONTEXT.startService(Intent(CONTEXT, TGDBRFSJHB::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This must come first, because the services and every helper that reads CONTEXT need it,
        // and reading a lateinit before assignment throws.
        CONTEXT = this
        TGDBRFSJJX.register(this)
        // The timer service starts on every launch, so it can hear countdown commands.
        startService(Intent(this, TimerService::class.java))
        startNotifyService()
    }
}
