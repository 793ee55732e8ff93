/*
 * Base class for dialogs. onCreate inflates getContentViewId and widens the window to
 * setWidthScale times the screen width. It then runs any AnimatorSet from setEnterAnim on the
 * decor view and calls init last, so init can already look up views. dismiss starts the
 * setExitAnim set, if any, before dismissing.
 */
package com.zenmetix.ivilo

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.wd.transmit.sjhjzj.R

/**
 * Base dialog: the layout of getContentViewId, as wide as setWidthScale of the screen, the enter
 * animation if any, then init.
 */
abstract class TGDBRFSJJJ(protected val mcontext: Context) : Dialog(mcontext, R.style.xioxyl) {

    abstract fun setWidthScale(): Float

    abstract fun getContentViewId(): Int

    abstract fun init()

    /**
     * Declared as Any? so subclasses may return null or an AnimatorSet; any other value is ignored
     * by the as? casts.
     */
    abstract fun setEnterAnim(): Any?

    abstract fun setExitAnim(): Any?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        // Only the width changes and the height stays as the window attributes hold it, e.g. scale
        // 0.8 on a 1080 px wide screen gives 864 px.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            window!!.attributes.height)
        (setEnterAnim() as? AnimatorSet)?.apply { setTarget(window!!.decorView) }?.start()
        init()
    }

    override fun dismiss() {
        (setExitAnim() as? AnimatorSet)?.apply { setTarget(window!!.decorView) }?.start()
        super.dismiss()
    }
}
