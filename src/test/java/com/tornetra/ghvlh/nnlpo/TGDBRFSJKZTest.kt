/*
 * Robolectric tests of the tab TGDBRFSJKZ against a MockWebServer bound to the config_host
 * address. Agreement rows open TGDBRFSJGC on the server's URL for their type. The version row
 * shows TGDBRFSJJI only for a newer record. The withdrawal paths clear agreement and close every
 * screen three seconds later, and the push switch keeps its state.
 */
package com.tornetra.ghvlh.nnlpo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.obravel.dwpb.TGDBRFSJJV
import com.tornetra.ghvlh.znro.TGDBRFSJGC
import com.wd.transmit.sjhjzj.R
import com.zenmetix.ivilo.TGDBRFSJJI
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TGDBRFSJKZTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private val server = MockWebServer()
    /**
     * Reply for every path but /agreements; each test replaces it before the request is made.
     */
    private var version = MockResponse()

    @Before
    fun startServer() {
        server.setDispatcher(object : Dispatcher() {
            // Serves one agreement for each protocolType 1, 2, 7 and 8, with each URL ending in
            // its type.
            override fun dispatch(request: RecordedRequest) = if (request.path == "/agreements") MockResponse().setBody(
                """{"code":200,"data":[{"protocolType":1,"protocolUrl":"http://p/1"},{"protocolType":2,"protocolUrl":"http://p/2"},""" +
                    """{"protocolType":7,"protocolUrl":"http://p/7"},{"protocolType":8,"protocolUrl":"http://p/8"}]}""")
            else version
        })
        val host = URI(app.getString(R.string.config_host))
        // Listening on config_host's own host and port makes the app's Retrofit client reach this
        // server.
        server.start(InetAddress.getByName(host.host), host.port)
    }

    @After
    fun stopServer() = server.shutdown()

    private fun tab(): Pair<Activity, View> {
        val host = Robolectric.buildActivity(TGDBRFSJFZ::class.java).setup().get()
        val kz = TGDBRFSJKZ()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, kz).commitNow()
        return host to kz.requireView()
    }

    /**
     * Replies arrive on other threads, so this drains the main looper and polls every 20 ms for up
     * to 250 rounds, about five seconds, before the final assert.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun web(intent: Intent): Pair<TGDBRFSJGC, WebView> {
        val gc = Robolectric.buildActivity(TGDBRFSJGC::class.java, intent).setup().get()
        return gc to gc.findViewById(R.id.zluof)
    }

    @Test
    fun agreementRowsShowTheServersUrlForTheirType() {
        val view = tab().second
        // Each row's page must load the URL served for its type, which is fetched after the page
        // opens.
        mapOf(R.id.wlndgr_vriypnj to 1, R.id.nhvnnwg to 2, R.id.rohb_ghkof to 7, R.id.nfwhumc_ibxzln to 8).forEach { (row, type) ->
            view.findViewById<View>(row).performClick()
            val webView = web(shadowOf(app).nextStartedActivity).second
            waitFor { shadowOf(webView).lastLoadedUrl == "http://p/$type" }
        }
    }

    @Test
    fun icpRowLoadsItsAddressDirectly() {
        tab().second.findViewById<View>(R.id.dbtha_xqtumit).performClick()
        val webView = web(shadowOf(app).nextStartedActivity).second
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(webView).lastLoadedUrl)
        // No request reached the server, so this row needs no config lookup.
        assertEquals(0, server.requestCount)
    }

    /**
     * A config reply whose configValue is itself a JSON string holding the version fields with
     * mustUpdate true; status defaults to 1.
     */
    private fun record(id: String, status: Int = 1) = """{"code":200,"data":{"status":$status,"configValue":""" +
        """"{\"versionId\":\"$id\",\"versionBody\":\"b\",\"downloadUrl\":\"http://d/a.apk\",\"mustUpdate\":true}"}}"""

    @Test
    fun newerVersionOpensTheUpdateDialogElseLatestVersion() {
        val row = tab().second.findViewById<View>(R.id.xgedic_uupersc)
        version = MockResponse().setBody(record("99.0"))
        row.performClick()
        waitFor { ShadowDialog.getLatestDialog() is TGDBRFSJJI }
        assertTrue(server.takeRequest().body.readUtf8().contains("\"configKey\":\"version_message_info\""))
        // Clears the update dialog so the later cases can assert that none is shown.
        ShadowDialog.reset()
        // Equal or lower versions, code 500, an empty configValue, status 0 and an HTTP 500 must
        // all end in the latest-version toast with no dialog.
        listOf(record("1.0.0"), record("0.9"), """{"code":500}""", """{"code":200,"data":{"status":1,"configValue":""}}""",
            record("99.0", 0)).map { MockResponse().setBody(it) }.plus(MockResponse().setResponseCode(500)).forEach {
            version = it
            ShadowToast.reset()
            // Two seconds of looper time pass between presses of the same row, keeping each press
            // well apart from the last.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row.performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
            assertEquals(null, ShadowDialog.getLatestDialog())
        }
    }

    /**
     * Starts agreed, with the tab and a type-1 TGDBRFSJGC page open, and runs confirm. Three
     * seconds of looper time later, agreement must be withdrawn and both activities finishing.
     */
    private fun exitsThreeSecondsAfter(confirm: (View) -> Unit) {
        TGDBRFSJJV.saveAgreement(true)
        val (host, view) = tab()
        val gc = web(Intent(app, TGDBRFSJGC::class.java).putExtra("url", "https://a/").putExtra("type", 1)).first
        confirm(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(TGDBRFSJJV.isAgree())
        assertTrue(host.isFinishing && gc.isFinishing)
    }

    private fun confirmLatestDialog() =
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvjbi_vefscf).performClick()

    @Test
    fun cancellationInTwoStepsAndRevocationWithdrawAndCloseEverything() {
        exitsThreeSecondsAfter {
            // The cancellation row asks for confirmation twice; the revocation row asks once.
            it.findViewById<View>(R.id.fledsnn).performClick()
            confirmLatestDialog()
            confirmLatestDialog()
        }
        exitsThreeSecondsAfter {
            it.findViewById<View>(R.id.ljsf_xhqe).performClick()
            confirmLatestDialog()
        }
        // The third run removes the fragment right after confirming, and the delayed exit must
        // still happen.
        exitsThreeSecondsAfter {
            it.findViewById<View>(R.id.ljsf_xhqe).performClick()
            confirmLatestDialog()
            (it.context as FragmentActivity).supportFragmentManager.run { beginTransaction().remove(fragments.first { f -> f is TGDBRFSJKZ }).commitNow() }
        }
    }

    @Test
    fun pushSwitchSurvivesANewTab() {
        tab().second.findViewById<View>(R.id.ievobko_gqmvuyj).performClick()
        // A fresh host and fragment still show the switch selected, so its state outlives the
        // view.
        assertTrue(tab().second.findViewById<View>(R.id.ievobko_gqmvuyj).isSelected)
    }
}
