/*
 * Lists songs with their path, title and size through the rows helper. rows lets any Context map
 * each cursor row of a query to a value.
 */
package com.tornetra.ghvlh.vnbt.xlgyuz

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** The device's songs, read from MediaStore. */
class MusicRepository private constructor(private val context: Context) {

    fun getMusics(): MutableList<Music> = context.rows(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE),
        "${MediaStore.Audio.Media.IS_MUSIC} != ?", arrayOf("0")) {
        // A missing title falls back to the file name: /music/a.mp3 gives a.mp3.
        Music(it.getString(0), it.getString(1) ?: File(it.getString(0)).name, it.getLong(2))
    }

    companion object {
        /**
         * Nothing is cached: each call makes a new repository on the application context.
         */
        fun getInstance(context: Context) = MusicRepository(context.applicationContext)
    }
}

/** Every row of [uri] as [row] makes it; none when no provider answers. */
fun <T> Context.rows(uri: Uri, columns: Array<String>, selection: String?, args: Array<String>?,
                     row: (Cursor) -> T): MutableList<T> {
    val list = mutableListOf<T>()
    // A null cursor gives an empty list, and use closes the cursor even if row throws.
    contentResolver.query(uri, columns, selection, args, null)?.use { while (it.moveToNext()) list.add(row(it)) }
    return list
}
