/*
 * Lets the user pick music tracks from a device scan and sends the chosen set back over the event
 * bus. initView reads earlier choices from the launching intent, wires the back, select-all and
 * confirm buttons, then starts a background scan. When the scan completes on the main thread,
 * loadData binds the scanned list, with earlier choices already marked. Every selection change
 * goes through refreshCount, which updates the counter, the confirm button and the isAllSelect
 * flag that the select-all button reads.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.loadNative
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.tornetra.ghvlh.vnbt.gbebrkxflr.MusicAdapter
import com.tornetra.ghvlh.vnbt.tvqyv.ActionEvent
import com.tornetra.ghvlh.vnbt.xlgyuz.Music
import com.tornetra.ghvlh.vnbt.xlgyuz.MusicRepository
import com.wd.transmit.sjhjzj.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class MusicSelectActivity : TGDBRFSJKH() {

    /**
     * Handle of the scan started in startScan; disposed on back press and in onDestroy.
     */
    private var mdDisposable: Disposable? = null
    var mAdapter: MusicAdapter? = null
    /**
     * Full scanned list, replaced when the scan finishes and used as the total in the select-all
     * check.
     */
    var tots: MutableList<Music> = ArrayList()
    /**
     * Tracks chosen earlier, passed in under the "selectList" extra; their paths decide which
     * scanned tracks start selected.
     */
    var selectList: MutableList<Music> = ArrayList()

    override fun setLayoutId(): Int {
        return R.layout.ltjgatc_unfp_qywikdc
    }

    override fun initView(savedInstanceState: Bundle?) {

        val toplay = findViewById<RelativeLayout>(R.id.fbkix_yvopw)
        TGDBRFSJOJ.setPaddingSmart(this,toplay);

        TGDBRFSJOJ.darkMode(this,true);


        loadNative(findViewById<FrameLayout>(R.id.aqjv_iiyajiy))

        selectList = intent?.getSerializableExtra("selectList") as MutableList<Music>

        TGDBRFSJNZ.doubleClick(findViewById<ImageView>(R.id.cmjz_jfnm), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        TGDBRFSJNZ.doubleClick(findViewById<AppCompatTextView>(R.id.jttppid_vujar), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter {
                    // isAllSelect is true only when refreshCount saw every track selected, so this
                    // tap clears all; otherwise it selects all.
                    if (isAllSelect) {
                        for (bean in tots) {
                            bean.isSelect = false

                        }
                    } else {
                        for (bean in tots) {
                            bean.isSelect = true
                        }
                    }
                    // Every row may have changed, so the whole list is redrawn before refreshCount
                    // recomputes the counter and the button label.
                    mAdapter?.notifyDataSetChanged()
                    refreshCount()
                }
            }
        })


        TGDBRFSJNZ.doubleClick(findViewById<TextView>(R.id.emuzjxv), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter {
                    var selectList = mAdapter?.data?.filter {
                        it.isSelect
                    } as MutableList<Music>
                    // Code 5 carries the selected tracks to the event bus subscribers, and the
                    // screen closes right after.
                    EventBus.getDefault().post(ActionEvent(5, list = selectList));
                    finish()
                }
            }
        })

        startScan()

    }

    private fun startScan() { // 开始扫描
        // The Flowable emits no items: the io thread loads the tracks, marks earlier choices and
        // fills tots, and only the completion signal reaches the main thread, where doOnComplete
        // swaps the progress view for the list and binds the data.
        mdDisposable = Flowable.create(FlowableOnSubscribe<Any> { emitter ->
            var mList = MusicRepository.getInstance(this@MusicSelectActivity).getMusics()
            tots = updateIsSelectForMatchingPaths(mList, selectList)
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io()) //请求数据在子线程
            .observeOn(AndroidSchedulers.mainThread()) //在主现场更新数据
            .doOnComplete { //完成后隐藏进度提示框，显示数据
                findViewById<RelativeLayout>(R.id.titxsqn).visibility = View.GONE //隐藏
                findViewById<LinearLayout>(R.id.llxynrz).visibility = View.VISIBLE //显示
                loadData()
            }
            .subscribe()

    }

    /**
     * Marks each scanned track whose path appears in selectList and returns the same list, never
     * clearing a flag. Example: scanned paths a, b, c with selectList holding b leaves only b
     * selected. Duplicate paths in selectList do no harm, since only presence is checked.
     */
    fun updateIsSelectForMatchingPaths(mList: MutableList<Music>, selectList: MutableList<Music>): MutableList<Music> {
        val selectPaths = selectList.associateBy { it.path } // 创建path到Music的映射
        mList.forEach { music ->
            if (selectPaths[music.path] != null) { // 如果tots中的Music的path与selectList中的任何一个匹配
                music.isSelect = true // 设置isSelect为true
            }
        }
        return mList
    }

    private fun loadData() {
        mAdapter = MusicAdapter(this)
        // One span with vertical orientation lays the items out as a one-column list.
        var gridLayoutManager = GridLayoutManager(this, 1)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.ptgtn).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.ptgtn).adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.yxnibc_xbjaun_yxkdya)
        mAdapter!!.setNewInstance(tots)

        // A tap toggles only that track, so only its position is redrawn before the counter is
        // refreshed.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            var musicInfo = adapter.data[position] as Music
            musicInfo.isSelect = !musicInfo.isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        }
        // The first count shows the selections restored from selectList.
        refreshCount()
    }


    // 是否全选
    var isAllSelect = false

    private fun refreshCount() {
        // Null until loadData has created the adapter, which sends the update to the zero branch.
        var count: Int? = mAdapter?.data?.filter { it.isSelect }?.size
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.undr_uttqth).text = "${count}个"
            findViewById<TextView>(R.id.emuzjxv).isEnabled = true
            findViewById<TextView>(R.id.emuzjxv).setBackgroundResource(R.drawable.qnhra_ktyooob_jvbwky)
            // Example: with 3 scanned tracks, 3 selected shows "取消全选" and sets isAllSelect; 2
            // selected shows "全选". An empty scan never gets here, because the count must be above
            // zero.
            if (count == tots.size) {
                findViewById<AppCompatTextView>(R.id.jttppid_vujar).text = "取消全选"
                isAllSelect = true
            } else {
                findViewById<AppCompatTextView>(R.id.jttppid_vujar).text = "全选"
                isAllSelect = false
            }

        } else {
            findViewById<TextView>(R.id.undr_uttqth).text = "0个"
            findViewById<TextView>(R.id.emuzjxv).isEnabled = false
            findViewById<TextView>(R.id.emuzjxv).setBackgroundResource(R.drawable.muduvrk_oyrstnf_urjt)
            findViewById<AppCompatTextView>(R.id.jttppid_vujar).text = "全选"
            isAllSelect = false


        }
    }

    override fun initData() {
    }


    /**
     * Stops a scan that is still running before the screen is left.
     */
    override fun onBackPressed() {
        if (mdDisposable != null)
            mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Leaving any other way (confirm, rotation, the system) drops the scan too.
        mdDisposable?.dispose()
        super.onDestroy()
    }


}
