/*
 * Tests TGDBRFSJGR's next button. next() builds the activity, optionally clicks one view by id
 * first, clicks next and drains the main looper. Without the camera and storage grants it toasts
 * and stays; with them it asks through a TGDBRFSJMD dialog before starting TGDBRFSJGM.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.Manifest
import android.os.Looper
import android.view.View
import com.tornetra.ghvlh.vnbt.nalu.TGDBRFSJMD
import com.wd.transmit.sjhjzj.R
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJGRTest {
    private fun next(tick: Int? = null) = Robolectric.buildActivity(TGDBRFSJGR::class.java).setup().get().apply {
        tick?.let { findViewById<View>(it).performClick() }
        findViewById<View>(R.id.bjisrh_bopk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cameraOrStorageUntickedToastsAndStays() {
        // A fresh activity is built for each id, and this test grants no permissions.
        for (tick in listOf(R.id.xjueycl_rrxqat, R.id.qgrd)) {
            val gr = next(tick)
            assertEquals("请开启必须权限，否则接收无法进行", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(gr).nextStartedActivity)
            assertFalse(gr.isFinishing)
        }
    }

    @Test
    fun contactsUntickedAsksFirstAndSureGoesOn() {
        // Only camera and storage are granted, so the next click must show the dialog rather than
        // start anything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("sdcard")
        val gr = next()
        val dialog = ShadowDialog.getLatestDialog() as TGDBRFSJMD
        assertNull(shadowOf(gr).nextStartedActivity)
        dialog.findViewById<View>(R.id.skip_sure).performClick()
        assertEquals(TGDBRFSJGM::class.java.name, shadowOf(gr).nextStartedActivity.component!!.className)
        assertTrue(gr.isFinishing)
    }
}
