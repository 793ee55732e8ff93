/*
 * Shows a short toast of a message through the application context.
 */
package com.fitckn.jelxmy

import android.widget.Toast
import com.hdnihqok.zefswomox.TGDBRFSJFX

object TGDBRFSJNM {
    fun showShort(msg: String) = Toast.makeText(TGDBRFSJFX.CONTEXT, msg, Toast.LENGTH_SHORT).show()
}
