/*
 * Robolectric tests for the TGDBRFSJGV activity against a real playback service bound through
 * bindMusicService: an empty queue, the play-mode button, the favourite toggle and picking from
 * the queue dialog. JUnit builds a new instance for each test, so each test gets its own service
 * and binder from the field initializer.
 */
package com.tornetra.ghvlh.rhevjoxj.mrwlu

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fitckn.jelxmy.TGDBRFSJNK
import com.obravel.dwpb.getCollectMusicString
import com.tornetra.ghvlh.rhevjoxj.bindMusicService
import com.tornetra.ghvlh.rhevjoxj.songs
import com.wd.transmit.sjhjzj.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJGVTest {
    /**
     * A getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val binder = bindMusicService()

    /** The player screen while the first song plays. */
    private fun player(): TGDBRFSJGV {
        // Queues the three songs starting at index 0, so song id 1 is current before the screen
        // opens.
        binder.addPlayList(0, songs.toMutableList())
        return Robolectric.buildActivity(TGDBRFSJGV::class.java).setup().get().also { looper.idle() }
    }

    @Test
    fun withNothingQueuedPlayIsIgnoredAndClosingUnbinds() {
        val screen = Robolectric.buildActivity(TGDBRFSJGV::class.java).setup().also { looper.idle() }
        screen.get().findViewById<View>(R.id.qudd).performClick()
        assertEquals(null to false, binder.currentMusic to binder.isPlaying)
        screen.destroy()
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections.size)
    }

    @Test
    fun modeButtonCyclesAndStoresTheMode() {
        val mode = player().findViewById<View>(R.id.xnbeh_juppel)
        // Each click must move to the next of these values in this order and store it under
        // play_mode as well as on the binder.
        for (m in listOf(4313, 4414, 4212)) {
            mode.performClick()
            assertEquals(m to m, binder.playMode to TGDBRFSJNK.getInt("play_mode"))
        }
    }

    @Test
    fun favouriteOnAndOffPersists() {
        val favourite = player().findViewById<View>(R.id.dixurjl)
        favourite.performClick()
        assertTrue(getCollectMusicString().contains("/sdcard/Music/1.mp3"))
        // Two seconds of looper time pass before the second click, which must clear the stored
        // favourites back to an empty list.
        looper.idleFor(Duration.ofSeconds(2))
        favourite.performClick()
        assertEquals("[]", getCollectMusicString())
    }

    @Test
    fun queuePickPlaysThatSong() {
        player().findViewById<View>(R.id.oenoeep).performClick()
        looper.idle()
        val queue = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.queue_list)
        // Position 2 is the third song, id 3.
        queue.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(3L to true, binder.currentMusic!!.id to binder.isPlaying)
    }
}
