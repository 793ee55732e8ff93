/*
 * A receiver registered at runtime that, on the "clearactivity_action" broadcast, has the
 * foreground service repost its notification if that service is running. The companion keeps the
 * single registered instance so register and unregister stay paired.
 */
package com.drabevo.wcbv

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.obravel.dwpb.isServiceRunning

class TGDBRFSJJX : BroadcastReceiver() {
    companion object{
        private var instance: TGDBRFSJJX?=null

        fun register(context: Context){
            // Repeated register calls return early, so a second receiver is never registered.
            if (instance==null){
                instance= TGDBRFSJJX()
                val intentFilter = IntentFilter("clearactivity_action")
                context.registerReceiver(instance, intentFilter)
            }
        }

        fun unregister(context: Context){
            if (instance!=null){
                context.unregisterReceiver(instance)
                instance=null
            }
        }
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        if ("clearactivity_action" == intent?.action)
            // The safe call still covers the service being destroyed between this check and
            // update.
            if (isServiceRunning(TGDBRFSJFX.CONTEXT,TGDBRFSJHB::class.java)){
                TGDBRFSJHB.instance?.update()
            }
    }
}
