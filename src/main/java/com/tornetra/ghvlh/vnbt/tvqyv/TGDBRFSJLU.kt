package com.tornetra.ghvlh.vnbt.tvqyv

/** An installed app, sent as its APK file. */
data class TGDBRFSJLU(val name: String, val path: String)
