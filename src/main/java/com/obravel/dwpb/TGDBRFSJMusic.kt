/*
 * Links music lists to the app store. dataDeal marks where playback starts, with position -1 when
 * current's id is absent from the list, and the favourites are saved as JSON under
 * "collect_music".
 */
package com.obravel.dwpb

import android.content.Context
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJOV
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKV

/** Where playback starts: [position] in [mList]. */
class MusicStart(val position: Int, val mList: MutableList<TGDBRFSJKV.Data>)

/** The position of [current] in [list], found by id, and the list to play. */
fun dataDeal(context: Context, current: TGDBRFSJKV.Data, list: MutableList<TGDBRFSJKV.Data>) =
    MusicStart(list.indexOfFirst { it.id == current.id }, list)

/** The favourites, a JSON list of songs. */
fun getCollectMusicString(): String = TGDBRFSJNK.getString("collect_music")

/**
 * Overwrites the stored JSON with the whole list every time; an empty list stores "[]".
 */
fun setCollectMusicString(list: List<TGDBRFSJKV.Data>) = TGDBRFSJNK.set("collect_music", TGDBRFSJOV.objectToString(list))
