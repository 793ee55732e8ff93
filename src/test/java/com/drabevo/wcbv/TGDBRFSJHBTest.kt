/*
 * Robolectric checks of the foreground notification of TGDBRFSJHB and of the banner posted by
 * TGDBRFSJJW.showNotify.
 */
package com.drabevo.wcbv

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.wd.transmit.sjhjzj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJHBTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serviceNotificationIsPostedAndTheBroadcastRefreshesIt() {
        // startCommand makes the service post its foreground notification, which is then read back
        // through the service's shadow.
        val service = Robolectric.buildService(TGDBRFSJHB::class.java).create().startCommand(0, 1).get()
        val first = shadowOf(service).lastForegroundNotification
        assertEquals(R.layout.rffhfa_tnzcead_tzlp, first.contentView.layoutId)
        // The activity manager is made to report TGDBRFSJHB as running before the broadcast is
        // delivered.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, TGDBRFSJHB::class.java) }))
        // Direct: the app registers it once per process.
        TGDBRFSJJX().onReceive(app, Intent("clearactivity_action"))
        // A different Notification object shows that the receiver posted a new one rather than
        // leaving the first.
        assertNotSame(first, shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun bannerIsGoneFiveSecondsAfterShowNotify() {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        TGDBRFSJJW.showNotify(app)
        // The banner uses id 88888, and getNotification returns null once it is cancelled.
        assertEquals(R.layout.hzwgj_lnjrioh, manager.getNotification(88888).contentView.layoutId)
        // Advancing the main looper by five seconds runs whatever removal showNotify queued on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(manager.getNotification(88888))
    }
}
