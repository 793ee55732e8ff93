/*
 * Withdrawal confirm dialog that reuses the update dialog's layout with its own title and text.
 * The confirm button first runs the listener set through setSureListen and then dismisses. The
 * cancel button only dismisses.
 */
package com.zenmetix.ivilo

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.obravel.dwpb.click
import com.wd.transmit.sjhjzj.R

/** Confirms withdrawing the agreement; the confirm button calls [OnClickListen.onClickSure]. */
class TGDBRFSJJL(activity: Activity) : TGDBRFSJJJ(activity) {

    /**
     * Only one listener is held; a later setSureListen call replaces it.
     */
    private var onClickListen: OnClickListen? = null

    override fun setWidthScale() = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null

    override fun getContentViewId() = R.layout.pqudo_akqi_mfmcy

    override fun init() {
        findViewById<TextView>(R.id.rhzmee).text = "撤销协议"
        findViewById<TextView>(R.id.qoscq).text = "撤销后将退出应用，再次使用需重新同意用户协议和隐私政策"
        findViewById<TextView>(R.id.tvjbi_vefscf).click {
            // If setSureListen was never called, confirming only closes the dialog.
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.sidsvoq_zgjks).click {
            dismiss()
        }
    }

    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
