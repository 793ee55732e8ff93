/*
 * Runs the countdown on the main thread through a Handler. Each tick stores Running, refreshes the
 * ongoing notification, posts Running on EventBus and schedules the next tick one second later. At
 * zero it cancels the notification, stores Finished, sets timerEnd, posts Finish and opens
 * IncomingCallActivity with the Start's details. Every Start, Pause or Idle first clears all
 * pending ticks, so only one count runs at a time.
 */
package com.tornetra.ghvlh.brfipicyu

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.wd.transmit.sjhjzj.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fake call's timer: counts a Start down once a second in its notification, keeping
 * TGDBRFSJLE's state, and at zero shows the incoming-call screen.
 */
class TimerService : Service() {
    /**
     * The main looper runs the ticks on the same thread as the MAIN-mode subscribers, so the two
     * never interleave.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val manager by lazy { NotificationManagerCompat.from(this) }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Low importance, so the countdown notification updates without sound.
        manager.createNotificationChannel(NotificationChannelCompat.Builder(CHANNEL,
            NotificationManagerCompat.IMPORTANCE_LOW).setName("来电倒计时").build())
        // Registered here and unregistered in onDestroy, so commands posted while the service is
        // not running are not received.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Stops the count and leaves the stored state as it is. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TGDBRFSJLF.Idle) = handler.removeCallbacksAndMessages(null)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pause: TGDBRFSJLF.Pause) {
        handler.removeCallbacksAndMessages(null)
        // The stored tick comes from the Pause, not from the count itself.
        TGDBRFSJLE.timerState = TGDBRFSJLF.Paused(pause.tick)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(start: TGDBRFSJLF.Start) {
        handler.removeCallbacksAndMessages(null)
        // Cleared at every Start and set again only when a count reaches zero.
        TGDBRFSJLE.timerEnd = false
        count(start, start.seconds)
    }

    private fun count(start: TGDBRFSJLF.Start, tick: Int) {
        // A Start with 0 or fewer seconds skips the count and calls at once.
        if (tick > 0) {
            TGDBRFSJLE.timerState = TGDBRFSJLF.Running(tick)
            manager.notify(TGDBRFSJLE.TIMER_NOTIF_ID, NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.icon_logo).setContentTitle("来电倒计时")
                .setContentText("${tick}s后来电").setOngoing(true).setOnlyAlertOnce(true).build())
            EventBus.getDefault().post(TGDBRFSJLF.Running(tick))
            // With seconds = 3 the notification shows 3, 2 and 1 a second apart, and the call
            // comes one second after 1, three seconds after Start.
            handler.postDelayed({ count(start, tick - 1) }, 1000)
            return
        }
        manager.cancel(TGDBRFSJLE.TIMER_NOTIF_ID)
        TGDBRFSJLE.timerState = TGDBRFSJLF.Finished
        TGDBRFSJLE.timerEnd = true
        EventBus.getDefault().post(TGDBRFSJLF.Finish)
        // NEW_TASK is needed because a service starts the activity.
        startActivity(Intent(this, IncomingCallActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("name", start.name).putExtra("number", start.number)
            .putExtra("vibrate", start.vibrate).putExtra("ring", start.ring)
            .putExtra("style", start.style))
    }

    companion object {
        private const val CHANNEL = "timer"
    }
}
