/*
 * Shows a web page in the app. start puts the url into the intent under EXTRA_URL, and onCreate
 * reads it back after the layout is set and loads it into the webView view. Without the extra, the
 * page stays empty.
 */
package com.briledor.android.library.components.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import com.briledor.android.library.R

/** Shows the page at the url given to [start]. */
class WebViewActivity : BriledorActivity() {

    companion object {
        private const val EXTRA_URL = "url"

        fun start(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_web)
        intent.getStringExtra(EXTRA_URL)?.let { ActivityCompat.requireViewById<WebView>(this, R.id.webView).loadUrl(it) }
    }
}
