/*
 * Checks that dataDeal finds the song with id 3 at index 2 of songs and keeps the caller's list
 * instance as mList rather than a copy.
 */
package com.obravel.dwpb

import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKV
import com.tornetra.ghvlh.rhevjoxj.songs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJMusicTest {
    @Test
    fun dataDealFindsTheSongByIdInTheList() {
        val list = songs.toMutableList()
        val start = dataDeal(RuntimeEnvironment.getApplication(), TGDBRFSJKV.Data(id = 3), list)
        assertEquals(2, start.position)
        assertSame(list, start.mList)
    }
}
