/*
 * Tests the RAM and storage figures. ProviderUpdates makes provider-wide widget updates reach each
 * placed widget, and memory() fixes what ActivityManager and StatFs report. The tests then check
 * the widget after TGDBRFSJFS starts, and the dwpb helpers under a comma-decimal locale.
 */
package com.udqcna.nrkymj

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Environment
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import com.obravel.dwpb.getAvailableInternalMemorySize
import com.obravel.dwpb.getSystemAvaialbeMemorySize
import com.obravel.dwpb.getTotalInternalMemorySize
import com.obravel.dwpb.getTotalRam
import com.obravel.dwpb.getUnitValue
import com.tornetra.ghvlh.TGDBRFSJFS
import com.wd.transmit.sjhjzj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowStatFs
import java.util.Locale

/** Delivers an update by provider to its widgets, as the system does. */
@Implements(AppWidgetManager::class)
class ProviderUpdates : ShadowAppWidgetManager() {
    /**
     * The base shadow keeps views per widget id, so this overload expands the provider to all its
     * ids and reuses the id-array form.
     */
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderUpdates::class])
class TGDBRFSJHATest {
    private val app = RuntimeEnvironment.getApplication()

    /** RAM in bytes, storage in 4 KB blocks */
    private fun memory(ram: Long, freeRam: Long, blocks: Int, freeBlocks: Int) {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = ram; availMem = freeRam })
        // Total, free and available blocks all apply to the data directory; free and available get
        // the same count.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, freeBlocks, freeBlocks)
    }

    @Test
    fun mainScreenPushesRamAndRomToThePlacedWidget() {
        // 8 GiB of RAM with 2 GiB free; 64·2^18 blocks of 4 KB make 64 GiB, with 16 GiB free.
        memory(8L shl 30, 2L shl 30, 64 shl 18, 16 shl 18)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(TGDBRFSJHA::class.java, R.layout.aktq_osqv)
        Robolectric.buildActivity(TGDBRFSJFS::class.java).setup()
        val view = widgets.getViewFor(id)
        assertEquals("8.00GB", view.findViewById<TextView>(R.id.qmqbcq_auo).text)
        // The bars expect 25 for RAM, which is 2 of 8 GiB, and 75 for storage, which is 48 of 64
        // GiB in use.
        assertEquals(25, view.findViewById<ProgressBar>(R.id.xzds).progress)
        assertEquals("64.00GB", view.findViewById<TextView>(R.id.ksvzjlm__jcm).text)
        assertEquals(75, view.findViewById<ProgressBar>(R.id.pevj).progress)
    }

    /** Comma locale, nearly all free. */
    @Test
    fun memoryFiguresParseAndStayWithinZeroToHundred() {
        // 3,000,000,000 bytes is about 2.79 GiB; each free figure is one unit below its total.
        memory(3_000_000_000, 2_999_999_999, 30_000_000, 29_999_999)
        Locale.setDefault(Locale.GERMANY)
        val ram = getTotalRam()!!.replace("GB", "").toDouble()
        val rom = getTotalInternalMemorySize()!!.replace("GB", "").toDouble()
        assertEquals(2.8, ram, 0.0)
        // Used space is total minus free; it must not go negative or exceed the total after unit
        // rounding.
        assertTrue(ram - getUnitValue(getSystemAvaialbeMemorySize(app), 1024f) in 0.0..ram)
        assertTrue(rom - getUnitValue(getAvailableInternalMemorySize()!!, 1024f) in 0.0..rom)
    }
}
