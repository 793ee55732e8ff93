// Stand-in for the closed ad/ops SDK's ad loader (see BasisTask): no ad is shown, the ad closes at once
// on the main thread so the app's flow goes on.
package com.androidx.provider.luck

import android.app.Activity
import com.androidx.provider.callback.ResourceCallback

object LuckWork {
    fun loadV(activity: Activity, entry: String, full: Boolean, callback: ResourceCallback) {
        activity.runOnUiThread { callback.onClose() }
    }
}
