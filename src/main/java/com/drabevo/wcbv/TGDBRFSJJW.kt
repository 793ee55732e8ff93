/*
 * Posts a short-lived banner notification with a custom layout and takes it down again after five
 * seconds. showNotify caches the NotificationManager, so removeNotify does nothing until
 * showNotify has run once. Every timed removal goes through one main-looper Handler, whose queue
 * is cleared before each new timer.
 */
package com.drabevo.wcbv

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.qq.e.R
import com.wd.transmit.sjhjzj.ui.splash.SplashActivityZs

object TGDBRFSJJW {
    /**
     * One fixed id, so a new banner replaces one still showing instead of stacking.
     */
    private val NOTIFICATION_ID =88888
    private val CHANNEL_ID = "hengfu"
    /**
     * Null until the first showNotify call, which is why both cancel paths use safe calls.
     */
    private var notifiManager: NotificationManager?=null
    private val handler = Handler(Looper.getMainLooper())

    public fun showNotify(context: Context) {
        notifiManager=context.getSystemService(NotificationManager::class.java)
        //android O以上需要渠道
        //创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_HIGH lets the channel show heads-up banners; once a channel exists its
            // importance is kept, so creating it again here changes nothing.
            val mChannel =
                NotificationChannel(CHANNEL_ID, TGDBRFSJFX.CONTEXT.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            notifiManager?.createNotificationChannel(mChannel)
        }

        //自定义布局
        val remoteViews =
            RemoteViews(TGDBRFSJFX.CONTEXT.packageName, com.wd.transmit.sjhjzj.R.layout.hzwgj_lnjrioh)
        val pendingIntent= PendingIntent.getActivity(context, 0, Intent(context, SplashActivityZs::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(
            com.wd.transmit.sjhjzj.R.id.lswemz_hfcx,
            pendingIntent)

        //创建Notification
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(com.wd.transmit.sjhjzj.R.mipmap.icon_logo)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        notifiManager?.notify(
            NOTIFICATION_ID,
            builder.build()
        ) //刷新notification, 使布局生效


        // 5秒后自动移除通知; a banner shown again drops the earlier removal and waits its own 5 s.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            notifiManager?.cancel(NOTIFICATION_ID)
        },5000)

    }

    /**
     * Cancels at once; a delayed cancel already queued still runs later and then finds nothing to
     * remove.
     */
    fun removeNotify(){
        notifiManager?.cancel(NOTIFICATION_ID)
    }
}
