/*
 * start() builds each activity from the intent it is given. show() prints a screen's visible texts
 * and, when a directory is given, also draws the screen to a PNG; texts() walks the view tree.
 * walk() registers the player service first, so screens that bind to it get a binder.
 */
package com.wd.transmit.sjhjzj

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornetra.ghvlh.rhevjoxj.mrwlu.TGDBRFSJGW
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would (the launcher activity named by the manifest), agrees on the splash
 * screen and walks the main screen's four tabs, printing the texts each screen shows. Not part of the
 * test run: `mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartExample {
    private val app = RuntimeEnvironment.getApplication() as Application

    @Test
    fun start() = walk(null)

    /** The same walk with a PNG of each screen, where Robolectric's native graphics loads (x86_64 Linux). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshots() {
        // The JVM reports amd64 where the resource path uses x86_64.
        val arch = System.getProperty("os.arch").replace("amd64", "x86_64")
        // assumeTrue skips the test, rather than failing it, when the native runtime is not on the
        // classpath.
        assumeTrue(javaClass.classLoader!!.getResource("native/linux/$arch/librobolectric-nativeruntime.so") != null)
        walk(File("target/screenshots").apply { mkdirs() })
    }

    private fun walk(pngDir: File?) {
        // Android binds the app's own services; Robolectric needs to be handed the running player service.
        val player = Robolectric.buildService(TGDBRFSJGW::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TGDBRFSJGW::class.java), player.onBind(null))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() requires exactly one launcher activity in this package.
        val splash = start(Intent().setClassName(app, app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name))
        show("splash", splash, pngDir)
        splash.findViewById<View>(R.id.btn_agree).performClick()
        // The main screen is built from the intent the agree click started, so its extras pass
        // through.
        val main = start(shadowOf(splash).nextStartedActivity)
        for ((tab, name) in listOf(R.id.rahmuwu to "transmit", R.id.ndbzb to "call", R.id.qhnofhm_kceksr to "music", R.id.vabieup_sqiajo to "mine")) {
            main.findViewById<View>(tab).performClick()
            Thread.sleep(500) // lets a tab's background scan finish
            shadowOf(Looper.getMainLooper()).idle()
            show(name, main, pngDir)
        }
    }

    /**
     * Loads the class named by the intent's component and passes the intent on, so extras reach
     * the activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun show(name: String, activity: Activity, pngDir: File?) {
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName}): ${texts(root).joinToString(" | ")}")
        if (pngDir == null) return
        // At mdpi, 1 dp is 1 px, so 360 by 640 px matches the w360dp-h640dp qualifier.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 360, 640)
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value does not change the output.
        File(pngDir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        // isShown is false if the view or any ancestor is not visible, so hidden subtrees are
        // skipped.
        !view.isShown -> emptyList()
        // Buttons and edit fields are TextViews too; blank texts are dropped.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
