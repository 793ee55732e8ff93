/*
 * Shared helpers for the transfer tests: a content provider that answers any query with three
 * rows, and a polling helper.
 */
package com.tornetra.ghvlh.vnbt.eynf

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test stand-in for the MediaStore provider: three rows of any table, path /m/N and size N KB. */
class FakeMedia : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { for (i in 1..3) addRow(p!!.map { if (it == "_size") 1024L * i else "/m/$i" }) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** [f]'s first non-null answer, running the main looper between tries. */
fun <T> until(f: () -> T?): T {
    // Each try sleeps 10 ms of real time for background threads and advances the looper 50 ms, so
    // it gives up after about 4 s of real time and 20 s of looper time.
    repeat(400) {
        f()?.let { return it }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    throw AssertionError("timed out")
}
