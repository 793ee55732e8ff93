/*
 * Tests SplashActivityZs. Agreeing stores consent, starts TGDBRFSJFS and a TGDBRFSJHB service, and
 * finishes; declining leaves consent unset and finishes; a stored consent goes straight to
 * TGDBRFSJFS.
 */
package com.wd.transmit.sjhjzj.ui.splash

import android.app.Application
import android.widget.TextView
import com.drabevo.wcbv.TGDBRFSJHB
import com.obravel.dwpb.TGDBRFSJJV
import com.tornetra.ghvlh.TGDBRFSJFS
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

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    private val app = RuntimeEnvironment.getApplication() as Application

    @Test
    fun firstStartAgreeStoresAgreementAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertTrue(splash.findViewById<TextView>(R.id.tv_agreement).text.contains("《隐私政策》"))
        splash.findViewById<TextView>(R.id.btn_agree).performClick()
        assertTrue(TGDBRFSJJV.isAgree())
        assertEquals(TGDBRFSJFS::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // nextStartedService removes each intent it returns, so the sequence drains them until
        // null; it is lazy and is iterated once, by toList.
        val services = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }
        assertTrue(TGDBRFSJHB::class.java.name in services.toList())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun declineLeavesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        splash.findViewById<TextView>(R.id.btn_decline).performClick()
        assertFalse(TGDBRFSJJV.isAgree())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun agreedUserGoesStraightToMain() {
        // Consent is saved before the activity is created, so it opens TGDBRFSJFS without any
        // click.
        TGDBRFSJJV.saveAgreement(true)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertEquals(TGDBRFSJFS::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
