/*
 * Robolectric tests for MusicListFragment hosted in a plain AppCompatActivity. open() sets storage
 * access, forces RxJava's io work onto the calling thread and attaches the fragment; each test
 * then drives the list, the bound playback service or the screen's teardown. The music provider
 * and the service binder must be registered before open(), since open() starts the fragment and by
 * default drains the main looper.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.app.AppOpsManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.obravel.dwpb.permissionExternal
import com.tornetra.ghvlh.rhevjoxj.mrwlu.TGDBRFSJGV
import com.wd.transmit.sjhjzj.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicListFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<AppCompatActivity>

    /** The list tab, with storage (all-files access from Android 11) [granted] or not. */
    private fun open(granted: Boolean, idle: Boolean = true): View {
        ShadowEnvironment.addExternalDir("sdcard")
        // Sets the all-files access app op for this app's uid; without permission it is set to
        // errored, not left at its default.
        val mode = if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
        if (granted) shadowOf(app).grantPermissions(*permissionExternal)
        // The trampoline scheduler runs the scan synchronously, so the only work still pending
        // afterwards is what was posted to the main looper.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = screen.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MusicListFragment()).commitNow()
        // With idle false, posted results stay queued until the caller idles the looper.
        if (idle) shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(android.R.id.content)
    }

    /**
     * RxJavaPlugins is static, so the io and error handlers a test sets are cleared before the
     * next test.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun scanFillsListAndTappingASongPlaysOnlyIt() {
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val binder = bindMusicService()
        val view = open(true)
        val list = view.findViewById<RecyclerView>(R.id.iuyxcmw)
        val adapter = list.adapter as TGDBRFSJKS
        assertEquals(listOf("歌1", "歌2", "歌3"), adapter.data.map { it.title })

        // Position 1 is the second song, id 2; idling delivers the work the click posted.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2L to true, binder.currentMusic!!.id to binder.isPlaying)
        assertEquals(listOf(false, true, false), adapter.data.map { it.isPlaying })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tsxdhvb_nixr).visibility)
        assertEquals(TGDBRFSJGV::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSongEndingAfterTheScreenIsGoneMovesOnToTheNext() {
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val binder = bindMusicService()
        open(true).findViewById<RecyclerView>(R.id.iuyxcmw).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Destroying the activity must release every service connection, yet the service keeps
        // playing.
        screen.destroy()
        assertEquals(0, shadowOf(app).boundServiceConnections.size)
        // 61 s of looper time passes the 60 s media length set in bindMusicService, so song 2
        // completes and the service moves on to id 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(3L to true, binder.currentMusic!!.id to binder.isPlaying)
    }

    @Test
    fun leavingBeforeTheScanIsShownDropsIt() {
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        // Not idling keeps the scan's result queued, so the activity is destroyed before it is
        // delivered; any error RxJava then routes to its global handler lands in errors.
        open(true, idle = false)
        screen.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun withoutStoragePermissionThePromptShowsInsteadOfTheList() {
        val view = open(false)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tzbngc_oxpgpux).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.iuyxcmw).visibility)
    }
}
