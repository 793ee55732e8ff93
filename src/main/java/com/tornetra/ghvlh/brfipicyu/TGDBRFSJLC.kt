/*
 * Shows a dialog that asks for either a caller name (type 0, "来电人") or a caller number (type 1,
 * "来电号码") and passes the entered text to a registered Linstener. init sets the label, hint, length
 * limit and keyboard of one EditText according to type. It also strips spaces as they are typed
 * and wires the confirm and cancel buttons. Confirm rejects an empty field for types 0 and 1;
 * otherwise it calls onSure and then dismisses the dialog.
 */
package com.tornetra.ghvlh.brfipicyu

import android.animation.AnimatorSet
import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.fitckn.jelxmy.TGDBRFSJNM
import com.fitckn.jelxmy.TGDBRFSJOQ
import com.zenmetix.ivilo.TGDBRFSJJJ
import com.obravel.dwpb.click
import com.obravel.dwpb.loadNative
import com.wd.transmit.sjhjzj.R

/**
 * describe: 来电人弹窗
 */
class TGDBRFSJLC(private val activity: Activity, private val type: Int = 0) :
    TGDBRFSJJJ(activity) {

    /**
     * Holds the receiver of the confirmed text; it stays null until setSureListener is called, and
     * in that case confirming only dismisses the dialog.
     */
    private var mLinstener: Linstener? = null

    override fun init() {
        val adContainer = findViewById<FrameLayout>(R.id.czzds_ftykdvr)
        activity.loadNative(adContainer, 1)

        // Any type other than 0 or 1 matches neither branch, so the label, hint, filters and input
        // type stay as the layout defines them.
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.rblpenv).text = "来电人"
                findViewById<EditText>(R.id.femss).hint = "请输入来电人"
                // Assigning filters replaces the whole array, so the name field accepts at most 8
                // characters and the number field at most 11.
                findViewById<EditText>(R.id.femss).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(8))
                findViewById<EditText>(R.id.femss).inputType = InputType.TYPE_CLASS_TEXT
            }
            1 -> {
                findViewById<TextView>(R.id.rblpenv).text = "来电号码"
                findViewById<EditText>(R.id.femss).hint = "请输入来电号码"
                findViewById<EditText>(R.id.femss).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                findViewById<EditText>(R.id.femss).inputType = InputType.TYPE_CLASS_NUMBER
            }
        }

        findViewById<EditText>(R.id.femss)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Removes any spaces entered into the field
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Calling setText below fires this watcher again; the rebuilt text has no spaces,
                // so that second pass stops at this check.
                if (s.toString().contains(" ")) {
                    val strings: List<String>? = s?.toString()?.split(" ")?.toList()
                    val strBuilder: StringBuffer = StringBuffer()
                    for (i in 0..strings!!.size - 1) {
                        strBuilder.append(strings.get(i))
                    }
                    findViewById<EditText>(R.id.femss)?.setText(strBuilder.toString())
                    // Puts the cursor where the change began: typing a space after "ab" gives
                    // start 2, the text becomes "ab" again, and the cursor sits at 2.
                    findViewById<EditText>(R.id.femss)?.setSelection(start);
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })


        findViewById<TextView>(R.id.tvjbi_vefscf).click {
            // For a type other than 0 or 1 neither inner branch returns, so an empty string still
            // reaches onSure.
            if (TGDBRFSJOQ.isEmpty(findViewById<EditText>(R.id.femss).text.toString())) {
                if (type == 0) {
                    TGDBRFSJNM.showShort("请输入来电人!")
                    return@click
                } else if (type == 1) {
                    TGDBRFSJNM.showShort("请输入来电号码!")
                    return@click
                }
            }
            // The listener receives the text before the dialog is dismissed.
            mLinstener?.onSure(findViewById<EditText>(R.id.femss).text.toString())
            dismiss()
        }

        findViewById<TextView>(R.id.sidsvoq_zgjks).click {
            dismiss()
        }
    }

    interface Linstener {
        fun onSure(content: String?)
    }

    fun setSureListener(listener: Linstener?) {
        this.mLinstener = listener
    }

    override fun setWidthScale() = 1f

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.kvjoa_vaazcm
    }

    /**
     * Drops an insertion only when the inserted text equals a single space; returning null keeps
     * the input unchanged, so pasted text that contains spaces among other characters passes
     * through.
     */
    class SpaceFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source == " ") {
                return ""
            }
            return null
        }
    }

}
