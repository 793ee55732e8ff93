// Stand-in for the closed ad/ops SDK's BasisTask (com.androidx.basis), which no registry serves.
// No ad or ops server is reached: the ad switches and the task results stay off unless a test's own
// call sets them, callbacks run at once on the main thread, and decryption decodes nothing.
package com.androidx.basis

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.androidx.basis.fore.linser.NetListener

object BasisTask {
    const val BASIS_ONE = "basis_one"

    /** The two ad switches, off unless a test sets them. */
    var totalWOnoff = false
    var insideLOnoff = false

    /** Results of the ops tasks by id, false unless a test sets them. */
    val taskResults = HashMap<Int, Boolean>()

    fun isTotalWOnoff() = totalWOnoff

    fun isInsideLOnoff() = insideLOnoff

    fun exeTaskEventResultBoolen(context: Context?, task: Int) = taskResults[task] == true

    fun getConfAll(listener: NetListener) {
        Handler(Looper.getMainLooper()).post { listener.onFinish() }
    }

    fun uploadLaunchAndBj() {}

    fun uploadClickPriAgree() {}

    fun isInOpen(activity: Activity) = false

    fun wallOpen(activity: Activity, show: Boolean) = false

    fun decryption(value: String) = value

    fun getBasisEntryByPID(pid: String) = pid
}
