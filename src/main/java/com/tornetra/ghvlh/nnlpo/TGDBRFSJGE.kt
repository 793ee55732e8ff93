/*
 * Shows one switch whose selected state mirrors the "recommend" flag in TGDBRFSJNK, which starts
 * false when never written.
 */
package com.tornetra.ghvlh.nnlpo

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R

/** The personalised-recommendation switch, kept in the app's store. */
class TGDBRFSJGE : TGDBRFSJKH() {
    override fun setLayoutId() = R.layout.activity_recommend

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.rhzmee).text = "个性化推荐"
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener { finish() }
        val switch = findViewById<ImageButton>(R.id.recommend_switch)
        switch.isSelected = TGDBRFSJNK.getBoolean("recommend")
        switch.setOnClickListener {
            // The view flips first and the new state is then stored, so the screen and the store
            // agree after each tap.
            switch.isSelected = !switch.isSelected
            TGDBRFSJNK.set("recommend", switch.isSelected)
        }
    }

    override fun initData() {
        TGDBRFSJOJ.setPaddingSmart(this, findViewById(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this)
    }
}
