/*
 * Shows a title, a back button that closes the screen, and the installed version name prefixed
 * with V.
 */
package com.tornetra.ghvlh.nnlpo

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJNR
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R

/** About: the app's icon, name and version. */
class TGDBRFSJFZ : TGDBRFSJKH() {
    override fun setLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.rhzmee).text = "关于我们"
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
        // Version name 1.2.0 shows as "版本 V1.2.0", and a missing name leaves only the prefix.
        findViewById<TextView>(R.id.about_version).text = "版本 V" + TGDBRFSJNR.getAppVersionName()
    }

    override fun initData() {
        // Pushes the title bar below the status bar and turns on dark status-bar icons.
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }
}
