/*
 * Shows one web page in the app's WebView. onCreate takes the address and a title from the
 * fragment arguments, and onViewCreated completes the address, turns on JavaScript and loads the
 * page. The url field carries the address between these two lifecycle steps, and page downloads go
 * to an external app through a view intent.
 */
package com.cytetor.coworks.ui.fragments.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.cytetor.coworks.R
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.toastLong
import timber.log.Timber

class WebviewFragment : BaseFragment() {

    /**
     * Set only when arguments exist, so onViewCreated checks isInitialized before reading it.
     */
    lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("URL", "")
            Timber.d("Loading url %s", url)
            // Inside this lambda, it is still the arguments bundle, not the activity. The host
            // must be a MainActivity or the cast throws.
            activity?.let {activity -> (activity as MainActivity).updateTitle(it.getString("resourceName", ""))}

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::url.isInitialized && url != "") {
            if (!url.contains("http"))
                url = "https://$url"
            val webSettings = requireView().findViewById<WebView>(R.id.webview).settings
            webSettings?.javaScriptEnabled = true
            requireView().findViewById<WebView>(R.id.webview).loadUrl(url)

            // Downloads are handed off to an external app
            requireView().findViewById<WebView>(R.id.webview).setDownloadListener {
                    // This url is the download's own address and shadows the field.
                    url, userAgent, contentDisposition, mimetype, contentLength ->
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }

        } else {
            Timber.e("Failed to load url")
            context?.toastLong("Failed to load url!")
        }
    }
}
