/*
 * Shows a dialog with a close icon and an ad container, but only when both BasisTask switches are
 * on; otherwise it dismisses itself during init. dismiss is overridden so the optional
 * DismissListener is told first. The listener therefore hears of every dismissal that goes through
 * this method, including the automatic one.
 */
package com.zenmetix.ivilo

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.androidx.basis.BasisTask
import com.obravel.dwpb.loadNative
import com.wd.transmit.sjhjzj.R

class TGDBRFSJJQ(mcontext: Context): TGDBRFSJJJ(mcontext) {

    private var mListener: DismissListener? = null

    override fun setWidthScale() = 0.8f

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun getContentViewId() = R.layout.trclj_zftnhno

    override fun init() {
        findViewById<ImageView>(R.id.bquyr_hfdxr).setOnClickListener {
            dismiss()
        }
        // Both flags must be true to load content; if either is false the dialog closes at once,
        // and a listener registered after this point misses that notification.
        if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff())
            loadNative(mcontext as Activity,findViewById<FrameLayout>(R.id.srpzg))
        else
            dismiss()
    }

    interface DismissListener{
        public fun onDismiss()
    }
    fun setDismissListener(listener: DismissListener){
        mListener = listener
    }

    override fun dismiss() {
        // Notified before the base dismissal runs, so the listener sees the dialog still attached.
        mListener?.onDismiss()
        super.dismiss()
    }

}
