/*
 * Throttles repeated clicks per view, keeping each view's last accepted time in a WeakHashMap so
 * views can still be collected.
 */
package com.obravel.dwpb

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

private val lastClicks = WeakHashMap<View, Long>()

/** False when the same view was clicked less than [interval] ms ago. */
fun clickEnable(v: View, interval: Long = 500): Boolean {
    val now = SystemClock.uptimeMillis()
    val last = lastClicks[v]
    // A rejected click leaves the time unchanged: with 500 ms, clicks at 0, 300 and 600 pass only
    // at 0 and 600.
    if (last != null && now - last < interval) return false
    lastClicks[v] = now
    return true
}

fun View.click(block: () -> Unit) = setOnClickListener(object : OnLazyClickListener {
    override fun onLazyClick(v: View?) = block()
})
