/*
 * Robolectric tests of the main screen TGDBRFSJFS. Tab clicks swap the visible fragment together
 * with the icon and label colour. A recreated screen reuses its fragments. Back must be pressed
 * twice within two seconds to finish. A clear-screen deep link is honoured only after agreement.
 */
package com.tornetra.ghvlh

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tornetra.ghvlh.brfipicyu.TGDBRFSJLI
import com.tornetra.ghvlh.nnlpo.TGDBRFSJKZ
import com.obravel.dwpb.TGDBRFSJJV
import com.tornetra.ghvlh.rhevjoxj.MusicListFragment
import com.tornetra.ghvlh.rhevjoxj.bindMusicService
import com.tornetra.ghvlh.spatlez.TGDBRFSJGY
import com.tornetra.ghvlh.vnbt.avalpaebek.TGDBRFSJMV
import com.wd.transmit.sjhjzj.R
import com.wd.transmit.sjhjzj.ui.splash.SplashActivityZs
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJFSTest {
    private val main by lazy { Robolectric.buildActivity(TGDBRFSJFS::class.java).setup().get() }

    /**
     * Reads the resource id the ImageView's drawable was loaded from.
     */
    private fun icon(id: Int) = shadowOf(main.findViewById<ImageView>(id).drawable).createdFromResId

    private fun colour(id: Int) = main.findViewById<TextView>(id).currentTextColor

    /**
     * single throws if the fragment manager holds none or two fragments of the type, so a
     * duplicated fragment fails the test.
     */
    private fun shown(type: Class<*>, screen: TGDBRFSJFS = main) =
        screen.supportFragmentManager.fragments.single { type.isInstance(it) }.isVisible

    /** The music tab's scan runs in step, so none is left running into the next test. */
    @Before
    fun scanInStep() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun tabsSwitchWithTheirIconsAndColours() {
        bindMusicService()
        val selected = main.getColor(R.color.ivfwcf)
        val normal = main.getColor(R.color.lics_detcnmb)
        // The first tab, TGDBRFSJMV, starts visible with its selected icon.
        assertTrue(shown(TGDBRFSJMV::class.java))
        assertEquals(R.mipmap.twzivd_kcbon, icon(R.id.qtanauc))
        // Each entry holds the tab to click and its label, then the icon view, the selected icon
        // and the fragment class expected.
        val tabs = listOf(
            Triple(R.id.ndbzb, R.id.izjii_kydki, Triple(R.id.beiuci, R.mipmap.ehxyom_slbc_ecvx, TGDBRFSJLI::class.java)),
            Triple(R.id.qhnofhm_kceksr, R.id.gxdnbx, Triple(R.id.bzeeoh_mqinr, R.mipmap.kdfxume_vncstb_josul, MusicListFragment::class.java)),
            Triple(R.id.vabieup_sqiajo, R.id.rlgzyz_vdflriu, Triple(R.id.sacmbql_yghnvk, R.mipmap.vefjrb_vqke, TGDBRFSJKZ::class.java)))
        for ((tab, label, rest) in tabs) {
            main.findViewById<View>(tab).performClick()
            // Fragment transactions run on the main looper, so it is drained before checking.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.findViewById<View>(tab).isSelected)
            assertEquals(selected, colour(label))
            assertEquals(rest.second, icon(rest.first))
            assertTrue(shown(rest.third))
            assertFalse(shown(TGDBRFSJMV::class.java))
        }
        // After the first tab is left, its label has the normal colour and its icon the unselected
        // one.
        assertEquals(normal, colour(R.id.nyir_lhdanln))
        assertEquals(R.mipmap.oapgv_gozvlt, icon(R.id.qtanauc))
        // rahmuwu returns to TGDBRFSJMV and gives the last tab, TGDBRFSJKZ, its unselected icon
        // back.
        main.findViewById<View>(R.id.rahmuwu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(TGDBRFSJMV::class.java))
        assertFalse(shown(TGDBRFSJKZ::class.java))
        assertEquals(R.mipmap.gflxz_nffbp, icon(R.id.sacmbql_yghnvk))
    }

    @Test
    fun aRecreatedScreenTakesBackItsTabsInsteadOfAddingAnother() {
        val screen = Robolectric.buildActivity(TGDBRFSJFS::class.java).setup()
        screen.get().findViewById<View>(R.id.vabieup_sqiajo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recreated activity shows the first tab again, and clicking the tab afterwards still
        // finds exactly one TGDBRFSJKZ.
        val again = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true to false, shown(TGDBRFSJMV::class.java, again) to shown(TGDBRFSJKZ::class.java, again))
        again.findViewById<View>(R.id.vabieup_sqiajo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to true, shown(TGDBRFSJMV::class.java, again) to shown(TGDBRFSJKZ::class.java, again))
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // A real 2.1 s sleep puts the second press past the two-second window, so it counts as a
        // first press again and only the third press finishes.
        Thread.sleep(2100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun deepLinkOpensTheClearScreenOnceAgreedElseTheSplash() {
        val link = Intent(Intent.ACTION_VIEW).putExtra("cut_app_clear", "app_clear111")
        val refused = Robolectric.buildActivity(TGDBRFSJFS::class.java, link).setup().get()
        val splash = shadowOf(refused).nextStartedActivity
        assertEquals(SplashActivityZs::class.java.name, splash.component!!.className)
        // Without agreement the screen restarts the task on the splash screen and finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.flags)
        assertTrue(refused.isFinishing)
        // Once agreement is saved, the same link starts TGDBRFSJGY instead.
        TGDBRFSJJV.saveAgreement(true)
        val agreed = Robolectric.buildActivity(TGDBRFSJFS::class.java, link).setup().get()
        assertEquals(TGDBRFSJGY::class.java.name, shadowOf(agreed).nextStartedActivity.component!!.className)
    }
}
