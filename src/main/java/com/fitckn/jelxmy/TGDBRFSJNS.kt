/*
 * Reads one string from the app's own manifest meta-data, which is fetched with GET_META_DATA so
 * the bundle is filled.
 */
package com.fitckn.jelxmy

import android.content.Context
import android.content.pm.PackageManager

object TGDBRFSJNS {
    /** The channel named by the manifest's UMENG_CHANNEL meta-data, "" without it. */
    fun getChannel(context: Context): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("UMENG_CHANNEL") ?: ""
}
