package com.tornetra.ghvlh.rhevjoxj

/** EventBus: [current] now plays or not, for the list's row flags. */
class TGDBRFSJKL(val current: TGDBRFSJKV.Data, val isPlaying: Boolean)

/** EventBus: a list row was tapped: play [current] from [musicNewList], or toggle it when [isStop]. */
class TGDBRFSJKW(val current: TGDBRFSJKV.Data, val isStop: Boolean, val musicNewList: MutableList<TGDBRFSJKV.Data>)

/** EventBus: the player started or paused. */
class TGDBRFSJKR

/** EventBus: the favourites changed. */
class TGDBRFSJKQ
