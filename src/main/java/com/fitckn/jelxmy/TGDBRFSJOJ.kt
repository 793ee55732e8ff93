/*
 * Status-bar helpers built on ImmersionBar, for screens drawn under the status bar.
 */
package com.fitckn.jelxmy

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object TGDBRFSJOJ {
    /** Moves a title bar below the status bar that the screen draws under. */
    fun setPaddingSmart(activity: Activity, view: View) {
        // Adds to the current top padding, so calling it twice on one view pads twice.
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity),
            view.paddingRight, view.paddingBottom)
    }

    fun darkMode(activity: Activity, dark: Boolean = true) {
        // Passing true gives dark status-bar icons, for light backgrounds.
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
