/*
 * Reads songs from the shared audio store into TGDBRFSJKV.Data records, one per row, skipping rows
 * flagged as not music and sorting by title. There is one lazily created instance per process.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore.Audio.Media

/** The device's songs, read from MediaStore. */
class TGDBRFSJKU private constructor(private val context: Context) {

    companion object {
        private var instance: TGDBRFSJKU? = null

        @Synchronized
        fun getInstance(context: Context) =
            instance ?: TGDBRFSJKU(context.applicationContext).also { instance = it }
    }

    fun getMusics(): MutableList<TGDBRFSJKV.Data> {
        val list = mutableListOf<TGDBRFSJKV.Data>()
        context.contentResolver.query(
            Media.EXTERNAL_CONTENT_URI,
            arrayOf(Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM_ID, Media.DATA),
            "${Media.IS_MUSIC} != ?", arrayOf("0"), Media.TITLE
        )?.use {
            while (it.moveToNext()) {
                // Column 3 is ALBUM_ID, and the cover is the album art URI with that id appended:
                // id 7 gives .../albumart/7. Null text columns become empty strings, and a null
                // cursor yields an empty list.
                val cover = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), it.getLong(3))
                list.add(TGDBRFSJKV.Data(it.getLong(0), it.getString(1) ?: "", it.getString(2) ?: "",
                    cover.toString(), it.getString(4) ?: ""))
            }
        }
        return list
    }
}
