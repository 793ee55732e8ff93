/*
 * Goes straight to TGDBRFSJFS once TGDBRFSJJV records agreement. Otherwise it shows a consent text
 * with two tappable agreement titles. The agree button stores agreement, starts the notify service
 * and goes on. The decline button only finishes this screen.
 */
package com.wd.transmit.sjhjzj.ui.splash

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.obravel.dwpb.TGDBRFSJJV
import com.tornetra.ghvlh.TGDBRFSJFS
import com.tornetra.ghvlh.znro.TGDBRFSJNB
import com.wd.transmit.sjhjzj.R
import org.jetbrains.anko.startActivity

/** The launcher: asks once for agreement to the user and privacy agreements, then opens the main screen. */
class SplashActivityZs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before setContentView means an agreed user never sees the consent layout;
        // openMain also finishes this activity, so back does not land here again.
        if (TGDBRFSJJV.isAgree()) return openMain()
        setContentView(R.layout.activity_splash)
        val text = SpannableStringBuilder("欢迎使用！请阅读并同意")
        link(text, "《用户协议》", "user_agreement")
        text.append("和")
        link(text, "《隐私政策》", "privacy_agreement")
        text.append("，我们将严格保护您的个人信息。")
        findViewById<TextView>(R.id.tv_agreement).apply {
            this.text = text
            // Without LinkMovementMethod the ClickableSpans in the text would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.btn_agree).setOnClickListener {
            TGDBRFSJJV.saveAgreement(true)
            TGDBRFSJFX.startNotifyService()
            openMain()
        }
        findViewById<TextView>(R.id.btn_decline).setOnClickListener { finish() }
    }

    /**
     * Appends label with a span over exactly its characters, so a tap opens the web page for key
     * with the label as its title.
     */
    private fun link(text: SpannableStringBuilder, label: String, key: String) {
        text.append(label, object : ClickableSpan() {
            override fun onClick(widget: View) = TGDBRFSJNB.showWeb1(this@SplashActivityZs, key, label)
        }, 0)
    }

    private fun openMain() {
        startActivity<TGDBRFSJFS>()
        finish()
    }
}
