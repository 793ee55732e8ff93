/*
 * Shows a fixed layout that neither the back key nor an outside touch can cancel, so only a
 * dismiss call removes it.
 */
package com.zenmetix.ivilo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.wd.transmit.sjhjzj.R

class TGDBRFSJJO(context: Context) : Dialog(context, R.style.xioxyl) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eqxz_zrmvi_cczvxzs)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
