/*
 * A base activity: it sets the layout, hands the activity to PlateInsideActivityUtil's
 * addActivity, then runs initView and initData. onDestroy passes it to that util's finishActivity.
 */
package com.tornetra.ghvlh.klzuxy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utils.PlateInsideActivityUtil

abstract class TGDBRFSJKH : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView comes before initView, so findViewById finds the layout's views there.
        setContentView(setLayoutId())
        PlateInsideActivityUtil.getInstance().addActivity(this)
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlateInsideActivityUtil.getInstance().finishActivity(this)
    }
}
