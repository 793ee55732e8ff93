/*
 * Shows a permission-denied dialog whose title and hint depend on code, naming the blocked
 * permission and the path through system settings that enables it. init fills an ad container,
 * sets the texts, and wires two buttons: one opens this app's detail page in system settings, the
 * other only closes the dialog. Both buttons call the optional OnClickListener before dismissing.
 * A caller that wants either callback must register it with setOnDeleteListener before the user
 * taps.
 */
package com.zenmetix.ivilo

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView
import com.obravel.dwpb.click
import com.obravel.dwpb.loadNative
import com.wd.transmit.sjhjzj.R

class TGDBRFSJJM(context: Activity, code: Int) : TGDBRFSJJJ(context) {

    /**
     * Set from the constructor's Activity and read by init for loadNative, the app name lookup and
     * starting the settings screen.
     */
    var mContext: Activity? = null
    private var onClickListener: OnClickListener? = null
    /**
     * Selects the message in init: 1 is camera, 2, 5 and 6 are storage, 3 is location and 4 is
     * contacts; any other value leaves the layout's own texts in place.
     */
    var code: Int = 0

    init {
        this.mContext = context
        this.code = code
    }

    override fun setWidthScale() = 0.8f

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun getContentViewId() = R.layout.pehmwj_dqyitqr_iywyhw

    override fun init() {
        val adContainer = findViewById<FrameLayout>(R.id.exajcow)
        loadNative(mContext as Activity,adContainer,1)
        if (code == 1) {
            findViewById<TextView>(R.id.htczqeh_kxji).text = "无法使用相机"
            // The hint builds the settings path around the app's display name, read from the
            // app_name string resource, so the path points at this app's entry.
            findViewById<TextView>(R.id.xphsv_edpxggk).text = "在【设置】>【应用程序】>【" + mContext?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【相机】中启用照相机"
        } else if (code == 2) {
            findViewById<TextView>(R.id.htczqeh_kxji).text = "无法使用存储权限"
            findViewById<TextView>(R.id.xphsv_edpxggk).text = "在【设置】>【应用程序】>【" + mContext?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"
        }else if (code == 3) {
            findViewById<TextView>(R.id.htczqeh_kxji).text = "无法使用位置权限"
            findViewById<TextView>(R.id.xphsv_edpxggk).text = "在【设置】>【应用程序】>【" + mContext?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【位置】中启用位置权限"
        }else if (code == 4) {
            findViewById<TextView>(R.id.htczqeh_kxji).text = "无法使用通讯录权限"
            findViewById<TextView>(R.id.xphsv_edpxggk).text = "在【设置】>【应用程序】>【" + mContext?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【通讯录】中启用通讯录权限"
        }else if (code == 5) {
            // Codes 5 and 6 set exactly the same texts as code 2.
            findViewById<TextView>(R.id.htczqeh_kxji).text = "无法使用存储权限"
            findViewById<TextView>(R.id.xphsv_edpxggk).text = "在【设置】>【应用程序】>【" + mContext?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"
        }else if (code == 6) {
            findViewById<TextView>(R.id.htczqeh_kxji).text = "无法使用存储权限"
            findViewById<TextView>(R.id.xphsv_edpxggk).text = "在【设置】>【应用程序】>【" + mContext?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"
        }
        findViewById<TextView>(R.id.anbduf_ketplwl).click {

            // setting runs before the settings screen starts, so the listener acts first.
            onClickListener?.setting()
            val mIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI holding this app's package name makes
            // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own detail page rather than a
            // general list.
            val mUri = Uri.fromParts("package", mContext?.packageName, null)
            mIntent.setData(mUri)
            mContext?.startActivity(mIntent)
            dismiss()
        }
        findViewById<TextView>(R.id.uzypyl_cjbpsqj).click {

            // Cancel calls closeTop, so the listener can tell it from settings.
            onClickListener?.closeTop()
            dismiss()
        }

    }


    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnDeleteListener(onClickListener: OnClickListener){
        this.onClickListener = onClickListener
    }
    interface OnClickListener{
        public fun closeTop()
        public fun setting()
    }
}
