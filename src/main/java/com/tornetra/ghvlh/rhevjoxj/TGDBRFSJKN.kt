/*
 * A dialog at 80% of the width with no enter or exit animation. init builds one text, title and
 * singer joined by " - " with the address on the next line, and shows it. Send hands that same
 * text as plain text to a system chooser and then closes the dialog; cancel only closes it.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.wd.transmit.sjhjzj.R
import com.zenmetix.ivilo.TGDBRFSJJJ

/** Shares a song's title, singer and address as text with an app the user picks. */
class TGDBRFSJKN(private val activity: Activity, private val item: TGDBRFSJKV.Data) : TGDBRFSJJJ(activity) {

    override fun setWidthScale() = 0.8f

    override fun getContentViewId() = R.layout.dialog_music_share

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null

    override fun init() {
        val text = "${item.title} - ${item.singer}\n${item.audiourl}"
        findViewById<TextView>(R.id.share_song).text = text
        findViewById<TextView>(R.id.share_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.share_send).setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(send, "分享到"))
            dismiss()
        }
    }
}
