/*
 * Pins isUpdata(installed, server) down. Parts compare as numbers, so 9 < 10 in "1.9.9" against
 * "1.10". Absent parts count as 0, so equal versions are not an update.
 */
package com.fitckn.jelxmy

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TGDBRFSJNXTest {
    @Test
    fun serverVersionIsNewerPartByPartWithMissingPartsAsZero() {
        assertTrue(TGDBRFSJNX.isUpdata("1.0", "1.0.1"))
        assertTrue(TGDBRFSJNX.isUpdata("1.9.9", "1.10"))
        assertTrue(TGDBRFSJNX.isUpdata("1.2.3", "2"))
        assertFalse(TGDBRFSJNX.isUpdata("1.0.1", "1.0"))
        assertFalse(TGDBRFSJNX.isUpdata("1.2", "1.2.0"))
        assertFalse(TGDBRFSJNX.isUpdata("2.0", "1.10.5"))
    }
}
