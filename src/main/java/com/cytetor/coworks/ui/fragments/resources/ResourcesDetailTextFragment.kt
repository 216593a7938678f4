/*
 * Shows one resource's HTML content in a WebView. The resource comes from the "resource" argument
 * as gson JSON, or from a placeholder with no slides when there are no arguments. Content is
 * loaded only when present, a CustomWebViewClient is attached, and the activity title is set to
 * the resource name.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.CustomWebViewClient
import kotlinx.android.synthetic.main.card_resource_text.view.*
import timber.log.Timber

class ResourcesDetailTextFragment : BaseFragment() {

    /**
     * Overwritten with the "resourceName" argument whenever arguments exist, which sets it to null
     * if that key is absent.
     */
    private var fragmentTitle: String? = "Resource"
    private lateinit var resource: ResourcesItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_resource_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The placeholder's name, "Example", becomes the title when no arguments were given.
        arguments?.let { bundle ->
            resource = gson.fromJson(bundle.getString("resource"), ResourcesItem::class.java)
        } ?: kotlin.run {
            resource = ResourcesItem("Example", R.drawable.ic_coffee, ArrayList())
            Timber.e("ResourceDetail: Set fake resource from bundle")
        }

        arguments?.let { fragmentTitle = it.getString("resourceName") }

        // A null content leaves the WebView blank; otherwise the string is loaded as text/html in
        // UTF-8.
        if (resource.content != null) {
            requireView().textContent.loadData(resource.content, "text/html", "UTF-8")
        }

        requireView().textContent.webViewClient = CustomWebViewClient()
        (activity as MainActivity).updateTitle(resource.name)
    }

    companion object {

        fun newInstance(): ResourcesDetailTextFragment {
            return ResourcesDetailTextFragment()
        }
    }


}
