/*
 * Shows a single web page in a WebView, chosen by the "url", "title" and "type" intent extras,
 * with the page title copied into a header TextView. onCreate inflates the layout, locks portrait,
 * registers with PlateInsideActivityUtil and styles the system bars, then initData reads the
 * extras and initViewsAndEvents picks what to load. A type of 0 always fetches the agreement
 * config first. Otherwise one of four agreement keys loads a URL stored in TGDBRFSJNK, fetching
 * only when that URL is missing, and any other value loads directly. getAgreementList stores the
 * fetched URLs under those keys and then hands off to loadWebView, which picks the URL again.
 */
package com.tornetra.ghvlh.znro

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.fitckn.jelxmy.TGDBRFSJNK
import com.fitckn.jelxmy.TGDBRFSJNS
import com.fitckn.jelxmy.TGDBRFSJOJ
import com.gyf.immersionbar.ImmersionBar
import com.obravel.dwpb.TGDBRFSJJV
import com.wd.transmit.sjhjzj.R
import com.ymmsxus.vvnn.TGDBRFSJHE
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TGDBRFSJGC: AppCompatActivity() {

    /**
     * Either a real address or one of four keys ("user_agreement", "privacy_agreement",
     * "sdk_list_agreement", "detailed_list_agreement") that selects a stored agreement URL.
     */
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * Defaults to 0, and 0 forces a network fetch of the agreement config even when URLs are
     * already stored.
     */
    private var mType = 0
    /**
     * Kept so onDestroy can cancel the fetch; each getAgreementList call replaces it.
     */
    private var agreementJob: Job? = null


    /**
     * Every received page title goes into R.id.rhzmee; the !! throws if the layout lacks that
     * view.
     */
    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.rhzmee)!!.setText(title)
        }
    }
    /**
     * Setting any WebViewClient keeps link navigation inside this WebView instead of handing it to
     * a browser.
     */
    val webClien: WebViewClient = object : WebViewClient() {}


    fun setLayoutId(): Int {
        return R.layout.yszui_kczucp
    }

    /**
     * Runs on every pause, so the three flags are set whether the user leaves by back, the close
     * icon or the home button.
     */
    override fun onPause() {
        super.onPause()
        TGDBRFSJNK.set(
            "isFirst", true
        )
        TGDBRFSJNK.set(
            "isFirst1", true
        )
        TGDBRFSJNK.set(
            "isFirst4", true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initData, since every findViewById call below needs the inflated
        // layout.
        setContentView(setLayoutId())

        // Any exception from the orientation request is swallowed so onCreate still finishes.
        try {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        PlateInsideActivityUtil.getInstance().addActivity(this)

        initImmersionBar()
        initData()
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.rdlk_rjussot)
            .init()
    }

    /**
     * Missing keys yield "" and 0; if the intent has no extras at all, mUrl stays null and mType
     * stays 0, which leads to the fetch path.
     */
    protected fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)
    }

    protected fun initViewsAndEvents() {
        TGDBRFSJOJ.setPaddingSmart(this@TGDBRFSJGC, findViewById<RelativeLayout>(R.id.dakcq))
        TGDBRFSJOJ.darkMode(this@TGDBRFSJGC, true)
        initWebView()


        // Example: type 1 with url "privacy_agreement" and a stored URL loads it at once; with
        // nothing stored it fetches, then loadWebView loads it.
        if (mType == 0) {
            getAgreementList()
        } else if ("user_agreement" == mUrl) {
            // Sets the flag named by R.string.kewd, and reports the click only when the channel
            // ends with "lm" or TGDBRFSJJV.isAgree() is true.
            PlateMmkvUtils.set(getString(R.string.kewd), true)
            if (TGDBRFSJNS.getChannel(this@TGDBRFSJGC)?.endsWith("lm") == true ||  TGDBRFSJJV.isAgree()) {
                BasisTask.uploadClickPriAgree()
            }
            // "!= true" treats both a null and an empty stored value as missing.
            if (TGDBRFSJNK.getString("user_agreement")?.isNotEmpty() != true) getAgreementList()
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("user_agreement"))
            }
        } else if ("privacy_agreement" == mUrl) {
            PlateMmkvUtils.set(getString(R.string.kewd), true)
            if (TGDBRFSJNS.getChannel(this@TGDBRFSJGC)?.endsWith("lm") == true ||  TGDBRFSJJV.isAgree()) {
                BasisTask.uploadClickPriAgree()
            }
            if (TGDBRFSJNK.getString("privacy_agreement")?.isNotEmpty() != true) getAgreementList()
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("privacy_agreement"))
            }
        } else if ("sdk_list_agreement" == mUrl) {
            if (TGDBRFSJNK.getString("sdk_list_agreement")?.isNotEmpty() != true) getAgreementList()
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("sdk_list_agreement"))
            }
        } else if ("detailed_list_agreement" == mUrl) {
            if (TGDBRFSJNK.getString("detailed_list_agreement")?.isNotEmpty() != true) getAgreementList()
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("detailed_list_agreement"))
            }
        } else if (mUrl.isNullOrEmpty()) {
            // Reached only with a nonzero type and a null or empty url.
            findViewById<WebView>(R.id.zluof)?.loadUrl("https://error/")

        } else {
            findViewById<WebView>(R.id.zluof)?.loadUrl(mUrl!!)
        }
        initLisenter()
    }


    /**
     * This runs on the main dispatcher, so the WebView calls in loadWebView stay on the UI thread.
     * onDestroy cancels it, and a cancelled request loads nothing.
     */
    private fun getAgreementList() {
        agreementJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = TGDBRFSJHE(2).service.getAgreementConfig()
                // Only code 200 updates stored URLs; protocol types 1, 2, 7 and 8 map to the four
                // keys, other types and null entries are skipped, and a later entry of the same
                // type overwrites an earlier one.
                if (result.code == 200) {
                    result.data?.forEach {
                        if (it?.protocolType == 1) {
                            TGDBRFSJNK.set("privacy_agreement", it.protocolUrl)
                        }
                        if (it?.protocolType == 2) {
                            TGDBRFSJNK.set("user_agreement", it.protocolUrl)
                        }
                        if (it?.protocolType == 7) {
                            TGDBRFSJNK.set("sdk_list_agreement", it.protocolUrl)
                        }
                        if (it?.protocolType == 8) {
                            TGDBRFSJNK.set("detailed_list_agreement", it.protocolUrl)
                        }
                    }
                }
                // Also reached on a non-200 code, so the page then comes from whatever URLs were
                // stored before.
                loadWebView()
            } catch (e: CancellationException) {
                // Rethrown so a cancelled job ends here instead of falling into the generic catch
                // and loading a page.
                throw e
            } catch (_: Exception) {
                loadWebView()
            }
        }
    }

    private fun loadWebView() {
        if ("user_agreement" == mUrl) {
            // On the type-nonzero fetch path, initViewsAndEvents already ran this flag and upload,
            // so they run a second time here.
            PlateMmkvUtils.set(getString(R.string.kewd), true)
            if (TGDBRFSJNS.getChannel(this@TGDBRFSJGC)?.endsWith("lm") == true ||  TGDBRFSJJV.isAgree()) {
                BasisTask.uploadClickPriAgree()
            }
            if (TGDBRFSJNK.getString("user_agreement")?.isNotEmpty() != true) {
                findViewById<WebView>(R.id.zluof)?.loadUrl("https://error/")
            } else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("user_agreement"))
            }
        } else if ("privacy_agreement" == mUrl) {
            PlateMmkvUtils.set(getString(R.string.kewd), true)
            if (TGDBRFSJNS.getChannel(this@TGDBRFSJGC)?.endsWith("lm") == true ||  TGDBRFSJJV.isAgree()) {
                BasisTask.uploadClickPriAgree()
            }
            if (TGDBRFSJNK.getString("privacy_agreement")?.isNotEmpty() != true) {
                findViewById<WebView>(R.id.zluof)?.loadUrl("https://error/")
            }
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("privacy_agreement"))
            }
        } else if ("sdk_list_agreement" == mUrl) {
            if (TGDBRFSJNK.getString("sdk_list_agreement")?.isNotEmpty() != true) {
                findViewById<WebView>(R.id.zluof)?.loadUrl("https://error/")
            }
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("sdk_list_agreement"))
            }
        } else if ("detailed_list_agreement" == mUrl) {
            if (TGDBRFSJNK.getString("detailed_list_agreement")?.isNotEmpty() != true) {
                findViewById<WebView>(R.id.zluof)?.loadUrl("https://error/")
            }
            else {
                findViewById<WebView>(R.id.zluof)?.loadUrl(TGDBRFSJNK.getString("detailed_list_agreement"))
            }
        } else {
            findViewById<WebView>(R.id.zluof)?.loadUrl("https://error/")
        }
    }


    /**
     * Enables JavaScript and attaches both clients, then clears cache, form data, history and all
     * cookies, so each open starts without state from earlier pages.
     */
    private fun initWebView() {
        val webSettings = findViewById<WebView>(R.id.zluof).settings
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.zluof).setWebViewClient(webClien)
        findViewById<WebView>(R.id.zluof).setWebChromeClient(webChomrClient)



        webSettings.setAppCacheEnabled(false)
        // LOAD_NO_CACHE also keeps later loads in this WebView from reading the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        findViewById<WebView>(R.id.zluof).clearCache(true)
        findViewById<WebView>(R.id.zluof).clearFormData()
        findViewById<WebView>(R.id.zluof).clearHistory()
        // removeAllCookies runs asynchronously; flush writes the cookie store's current state to
        // disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        webSettings.setSupportZoom(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setDisplayZoomControls(true)
        webSettings.setDefaultFontSize(12)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers is process-wide and restarts JavaScript timers for every WebView, not just
        // this one.
        findViewById<WebView>(R.id.zluof).resumeTimers()
        findViewById<WebView>(R.id.zluof).onResume()
    }

    fun initData() {
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.gszjeag).setOnClickListener {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Finishes directly rather than calling WebView.goBack, so in-page history is never
        // stepped back; super.onKeyDown still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled first so a pending fetch cannot call loadWebView on the WebView destroyed
        // below.
        agreementJob?.cancel()
        try {
            PlateInsideActivityUtil.getInstance().finishActivity(this)
            // Child views are removed before destroy; any exception in this cleanup is swallowed
            // so onDestroy still completes.
            findViewById<WebView>(R.id.zluof)?.removeAllViews()
            findViewById<WebView>(R.id.zluof)?.destroy()
        } catch (_: Exception) {
        }
    }
}
