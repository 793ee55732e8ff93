/*
 * The types the fake-call timer exchanges over EventBus and stores: four states, two commands
 * carrying the call's details, and the end event.
 */
package com.tornetra.ghvlh.brfipicyu

/**
 * The stored state of the call timer (a tick is the seconds left). The commands and the Finish
 * event sit beside the states and are not states themselves.
 */
sealed class TGDBRFSJLF {
    object Idle : TGDBRFSJLF()
    /**
     * A tick is the seconds left, so Running(5) means the call comes in 5 s.
     */
    data class Running(val tick: Int) : TGDBRFSJLF()
    data class Paused(val tick: Int) : TGDBRFSJLF()
    /**
     * Stored once the count reaches zero, just before the call screen opens.
     */
    object Finished : TGDBRFSJLF()

    /** Count down from [seconds], then call as [name]/[number] in [style]. */
    data class Start(val seconds: Int, val name: String, val number: String, val vibrate: Boolean,
                     val ring: Boolean, val style: Int)

    /** Stop the count at [tick]. */
    data class Pause(val tick: Int, val name: String, val number: String, val vibrate: Boolean,
                     val ring: Boolean, val style: Int)

    /** Posted by the timer when the count reaches zero. */
    object Finish
}
