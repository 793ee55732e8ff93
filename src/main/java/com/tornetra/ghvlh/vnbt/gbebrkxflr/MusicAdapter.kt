/*
 * Binds each Music to a row with its title, its size formatted by Formatter.formatFileSize, and a
 * tick that shows isSelect.
 */
package com.tornetra.ghvlh.vnbt.gbebrkxflr

import android.content.Context
import android.text.format.Formatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tornetra.ghvlh.vnbt.xlgyuz.Music
import com.wd.transmit.sjhjzj.R

/** A song per row: title, size and its check mark. */
class MusicAdapter(private val mcontext: Context) : BaseQuickAdapter<Music, BaseViewHolder>(R.layout.transfer_song_item) {
    override fun convert(holder: BaseViewHolder, item: Music) {
        holder.setText(R.id.song_title, item.title)
            .setText(R.id.song_size, Formatter.formatFileSize(mcontext, item.size))
            .setImageResource(R.id.song_tick, if (item.isSelect) R.mipmap.agujrb_xdqzkre else R.mipmap.ogsm_dsvhtr)
    }
}
