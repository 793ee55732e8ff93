/*
 * Runs a started, unbound foreground service that keeps one custom-layout notification posted.
 * Each start command and each update call rebuilds the notification and reposts it under the same
 * id, so the old one is replaced rather than duplicated. onCreate publishes the live instance
 * through the companion and onDestroy clears it, so other code can reach update only while the
 * service exists. Tapping the layout's clickable view, or the full-screen intent, opens
 * SplashActivityZs.
 */
package com.drabevo.wcbv

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.qq.e.R
import com.wd.transmit.sjhjzj.ui.splash.SplashActivityZs

class TGDBRFSJHB : Service() {

    companion object {
       /**
        * Set in onCreate and cleared in onDestroy; null means no live service, so callers must use
        * a safe call.
        */
       var instance: TGDBRFSJHB? = null
           private set
    }

    private val NOTIFICATION_ID = 1
    private val CHANNEL_ID = "ForegroundServiceChannel"

    override fun onCreate() {
        super.onCreate()
        instance=this
    }

    /**
     * Reposting under the same NOTIFICATION_ID refreshes the existing foreground notification in
     * place.
     */
    fun update()=startForeground(NOTIFICATION_ID, createNotification())

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and reposts the notification.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        instance=null
        stopForeground(true)
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotification(): Notification {
        // 创建通知渠道（Android O及以上需要）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every rebuild.
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                TGDBRFSJFX.CONTEXT.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(serviceChannel)
        }


        val remoteViews= RemoteViews(TGDBRFSJFX.CONTEXT.packageName, com.wd.transmit.sjhjzj.R.layout.rffhfa_tnzcead_tzlp)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity
        // intent on each rebuild.
        val pendingIntent= PendingIntent.getActivity(this, 0, Intent(this, SplashActivityZs::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(com.wd.transmit.sjhjzj.R.id.lvxqhp,pendingIntent)

        // 构建通知
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(com.wd.transmit.sjhjzj.R.mipmap.icon_logo)
            .setCustomBigContentView(remoteViews)
            .setCustomContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(pendingIntent,true)

        // 获取通知对象
        return notificationBuilder.build()
    }
}
