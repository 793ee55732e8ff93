// Stand-in for the closed ad/ops SDK's activity stack (see BasisTask): it keeps the open activities so
// that popAllActivity really finishes them.
package com.androidx.utils

import android.app.Activity

class PlateInsideActivityUtil private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    fun popAllActivity() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = PlateInsideActivityUtil()

        fun getInstance() = instance
    }
}
