/*
 * Starts TGDBRFSJGC with url, title and type stored under the extras "url", "title" and "type", so
 * that screen must read them by those names.
 */
package com.tornetra.ghvlh.znro

import android.app.Activity
import android.content.Intent

object TGDBRFSJNB {
    /** Opens [url] in TGDBRFSJGC: with type 0 it is an agreement key resolved through the config server. */
    fun showWeb1(activity: Activity, url: String, title: String, type: Int = 0) {
        activity.startActivity(Intent(activity, TGDBRFSJGC::class.java)
            .putExtra("url", url).putExtra("title", title).putExtra("type", type))
    }
}
