/*
 * Drives TGDBRFSJGR's permission steps with Robolectric. Each step shows a TGDBRFSJJP dialog whose
 * type code names the permission, and its allow button launches the system request, which is
 * answered as granted or denied. A denial leads to TGDBRFSJJM. With the app-op off, storage first
 * goes through the all-files-access settings screen, then the flow moves on to contacts and
 * finally TGDBRFSJGM.
 */
package com.obravel.dwpb

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS
import android.provider.Settings
import android.view.View
import com.tornetra.ghvlh.vnbt.eynf.TGDBRFSJGM
import com.tornetra.ghvlh.vnbt.eynf.TGDBRFSJGR
import com.wd.transmit.sjhjzj.R
import com.zenmetix.ivilo.TGDBRFSJJM
import com.zenmetix.ivilo.TGDBRFSJJP
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** TGDBRFSJGR with contacts ticked: camera (1), storage (2), contacts (4). */
@RunWith(RobolectricTestRunner::class)
class TGDBRFSJPermissionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the screen and clicks akbnll and then bjisrh_bopk, giving the contacts-ticked setup
     * the class comment describes.
     */
    private fun next() = Robolectric.buildActivity(TGDBRFSJGR::class.java).setup().get().apply {
        findViewById<View>(R.id.akbnll).performClick()
        findViewById<View>(R.id.bjisrh_bopk).performClick()
    }

    /**
     * Fails unless the latest dialog is for the expected code, then presses its allow button.
     */
    private fun allow(code: Int) = (ShadowDialog.getLatestDialog() as TGDBRFSJJP).run {
        assertEquals(code, ttype)
        findViewById<View>(R.id.tppeqpf_wsws).performClick()
    }

    /**
     * Grants the requested names to the app when granted, then returns a result with 0
     * (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) for each name, as the system dialog would.
     */
    private fun answer(activity: Activity, granted: Boolean) = shadowOf(activity).nextStartedActivityForResult.run {
        val names = intent.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (granted) shadowOf(app).grantPermissions(*names)
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { if (granted) 0 else -1 }))
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app, which decides whether storage needs
     * the settings screen.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    @Test
    fun refusalShowsTheBlockedDialogWhoseButtonOpensSettings() {
        val gr = next()
        allow(1)
        answer(gr, false)
        (ShadowDialog.getLatestDialog() as TGDBRFSJJM).findViewById<View>(R.id.anbduf_ketplwl).performClick()
        val settings = shadowOf(gr).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun grantsRunTheCallbacksViaAllFilesAccess() {
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val gr = next()
        allow(1)
        answer(gr, true)
        allow(2)
        // With the app-op errored, storage opens the all-files-access settings screen for a result
        // instead of a runtime request.
        val screen = shadowOf(gr).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, screen.intent.action)
        assertEquals(manageExternalStorageRequestCode, screen.requestCode)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Returning from settings after the app-op is allowed moves the flow on to contacts.
        shadowOf(gr).receiveResult(screen.intent, Activity.RESULT_OK, null)
        allow(4)
        answer(gr, true)
        assertEquals(TGDBRFSJGM::class.java.name, shadowOf(gr).nextStartedActivity.component!!.className)
    }
}
