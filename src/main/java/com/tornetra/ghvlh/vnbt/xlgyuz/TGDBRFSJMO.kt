package com.tornetra.ghvlh.vnbt.xlgyuz

/** A photo or video file. */
data class TGDBRFSJMO(val path: String)
