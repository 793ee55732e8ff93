/*
 * Shows an account-deletion prompt whose wording depends on step. Step 1 is the final
 * confirmation, warning that the user's data is erased and cannot be restored; any other step is
 * the first notice that deletion cannot be undone. The confirm button notifies the optional
 * OnClickListen and then dismisses, while the cancel button only dismisses. A caller therefore
 * learns of consent only through onClickAgree.
 */
package com.zenmetix.ivilo

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import com.obravel.dwpb.click
import com.obravel.dwpb.loadNative
import com.wd.transmit.sjhjzj.R

class TGDBRFSJJN(val activity: Activity, private var step: Int) : TGDBRFSJJJ(activity){

    var onClickListen: OnClickListen? = null
    override fun setWidthScale() = 0.8f

    override fun setEnterAnim(): AnimatorSet?  = null
    override fun setExitAnim(): AnimatorSet?  = null

    override fun getContentViewId() = R.layout.pqudo_akqi_mfmcy

    override fun init() {

        val frameLayout= findViewById<FrameLayout>(R.id.srpzg)
        loadNative(activity,frameLayout,1)
        if (step ==1){
            findViewById<TextView>(R.id.tvjbi_vefscf).text="确定"
            findViewById<TextView>(R.id.rhzmee).text ="确认注销"
            // Html.fromHtml renders the font tag, so the clause about erasing data shows in red
            // while the rest keeps the default colour.
            findViewById<TextView>(R.id.qoscq).text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.tvjbi_vefscf).text="注销"
            findViewById<TextView>(R.id.rhzmee).text ="注销提示"
            findViewById<TextView>(R.id.qoscq).text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tvjbi_vefscf).click {
            // Called before dismiss, so the listener runs while the dialog is still showing; with
            // no listener set the button just closes it.
            onClickListen?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.sidsvoq_zgjks).click {
            dismiss()
        }

    }

    interface OnClickListen{
        fun onClickAgree()
    }

    fun setSurekListen(onClickListen:OnClickListen){
        this.onClickListen = onClickListen
    }
}
