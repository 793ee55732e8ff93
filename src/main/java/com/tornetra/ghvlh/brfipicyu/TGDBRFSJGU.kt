/*
 * Lists the delays of the call_delays array as TGDBRFSJLD rows of TGDBRFSJLA, marking the one
 * equal to the current delay and returning the tapped value.
 */
package com.tornetra.ghvlh.brfipicyu

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R

/** The delay picker: the delay from extra "time" is checked; a pick answers 102 with "selectTime". */
class TGDBRFSJGU : TGDBRFSJKH() {
    override fun setLayoutId() = R.layout.activity_pick

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.rhzmee).text = "来电时间"
        findViewById<View>(R.id.gszjeag).setOnClickListener { finish() }
        // The default 0 marks a row only if 0 is itself one of the delays.
        val time = intent.getIntExtra("time", 0)
        val delays = resources.getIntArray(R.array.call_delays)
        val adapter = TGDBRFSJLD()
        adapter.setList(delays.map { TGDBRFSJLA(it, it == time) })
        // Returns the delay value itself, not its position, under result code 102.
        adapter.setOnItemClickListener { _, _, position ->
            setResult(102, Intent().putExtra("selectTime", delays[position]))
            finish()
        }
        findViewById<RecyclerView>(R.id.pick_list).adapter = adapter
    }

    override fun initData() {
    }
}
