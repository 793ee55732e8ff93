/*
 * Reads device memory and storage figures, checks whether a service runs, and asks the launcher to
 * pin the home-screen widget. Totals shown to users go through gb, which turns bytes into a
 * two-decimal GB string, while the free figures are returned as raw bytes for the caller to
 * format.
 */
package com.obravel.dwpb

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.fitckn.jelxmy.TGDBRFSJNK
import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.udqcna.nrkymj.TGDBRFSJHA
import java.util.Locale
import kotlin.math.ceil

/**
 * Fills a fresh MemoryInfo from ActivityManager on every call, so the figures are current.
 */
private fun memoryInfo(context: Context) = ActivityManager.MemoryInfo().also {
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
}

/** Rounded up, so a free size never exceeds the total shown. */
private fun gb(bytes: Long) = String.format(Locale.ROOT, "%.2fGB", ceil(getUnitValue(bytes, 1024f) * 100) / 100)

/** [value] bytes in units of [unit]³: GB for 1024. */
fun getUnitValue(value: Long, unit: Float): Double = value / unit.toDouble() / unit / unit

/**
 * For a totalMem of 8,000,000,000 bytes: 8e9 / 1024³ ≈ 7.4506, times 100 and ceiled is 746, which
 * gives "7.46GB".
 */
fun getTotalRam(): String? = gb(memoryInfo(TGDBRFSJFX.CONTEXT).totalMem)

/** Free RAM in bytes. */
fun getSystemAvaialbeMemorySize(context: Context): Long = memoryInfo(context).availMem

/** Size of the internal storage (the data partition). */
fun getTotalInternalMemorySize(): String? = gb(StatFs(Environment.getDataDirectory().path).totalBytes)

/** Free internal storage in bytes. */
fun getAvailableInternalMemorySize(): Long? = StatFs(Environment.getDataDirectory().path).availableBytes

/**
 * Matches by full class name. From Android 8 getRunningServices lists only the caller's own
 * services, which covers this app's.
 */
@Suppress("DEPRECATION")
fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
        .any { it.service.className == serviceClass.name }

/** Asks the launcher to pin the TGDBRFSJHA widget unless one is placed already. */
fun createAppWidget(activity: Activity) {
    // Pinning does not exist below Android 8. The "isCreateWg" flag reads false until stored, and
    // once true it makes this call do nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || TGDBRFSJNK.getBoolean("isCreateWg")) return
    val manager = AppWidgetManager.getInstance(activity)
    // When the launcher cannot pin, nothing is shown and no flag is written here.
    if (manager.isRequestPinAppWidgetSupported)
        manager.requestPinAppWidget(ComponentName(activity, TGDBRFSJHA::class.java), null, null)
}
