/*
 * Asks the user to grant a permission and explains why it is needed, chosen by ttype: 1 is camera,
 * 2 is storage, 3 is location and 4 is contacts. init fills the ad container and the message. The
 * allow button calls the optional OnSelectQuitListener.sure and then dismisses, while the other
 * button only dismisses, so a refusal produces no callback.
 */
package com.zenmetix.ivilo

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.obravel.dwpb.loadNative
import com.wd.transmit.sjhjzj.R

class TGDBRFSJJP(context: Context, type: Int) : TGDBRFSJJJ(context) {
    var listener: OnSelectQuitListener? = null
    /**
     * Defaults to 1, but the init block overwrites it with the constructor's type; values outside
     * 1 to 4 keep the layout's default message.
     */
    var ttype = 1
    var tcontext : Context? = null
    override fun getContentViewId() = R.layout.zzshun_gjqqije_hrkobeh

    init {
        this.ttype = type
        this.tcontext = context
    }

    override fun setWidthScale() = 0.8F
    override fun init() {
        val frameLayout= findViewById<FrameLayout>(R.id.srpzg)
        // The cast requires the dialog to be built with an Activity, not just any Context.
        loadNative(tcontext as Activity,frameLayout,1)
        if (ttype == 2) {
            findViewById<TextView>(R.id.qoscq).text = "需要访问您的“存储权限”，用于文件存储功能，请开启权限"
        } else if (ttype == 1) {
            findViewById<TextView>(R.id.qoscq).text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
        } else if (ttype == 3) {
            findViewById<TextView>(R.id.qoscq).text = "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
        } else if (ttype == 4) {
            findViewById<TextView>(R.id.qoscq).text = "需要访问您的“通讯录权限”，读取通讯录信息"
        }
        /*
        一直允许点击
         */
        findViewById<TextView>(R.id.tppeqpf_wsws).setOnClickListener {
            // The listener is optional; without one, the allow button only closes the dialog.
            if (listener != null) {
                listener!!.sure()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.nqexy_qlae).setOnClickListener { dismiss() }
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

}
