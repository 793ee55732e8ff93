/*
 * Lists the device's music tracks and runs a bottom player bar that controls a bound music
 * service. initView checks the storage permission and either starts the scan or shows a prompt
 * whose button asks for it. When the scan ends, loadData builds the adapter, wires row taps and
 * then calls musicPlayerInit, which sets up the bar and starts and binds the service. Row taps and
 * bar buttons post EventBus events that this same fragment receives: TGDBRFSJKW events feed or
 * toggle the service, and TGDBRFSJKL events resync the isPlaying flags in tots. The service
 * reports back through listenr, which updates the bar and the spinning cover.
 */
package com.tornetra.ghvlh.rhevjoxj

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.obravel.dwpb.checkPermisssion
import com.obravel.dwpb.dataDeal
import com.obravel.dwpb.isGranted
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.loadNative
import com.obravel.dwpb.permissionExternal
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKE
import com.tornetra.ghvlh.rhevjoxj.mrwlu.TGDBRFSJGV
import com.tornetra.ghvlh.rhevjoxj.mrwlu.TGDBRFSJGW
import com.wd.transmit.sjhjzj.R

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import android.animation.ObjectAnimator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class MusicListFragment : TGDBRFSJKE() {
    override fun setLayoutResId(): Int = R.layout.aeje_hwih

    override fun initData() {
    }

    /**
     * Assigned only in loadData, so code that can run before the scan ends checks isInitialized
     * before notifying.
     */
    private lateinit var adapter: TGDBRFSJKS
    /**
     * The single list shared by the scan, the adapter and the posted events: the scan replaces it
     * whole, while the isPlaying flags are changed in place on the main thread.
     */
    private var tots: MutableList<TGDBRFSJKV.Data> = ArrayList()

    /**
     * Kept so onDestroyView can dispose the scan if the view goes away before it ends.
     */
    private var mdDisposable: Disposable? = null
    override fun initView() {


        // onResume reads and clears this flag, so loadNative runs into the frame only on the first
        // resume after each initView.
        TGDBRFSJNK.set("isFirst3", true)
        TGDBRFSJOJ.setPaddingSmart(requireActivity(), requireView().findViewById<ImageView>(R.id.ykiwg_mhannj))

        // Needed for both @Subscribe onEvent methods below.
        EventBus.getDefault().register(this)


        // The permission state picks which of the list and the prompt is visible, and the scan
        // starts only when it is granted.
        if (checkPermission()) {
            requireView().findViewById<RecyclerView>(R.id.iuyxcmw).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.tzbngc_oxpgpux).visibility = View.GONE
            startScan()
        } else {
            requireView().findViewById<RecyclerView>(R.id.iuyxcmw).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.tzbngc_oxpgpux).visibility = View.VISIBLE
        }
        // The list is shown and the scan started only inside the loadInter callback, which itself
        // runs from the callback given to checkPermisssion with request code 6.
        TGDBRFSJNZ.doubleClick(requireView().findViewById<TextView>(R.id.frfp_zmqazi), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                checkPermisssion(
                    requireActivity(),
                    permissionExternal,
                    6
                ) {
                    loadInter(requireActivity()) {
                        requireView().findViewById<RecyclerView>(R.id.iuyxcmw).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.tzbngc_oxpgpux).visibility = View.GONE
                        startScan()
                    }
                }
            }
        })
    }

    /**
     * Clears every row's flag, then gives each row whose id matches info.current.id the event's
     * isPlaying value. Example: rows with ids 1, 2 and 3 and an event for id 2 with true end as
     * false, true, false. map is used only for its side effects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: TGDBRFSJKL) {

        tots.map {
            it.isPlaying = false
            if (info.current.id == it.id) {
                it.isPlaying = info.isPlaying
            }
        }
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun checkPermission(): Boolean {
        // The permissionExternal array is spread into isGranted's varargs.
        return isGranted(*permissionExternal)
    }

    /**
     * BackpressureStrategy.ERROR never comes into play, because the source completes without
     * emitting anything.
     */
    fun startScan() {


        // The track query runs on the io thread and replaces tots there. Nothing is emitted;
        // loadData runs on the main thread after completion, or after a failed query with the
        // list as it was.
        mdDisposable = Flowable.create<Any>(
            { e ->
                tots = TGDBRFSJKU.getInstance(requireActivity()).getMusics()
                e.onComplete()
            }, BackpressureStrategy.ERROR
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                loadData()
            }
            .subscribe({}, { loadData() })
    }

    /**
     * A new adapter is built on each call, and it is given tots itself, so later flag changes in
     * tots show after notifyDataSetChanged. The empty layout appears when the scan found no
     * tracks.
     */
    private fun loadData() {
        adapter = TGDBRFSJKS(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.iuyxcmw).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.iuyxcmw).adapter = adapter

        adapter.setEmptyView(R.layout.imehhc_vyxqt_lrzixk)

        adapter.setNewInstance(tots)
        adapter.setButtonListener(object : TGDBRFSJKS.Linstener {
            // The whole handler runs inside loadInter's callback. Tapping the row that is already
            // playing with isGoPlaying false clears all flags and posts a TGDBRFSJKW with true.
            // Tapping another row clears all flags, marks that row and posts one with false.
            override fun onPlay(position: Int, bean: TGDBRFSJKV.Data, isGoPlaying: Boolean) {

                loadInter(requireActivity()){

                println("TGDBRFSJGW  TGDBRFSJKT onPlay: " + bean.title)
                val current = tots[position]

                // Example: row 2 is playing. Tapping row 2 again with isGoPlaying false posts the
                // true event. Tapping row 3 marks row 3 and posts the false event. Tapping row 2
                // with isGoPlaying true posts nothing and only opens the player screen below.
                if (current.isPlaying) {
                    if (!isGoPlaying) {
                        tots.mapIndexed { i, _ ->
                            tots[i].isPlaying = false
                        }
                        if (this@MusicListFragment::adapter.isInitialized) {
                            adapter.notifyDataSetChanged()
                        }
                        EventBus.getDefault().post(TGDBRFSJKW(current, true, tots))
                    }
                }else{
                    tots.mapIndexed { i, _ ->
                        tots[i].isPlaying = false
                    }
                    tots[position].isPlaying = true
                    if (this@MusicListFragment::adapter.isInitialized) {
                        adapter.notifyDataSetChanged()
                    }

                    EventBus.getDefault().post(TGDBRFSJKW(current,false, tots))
                }
                  // Runs after either branch, so the player screen opens whenever isGoPlaying is
                  // set.
                  if (isGoPlaying){
                      AnkoInternals.internalStartActivity(requireActivity(), TGDBRFSJGV::class.java, emptyArray())
                  }
                }
            }
        })
        musicPlayerInit()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Clears the flag before loading, so later resumes of the same view do not load into the frame
     * again.
     */
    override fun onResume() {
        super.onResume()

        if (TGDBRFSJNK.getBoolean("isFirst3")){
            TGDBRFSJNK.set("isFirst3", false);
            val frameLayout: FrameLayout = requireView().findViewById(R.id.wjgsoee_qqvg)
            loadNative(requireActivity(),frameLayout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register calls in initView and onServiceConnected, and with the
        // scan and the bind, so events, the scan's result and the service's callbacks stop once
        // the view is gone.
        EventBus.getDefault().unregister(this)
        mdDisposable?.dispose()
        serviceBinder?.unregisterOnStateChangeListener(listenr)
        // bound is set only in musicPlayerInit, so if the scan never finished there is no binding
        // to undo.
        if (bound) requireActivity().unbindService(serviceConnection!!)
        bound = false
    }

    /**
     * Stays null until onServiceConnected. The event paths reach it through ?., so their requests
     * are dropped until then.
     */
    private var serviceBinder: TGDBRFSJGW.MusicServiceBinder? = null
    private var bound = false

    /**
     * Registered in onServiceConnected and removed in onServiceDisconnected and onDestroyView.
     * Both play and pause post TGDBRFSJKR so other subscribers can refresh.
     */
    val listenr = object : TGDBRFSJGW.OnStateChangeListenr {
        override fun onPlay(item: TGDBRFSJKV.Data) {
            startRotateAnimation()
            requireView().findViewById<AppCompatImageView>(R.id.udxf_wvkg).setImageResource(R.mipmap.oclkplf_neji_sqkazex)
            musicBottomUi(item)
                EventBus.getDefault().post(TGDBRFSJKR())
        }

        override fun onPause() {
            stopRotateAnimation()
            requireView().findViewById<AppCompatImageView>(R.id.udxf_wvkg).setImageResource(R.mipmap.blnwybt_idso_ceugvh)
            EventBus.getDefault().post(TGDBRFSJKR())
        }

        // Progress updates are ignored here.
        override fun onPlayProgressChange(played: Long, duration: Long) {
        }
    }

    /**
     * Null until musicPlayerInit, so start and stop calls made earlier do nothing.
     */
    private var rotateAnimator: ObjectAnimator? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: TGDBRFSJKW) {
        // The bar stays hidden until the first play request arrives.
        if (requireView().findViewById<RelativeLayout>(R.id.tsxdhvb_nixr).visibility  == View.GONE) {
            requireView().findViewById<RelativeLayout>(R.id.tsxdhvb_nixr).visibility = View.VISIBLE
        }
        if (!info.isStop) {
            // dataDeal turns the tapped track and the list into the start position and list that
            // addPlayList takes.
            val s = dataDeal(requireActivity(), info.current, info.musicNewList)
            serviceBinder?.addPlayList(s.position,s.mList)
        } else {
            serviceBinder?.playOrPause()
        }
    }

    var serviceConnection: ServiceConnection? = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            serviceBinder = iBinder as TGDBRFSJGW.MusicServiceBinder
            serviceBinder!!.registerOnStateChangeListener(listenr)
            // When the service is already playing something, for example after this view is
            // recreated, the bar is filled at once.
            val currentMusic = serviceBinder!!.currentMusic
            if (currentMusic != null){
                musicBottomUi(currentMusic)
            }
            var playMode: Int = TGDBRFSJNK.getInt("play_mode")
            // fall back to the default play mode when none has been stored
            if (playMode <= 0) playMode = 4212
            if (serviceBinder != null) {
                serviceBinder!!.setPlayMode(playMode)
            }

        }

        // Only the listener is removed: serviceBinder and bound keep their values.
        override fun onServiceDisconnected(componentName: ComponentName) {
            if (serviceBinder != null) {
                serviceBinder!!.unregisterOnStateChangeListener(listenr)
            }
        }
    }



    fun musicPlayerInit() {
        // Turns the cover one full circle every 10000 ms and repeats without end.
        rotateAnimator = ObjectAnimator.ofFloat(requireView().findViewById(R.id.azfoa_nfwhqdi) as AppCompatImageView, "rotation", 0F, 360F).apply {
            duration = 10000
            repeatCount = ObjectAnimator.INFINITE
        }
        requireView().findViewById<RelativeLayout>(R.id.tsxdhvb_nixr).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), TGDBRFSJGV::class.java, emptyArray())
        }

        requireView().findViewById<AppCompatImageView>(R.id.udxf_wvkg).setOnClickListener {

            loadInter(requireActivity()){
                // The event carries the negated isPlaying before playOrPause runs, so the list
                // flags show the state after the toggle. Example: while playing it posts false,
                // then pauses.
                EventBus.getDefault().post(TGDBRFSJKL(serviceBinder!!.currentMusic!!, !serviceBinder!!.isPlaying))
                serviceBinder!!.playOrPause()
            }

        }

        requireView().findViewById<AppCompatImageView>(R.id.xfiyx_xehmi).setOnClickListener {

            loadInter(requireActivity()){
                // The dialog receives the binder and its current playing list.
                val musicPlayListDialog = TGDBRFSJKI(requireActivity(), serviceBinder!!, serviceBinder!!.playingList)
                musicPlayListDialog.show()
                musicPlayListDialog.setItemClickListener { position, bean ->
                    val s = dataDeal(requireActivity(), bean, musicPlayListDialog.serviceBinder!!.playingList)
                    musicPlayListDialog.serviceBinder!!.addPlayList(s.position,s.mList)
                    EventBus.getDefault().post(TGDBRFSJKL(musicPlayListDialog.serviceBinder!!.currentMusic!!, musicPlayListDialog.serviceBinder!!.isPlaying))
                }
            }
        }


        val intent = Intent(requireActivity(), TGDBRFSJGW::class.java)
        // Starting the service as well as binding it keeps it running after unbindService in
        // onDestroyView, as Android does for started services.
        requireActivity().startService(intent)

        requireActivity().bindService(
            intent,
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
        bound = true
    }


    private fun startRotateAnimation() {
        rotateAnimator?.start()
    }

    private fun stopRotateAnimation() {
        // cancel leaves the cover at its current angle, and the next start spins again from 0.
        rotateAnimator?.cancel()
    }

    fun musicBottomUi(bean: TGDBRFSJKV.Data) {
        requireView().findViewById<AppCompatTextView>(R.id.odkqcpf_iaexakb).text = bean.title
        requireView().findViewById<AppCompatTextView>(R.id.pcqkial_mvtg).text = bean.singer
        var option = RequestOptions()
            .transform(CircleCrop())
        Glide.with(TGDBRFSJFX.CONTEXT)
            .load(bean.imgurl)
            .placeholder(R.mipmap.bolad_mirnyls_cayfq)
            .error(R.mipmap.bolad_mirnyls_cayfq)
            .apply(option)
            .into(requireView().findViewById<AppCompatImageView>(R.id.azfoa_nfwhqdi))
    }


}
