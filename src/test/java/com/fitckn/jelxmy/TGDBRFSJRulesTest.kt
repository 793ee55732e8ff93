/*
 * Checks the per-view interval of clickEnable, the double click of TGDBRFSJNZ, the defaults of
 * TGDBRFSJNK and the decimal helpers of TGDBRFSJOZ.
 */
package com.fitckn.jelxmy

import android.os.Looper
import android.view.View
import com.obravel.dwpb.clickEnable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJRulesTest {
    @Test
    fun clickDebounceIsPerViewAndEndsAfterTheInterval() {
        val a = View(RuntimeEnvironment.getApplication())
        val b = View(RuntimeEnvironment.getApplication())
        assertTrue(clickEnable(a))
        // A second call on the same view at the same moment is refused, while view b keeps its own
        // record.
        assertFalse(clickEnable(a))
        assertTrue(clickEnable(b))
        // The interval has ended once the looper clock moves 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(clickEnable(a))
        var runs = 0
        TGDBRFSJNZ.doubleClick(b, object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() { runs++ }
        })
        // Each click comes 999 ms after the previous event, just under a second, and the pair
        // fires onEventClick exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        b.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        b.performClick()
        assertEquals(1, runs)
    }

    @Test
    fun keyValueStoreDefaultsAndRemoval() {
        assertFalse(TGDBRFSJNK.getBoolean("never"))
        assertEquals(0, TGDBRFSJNK.getInt("never"))
        assertEquals("", TGDBRFSJNK.getString("never"))
        TGDBRFSJNK.set("url", "https://x")
        // Setting null removes the key, so the read falls back to the empty default.
        TGDBRFSJNK.set("url", null)
        assertEquals("", TGDBRFSJNK.getString("url"))
    }

    @Test
    fun decimalDivisionRoundsHalfUpAndSubtractionIsExact() {
        // Scale 2 with half-up rounding turns 0.666… into 0.67 and 0.333… into 0.33; delta 0.0
        // demands the exact double.
        assertEquals(0.67, TGDBRFSJOZ.div(2.0, 3.0, 2), 0.0)
        assertEquals(0.33, TGDBRFSJOZ.div(1.0, 3.0, 2), 0.0)
        // Plain double subtraction gives 0.9000000000000001, so an exact 0.9 shows sub works in
        // decimal.
        assertEquals(0.9, TGDBRFSJOZ.sub(1.1, 0.2), 0.0)
        assertEquals(42.0, TGDBRFSJOZ.sub(100.0, 58.0), 0.0)
    }
}
