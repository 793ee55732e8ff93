/*
 * Data has defaults and mutable fields, so a song can be built empty; isPlaying drives the list's
 * play icon.
 */
package com.tornetra.ghvlh.rhevjoxj

/** Local music; only [Data], one song, is used (the list, the play queue and the favourites JSON). */
class TGDBRFSJKV {
    class Data(
        var id: Long = 0,
        var title: String = "",
        var singer: String = "",
        var imgurl: String? = null,
        var audiourl: String = "",
        var isPlaying: Boolean = false
    )
}
