/*
 * Reports the device maker string from android.os.Build.
 */
package com.fitckn.jelxmy

import android.os.Build

object TGDBRFSJPB {
    fun getManufacturer(): String? = Build.MANUFACTURER
}
