package com.tornetra.ghvlh.brfipicyu

/** One delay of the delay picker: [time] seconds, [isCheck] when it is the current choice. */
class TGDBRFSJLA(val time: Int, val isCheck: Boolean)
