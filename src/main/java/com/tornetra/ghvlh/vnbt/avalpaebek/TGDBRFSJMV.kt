/*
 * A fragment whose send button is wired through TGDBRFSJNZ.doubleClick. On that event loadInter
 * runs first, and TGDBRFSJGR is started, with no extras, only from loadInter's callback. initData
 * has nothing to do.
 */
package com.tornetra.ghvlh.vnbt.avalpaebek

import com.fitckn.jelxmy.TGDBRFSJNZ
import com.obravel.dwpb.loadInter
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKE
import com.tornetra.ghvlh.vnbt.eynf.TGDBRFSJGR
import com.wd.transmit.sjhjzj.R
import org.jetbrains.anko.internals.AnkoInternals

/** The transmit tab: sending starts with the permission choice. */
class TGDBRFSJMV : TGDBRFSJKE() {
    override fun setLayoutResId() = R.layout.fragment_transmit

    override fun initView() {
        TGDBRFSJNZ.doubleClick(requireView().findViewById(R.id.btn_send), object : TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    AnkoInternals.internalStartActivity(requireActivity(), TGDBRFSJGR::class.java, emptyArray())
                }
            }
        })
    }

    override fun initData() {
    }
}
