/*
 * The screen a finished countdown opens. It reads name, number, style, ring and vibrate from the
 * intent, starts the alerts in initData, and stops them on answer, on hang-up or when destroyed.
 */
package com.tornetra.ghvlh.brfipicyu

import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import com.tornetra.ghvlh.klzuxy.TGDBRFSJKH
import com.wd.transmit.sjhjzj.R

/**
 * The fake incoming call: the caller on the colour of the chosen style, ringing with the default
 * ringtone and/or vibrating until answered or hung up.
 */
class IncomingCallActivity : TGDBRFSJKH() {
    /**
     * Stays null unless ring was requested and a default ringtone was found.
     */
    private var ringtone: Ringtone? = null
    private var vibrator: Vibrator? = null

    override fun setLayoutId() = R.layout.activity_incoming_call

    override fun initView(savedInstanceState: Bundle?) {
        val colors = resources.getIntArray(R.array.call_styles)
        // Style is 1-based: style 1 picks colors[0], a missing extra counts as 1, and a style
        // beyond the array size throws.
        findViewById<View>(R.id.call_root).setBackgroundColor(colors[intent.getIntExtra("style", 1) - 1])
        findViewById<TextView>(R.id.call_name).text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.call_number).text = intent.getStringExtra("number")
        findViewById<View>(R.id.call_answer).setOnClickListener {
            stopAlert()
            // Answering silences the alerts but keeps the screen open, showing the in-call text
            // and hiding the answer button.
            findViewById<TextView>(R.id.call_state).text = "通话中"
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.call_hangup).setOnClickListener {
            stopAlert()
            finish()
        }
    }

    override fun initData() {
        if (intent.getBooleanExtra("ring", false)) {
            ringtone = RingtoneManager.getRingtone(this,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))?.apply {
                // Looping needs API 28; before that the ringtone plays only once.
                if (Build.VERSION.SDK_INT >= 28) isLooping = true
                play()
            }
        }
        if (intent.getBooleanExtra("vibrate", false)) {
            vibrator = (getSystemService(VIBRATOR_SERVICE) as Vibrator).apply {
                // The pattern waits 0 ms, vibrates 1000 ms and pauses 1000 ms, and repeat index 0
                // loops it until cancel.
                vibrate(longArrayOf(0, 1000, 1000), 0)
            }
        }
    }

    private fun stopAlert() {
        ringtone?.stop()
        vibrator?.cancel()
    }

    override fun onDestroy() {
        // Also stops the alerts when the screen closes another way, such as the back key.
        stopAlert()
        super.onDestroy()
    }
}
