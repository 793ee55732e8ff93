/*
 * Update dialog at 80% of the screen width with no animations. It shows the version and notes, and
 * the update button hands downloadUrl to an ACTION_VIEW intent. The second button closes it unless
 * the update is required.
 */
package com.zenmetix.ivilo

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.obravel.dwpb.click
import com.wd.transmit.sjhjzj.R

/**
 * A newer version and its notes. "立即更新" opens downloadUrl with another app; a required update
 * cannot be dismissed.
 */
class TGDBRFSJJI(private val activity: Activity, private val versionId: String, private val body: String,
                 private val downloadUrl: String, private val mustUpdate: Boolean) : TGDBRFSJJJ(activity) {

    override fun setWidthScale() = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null

    override fun getContentViewId() = R.layout.pqudo_akqi_mfmcy

    override fun init() {
        // With mustUpdate, back and outside taps cannot close it, the cancel button is hidden and
        // the update button leaves it open, so nothing in the dialog closes it.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.rhzmee).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.qoscq).text = body
        findViewById<TextView>(R.id.tvjbi_vefscf).text = "立即更新"
        findViewById<TextView>(R.id.tvjbi_vefscf).click {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
        // This is the same view whose click dismisses below; hiding it removes that path for a
        // required update.
        findViewById<TextView>(R.id.sidsvoq_zgjks).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.sidsvoq_zgjks).click {
            dismiss()
        }
    }
}
