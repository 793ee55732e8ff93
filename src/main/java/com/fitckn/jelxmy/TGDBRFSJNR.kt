/*
 * Reads the installed package's version name, or "" when it has none.
 */
package com.fitckn.jelxmy

import com.hdnihqok.zefswomox.TGDBRFSJFX

object TGDBRFSJNR {
    fun getAppVersionName(): String = TGDBRFSJFX.CONTEXT.run {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
