package com.cytetor.coworks.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import com.cytetor.coworks.R
import com.cytetor.coworks.util.toastLong

import timber.log.Timber

class WebviewActivity : BaseActivity() {

    lateinit var url: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_webview)


        intent?.extras?.let { extras ->
            extras.getString("URL")?.let { url = it }
        }


        // The lateinit field is set only when the extra exists; reading it unset would throw
        // UninitializedPropertyAccessException.
        if (this::url.isInitialized && url != "") {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://$url"
            }

            findViewById<WebView>(R.id.webview)?.settings?.javaScriptEnabled = true


            findViewById<WebView>(R.id.webview)?.loadUrl(url)


            // The lambda's url is the download link, not the page field it shadows.
            findViewById<WebView>(R.id.webview)?.setDownloadListener { url, _, _, _, _ ->
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

        } else {
            Timber.e("Failed to load url")
            applicationContext?.toastLong("Failed to load url!")
        }
    }
}
