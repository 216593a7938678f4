/*
 * Shows the current team's billing invoices in a list and opens a chosen invoice's hosted page in
 * an embedded WebView. Once the activity exists, the team's billing customer id and the
 * community's account id drive one RxJava request. Its results replace the contents of the
 * invoices list the adapter already holds, and then the adapter is refreshed. Row button taps come
 * back through onRecyclerViewButtonClicked with a position into that same list. The request
 * subscription is cancelled when the view is destroyed and dropped on detach.
 */
package com.cytetor.coworks.ui.fragments.account.billing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.stripe.Invoice.DataItem
import com.cytetor.coworks.data.models.api.stripe.Invoice.GetInvoicesResponse
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.changeColor
import com.cytetor.coworks.util.toastLong
import com.cytetor.coworks.util.listeners.OnRecylerViewButtonClickListener

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class InvoicesFragment : BaseFragment(), OnRecylerViewButtonClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var webViewer: WebView
    private lateinit var progressBar: ProgressBar

    /**
     * Handed by reference to the adapter in onCreateView, so the fetch changes this list in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    var invoices: MutableList<DataItem> = ArrayList()
    private lateinit var adapter: InvoiceItemRecyclerViewAdapter
    private var subscription: Subscription? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_invoices, container, false)
        recyclerView = v.findViewById(R.id.list)
        webViewer = v.findViewById(R.id.invoiceWebViewer)
        progressBar = v.findViewById(com.cytetor.coworks.birchroadcellar.R.id.progressBar)
        linearLayoutManager = LinearLayoutManager(activity?.applicationContext)
        // Passing this as the listener sends every row button tap back to
        // onRecyclerViewButtonClicked.
        adapter = InvoiceItemRecyclerViewAdapter(invoices, this, coworksPreferences.colorPrimaryInt, this.context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return v
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Add color theming
        changeColor(progressBar, coworksPreferences.colorPrimaryInt)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val userTeam = currentTeam

        val community = currentCommunity

        val customerId = userTeam.stripeCustomerId
        // An empty customer id makes no request and only shows a toast.
        if (customerId.isNotEmpty()) {
            getMyInvoices(customerId, community.stripeAccountId)
        } else {
            this.context?.let { toastLong(it, "Looks like there was a problem loading billing. Please contact your manager.") }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the request so its callbacks no longer touch the progress bar or list after the
        // views are gone.
        subscription?.unsubscribe()
    }

    override fun onDetach() {
        super.onDetach()
        subscription = null
    }

    private fun getMyInvoices(customerId: String, stripeAccountId: String) {
        progressBar.visibility = View.VISIBLE
        // The network call runs on the IO scheduler, while every callback is delivered on the main
        // thread because they all change views.
        subscription = realApiService.getStripeInvoices(customerId, stripeAccountId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<GetInvoicesResponse>() {
                    override fun onCompleted() {
                        Timber.i("getStripeInvoices onCompleted called")
                        progressBar.visibility = View.GONE
                    }

                    // On failure the list keeps whatever it held before; only the spinner is
                    // hidden and the error logged.
                    override fun onError(e: Throwable) {
                        Timber.e(e)
                        progressBar.visibility = View.GONE
                    }

                    override fun onNext(getInvoicesResponse: GetInvoicesResponse?) {
                        Timber.i("getStripeInvoices: onNext: called")
                        // Clearing first makes each emission replace the list instead of adding to
                        // it; a null response or null data leaves it empty.
                        invoices.clear()
                        getInvoicesResponse?.invoices?.data?.let { data ->
                            for (invoice in data) {
                                invoices.add(invoice)

                            }
                        }
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                })
    }

    /**
     * pos indexes the same invoices list the adapter displays, so it must be a position the
     * adapter bound; the WebView is shown and JavaScript enabled before the hosted invoice page
     * loads.
     */
    override fun <T> onRecyclerViewButtonClicked(holder: T, pos: Int) {
        webViewer.visibility = View.VISIBLE
        webViewer.settings.javaScriptEnabled = true
        webViewer.loadUrl(invoices[pos]?.hostedInvoiceUrl!!)
        // Downloads started from the invoice page are not handled inside the WebView but passed to
        // whatever app answers an ACTION_VIEW intent for that URL.
        webViewer.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        })
    }
}
