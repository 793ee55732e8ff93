/*
 * Ad entry points gated by two BasisTask switches. When either switch is off, native slots hide
 * and the callbacks of interstitial and full ads run at once. Interstitial, full and reward calls
 * all go through showAd and differ only in the full flag. Each Activity-receiver twin has its own
 * JvmName, so its JVM signature does not clash with the plain function.
 */
package com.obravel.dwpb

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork

private fun adsOn() = BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()

/** The native ad's slot shows only while the ad switches are on. */
fun loadNative(activity: Activity, container: FrameLayout, type: Int = 0) {
    container.visibility = if (adsOn()) View.VISIBLE else View.GONE
}

@JvmName("loadNativeIn")
fun Activity.loadNative(container: FrameLayout, type: Int = 0) = loadNative(this, container, type)

/** The ad, if the switches are on, then [callback] on the main thread once it closes. */
private fun showAd(activity: Activity, full: Boolean, callback: () -> Unit) {
    // With ads off the callback still runs, so the caller's next step never waits on an ad.
    if (!adsOn()) return activity.runOnUiThread(callback)
    LuckWork.loadV(activity, BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)), full,
        object : ResourceCallback() {
            override fun onClose() = callback()
        })
}

fun loadInter(activity: Activity, callback: () -> Unit) = showAd(activity, false, callback)

@JvmName("loadInterIn")
fun Activity.loadInter(callback: () -> Unit) = showAd(this, false, callback)

fun loadFull(activity: Activity, callback: () -> Unit) = showAd(activity, true, callback)

@JvmName("loadFullIn")
fun Activity.loadFull(callback: () -> Unit) = showAd(this, true, callback)

/**
 * Reward ads take the full-screen path, the same as loadFull.
 */
fun loadReward(activity: Activity, callback: () -> Unit) = showAd(activity, true, callback)
