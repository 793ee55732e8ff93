/*
 * mm:ss with minutes uncapped: 3,725,000 ms gives 62:05.
 */
package com.tornetra.ghvlh.rhevjoxj.mrwlu

import java.util.Locale

object TGDBRFSJKX {
    /** [time] in ms as mm:ss. */
    fun formatTime(time: Long): String = String.format(Locale.ROOT, "%02d:%02d", time / 60000, time / 1000 % 60)
}
