/*
 * Builds the style rows from the call_styles colour array alone, so each colour there adds a
 * style. The caller reads result code 103 in its activity result.
 */
package com.tornetra.ghvlh.brfipicyu

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R

/**
 * The call-style picker: styles 1 to N in their colours, the one from extra "style" marked; a pick
 * answers 103 with "selectStyle".
 */
class TGDBRFSJGT : TGDBRFSJKH() {
    override fun setLayoutId() = R.layout.activity_pick

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.rhzmee).text = "来电样式"
        findViewById<View>(R.id.gszjeag).setOnClickListener { finish() }
        // The default 0 matches no row, so without the extra nothing is marked.
        val style = intent.getIntExtra("style", 0)
        val colors = resources.getIntArray(R.array.call_styles)
        // The items are the 1-based style numbers, so colors[item - 1] pairs each one with its
        // colour: item 2 takes colors[1].
        val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.pbwyoz_nzxu_sehwu,
            (1..colors.size).toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                holder.setText(R.id.jasbvnmn_wihdua, "来电样式$item")
                    .setTextColor(R.id.jasbvnmn_wihdua, colors[item - 1])
                    .setImageResource(R.id.nlxeed_cogc,
                        if (item == style) R.mipmap.xorwvss_aqop else R.mipmap.pefkog_klpyvgh)
            }
        }
        // position is 0-based, so position + 1 is the style number, the same form
        // IncomingCallActivity's style extra uses.
        adapter.setOnItemClickListener { _, _, position ->
            setResult(103, Intent().putExtra("selectStyle", position + 1))
            finish()
        }
        findViewById<RecyclerView>(R.id.pick_list).adapter = adapter
    }

    override fun initData() {
    }
}
