/*
 * A TGDBRFSJJJ dialog at 90% width with no enter or exit animation. Each row shows title and
 * singer, and the playing icon appears only on the binder's current song while it plays. The
 * binder is read as rows bind, so a null binder marks no row.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tornetra.ghvlh.rhevjoxj.mrwlu.TGDBRFSJGW
import com.wd.transmit.sjhjzj.R
import com.zenmetix.ivilo.TGDBRFSJJJ

/** The play queue; picking a song hands it to the item click listener and closes. */
class TGDBRFSJKI(
    activity: Activity,
    var serviceBinder: TGDBRFSJGW.MusicServiceBinder?,
    private val list: MutableList<TGDBRFSJKV.Data>
) : TGDBRFSJJJ(activity) {

    /**
     * Null until setItemClickListener is called; a tap without a listener still dismisses the
     * dialog.
     */
    private var itemClick: ((Int, TGDBRFSJKV.Data) -> Unit)? = null

    fun setItemClickListener(listener: (position: Int, bean: TGDBRFSJKV.Data) -> Unit) {
        itemClick = listener
    }

    override fun setWidthScale() = 0.9f

    override fun getContentViewId() = R.layout.dialog_music_queue

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null

    override fun init() {
        // The count in the title is taken once, so later changes to the list do not update it.
        findViewById<TextView>(R.id.queue_title).text = "播放列表(${list.size})"
        val adapter = object : BaseQuickAdapter<TGDBRFSJKV.Data, BaseViewHolder>(R.layout.item_music, list) {
            override fun convert(holder: BaseViewHolder, item: TGDBRFSJKV.Data) {
                // The ids must match and isPlaying must be true, so a paused current song gets the
                // other icon.
                val playing = item.id == serviceBinder?.currentMusic?.id && serviceBinder?.isPlaying == true
                holder.setText(R.id.music_title, item.title)
                    .setText(R.id.music_singer, item.singer)
                    .setImageResource(R.id.music_play, if (playing) R.mipmap.ydka_jobzhoq_hoan else R.mipmap.ypeh_xpwd_gzzirh)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The list is the caller's own object, so position indexes the same list the adapter
            // shows.
            itemClick?.invoke(position, list[position])
        }
        findViewById<RecyclerView>(R.id.queue_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
