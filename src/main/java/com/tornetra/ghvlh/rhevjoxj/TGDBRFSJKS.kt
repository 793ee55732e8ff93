/*
 * Binds each song row's title, singer and play icon, and routes both kinds of tap to one listener.
 * The listener is set with setButtonListener; taps before that do nothing.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wd.transmit.sjhjzj.R

/** The song list: a row tap opens the player, its play button only plays or pauses. */
class TGDBRFSJKS(context: Context) : BaseQuickAdapter<TGDBRFSJKV.Data, BaseViewHolder>(R.layout.item_music) {

    interface Linstener {
        fun onPlay(position: Int, bean: TGDBRFSJKV.Data, isGoPlaying: Boolean)
    }

    private var listener: Linstener? = null

    init {
        // Registering the play button as a child click view is what makes the child listener fire.
        // A tap on it passes false; a tap elsewhere on the row passes true.
        addChildClickViewIds(R.id.music_play)
        setOnItemClickListener { _, _, position -> listener?.onPlay(position, data[position], true) }
        setOnItemChildClickListener { _, _, position -> listener?.onPlay(position, data[position], false) }
    }

    fun setButtonListener(listener: Linstener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TGDBRFSJKV.Data) {
        holder.setText(R.id.music_title, item.title)
            .setText(R.id.music_singer, item.singer)
            .setImageResource(R.id.music_play, if (item.isPlaying) R.mipmap.ydka_jobzhoq_hoan else R.mipmap.ypeh_xpwd_gzzirh)
    }
}
