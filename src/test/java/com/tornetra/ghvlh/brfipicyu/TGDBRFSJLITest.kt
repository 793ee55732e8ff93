/*
 * Robolectric tests of the call page TGDBRFSJLI, hosted in a plain FragmentActivity next to a
 * created TimerService. Dialogs fill in the caller name and number, and pickers set the delay and
 * style. The start button counts down in a notification, pauses and resumes, and finally starts
 * IncomingCallActivity, whose vibration stops on hang-up. Timer state in TGDBRFSJLE is also
 * checked across new pages.
 */
package com.tornetra.ghvlh.brfipicyu

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.wd.transmit.sjhjzj.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJLITest {
    private val app = RuntimeEnvironment.getApplication()
    private var host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val timer = Robolectric.buildService(TimerService::class.java).create()
    private var page = TGDBRFSJLI()

    private fun show() =
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

    private fun <T : View> view(id: Int): T = page.requireView().findViewById(id)

    private fun label(id: Int) = view<TextView>(id).text.toString()

    private fun click(id: Int) = view<View>(id).performClick()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Text of the countdown notification, or null once it is cancelled.
     */
    private fun countdown() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(TGDBRFSJLE.TIMER_NOTIF_ID)?.extras?.getString(Notification.EXTRA_TEXT)

    /**
     * Returns null when nothing new was started, which the pause test relies on.
     */
    private fun nextCall() = shadowOf(app).nextStartedActivity

    /** Opens a picker from [row], picks [position] and hands its result back to the page. */
    private fun pick(row: Int, position: Int) {
        click(row)
        val request = shadowOf(host.get()).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(request.intent.component!!.className) as Class<Activity>
        // The picker is built from the recorded intent so it gets the same extras, and its result
        // is fed back as if it had finished.
        val picker = Robolectric.buildActivity(type, request.intent).setup().get()
        picker.findViewById<RecyclerView>(R.id.pick_list).findViewHolderForAdapterPosition(position)!!
            .itemView.performClick()
        shadowOf(host.get()).receiveResult(request.intent, shadowOf(picker).resultCode,
            shadowOf(picker).resultIntent)
    }

    @After
    fun tearDown() {
        host.destroy()
        timer.destroy()
    }

    @Test
    fun callerDialogFillsTheLabelsAndRefusesAnEmptyField() {
        show()
        click(R.id.dmhrv_mdfw)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvjbi_vefscf).performClick()
        // An empty field keeps the dialog open and only shows the toast.
        assertEquals("请输入来电人!", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // One second passes before the same confirm button is pressed again, longer than the 500
        // ms after which TGDBRFSJRulesTest finds clickEnable open again.
        idle(1)
        dialog.findViewById<EditText>(R.id.femss).setText("老王")
        dialog.findViewById<View>(R.id.tvjbi_vefscf).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("老王", label(R.id.soehkz))
        click(R.id.zulxm)
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.femss).setText("10086")
            findViewById<View>(R.id.tvjbi_vefscf).performClick()
        }
        assertEquals("10086", label(R.id.hnnb_gmfss))
    }

    @Test
    fun pickedDelayAndStyleUpdateTheLabels() {
        show()
        pick(R.id.rwqhej, 2)
        // Position 2 of the delay list is 30 seconds; style position 1 shows as style 2.
        assertEquals("30s后", label(R.id.zhrsi))
        pick(R.id.alrkfv_qobj, 1)
        assertEquals("来电样式2", label(R.id.hstwc_nemvm))
    }

    @Test
    fun startCountsDownThenShowsTheCallThatVibratesUntilHungUp() {
        show()
        click(R.id.ajsqka)
        // The default delay is 5 s, and the text drops by one for each second of looper time.
        assertEquals("5s后来电", countdown())
        idle(1)
        assertEquals("4s后来电", countdown())
        idle(4)
        // At zero the notification is cancelled and timerEnd is set.
        assertNull(countdown())
        assertTrue(TGDBRFSJLE.timerEnd)
        // The call screen shows the default caller and vibrates until hang-up, which stops the
        // vibration and finishes the screen.
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, nextCall()).setup().get()
        assertEquals("妈妈", screen.findViewById<TextView>(R.id.call_name).text.toString())
        assertEquals("13800000000", screen.findViewById<TextView>(R.id.call_number).text.toString())
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        screen.findViewById<View>(R.id.call_hangup).performClick()
        assertFalse(vibrator.isVibrating)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pauseKeepsTheTickAndStartResumesFromIt() {
        show()
        click(R.id.ajsqka)
        idle(2)
        // A second start press pauses, keeping 5 − 2 = 3 seconds.
        click(R.id.ajsqka)
        assertEquals(TGDBRFSJLF.Paused(3), TGDBRFSJLE.timerState)
        idle(10)
        assertNull(nextCall())
        click(R.id.ajsqka)
        // Pressing again resumes from 3, so the call comes 3 seconds later, not 2.
        assertEquals("3s后来电", countdown())
        idle(2)
        assertNull(nextCall())
        idle(1)
        assertEquals(IncomingCallActivity::class.java.name, nextCall().component!!.className)
    }

    @Test
    fun aPausedRunAfterAnEndedOneSurvivesTheNextView() {
        show()
        click(R.id.ajsqka)
        idle(5)
        // After the first run ends, start begins a fresh 5 s run, so the pause 2 s later keeps 3.
        click(R.id.ajsqka)
        idle(2)
        click(R.id.ajsqka)
        host.destroy()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        page = TGDBRFSJLI()
        show()
        // A paused run is not reset by a new page, unlike the ended run in the next test.
        assertEquals(TGDBRFSJLF.Paused(3), TGDBRFSJLE.timerState)
        click(R.id.ajsqka)
        assertEquals("3s后来电", countdown())
    }

    @Test
    fun anEndedRunIsResetToIdleOnTheNextView() {
        TGDBRFSJLE.timerState = TGDBRFSJLF.Finished
        TGDBRFSJLE.timerSeconds = 30
        TGDBRFSJLE.timerEnd = true
        show()
        // A Finished state with timerEnd set is cleared to Idle, 0 seconds and false when the page
        // is shown.
        assertEquals(TGDBRFSJLF.Idle, TGDBRFSJLE.timerState)
        assertEquals(0, TGDBRFSJLE.timerSeconds)
        assertFalse(TGDBRFSJLE.timerEnd)
    }
}
