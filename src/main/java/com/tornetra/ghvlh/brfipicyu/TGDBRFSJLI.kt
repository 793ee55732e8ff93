/*
 * Sets up a screen where the user picks a delay, a call style, a caller name and a number, then
 * starts, pauses or resumes a countdown by posting state events on the default EventBus. The delay
 * and the style are chosen in two other activities. Both are launched with request code 101 and
 * told apart by result code 102 or 103 in onActivityResult. Countdown state lives in shared fields
 * on TGDBRFSJLE, which toPlayOrPause reads to choose the event to post. Registration in initView
 * and unregistration in onDestroyView limit event delivery to the view's lifetime.
 */
package com.tornetra.ghvlh.brfipicyu

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJNZ
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.obravel.dwpb.loadFull
import com.obravel.dwpb.loadInter
import com.obravel.dwpb.loadNative
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKE
import com.wd.transmit.sjhjzj.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TGDBRFSJLI : TGDBRFSJKE() {
    override fun setLayoutResId(): Int {
        return R.layout.wguf_owfaln
    }

    override fun initData() {
    }

    /**
     * Seconds of delay used by the start button, kept in step with the zhrsi label by
     * onActivityResult; it is nullable because it is read through data?.
     */
    private var selectTime:Int? = 5
    /**
     * Style number sent in every Start or Pause event; it is replaced by the selectStyle result
     * extra and read with !! when posting.
     */
    private var selectStyle:Int? = 1 //默认1

    override fun initView() {
        // Set true here so that the next onResume loads into czzds_ftykdvr once and then clears
        // the flag.
        TGDBRFSJNK.set("isFirst2", true)
        TGDBRFSJOJ.darkMode(requireActivity(), true)
        EventBus.getDefault().register(this)
        // Toggling this checkbox only triggers loadInter; its checked state is read when
        // toPlayOrPause builds an event.
        requireView().findViewById<CheckBox>(R.id.etmor_bekrnz).setOnCheckedChangeListener { _, _ ->
            requireActivity().loadInter {
            }
        }

        // A finished countdown is reset to Idle with zero seconds before any button is used, so
        // toPlayOrPause does not act on the old state.
        if (TGDBRFSJLE.timerEnd) {
            TGDBRFSJLE.timerState = TGDBRFSJLF.Idle
            TGDBRFSJLE.timerSeconds = 0
            TGDBRFSJLE.timerEnd = false
        }

        TGDBRFSJNZ.doubleClick(requireView().findViewById(R.id.rwqhej), object :
            TGDBRFSJNZ.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter {
                    // The current delay is parsed back from the label by dropping its last two
                    // characters, e.g. "5s后" gives "5" and then 5, so the label must always end in
                    // exactly two non-digit characters.
                    val intentSelect = Intent(requireContext(), TGDBRFSJGU::class.java)
                    intentSelect.putExtra(
                        "time",
                        requireView().findViewById<TextView>(R.id.zhrsi).text.subSequence(
                            0, requireView().findViewById<TextView>(
                                R.id.zhrsi
                            ).text.length - 2
                        ).toString().toInt()
                    )
                    startActivityForResult(intentSelect, 101)
                }
            }
        })

        TGDBRFSJNZ.doubleClick(requireView().findViewById(R.id.alrkfv_qobj),
            object : TGDBRFSJNZ.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        // The style is taken from the label's last character, e.g. "来电样式1" gives
                        // 1, so only single-digit styles round-trip through this label.
                        val intentSelect = Intent(requireContext(), TGDBRFSJGT::class.java)
                        intentSelect.putExtra(
                            "style",
                            requireView().findViewById<TextView>(R.id.hstwc_nemvm).text.subSequence(
                                requireView().findViewById<TextView>(R.id.hstwc_nemvm).text.length -1,
                                requireView().findViewById<TextView>(R.id.hstwc_nemvm).text.length
                            ).toString().toInt()
                        )
                        startActivityForResult(intentSelect, 101)
                    }

                }
            })

        TGDBRFSJNZ.doubleClick(requireView().findViewById(R.id.dmhrv_mdfw),
            object : TGDBRFSJNZ.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        // Built with 0; the confirmed text goes into soehkz, which toPlayOrPause
                        // reads as the caller name.
                        var mDialog = TGDBRFSJLC(requireActivity(), 0)
                        mDialog.setSureListener(object : TGDBRFSJLC.Linstener {
                            override fun onSure(content: String?) {
                                requireActivity().loadInter {
                                    requireView().findViewById<TextView>(R.id.soehkz).text = content
                                }
                            }
                        })
                        mDialog.show()
                    }

                }
            })
        TGDBRFSJNZ.doubleClick(requireView().findViewById(R.id.zulxm),
            object : TGDBRFSJNZ.OnEvent {
                override fun onEventClick() {
                    requireActivity().loadInter {
                        // Built with 1; the confirmed text goes into hnnb_gmfss, which
                        // toPlayOrPause reads as the caller number.
                        val mDialog1 = TGDBRFSJLC(requireActivity(), 1)
                        mDialog1.setSureListener(object : TGDBRFSJLC.Linstener {
                            override fun onSure(content: String?) {
                                requireActivity().loadInter {
                                    requireView().findViewById<TextView>(R.id.hnnb_gmfss).text = content
                                }
                            }
                        })
                        mDialog1.show()
                    }

                }
            })

        TGDBRFSJNZ.doubleClick(requireView().findViewById<TextView>(R.id.ajsqka),
            object : TGDBRFSJNZ.OnEvent {

                override fun onEventClick() {
                    requireActivity().loadFull {
                        // Posts Idle and hides the timer notification first, then stores
                        // selectTime as the seconds that toPlayOrPause sends when the state is
                        // Idle or Finished.
                        stopTimer()
                        TGDBRFSJLE.timerSeconds = selectTime!!
                        toPlayOrPause()
                    }
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both picker activities share request code 101; the result code tells which value came
        // back, 102 for time and 103 for style.
        if (requestCode == 101) {
            when (resultCode) {
                102 -> {
                    // Null data yields a null selectTime, and a missing extra yields 0.
                    selectTime = data?.getIntExtra("selectTime", 0)
                    // E.g. 10 becomes "10s后", the format that the time click handler parses back.
                    requireView().findViewById<TextView>(R.id.zhrsi).text = "${selectTime}s后"
                }

                103 -> {
                    selectStyle = data?.getIntExtra("selectStyle", 0)
                    // E.g. 3 becomes "来电样式3", whose last character the style click handler reads.
                    requireView().findViewById<TextView>(R.id.hstwc_nemvm).text = "来电样式" + selectStyle
                }
            }
        }
    }

    /**
     * 停止计时器
     */
    private fun stopTimer() {
        EventBus.getDefault().post(TGDBRFSJLF.Idle)
        TGDBRFSJLE.hideNotification(TGDBRFSJLE.TIMER_NOTIF_ID)
    }

    /***
     * 开始或暂停计时器
     */
    private fun toPlayOrPause() {

        val callerName = requireView().findViewById<TextView>(R.id.soehkz).text.toString()
        val callerNumber = requireView().findViewById<TextView>(R.id.hnnb_gmfss).text.toString()
        // Idle and Finished start from timerSeconds, Paused resumes from its saved tick, and
        // Running pauses at its current tick; every event carries the same name, number, two
        // checkbox states and style.
        when (val state = TGDBRFSJLE.timerState) {
            is TGDBRFSJLF.Idle -> {
                EventBus.getDefault().post(
                    TGDBRFSJLF.Start(
                        TGDBRFSJLE.timerSeconds,
                        callerName,
                        callerNumber,
                        requireView().findViewById<CheckBox>(R.id.etmor_bekrnz).isChecked,
                        requireView().findViewById<CheckBox>(R.id.xakrd).isChecked,
                        selectStyle!!
                    )
                )

            }

            is TGDBRFSJLF.Paused -> {
                EventBus.getDefault().post(
                    TGDBRFSJLF.Start(
                        state.tick,
                        callerName,
                        callerNumber,
                        requireView().findViewById<CheckBox>(R.id.etmor_bekrnz).isChecked,
                        requireView().findViewById<CheckBox>(R.id.xakrd).isChecked,
                        selectStyle!!
                    )
                )
            }

            is TGDBRFSJLF.Running -> {
                EventBus.getDefault().post(
                    TGDBRFSJLF.Pause(
                        state.tick,
                        callerName,
                        callerNumber,
                        requireView().findViewById<CheckBox>(R.id.etmor_bekrnz).isChecked,
                        requireView().findViewById<CheckBox>(R.id.xakrd).isChecked,
                        selectStyle!!
                    )
                )
            }

            is TGDBRFSJLF.Finished -> {
                EventBus.getDefault().post(
                    TGDBRFSJLF.Start(
                        TGDBRFSJLE.timerSeconds,
                        callerName,
                        callerNumber,
                        requireView().findViewById<CheckBox>(R.id.etmor_bekrnz).isChecked,
                        requireView().findViewById<CheckBox>(R.id.xakrd).isChecked,
                        selectStyle!!
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads only on the first resume after initView sets the flag, so later resumes that do
        // not pass through initView skip it.
        if (TGDBRFSJNK.getBoolean("isFirst2")) {
            TGDBRFSJNK.set("isFirst2", false)
            requireActivity().loadNative(
                requireView().findViewById(R.id.czzds_ftykdvr)
            )
        }
    }

    /**
     * Idle and Running events are received but ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TGDBRFSJLF.Idle) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TGDBRFSJLF.Running) {

    }

    /**
     * Converts a Finish event into a Finished post, which this fragment itself does not subscribe
     * to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TGDBRFSJLF.Finish) {
        EventBus.getDefault().post(TGDBRFSJLF.Finished)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView; without it EventBus would keep delivering to
        // this fragment after its view is gone.
        EventBus.getDefault().unregister(this)
    }
}
