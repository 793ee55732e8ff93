/*
 * Attaches a throttled click listener to a view and routes each allowed click to an OnEvent.
 */
package com.fitckn.jelxmy

import android.view.View
import com.obravel.dwpb.clickEnable

object TGDBRFSJNZ {
    interface OnEvent {
        fun onEventClick()
    }

    /** A click runs the event unless the same view was clicked less than [seconds] ago. */
    fun doubleClick(view: View, event: OnEvent, seconds: Int = 1) {
        // clickEnable keys the throttle by view, and seconds become milliseconds, so 1 gives 1000.
        view.setOnClickListener { if (clickEnable(it, seconds * 1000L)) event.onEventClick() }
    }
}
