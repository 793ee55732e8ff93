package com.tornetra.ghvlh.vnbt.xlgyuz

import java.io.Serializable

/** A song on the device; [isSelect] marks it chosen for sending. */
class Music(val path: String, val title: String, val size: Long, var isSelect: Boolean = false) : Serializable
