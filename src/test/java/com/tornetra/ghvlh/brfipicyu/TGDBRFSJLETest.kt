/*
 * Checks that TGDBRFSJLE.timerState hands back an equal value for every kind of TGDBRFSJLF it is
 * given, with the counts of Running and Paused kept.
 */
package com.tornetra.ghvlh.brfipicyu

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJLETest {
    /** Idle and Finished compare by identity, so they must come back as the same objects. */
    @Test
    fun everyStateSurvivesTheStore() {
        for (state in listOf(TGDBRFSJLF.Running(7), TGDBRFSJLF.Paused(3), TGDBRFSJLF.Finished, TGDBRFSJLF.Idle)) {
            TGDBRFSJLE.timerState = state
            assertEquals(state, TGDBRFSJLE.timerState)
        }
    }
}
