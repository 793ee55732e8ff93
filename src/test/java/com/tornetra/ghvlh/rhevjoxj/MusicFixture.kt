/*
 * Fixtures for the music tests: three fixed songs, a content provider that answers any query with
 * them, and a helper that creates the playback service and makes the app's bindService return its
 * binder. Tests call these before opening a screen, then assert on that binder.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import com.tornetra.ghvlh.rhevjoxj.mrwlu.TGDBRFSJGW
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * A getter, so each read builds fresh objects and no test sees another's changes; song 2 has id 2
 * and path /sdcard/Music/2.mp3.
 */
val songs get() = (1..3).map { TGDBRFSJKV.Data(it.toLong(), "歌$it", "歌手$it", null, "/sdcard/Music/$it.mp3") }

/** Test stand-in for the MediaStore provider: the three [songs]. */
class FakeMedia : ContentProvider() {
    override fun onCreate() = true
    /**
     * Ignores the uri, selection and order; each row holds five values, so the caller's projection
     * must list five columns in this order.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { songs.forEach { addRow(arrayOf(it.id, it.title, it.singer, 7, it.audiourl)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** A created playback service that bindService hands out, with 60 s of media for each song. */
fun bindMusicService(): TGDBRFSJGW.MusicServiceBinder {
    // Without registered media info the shadow player cannot load these paths; each path gets a
    // 60,000 ms duration and no preparation delay.
    songs.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audiourl), ShadowMediaPlayer.MediaInfo(60_000, 0)) }
    val binder = Robolectric.buildService(TGDBRFSJGW::class.java).create().get().onBind(null) as TGDBRFSJGW.MusicServiceBinder
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TGDBRFSJGW::class.java), binder)
    return binder
}
