/*
 * A dialog at 80% width with no animations. Its image shows url encoded as a 400-pixel QR code,
 * built synchronously when init runs, and its close text dismisses it.
 */
package com.tornetra.ghvlh.vnbt.nalu

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.wd.transmit.sjhjzj.R
import com.zenmetix.ivilo.TGDBRFSJJJ

/** Download-app dialog: the QR code of [url] for the new phone to scan, and a close button. */
class TGDBRFSJMC(activity: Activity, private val url: String) : TGDBRFSJJJ(activity) {
    override fun getContentViewId() = R.layout.transfer_download

    override fun setWidthScale() = 0.8F

    override fun init() {
        findViewById<AppCompatImageView>(R.id.download_qr).setImageBitmap(QRCodeEncoder.syncEncodeQRCode(url, 400))
        findViewById<TextView>(R.id.download_close).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
