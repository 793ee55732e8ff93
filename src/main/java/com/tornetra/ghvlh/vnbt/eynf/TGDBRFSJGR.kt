/*
 * Runs a permission screen with three toggles for camera, external storage and contacts, where
 * each toggle's icon is redrawn from its boolean by setView. A button guarded by
 * TGDBRFSJNZ.doubleClick runs its checks inside the block given to loadInter, refuses to go on
 * while camera or storage is toggled off, then requests permissions one after another through
 * nested checkPermisssion callbacks. Once the last request's block runs, it opens TGDBRFSJGM and
 * finishes. When the result for manageExternalStorageRequestCode comes back, onActivityResult
 * resumes the same flow.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJNM
import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.obravel.dwpb.checkManagePermisssionOnActivitResult
import com.obravel.dwpb.checkPermisssion
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.manageExternalStorageRequestCode
import com.obravel.dwpb.permissionCarme
import com.obravel.dwpb.permissionContacts
import com.obravel.dwpb.permissionExternal
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.tornetra.ghvlh.vnbt.nalu.TGDBRFSJMD
import com.wd.transmit.sjhjzj.R

import org.jetbrains.anko.internals.AnkoInternals

class TGDBRFSJGR:TGDBRFSJKH() {
    /**
     * Camera and storage start on and contacts starts off, so by default the button goes through
     * the skip-contacts dialog.
     */
    var carmeIsSelect = true;
    var externalIsSelect = true;
    var contactIsSelect = false;
    override fun onPause() {
        super.onPause()
        // Both flags are written as true on every pause, not only the first one.
        TGDBRFSJNK.set("isFirst", true)
        TGDBRFSJNK.set("isFirst1",true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the manage-storage result is handled here, and contactIsSelect decides whether
        // contacts (request code 4) is still asked for before TGDBRFSJGM opens.
        if (requestCode == manageExternalStorageRequestCode){
            checkManagePermisssionOnActivitResult{
                if (contactIsSelect){
                    checkPermisssion(this, permissionContacts, 4){
                        AnkoInternals.internalStartActivity(this, TGDBRFSJGM::class.java, arrayOf())
                        finish()
                    }
                }else{
                    AnkoInternals.internalStartActivity(this, TGDBRFSJGM::class.java, arrayOf())
                    finish()
                }
            }

        }
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int = R.layout.aglyyow_gmwfbo_glrl

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.gszjeag).setOnClickListener {
            finish()
        }
        // setView runs after the padding and dark mode setup and before any listener is attached,
        // so the icons show the starting values as soon as the view is built.
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
        setView()

        findViewById<AppCompatImageView>(R.id.xjueycl_rrxqat).setOnClickListener{
            // Each icon flips its own flag and then redraws all three icons through setView.
            carmeIsSelect = !carmeIsSelect
            setView()
        }
        findViewById<AppCompatImageView>(R.id.qgrd).setOnClickListener {
            externalIsSelect = !externalIsSelect
            setView()
        }
        findViewById<AppCompatImageView>(R.id.akbnll).setOnClickListener{
            contactIsSelect = !contactIsSelect
            setView()
        }

        // Camera and storage are required; contacts are optional and skipping them asks for confirmation first
        TGDBRFSJNZ.doubleClick(findViewById<AppCompatTextView>(R.id.bjisrh_bopk), object :TGDBRFSJNZ.OnEvent{
            override fun onEventClick() {
                loadInter(activity = (this@TGDBRFSJGR)) {
                    // This check reads the toggles, not the granted permissions, so a toggle that
                    // is on still leads to a real request below.
                    if (!carmeIsSelect||!externalIsSelect){
                        TGDBRFSJNM.showShort("请开启必须权限，否则接收无法进行")
                        return@loadInter
                    }
                    if (contactIsSelect){
                        // The nesting makes camera (code 1), storage (code 2) and contacts (code
                        // 4) run in that order, and each request starts only when the block of the
                        // one before it runs.
                        checkPermisssion(this@TGDBRFSJGR, permissionCarme, requestCode = 1) {
                            checkPermisssion(this@TGDBRFSJGR, permissionExternal, requestCode = 2) {
                                checkPermisssion(this@TGDBRFSJGR, permissionContacts, requestCode = 4){
                                    AnkoInternals.internalStartActivity(this@TGDBRFSJGR, TGDBRFSJGM::class.java, arrayOf())
                                    finish()
                                }
                            }
                        }
                    }else{
                        // Only sure() continues, and it then asks for camera and storage only, so
                        // contacts is never requested on this path.
                        val skipContactsDialog = TGDBRFSJMD(this@TGDBRFSJGR)
                        skipContactsDialog.show()
                        skipContactsDialog.setOnSelectButtonListener(object : TGDBRFSJMD.OnSelectQuitListener{
                            override fun sure() {
                                checkPermisssion(this@TGDBRFSJGR, permissionCarme, requestCode = 1) {
                                    checkPermisssion(this@TGDBRFSJGR, permissionExternal, requestCode = 2) {
                                        AnkoInternals.internalStartActivity(this@TGDBRFSJGR, TGDBRFSJGM::class.java, arrayOf())
                                        finish()
                                    }
                                }
                            }
                        })
                    }

                }
            }
        })
    }

    /**
     * Each icon shows agujrb_xdqzkre when its flag is true and ogsm_dsvhtr when it is false, so
     * this must be called after any flag changes.
     */
    fun setView(){
        if (carmeIsSelect){
            findViewById<AppCompatImageView>(R.id.xjueycl_rrxqat).setImageResource(R.mipmap.agujrb_xdqzkre)
        }else{
            findViewById<AppCompatImageView>(R.id.xjueycl_rrxqat).setImageResource(R.mipmap.ogsm_dsvhtr)
        }
        if (externalIsSelect){
            findViewById<AppCompatImageView>(R.id.qgrd).setImageResource(R.mipmap.agujrb_xdqzkre)
        }else{
            findViewById<AppCompatImageView>(R.id.qgrd).setImageResource(R.mipmap.ogsm_dsvhtr)
        }
        if (contactIsSelect){
            findViewById<AppCompatImageView>(R.id.akbnll).setImageResource(R.mipmap.agujrb_xdqzkre)
        }else{
            findViewById<AppCompatImageView>(R.id.akbnll).setImageResource(R.mipmap.ogsm_dsvhtr)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
