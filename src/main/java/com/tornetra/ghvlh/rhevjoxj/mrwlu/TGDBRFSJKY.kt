/*
 * Hands a song address or a local audio file to a system chooser as an ACTION_VIEW intent.
 */
package com.tornetra.ghvlh.rhevjoxj.mrwlu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Opens a song's address or file with an app the user picks. */
object TGDBRFSJKY {
    fun openTextByApp(activity: Activity, url: String) = open(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    fun openFileByApp(activity: Activity, file: File) {
        // getUriForFile needs a FileProvider registered under this authority whose paths include
        // the file. The read grant lets the chosen app open the resulting content URI.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
        open(activity, Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private fun open(activity: Activity, intent: Intent) =
        activity.startActivity(Intent.createChooser(intent, "选择打开方式"))
}
