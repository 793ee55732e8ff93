/*
 * Screen that shows and controls the track held by a bound music service. initData binds the
 * service, and onServiceConnected stores the binder, registers the state listener and fills in
 * title, singer, cover, play-mode icon, play/pause icon and favourite icon. The control handlers
 * read serviceBinder, which is set only once that connection callback has run. After that the
 * listener keeps the seek bar, times, texts and cover in step with the service and posts events on
 * the EventBus. Favourites are a serialized list read through getCollectMusicString and written
 * through setCollectMusicString, and the item field is shared between the favourite button and
 * initCollectView.
 */
package com.tornetra.ghvlh.rhevjoxj.mrwlu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJNM
import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.fitckn.jelxmy.TGDBRFSJOV
import com.obravel.dwpb.dataDeal
import com.obravel.dwpb.getCollectMusicString
import com.obravel.dwpb.loadFull
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.setCollectMusicString
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKI
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKL
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKN
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKQ
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKR
import com.tornetra.ghvlh.rhevjoxj.TGDBRFSJKV
import com.wd.transmit.sjhjzj.R

import java.io.File

import org.greenrobot.eventbus.EventBus

class TGDBRFSJGV : TGDBRFSJKH() {
    override fun setLayoutId(): Int = R.layout.szwltl_utzvb_zlblz

    /**
     * True when the current item's id is in the stored favourites list. It is flipped by the
     * favourite button and recomputed by initCollectView, but only when the stored list is
     * non-empty.
     */
    private var isCollect: Boolean = false

    /**
     * Track shown on screen, copied from serviceBinder.currentMusic. Null means the service had no
     * current track.
     */
    private var item : TGDBRFSJKV.Data? = null

    override fun onPause() {
        super.onPause()
        // Every pause stores true under the key isFirst.
        TGDBRFSJNK.set("isFirst", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        TGDBRFSJNK.set("isFirst3", true)
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
        TGDBRFSJNZ.doubleClick(findViewById<AppCompatImageView>(R.id.dixurjl), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                // The flag is flipped first, so the branch below acts on the new state.
                isCollect = !isCollect

                // Starts from an empty list when nothing is stored, so the first favourite saved
                // gives a one-element list.
                var list = mutableListOf<TGDBRFSJKV.Data>()
                val collectList = getCollectMusicString()
                if (!collectList.isNullOrEmpty()) {
                    list = TGDBRFSJOV.stringToList(
                        collectList,
                        TGDBRFSJKV.Data::class.java
                    )
                }

                if (isCollect) {
                    findViewById<AppCompatImageView>(R.id.dixurjl).setImageResource(R.mipmap.nfoo_zclozx)
                    // item is appended as it is, and if item is null the list is written back
                    // unchanged.
                    item?.let { list.add(it) }
                    TGDBRFSJNM.showShort("已收藏")
                } else {
                    findViewById<AppCompatImageView>(R.id.dixurjl).setImageResource(R.mipmap.ollsxd_houjn_hcvgkns)

                    // Rebuilds the list keeping only entries whose id differs from item?.id, so
                    // every stored entry with that id is removed.
                    list = mutableListOf<TGDBRFSJKV.Data>().apply {
                        for (m in list) {
                            if (m.id != item?.id) {
                                add(m)
                            }
                        }
                    }
                    TGDBRFSJNM.showShort("已取消收藏")
                }
                // The whole list is written back in both branches, and then a TGDBRFSJKQ event is
                // posted for other subscribers.
                setCollectMusicString(list)
                EventBus.getDefault().post(TGDBRFSJKQ())
            }
        })
        TGDBRFSJNZ.doubleClick(findViewById<AppCompatImageView>(R.id.zldsm), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                // The dialog opens only when a track is set, and it receives this activity and
                // that track.
                item?.apply {
                    TGDBRFSJKN(this@TGDBRFSJGV,item!!)
                    .show()
                }
            }
        } )
        TGDBRFSJNZ.doubleClick(findViewById<AppCompatImageView>(R.id.gmfz),object : TGDBRFSJNZ.OnEvent{
            override fun onEventClick() {
                loadFull(this@TGDBRFSJGV){
                    serviceBinder!!.currentMusic?.let {
                        // Any URL starting with "http", including "https", is passed on as text.
                        // Any other audiourl is treated as a local file path.
                        if (it.audiourl.startsWith("http") || it.audiourl.startsWith("https")) {
                            TGDBRFSJKY.openTextByApp(this@TGDBRFSJGV, it.audiourl)
                        } else {
                            TGDBRFSJKY.openFileByApp(this@TGDBRFSJGV, File(it.audiourl))
                        }
                    }
                }
            }
        } )
        // Play modes: 4212 list loop, 4313 single loop, 4414 random
        findViewById<ImageView>(R.id.xnbeh_juppel).setOnClickListener {
            loadInter(this@TGDBRFSJGV){
                // Cycles 4212 to 4313 to 4414 and back to 4212. Each step updates the binder, the
                // icon and the value stored under play_mode. Any other mode leaves everything
                // unchanged.
                when (serviceBinder!!.playMode) {
                    4212 -> {
                        serviceBinder!!.playMode = 4313
                        TGDBRFSJNM.showShort("单曲循环")
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.yjku_krwypz)
                        TGDBRFSJNK.set("play_mode",4313)
                    }

                    4313 -> {
                        serviceBinder!!.playMode = 4414
                        TGDBRFSJNM.showShort("随机播放")
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.sfhi_yposi)
                        TGDBRFSJNK.set("play_mode",4414)
                    }

                    4414 -> {
                        serviceBinder!!.playMode = 4212
                        TGDBRFSJNM.showShort("列表循环")
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.wgcii_ztgfwk_crlrxkj)
                        TGDBRFSJNK.set("play_mode",4212)
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.aepn_kyld).setOnClickListener {
            loadInter(this@TGDBRFSJGV){
                // Only the service is told here. Title, cover and icons are updated later through
                // the listener's onPlay.
                serviceBinder!!.playPre()
            }
        }
        findViewById<ImageView>(R.id.qudd).setOnClickListener {
            loadInter(this@TGDBRFSJGV){
                // The event is built from the negated isPlaying before playOrPause runs, so
                // listeners receive the state the player is about to enter, not the current one.
                // With no current music no event is posted.
                serviceBinder!!.currentMusic?.let {
                    EventBus.getDefault().post(TGDBRFSJKL(it, !serviceBinder!!.isPlaying))
                }
                serviceBinder!!.playOrPause()
            }
        }

        findViewById<ImageView>(R.id.yerd).setOnClickListener {
            loadInter(this@TGDBRFSJGV){
                serviceBinder!!.playNext()
            }
        }

        TGDBRFSJNZ.doubleClick(findViewById<ImageView>(R.id.oenoeep),object : TGDBRFSJNZ.OnEvent{
            override fun onEventClick() {
                loadInter(this@TGDBRFSJGV){
                    // The dialog gets the binder and its current playingList. On an item click,
                    // dataDeal yields a position and an mList that are handed to addPlayList.
                    // After that, a TGDBRFSJKL event is posted with the current music and playing
                    // state, and currentMusic!! assumes a track is set by then.
                    var dialog = TGDBRFSJKI(this@TGDBRFSJGV, serviceBinder!!, serviceBinder!!.playingList)
                    dialog.show()
                    dialog.setItemClickListener { _, bean ->
                        dataDeal(this@TGDBRFSJGV,bean,dialog.serviceBinder!!.playingList).apply {
                            dialog.serviceBinder!!.addPlayList(position, mList)
                        }
                        EventBus.getDefault().post(
                            TGDBRFSJKL(dialog.serviceBinder!!.currentMusic!!,dialog.serviceBinder!!.isPlaying)
                        )
                    }

                }
            }
        })

        findViewById<SeekBar>(R.id.lbvvfb).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                // This runs for user drags and for the setProgress calls made by the listener. The
                // elapsed text therefore follows the thumb while dragging, but the service only
                // seeks on release.
                findViewById<AppCompatTextView>(R.id.zdgfjuz).setText( TGDBRFSJKX.formatTime(progress.toLong()) );
            }
            override fun onStartTrackingTouch(seekbar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekbar: SeekBar) {
                // 滑动SeekBar进度，通知播放服务更新播放进度
                serviceBinder!!.seekTo(seekbar.progress)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before unbinding so the service no longer calls into this
        // screen's views. The safe call covers a connection that never happened.
        serviceBinder?.unregisterOnStateChangeListener(listenr)
        unbindService(mServiceConnection)
    }

    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this@TGDBRFSJGV,findViewById<RelativeLayout>(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this@TGDBRFSJGV,true)
        findViewById<TextView>(R.id.rhzmee).setText("歌曲")
        // BIND_AUTO_CREATE starts the service if needed. The binder arrives later in
        // onServiceConnected, not during this call.
        bindService(Intent(this, TGDBRFSJGW::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Null until onServiceConnected runs.
     */
    internal var serviceBinder: TGDBRFSJGW.MusicServiceBinder? = null
    private val mServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast relies on the service returning its own binder class within the same
            // process.
            serviceBinder = service as TGDBRFSJGW.MusicServiceBinder
            serviceBinder!!.registerOnStateChangeListener(listenr)
            item = serviceBinder!!.currentMusic
            // With no current track, only the seek bar is disabled. The other views keep their
            // layout defaults and isCollect stays false.
            if (item == null) {
                findViewById<SeekBar>(R.id.lbvvfb).isEnabled = false
            } else {
                initCollectView()
                findViewById<AppCompatTextView>(R.id.oqsrpb).setText(item?.title)
                findViewById<AppCompatTextView>(R.id.cygnz_ohgnic).setText(item?.singer)
                // Unknown modes fall back to the same icon as 4212.
                when(serviceBinder!!.playMode){
                    4212 ->{
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.wgcii_ztgfwk_crlrxkj)
                    }
                    4313 ->{
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.yjku_krwypz)
                    }
                    4414 ->{
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.sfhi_yposi)
                    }
                    else ->{
                        findViewById<ImageView>(R.id.xnbeh_juppel).setImageResource(R.mipmap.wgcii_ztgfwk_crlrxkj)
                    }
                }

                if(serviceBinder!!.isPlaying){
                    findViewById<ImageView>(R.id.qudd).setImageResource(R.mipmap.ydka_jobzhoq_hoan)
                }else{
                    findViewById<ImageView>(R.id.qudd).setImageResource(R.mipmap.ypeh_xpwd_gzzirh)
                }
                var options = RequestOptions()
                // CenterCrop fills the view first, and RoundedCorners(50) then rounds the cropped
                // image. Because Glide is given the application context, the load is not tied to
                // this activity's lifecycle.
                options.transforms(CenterCrop(),  RoundedCorners(50))
                Glide.with(applicationContext)
                    .load(item?.imgurl)
                    .placeholder(R.mipmap.mjbzckf_ehvuc)
                    .error(R.mipmap.mjbzckf_ehvuc)
                    .apply(options)
                    .into(findViewById<AppCompatImageView>(R.id.azfoa_nfwhqdi))
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // The binder reference is kept after this call. It is cleared only when the activity
            // is replaced.
            serviceBinder!!.unregisterOnStateChangeListener(listenr)
        }
    }

    /**
     * Refreshes item from the service and scans the stored favourites for a matching id. For
     * example, with stored ids 3 and 7 and a current id of 7, isCollect becomes true. When the
     * stored list is null or empty, both isCollect and the icon keep their previous state.
     */
    fun initCollectView() {
        item = serviceBinder!!.currentMusic
        val collectList = getCollectMusicString()
        if (!collectList.isNullOrEmpty()) {
            val list = TGDBRFSJOV.stringToList(
                collectList,
                TGDBRFSJKV.Data::class.java
            )
            isCollect = false
            for (m in list) {
                if (item?.id == m.id) {
                    isCollect = true
                }
            }
            if (isCollect) {
                findViewById<AppCompatImageView>(R.id.dixurjl).setImageResource(R.mipmap.nfoo_zclozx)
            } else {
                findViewById<AppCompatImageView>(R.id.dixurjl).setImageResource(R.mipmap.ollsxd_houjn_hcvgkns)
            }
        }
    }

    /**
     * Callbacks from the service that drive the progress display and the track views.
     */
    private val listenr: TGDBRFSJGW.OnStateChangeListenr = object : TGDBRFSJGW.OnStateChangeListenr {

        override fun onPlayProgressChange(played: Long, duration: Long) {
            // The max is reset from duration on every tick, then progress is set in the same
            // units. Both Long values are narrowed to Int.
            findViewById<SeekBar>(R.id.lbvvfb).setMax(duration.toInt())
            findViewById<AppCompatTextView>(R.id.dhkxlq).setText( TGDBRFSJKX.formatTime(duration) );
            findViewById<AppCompatTextView>(R.id.zdgfjuz).setText( TGDBRFSJKX.formatTime(played) );
            findViewById<SeekBar>(R.id.lbvvfb).setProgress(played.toInt())
        }

        // The parameter shadows the item field. initCollectView refreshes the field from the
        // binder rather than from this argument.
        override fun onPlay(item: TGDBRFSJKV.Data) {
            initCollectView()
            findViewById<AppCompatTextView>(R.id.oqsrpb).setText(item.title)
            findViewById<AppCompatTextView>(R.id.cygnz_ohgnic).setText(item.singer)
            findViewById<ImageView>(R.id.qudd).setImageResource(R.mipmap.ydka_jobzhoq_hoan)
            var options = RequestOptions()
            options.transforms(CenterCrop(),  RoundedCorners(50))
            Glide.with(applicationContext)
                .load(item.imgurl)
                .placeholder(R.mipmap.mjbzckf_ehvuc)
                .error(R.mipmap.mjbzckf_ehvuc)
                .apply(options)
                .into(findViewById<AppCompatImageView>(R.id.azfoa_nfwhqdi))
            // A TGDBRFSJKR event is posted after the views switch to the playing state.
            EventBus.getDefault().post(TGDBRFSJKR())
        }

        override fun onPause() {
            findViewById<ImageView>(R.id.qudd).setImageResource(R.mipmap.ypeh_xpwd_gzzirh)
            // Pausing posts the same event type as onPlay, so the event alone does not tell
            // subscribers which state was entered.
            EventBus.getDefault().post(TGDBRFSJKR())
        }
    }

}
