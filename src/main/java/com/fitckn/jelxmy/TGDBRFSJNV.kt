/*
 * Holds a single check on an activity, and it answers false for any activity.
 */
package com.fitckn.jelxmy

import android.app.Activity

object TGDBRFSJNV {
    fun 궤(activity: Activity) = false
}
