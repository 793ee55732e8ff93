/*
 * Shows a QR code that encodes a TGDBRFSJLZ taken from the launching intent, then waits for
 * TGDBRFSJMX to report transfer state. Once sendConnectSuccess reports a connection, the reported
 * content is kept as receiveIp and, 1.5 seconds later, passed back to TGDBRFSJMX.sendState with
 * the value 2. When startTransmit follows, the screen opens TGDBRFSJGO in send mode with the same
 * bean and the stored receiveIp, then closes. The intent must carry "erCodeBean".
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.fitckn.jelxmy.TGDBRFSJOV
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.loadNative
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.tornetra.ghvlh.vnbt.ewhhkx.TGDBRFSJMX
import com.tornetra.ghvlh.vnbt.nalu.TGDBRFSJMC
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLU
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLW
import com.tornetra.ghvlh.vnbt.tvqyv.TGDBRFSJLZ
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMI
import com.tornetra.ghvlh.vnbt.xlgyuz.TGDBRFSJMO
import com.tornetra.ghvlh.vnbt.xlgyuz.Music
import com.wd.transmit.sjhjzj.R

import org.jetbrains.anko.startActivity

class TGDBRFSJGL : TGDBRFSJKH() {

    /**
     * These lists start empty and are replaced by the TGDBRFSJMX results in initView.
     */
    var photoList = mutableListOf<TGDBRFSJMO>()
    var videoList = mutableListOf<TGDBRFSJMO>()
    var documentsList = mutableListOf<TGDBRFSJMI>()
    var appList = mutableListOf<TGDBRFSJLU>()
    var audioList = mutableListOf<Music>()
    var contactList = mutableListOf<TGDBRFSJLW>()
    var receiveIp = "0.0.0.0"

    var erCodeBean = TGDBRFSJLZ()

    override fun setLayoutId(): Int {
        return R.layout.thsk_flwkwj_lylea
    }


    override fun initView(savedInstanceState: Bundle?) {


        loadNative(this, findViewById(R.id.aqjv_iiyajiy))
        photoList = TGDBRFSJMX.getPhotoList()
        videoList = TGDBRFSJMX.getVideoList()
        documentsList = TGDBRFSJMX.getDocumentsList()
        appList = TGDBRFSJMX.getAppList()
        audioList = TGDBRFSJMX.getAudioList()
        contactList = TGDBRFSJMX.getContactList()


        findViewById<ImageView>(R.id.gszjeag).setOnClickListener {
            finish()
        }

        TGDBRFSJNZ.doubleClick(findViewById(R.id.zfpe), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(this@TGDBRFSJGL) {
                    TGDBRFSJMC(this@TGDBRFSJGL, "https://cdn.example/app.apk").show()
                }
            }
        })

        // The cast is non-null, so a missing or null extra throws here, before the QR code or the
        // listener are set up.
        erCodeBean = intent?.getSerializableExtra("erCodeBean") as TGDBRFSJLZ
        val erContent = TGDBRFSJOV.objectToString(erCodeBean)
        createQrcode(erContent)


        TGDBRFSJMX.receiveState(this, object : TGDBRFSJMX.TransmissionStateListener {
            override fun receiveConnectSuccess() {

            }

            override fun sendConnectSuccess(content: String) {
                println("TGDBRFSJMX-----------1")
                receiveIp = content
                runOnUiThread {
                    // Handler() with no looper binds to the current thread's looper, so creating
                    // it inside runOnUiThread makes the delayed sendState run on the main thread.
                    Handler().postDelayed({
                        TGDBRFSJMX.sendState(this@TGDBRFSJGL, content, 2)
                    }, 1500)
                }


            }

            override fun startTransmit() {
                println("TGDBRFSJMX-----------3")
                // The pairs become intent extras, and finish() removes this screen from the back
                // stack.
                startActivity<TGDBRFSJGO>("isSend" to true, "erCodeBean" to erCodeBean, "receiveIp" to receiveIp)
                finish()
            }
        })
    }

    fun createQrcode(content: String) {
        // The encode runs synchronously on the calling thread, with 200 as the size.
        val bitamp = QRCodeEncoder.syncEncodeQRCode(content, 200)
        findViewById<AppCompatImageView>(R.id.akiv).setImageBitmap(bitamp)
    }


    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }
}
