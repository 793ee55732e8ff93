/*
 * Sends a click to onLazyClick only when the view is non-null and clickEnable allows it.
 */
package com.obravel.dwpb

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    override fun onClick(v: View?) { // 防止重複點擊
        if (v != null && clickEnable(v)) onLazyClick(v)
    }
    fun onLazyClick(v: View?)
}
