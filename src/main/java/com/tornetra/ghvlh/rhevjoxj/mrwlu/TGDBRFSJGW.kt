/*
 * A bound service that owns one MediaPlayer and a queue of songs. Clients drive it through
 * MusicServiceBinder and hear back through registered listeners. Every song change goes through
 * play: it resets, loads and synchronously prepares the player, records the index, then starts or
 * pauses. step picks the index used on completion, next and previous. While a song plays, a
 * main-thread runnable reports position and duration every second. Pausing, a failed load and
 * destruction all stop that runnable.
 */
package com.tornetra.ghvlh.rhevjoxj.mrwlu

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKV
import kotlin.random.Random

/**
 * Plays the queue with MediaPlayer. Play modes: 4212 list loop, 4313 single loop, 4414 random; the
 * end of a song, next and previous all follow the mode. Listeners are called on the main thread.
 */
class TGDBRFSJGW : Service() {

    interface OnStateChangeListenr {
        fun onPlayProgressChange(played: Long, duration: Long)
        fun onPlay(item: TGDBRFSJKV.Data)
        fun onPause()
    }

    private val player = MediaPlayer()
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<OnStateChangeListenr>()
    private val binder = MusicServiceBinder()
    private var queue = mutableListOf<TGDBRFSJKV.Data>()
    /**
     * -1 means no song has been chosen yet. queue.getOrNull turns it into a no-op for play and
     * into null for currentMusic.
     */
    private var index = -1
    /**
     * True only after a successful prepare. It guards pause, seekTo and isPlaying, which the
     * player accepts only in a prepared state.
     */
    private var prepared = false
    private var mode = 4212

    private val progress = object : Runnable {
        override fun run() {
            // The listener list is copied, so a listener can unregister inside its own callback.
            // The runnable then reschedules itself, so it keeps running until removeCallbacks.
            listeners.toList().forEach { it.onPlayProgressChange(player.currentPosition.toLong(), player.duration.toLong()) }
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // When a song ends, step supplies the next index, so single loop replays the same song.
        player.setOnCompletionListener { play(step(1)) }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // The progress runnable is removed before release, so it cannot read a released player.
        handler.removeCallbacksAndMessages(null)
        player.release()
        super.onDestroy()
    }

    /** The queue index after [direction] (1 next, -1 previous) in the current mode. */
    private fun step(direction: Int): Int {
        val size = queue.size
        return when {
            size == 0 -> -1
            mode == 4313 -> index
            // Random never repeats the current song: with size 4 and index 2, offsets 1 to 3 give
            // 3, 0 or 1. Direction is ignored, so previous is random too. With one song, the else
            // branch gives 0. In the else branch, index 0 with direction -1 and size 3 gives 2.
            mode == 4414 && size > 1 -> (index + 1 + Random.nextInt(size - 1)) % size
            else -> (index + direction + size) % size
        }
    }

    private fun play(position: Int) {
        // Out-of-range positions, including step's -1 for an empty queue, return without touching
        // the player.
        val item = queue.getOrNull(position) ?: return
        index = position
        // reset returns the player to the idle state, which setDataSource requires.
        player.reset()
        prepared = try {
            player.setDataSource(item.audiourl)
            player.prepare()
            true
        } catch (e: Exception) {
            false
        }
        // A failed load still goes through pause, which skips player.pause and tells listeners
        // onPause.
        if (prepared) start() else pause()
    }

    private fun start() {
        player.start()
        listeners.toList().forEach { it.onPlay(queue[index]) }
        // Removing before posting keeps a single progress loop when start runs twice.
        handler.removeCallbacks(progress)
        handler.post(progress)
    }

    private fun pause() {
        if (prepared) player.pause()
        handler.removeCallbacks(progress)
        listeners.toList().forEach { it.onPause() }
    }

    inner class MusicServiceBinder : Binder() {
        val currentMusic: TGDBRFSJKV.Data? get() = queue.getOrNull(index)

        val isPlaying: Boolean get() = prepared && player.isPlaying

        val playingList: MutableList<TGDBRFSJKV.Data> get() = queue

        /**
         * The JvmName keeps this setter from clashing with setPlayMode(Int) on the JVM. Values are
         * stored as given, and anything other than 4313 or 4414 behaves as list loop.
         */
        @set:JvmName("assignPlayMode")
        var playMode: Int
            get() = mode
            set(value) {
                mode = value
            }

        fun setPlayMode(mode: Int) {
            playMode = mode
        }

        /** Replaces the queue with [list] and plays its song at [position]. */
        fun addPlayList(position: Int, list: MutableList<TGDBRFSJKV.Data>) {
            // list is copied, so later changes by the caller don't alter the queue.
            queue = ArrayList(list)
            play(position)
        }

        /**
         * If playing, it pauses; if a song is prepared, it resumes where it stopped; otherwise it
         * loads the current index again, which does nothing when the index is -1.
         */
        fun playOrPause() = when {
            isPlaying -> pause()
            prepared -> start()
            else -> play(index)
        }

        fun playPre() = play(step(-1))

        fun playNext() = play(step(1))

        fun seekTo(ms: Int) {
            // Seeks are dropped until a song is prepared.
            if (prepared) player.seekTo(ms)
        }

        fun registerOnStateChangeListener(listener: OnStateChangeListenr) {
            listeners.add(listener)
        }

        fun unregisterOnStateChangeListener(listener: OnStateChangeListenr) {
            listeners.remove(listener)
        }
    }
}
