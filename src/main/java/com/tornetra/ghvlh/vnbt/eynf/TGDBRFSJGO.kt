/*
 * An activity that shows the receiver's name and the receiveIp extra, then runs TGDBRFSJMX.sendAll
 * on a worker thread because every write blocks on the socket. Each progress callback is posted to
 * the UI thread to move the bar and name the item. The final line reports the receiver's count or
 * the IOException message.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.tornetra.ghvlh.vnbt.ewhhkx.TGDBRFSJMX
import com.wd.transmit.sjhjzj.R
import java.io.IOException
import kotlin.concurrent.thread

/** The transfer: every chosen item goes to the receiver at "receiveIp", with the progress, then the result. */
class TGDBRFSJGO : TGDBRFSJKH() {

    override fun setLayoutId() = R.layout.transfer_send

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
        findViewById<TextView>(R.id.rhzmee).text = "发送数据"
        val bar = findViewById<ProgressBar>(R.id.send_progress)
        val state = findViewById<TextView>(R.id.send_state)
        state.text = "正在发送到 ${TGDBRFSJMX.receiverName}（${intent.getStringExtra("receiveIp")}）"
        thread {
            val result = try {
                val count = TGDBRFSJMX.sendAll { sent, total, name ->
                    runOnUiThread {
                        // max is set on every callback, since the total is only known once sendAll
                        // starts.
                        bar.max = total
                        bar.progress = sent
                        state.text = "已发送 $sent/$total：$name"
                    }
                }
                "发送完成，对方已收到 $count 项"
            } catch (e: IOException) {
                "发送失败：${e.message}"
            }
            runOnUiThread { state.text = result }
        }
    }

    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }
}
