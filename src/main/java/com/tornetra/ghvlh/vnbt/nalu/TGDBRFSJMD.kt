/*
 * A dialog at 80% width with no animations; its listener is optional and is set after
 * construction.
 */
package com.tornetra.ghvlh.vnbt.nalu

import android.app.Activity
import android.widget.TextView
import com.wd.transmit.sjhjzj.R
import com.zenmetix.ivilo.TGDBRFSJJJ

/** Asks whether to go on without the contacts permission; only "continue" tells the listener. */
class TGDBRFSJMD(activity: Activity) : TGDBRFSJJJ(activity) {
    private var listener: OnSelectQuitListener? = null

    override fun getContentViewId() = R.layout.transfer_skip_contacts

    override fun setWidthScale() = 0.8F

    override fun init() {
        findViewById<TextView>(R.id.skip_sure).setOnClickListener {
            // The listener runs before the dialog closes; with none set, continue just closes the
            // dialog like cancel.
            listener?.sure()
            dismiss()
        }
        // Cancel never calls the listener.
        findViewById<TextView>(R.id.skip_cancel).setOnClickListener { dismiss() }
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
