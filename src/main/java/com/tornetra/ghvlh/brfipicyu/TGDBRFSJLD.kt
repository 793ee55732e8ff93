/*
 * Binds each TGDBRFSJLA row by showing its time with the suffix "s后" and choosing between two
 * images from isCheck.
 */
package com.tornetra.ghvlh.brfipicyu

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.transmit.sjhjzj.R

class TGDBRFSJLD : BaseQuickAdapter<TGDBRFSJLA, BaseViewHolder>(R.layout.pbwyoz_nzxu_sehwu) {
    override fun convert(holder: BaseViewHolder, item: TGDBRFSJLA) {

        // For example, a time of 30 displays as "30s后".
        holder.setText(R.id.jasbvnmn_wihdua, "${item.time}s后")
        if (item.isCheck) holder.setImageResource(
            R.id.nlxeed_cogc,
            R.mipmap.xorwvss_aqop
        ) else holder.setImageResource(R.id.nlxeed_cogc, R.mipmap.pefkog_klpyvgh)
    }
}
