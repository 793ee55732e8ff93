/*
 * Tests the playback binder's movement through the queue under different play modes, and the time
 * formatter.
 */
package com.tornetra.ghvlh.rhevjoxj.mrwlu

import android.os.Looper
import com.tornetra.ghvlh.rhevjoxj.bindMusicService
import com.tornetra.ghvlh.rhevjoxj.songs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJGWTest {

    @Test
    fun endOfSongNextAndPreviousFollowTheModeAtTheQueueEnds() {
        val binder = bindMusicService()
        val ids = mutableListOf<Long>()
        // Runs one move, then records the id the binder reports as current.
        val step = { move: () -> Unit -> move(); ids.add(binder.currentMusic!!.id) }
        binder.addPlayList(2, songs.toMutableList())
        step { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) }
        step(binder::playPre)
        binder.setPlayMode(4313)
        step(binder::playPre)
        step(binder::playNext)
        binder.playMode = 4414
        step(binder::playNext)
        // Trace from id 3: the song ends and wraps to 1, previous wraps back to 3, under 4313 both
        // previous and next stay on 3, and under 4414 next must leave 3.
        assertEquals(listOf(1L, 3L, 3L, 3L), ids.dropLast(1))
        assertNotEquals(3L, ids.last())
    }

    @Test
    fun formatTimeIsMinutesAndSeconds() {
        // Minutes are not capped at 60: 3,661,000 ms is 61 min 1 s, giving 61:01, and 65,000 ms
        // gives 01:05.
        assertEquals(listOf("00:00", "01:05", "61:01"), listOf(0L, 65_000L, 3_661_000L).map(TGDBRFSJKX::formatTime))
    }
}
