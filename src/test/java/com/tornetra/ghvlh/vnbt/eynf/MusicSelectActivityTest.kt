/*
 * Checks that MusicSelectActivity, after select-all and one untick, posts a single ActionEvent on
 * the default EventBus listing exactly the ticked songs from this package's provider. The test
 * instance itself subscribes and collects every ActionEvent.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornetra.ghvlh.vnbt.tvqyv.ActionEvent
import com.tornetra.ghvlh.vnbt.xlgyuz.Music
import com.wd.transmit.sjhjzj.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicSelectActivityTest {
    private val posted = mutableListOf<ActionEvent>()

    /**
     * The default thread mode delivers on the posting thread, so events are in posted as soon as
     * the click returns.
     */
    @Subscribe
    fun on(event: ActionEvent) {
        posted.add(event)
    }

    @After
    fun reset() {
        // EventBus.getDefault is process-wide; unregistering stops this instance from receiving
        // events posted by later tests.
        EventBus.getDefault().unregister(this)
        RxJavaPlugins.reset()
    }

    @Test
    fun selectAllUntickOneConfirmPostsExactlyTheTickedSongs() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        EventBus.getDefault().register(this)
        val msa = Robolectric.buildActivity(MusicSelectActivity::class.java,
            Intent().putExtra("selectList", ArrayList<Music>())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        msa.findViewById<View>(R.id.jttppid_vujar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 1 is the row with path /m/2, which must be missing from the posted list.
        msa.findViewById<RecyclerView>(R.id.ptgtn).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        msa.findViewById<View>(R.id.emuzjxv).performClick()
        assertEquals(5, posted.single().type)
        assertEquals(listOf("/m/1", "/m/3"), posted.single().list!!.map { it.path })
    }
}
