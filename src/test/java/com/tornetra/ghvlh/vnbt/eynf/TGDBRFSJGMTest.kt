/*
 * Checks that TGDBRFSJGM's send button is enabled only while the photo kind has a selection, using
 * the three rows this package's provider returns.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.view.View
import android.widget.TextView
import com.wd.transmit.sjhjzj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJGMTest {
    @Test
    fun sendStaysDisabledUntilSomethingIsChosen() {
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val gm = Robolectric.buildActivity(TGDBRFSJGM::class.java).setup().get()
        val photos = gm.findViewById<View>(R.id.kind_photo)
        val count = photos.findViewById<TextView>(R.id.kind_count)
        val send = gm.findViewById<View>(R.id.select_send)
        // The count is filled in after the activity starts, so until waits for the three-row text
        // before anything is asserted.
        until { count.text.takeIf { it == "共3项" } }
        assertFalse(send.isEnabled)
        photos.performClick()
        assertEquals("已选3/3项", count.text)
        assertTrue(send.isEnabled)
        // A second click clears the selection again.
        photos.performClick()
        assertFalse(send.isEnabled)
    }
}
