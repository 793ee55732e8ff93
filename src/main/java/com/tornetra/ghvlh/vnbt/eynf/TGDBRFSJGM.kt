/*
 * The selection screen. load fills the device-wide candidate lists on a worker thread, and each
 * kind row then picks all or none of them into TGDBRFSJMX's shared lists. Audio is chosen on
 * MusicSelectActivity and comes back as an ActionEvent. After each change, refresh redraws every
 * row and the send button from both sets of lists. Send opens TGDBRFSJGL with this phone's
 * address, the port and the chosen counts.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.tornetra.ghvlh.vnbt.ewhhkx.TGDBRFSJMX
import com.tornetra.ghvlh.vnbt.tvqyv.ActionEvent
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLU
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLW
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLZ
import com.tornetra.ghvlh.vnbt.xlgyuz.MusicRepository
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMI
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMO
import com.tornetra.ghvlh.vnbt.xlgyuz.rows
import com.wd.transmit.sjhjzj.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import kotlin.concurrent.thread

/** Data selection: each kind with how many items the device has, chosen whole; audio song by song. */
class TGDBRFSJGM : TGDBRFSJKH() {
    private val photos = mutableListOf<TGDBRFSJMO>()
    private val videos = mutableListOf<TGDBRFSJMO>()
    private val documents = mutableListOf<TGDBRFSJMI>()
    private val apps = mutableListOf<TGDBRFSJLU>()
    private val contacts = mutableListOf<TGDBRFSJLW>()
    /**
     * Only a count is kept, because songs are picked on MusicSelectActivity, not here.
     */
    private var songs = 0

    override fun setLayoutId() = R.layout.transfer_select

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
        findViewById<TextView>(R.id.rhzmee).text = "选择要发送的数据"
        EventBus.getDefault().register(this)
        // Empties the shared selection each time the screen opens, so no earlier choice carries
        // over into the counts.
        chosen().forEach { it.clear() }
        // The candidate lists passed here are the same objects that load fills later, so a tap
        // after loading picks every item.
        toggle(R.id.kind_photo, photos, TGDBRFSJMX.getPhotoList())
        toggle(R.id.kind_video, videos, TGDBRFSJMX.getVideoList())
        toggle(R.id.kind_document, documents, TGDBRFSJMX.getDocumentsList())
        toggle(R.id.kind_app, apps, TGDBRFSJMX.getAppList())
        toggle(R.id.kind_contact, contacts, TGDBRFSJMX.getContactList())
        findViewById<View>(R.id.kind_audio).setOnClickListener {
            // Passes a copy of the current song selection; the new choice returns through
            // onAction.
            startActivity<MusicSelectActivity>("selectList" to ArrayList(TGDBRFSJMX.getAudioList()))
        }
        findViewById<View>(R.id.select_send).setOnClickListener {
            // n follows the order of chosen(): photos, videos, documents, apps, songs, contacts.
            // That order matches the count parameters of TGDBRFSJLZ.
            val n = chosen().map { it.size }
            startActivity<TGDBRFSJGL>("erCodeBean" to
                TGDBRFSJLZ(localIp(), TGDBRFSJMX.port(this), n[0], n[1], n[2], n[3], n[4], n[5]))
        }
        // Rows show zero totals until load finishes.
        refresh()
        thread { load() }
    }

    private fun load() {
        val files = arrayOf(MediaStore.MediaColumns.DATA)
        val p = rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files, null, null) { TGDBRFSJMO(it.getString(0)) }
        val v = rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, files, null, null) { TGDBRFSJMO(it.getString(0)) }
        // Seven application types plus text/plain, such as application/pdf and
        // application/vnd.openxmlformats-officedocument.wordprocessingml.document.
        val types = (listOf("pdf", "msword", "vnd.ms-excel", "vnd.ms-powerpoint") + listOf("wordprocessingml.document",
            "spreadsheetml.sheet", "presentationml.presentation").map { "vnd.openxmlformats-officedocument.$it" })
            .map { "application/$it" }.plus("text/plain").toTypedArray()
        // One placeholder per type, so eight types give IN (?,?,?,?,?,?,?,?).
        val d = rows(MediaStore.Files.getContentUri("external"), files,
            "${MediaStore.Files.FileColumns.MIME_TYPE} IN (${types.joinToString(",") { "?" }})", types) {
            TGDBRFSJMI(it.getString(0))
        }
        // Only apps without FLAG_SYSTEM are listed; sourceDir is the APK path that gets sent.
        val a = packageManager.getInstalledApplications(0).filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
            .map { TGDBRFSJLU(it.loadLabel(packageManager).toString(), it.sourceDir) }
        // Without the contacts permission, this kind simply has no items.
        val c = if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) emptyList() else
            rows(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null) {
                it.getString(0).orEmpty() to it.getString(1).orEmpty()
            }.groupBy({ it.first }, { it.second }).map { TGDBRFSJLW(it.key, it.value) }
        val s = MusicRepository.getInstance(this).getMusics().size
        runOnUiThread {
            // The lists are filled in place on the UI thread, so the toggles keep valid references
            // to them.
            photos.addAll(p); videos.addAll(v); documents.addAll(d); apps.addAll(a); contacts.addAll(c); songs = s
            refresh()
        }
    }

    private fun chosen() = listOf(TGDBRFSJMX.getPhotoList(), TGDBRFSJMX.getVideoList(), TGDBRFSJMX.getDocumentsList(),
        TGDBRFSJMX.getAppList(), TGDBRFSJMX.getAudioList(), TGDBRFSJMX.getContactList())

    /** A tap on the kind's row chooses all of [all] or none. */
    private fun <T> toggle(id: Int, all: List<T>, chosen: MutableList<T>) =
        findViewById<View>(id).setOnClickListener {
            // A tap on a row with any chosen items clears it; it does not complete the selection.
            if (chosen.isEmpty()) chosen.addAll(all) else chosen.clear()
            refresh()
        }

    private fun refresh() {
        row(R.id.kind_photo, "照片", photos.size, TGDBRFSJMX.getPhotoList())
        row(R.id.kind_video, "视频", videos.size, TGDBRFSJMX.getVideoList())
        row(R.id.kind_document, "文档", documents.size, TGDBRFSJMX.getDocumentsList())
        row(R.id.kind_app, "应用", apps.size, TGDBRFSJMX.getAppList())
        row(R.id.kind_contact, "联系人", contacts.size, TGDBRFSJMX.getContactList())
        row(R.id.kind_audio, "音乐", songs, TGDBRFSJMX.getAudioList())
        // Send is enabled, and its background switched, only while some kind has a chosen item.
        val any = chosen().any { it.isNotEmpty() }
        findViewById<TextView>(R.id.select_send).isEnabled = any
        findViewById<TextView>(R.id.select_send)
            .setBackgroundResource(if (any) R.drawable.qnhra_ktyooob_jvbwky else R.drawable.muduvrk_oyrstnf_urjt)
    }

    private fun row(id: Int, name: String, count: Int, chosen: List<*>) {
        val row = findViewById<View>(id)
        row.findViewById<TextView>(R.id.kind_name).text = name
        // With nothing chosen the row shows the total; otherwise it shows chosen over total, such
        // as 3/12.
        row.findViewById<TextView>(R.id.kind_count).text = if (chosen.isEmpty()) "共${count}项" else "已选${chosen.size}/${count}项"
        row.findViewById<ImageView>(R.id.kind_tick)
            .setImageResource(if (chosen.isEmpty()) R.mipmap.ogsm_dsvhtr else R.mipmap.agujrb_xdqzkre)
    }

    /** This phone's address on the local network, which the receiver connects to. */
    private fun localIp() = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: InetAddress.getLoopbackAddress().hostAddress

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAction(event: ActionEvent) {
        // Other action types are ignored. Type 5 replaces the song selection, and a null list
        // leaves it empty.
        if (event.type != 5) return
        TGDBRFSJMX.getAudioList().clear()
        TGDBRFSJMX.getAudioList().addAll(event.list.orEmpty())
        refresh()
    }

    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
