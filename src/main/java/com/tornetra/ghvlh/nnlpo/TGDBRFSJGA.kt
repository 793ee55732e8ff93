/*
 * Lists the camera, storage and contacts permissions, each with a granted or not-granted label
 * from isGranted, and sends a tap to the system details page for this package.
 */
package com.tornetra.ghvlh.nnlpo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.obravel.dwpb.isGranted
import com.obravel.dwpb.permissionCarme
import com.obravel.dwpb.permissionContacts
import com.obravel.dwpb.permissionExternal
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R

/** Each permission the app asks for and whether it is granted; a tap opens the app's settings page. */
class TGDBRFSJGA : TGDBRFSJKH() {
    override fun setLayoutId() = R.layout.activity_permission

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.rhzmee).text = "权限管理"
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
    }

    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }

    /** Rebuilt on every resume, so a change made in the settings page shows on return. */
    override fun onResume() {
        super.onResume()
        val list = findViewById<LinearLayout>(R.id.permission_list)
        // Clearing first stops rows from doubling on each resume.
        list.removeAllViews()
        listOf("相机" to permissionCarme, "存储" to permissionExternal, "通讯录" to permissionContacts).forEach {
            val row = layoutInflater.inflate(R.layout.item_permission, list, false)
            row.findViewById<TextView>(R.id.permission_name).text = it.first + "权限"
            // Storage uses permissionExternal, so on Android 11 and later this row reflects
            // all-files access.
            row.findViewById<TextView>(R.id.permission_state).text = if (isGranted(*it.second)) "已开启" else "未开启"
            row.setOnClickListener {
                // Every row opens the same details page, since no permission is changed inside the
                // app.
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
            list.addView(row)
        }
    }
}
