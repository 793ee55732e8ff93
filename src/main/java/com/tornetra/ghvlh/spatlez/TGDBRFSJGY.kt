/*
 * An activity whose back icon finishes it. Its text line shows the total RAM from getTotalRam next
 * to the available memory, both computed once when the view is built.
 */
package com.tornetra.ghvlh.spatlez

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.obravel.dwpb.getSystemAvaialbeMemorySize
import com.obravel.dwpb.getTotalRam
import com.obravel.dwpb.getUnitValue
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R
import java.util.Locale

/** The screen behind the "app_clear" shortcut: the phone's memory in use. */
class TGDBRFSJGY : TGDBRFSJKH() {
    override fun setLayoutId() = R.layout.activity_clear

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.rhzmee).text = "手机加速"
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
        val total = getTotalRam()!!
        // Two decimals with Locale.ROOT, so the separator is a dot whatever the device language.
        val free = String.format(Locale.ROOT, "%.2fGB", getUnitValue(getSystemAvaialbeMemorySize(this), 1024f))
        findViewById<TextView>(R.id.tv_memory).text = "运行内存 $total，可用 $free"
    }

    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }
}
