/*
 * Checks and requests runtime permissions behind an explanation dialog. isGranted answers per
 * permission set, and on Android 11 and later it switches to the all-files check when
 * write-storage is in the set. checkPermisssion asks through TGDBRFSJJP and a one-shot result
 * launcher. checkManagePermisssionOnActivitResult finishes the all-files path once the settings
 * screen returns.
 */
package com.obravel.dwpb

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hdnihqok.zefswomox.TGDBRFSJFX
import com.zenmetix.ivilo.TGDBRFSJJM
import com.zenmetix.ivilo.TGDBRFSJJP

/**
 * The request code of the all-files settings screen, which the activity's onActivityResult must
 * match in order to continue.
 */
const val manageExternalStorageRequestCode = 1024

val permissionCarme = arrayOf(Manifest.permission.CAMERA)
/**
 * Because this set holds WRITE_EXTERNAL_STORAGE, it takes the all-files path on Android 11 and
 * later.
 */
val permissionExternal = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
val permissionContacts = arrayOf(Manifest.permission.READ_CONTACTS)

/** From Android 11 storage means all-files access, granted on its own settings screen. */
private fun allFilesAccess(permissions: Array<out String>) =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.WRITE_EXTERNAL_STORAGE in permissions

/**
 * The all-files branch asks about the external storage root. For other sets, all() over an empty
 * set is true, so passing no permissions counts as granted.
 */
@Suppress("DEPRECATION")
fun isGranted(vararg permissions: String): Boolean =
    if (allFilesAccess(permissions)) Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
    else permissions.all { ContextCompat.checkSelfPermission(TGDBRFSJFX.CONTEXT, it) == PackageManager.PERMISSION_GRANTED }

/**
 * Runs [callback] at once when granted; otherwise TGDBRFSJJP explains and its allow button asks the
 * system. A grant runs [callback], a refusal shows TGDBRFSJJM. All-files access instead opens its
 * settings screen, whose result reaches the activity's onActivityResult as
 * [manageExternalStorageRequestCode]: the caller goes on there through
 * [checkManagePermisssionOnActivitResult], not through [callback].
 */
fun checkPermisssion(activity: Activity, permissions: Array<String>, requestCode: Int, callback: () -> Unit) {
    // When already granted there is no dialog, and the callback runs now on the calling thread.
    if (isGranted(*permissions)) return callback()
    // requestCode goes to the explanation dialog and, on refusal, to TGDBRFSJJM.
    val dialog = TGDBRFSJJP(activity, requestCode)
    dialog.setOnSelectButtonListener(object : TGDBRFSJJP.OnSelectQuitListener {
        override fun sure() {
            if (allFilesAccess(permissions)) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
                // This result arrives only in the activity's onActivityResult, so callback is not
                // run on this path.
                activity.startActivityForResult(intent, manageExternalStorageRequestCode)
                return
            }
            // Registered for this one request, so no caller has to forward onRequestPermissionsResult.
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            // The cast needs a ComponentActivity. A key-based register has no lifecycle owner, so
            // it works after onCreate but must be unregistered by hand.
            launcher = (activity as ComponentActivity).activityResultRegistry.register(
                "checkPermisssion", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                launcher.unregister()
                // Every permission must be granted; a single refusal among several shows the
                // denied dialog and skips callback.
                if (permissions.all { result[it] == true }) callback() else TGDBRFSJJM(activity, requestCode).show()
            }
            launcher.launch(permissions)
        }
    })
    dialog.show()
}

/** After the all-files access screen: [callback] if access was given, else the blocked-storage dialog. */
fun Activity.checkManagePermisssionOnActivitResult(callback: () -> Unit) {
    // Rechecks with permissionExternal, so on Android 11 and later this asks about all-files
    // access. The denied dialog gets request code 2.
    if (isGranted(*permissionExternal)) callback() else TGDBRFSJJM(this, 2).show()
}
