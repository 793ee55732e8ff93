// Stand-in for Umeng analytics (com.umeng.umsdk), which no registry here serves: it records the event only.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    val events = mutableListOf<String>()

    fun onEvent(context: Context, eventId: String) {
        events.add(eventId)
    }
}
