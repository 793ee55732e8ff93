/*
 * Keeps "isCreateWg" in TGDBRFSJNK true while at least one widget is placed. Every update sets it
 * and draws the layout, whose tap target opens the splash screen. Removal of the last widget
 * clears it.
 */
package com.udqcna.nrkymj

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.fitckn.jelxmy.TGDBRFSJNK
import com.wd.transmit.sjhjzj.R
import com.wd.transmit.sjhjzj.ui.splash.SplashActivityZs

/** Home-screen widget: TGDBRFSJFS fills in the RAM and ROM use while "isCreateWg" is set. */
class TGDBRFSJHA : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        TGDBRFSJNK.set("isCreateWg", true)
        val views = RemoteViews(context.packageName, R.layout.aktq_osqv)
        // Request code 0 with FLAG_UPDATE_CURRENT means every update reuses one PendingIntent for
        // the same splash intent.
        views.setOnClickPendingIntent(R.id.lvxqhp, PendingIntent.getActivity(context, 0,
            Intent(context, SplashActivityZs::class.java), PendingIntent.FLAG_UPDATE_CURRENT))
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }

    /** The last widget was removed. */
    override fun onDisabled(context: Context) {
        TGDBRFSJNK.set("isCreateWg", false)
    }
}
