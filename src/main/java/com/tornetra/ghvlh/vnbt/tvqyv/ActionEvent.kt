package com.tornetra.ghvlh.vnbt.tvqyv

import com.tornetra.ghvlh.vnbt.xlgyuz.Music

/** Type 5: the songs chosen in MusicSelectActivity. */
class ActionEvent(val type: Int, val list: MutableList<Music>? = null)
