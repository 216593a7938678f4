/*
 * Lets a user put a payment card on their team's Stripe customer and then offer automatic billing.
 * A tap on the add button tokenizes the card with the Stripe SDK. If the cached customer already
 * has a card, the first card is deleted before the new token is sent to the API; otherwise the
 * token is sent directly. When the send completes, any subscription billed by "send_invoice" leads
 * to a dialog offering to switch it to automatic charging. The state shared along this chain is
 * the cached customer, kept both in currentCustomer and through setCurrentStripeCustomer.
 */
package com.cytetor.coworks.ui.fragments.account.billing

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.Snackbar
import com.cytetor.coworks.R
import com.cytetor.coworks.data.core.BaseApplication
import com.cytetor.coworks.data.models.api.stripe.Customer
import com.cytetor.coworks.data.models.api.stripe.Subscription.UpdateSubscriptionResponse
import com.cytetor.coworks.data.models.api.stripe.response.CustomerResponse
import com.cytetor.coworks.data.models.api.stripe.response.DeleteCardResponse
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.backgroundGradientRecolor
import com.cytetor.coworks.util.notNullOrEmpty
import com.cytetor.coworks.util.toast
import com.cytetor.coworks.util.toastLong
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import com.stripe.android.view.CardMultilineWidget

import kotlinx.android.synthetic.main.fragment_add_card.*

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Keeps one handle per request chain so onDestroy can stop them all.
 */
class AddCardFragment : BaseFragment(), View.OnClickListener {
    private var sendCardTokenSubscription: Subscription? = null
    private var removeCardSubscription: Subscription? = null
    private var customerSubscription: Subscription? = null
    private var changeBillTypeSubscription: Subscription? = null
    /**
     * Seeded from the stored customer in onViewCreated and replaced whenever a request returns a
     * customer, so the card and subscription checks read the latest known state.
     */
    var currentCustomer: Customer? = null

    companion object {
        fun newInstance(): AddCardFragment = AddCardFragment()
        /**
         * Hides the soft keyboard using the root window token of the given view; a null view
         * throws at the !! before anything is hidden.
         */
        fun killKeyboard(context: Context, view: View?) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view!!.rootView.windowToken,0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.add_card_button.setOnClickListener(this)
        // The stored customer is used at once, so a tap made before the refresh below returns
        // still has a customer to check.
        currentCustomer = this.getCurrentStripeCustomer()
        add_card_button.backgroundGradientRecolor(coworksPreferences.colorPrimaryInt)
        // The team's customer, with its cards and subscriptions, as the server has it now. A link
        // can open this screen before any team is stored; the team is then asked for and stored first.
        val community = getCurrentCommunity()
        // The team comes from storage or, failing that, from the API, where also() stores it as a
        // side effect. flatMap then fetches the Stripe customer with the team's customer id and
        // the community's account id. A response without a customer leaves the cache unchanged,
        // and errors are only logged.
        customerSubscription = (getCurrentTeam()?.let { Observable.just(it) } ?: realApiService.getMyTeamInCommunity(getCurrentUser().id, community.id).map { it.team.also { team -> setCurrentTeam(team) } })
            .flatMap { realApiService.getStripeCustomer(it.stripeCustomerId, community.stripeAccountId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.customer?.let { currentCustomer = it; setCurrentStripeCustomer(it) } }, { Timber.e(it) })
    }

    private fun handleGettingCard() {
        // The widget's cardParams is null when its input does not form a complete card; that case
        // ends in the snackbar and restores the form.
        val cardToSave = requireView().findViewById<CardMultilineWidget>(R.id.card_multiline_widget).cardParams
        if (cardToSave != null) {
            // The cardholder name joins first and last name with one space, so first "A" and last
            // "B" give "A B".
            cardToSave.name = getCurrentUser().firstName + " " + getCurrentUser().lastName
            getTokenFromCard(cardToSave)
        } else {
            Snackbar.make(requireActivity().findViewById<View>(R.id.constraint3), "Error with card!", Snackbar.LENGTH_LONG).show()
            showProgress(false)

        }
    }

    private fun getTokenFromCard(card: CardParams) {
        // The token is created on the community's Stripe account, the same account id later passed
        // to the delete and add calls. The idempotency key is null.
        Stripe(requireActivity(), BaseApplication.STRIPE_API_KEY).createCardToken(card, null, getCurrentCommunity().stripeAccountId, object: ApiResultCallback<Token> {
            override fun onSuccess(token: Token) {
                Timber.i("TOKEN!!", token.id)
                checkSourceStatus(token.id)

            }

            // A tokenizing failure shows Stripe's message and brings the form back, since nothing
            // was sent to the API.
            override fun onError(error: java.lang.Exception) {
                Toast.makeText(context, error.localizedMessage, Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.add_card_button -> {

                // The button and widget are hidden before the request chain starts, so the form
                // cannot be submitted again while it runs.
                showProgress(true)
                killKeyboard(requireActivity(), requireView().findViewById<CardMultilineWidget>(R.id.card_multiline_widget))
                handleGettingCard()
            }
        }
    }

    /**
     * Progress and form are shown as exact opposites, and every failure path calls this with false
     * to give the user the form back.
     */
    private fun showProgress(isVisible: Boolean) {
        if(isVisible) {
            this.addCardProgressBar!!.visibility = View.VISIBLE
            this.add_card_button!!.visibility = View.INVISIBLE
            this.card_multiline_widget!!.visibility = View.INVISIBLE
        } else {
            this.addCardProgressBar!!.visibility = View.INVISIBLE
            this.add_card_button!!.visibility = View.VISIBLE
            this.card_multiline_widget!!.visibility = View.VISIBLE
        }
    }

    private fun checkSourceStatus(token: String) {
        val currentTeam = getCurrentTeam()
        val currentCommunity = getCurrentCommunity()

        this.currentCustomer.notNullOrEmpty {
            // An existing card is removed first; the new card token is sent once the removal completes
            if(it.sources?.data != null && it.sources!!.data!!.isNotEmpty()) {
                // Only the card at index 0 is replaced; any further cards stay on the customer.
                it.sources?.data!![0]?.id.notNullOrEmpty { id ->
                    removeCreditCard(currentTeam.stripeCustomerId, currentCommunity.stripeAccountId, id, token)
                }
            } else {
                sendCardTokenToCoworksApi(currentTeam.stripeCustomerId, currentCommunity.stripeAccountId, token)
            }
        }
    }

    private fun checkSubscriptionBillTypeStatus(){
        val currentTeam = getCurrentTeam()
        val currentCommunity = getCurrentCommunity()
        this.currentCustomer?.let { customer ->


            customer.stripeSubscriptions.notNullOrEmpty { it ->
                var hasSendInvoiceSubscriptions = false
                // When totalCount is missing or zero, no dialog is shown and the screen simply
                // closes.
                if (it.totalCount != null && it.totalCount.toInt() > 0) {

                    // Matching is case-insensitive. For example, billings ["charge_automatically",
                    // "SEND_INVOICE"] set the flag.
                    for (index in it.data.indices) {
                        if (it.data[index]?.billing?.equals("send_invoice", true)!!) {
                            hasSendInvoiceSubscriptions = true
                        }
                    }
                    if (hasSendInvoiceSubscriptions) {


                        // From Lollipop on, the platform Material alert theme is used; older
                        // versions get the default dialog theme.
                        val builder: AlertDialog.Builder =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AlertDialog.Builder(
                                    requireActivity(),
                                    android.R.style.Theme_Material_Dialog_Alert
                                )
                            } else {
                                AlertDialog.Builder(requireActivity())
                            }
                        builder.setTitle("Enable auto-bill?").setMessage("Would you like to enable automatic billing with this credit card?")
                            .setPositiveButton(android.R.string.yes
                            ) { dialog, whichButton ->
                                for (index in it.data.indices) {
                                    // The loop breaks after the first match, so only one
                                    // send_invoice subscription is switched. In the example above,
                                    // index 1 is sent with "charge_automatically".
                                    if (it.data[index]?.billing?.equals(
                                            "send_invoice",
                                            true
                                        )!!) {
                                        changeBillingTypeToAutomatic(
                                            currentTeam.stripeCustomerId,
                                            currentCommunity.stripeAccountId,
                                            currentCustomer!!.stripeSubscriptions!!.data!![index]?.id, "charge_automatically"
                                        )

                                        dialog.dismiss()
                                        break
                                    }
                                }

                            }
                            .setNegativeButton(resources.getString(R.string.later),
                                DialogInterface.OnClickListener { dialog, _ ->
                                    dialog.cancel()
                                    // Choosing later leaves billing as it is and closes this
                                    // screen.
                                    getNavController().navigateUp()
                                })
                            .setIcon(resources.getDrawable(R.mipmap.ic_launcher))
                            .show()
                    } else {
                        getNavController().navigateUp()
                    }

                }
                else {
                    getNavController().navigateUp()
                }
            }
        }
    }

    /**
     * The server is asked to set billingType on one subscription and returns the resulting
     * customer.
     */
    private fun changeBillingTypeToAutomatic(stripeCustomerId: String, stripeAccountId: String, subscriptionId: String?, billingType: String){

            changeBillTypeSubscription = realApiService.updateSubscription(stripeCustomerId, stripeAccountId, subscriptionId, billingType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UpdateSubscriptionResponse>(){
                    // Runs after onNext, so the screen closes once the result message has been
                    // shown.
                    override fun onCompleted() {
                        Timber.i("changeBillingType: onCompleted called")
                        getNavController().navigateUp()
                    }

                    // On failure the form is restored and the screen stays open; onCompleted does
                    // not run, so there is no navigation.
                    override fun onError(e: Throwable) {
                        showProgress(false)
                        context.notNullOrEmpty{ toast(it, "Failed to enable automatic billing.")
                        }
                        Timber.e(e)
                    }

                    override fun onNext(newSubscription: UpdateSubscriptionResponse?) {
                        Timber.i("changeBillingType: onNext: called")
                        newSubscription.notNullOrEmpty {
                            // The change counts as successful only if the returned customer still
                            // has at least one card; only then is the cache replaced.
                            if(it.customer?.sources?.data !=null && it.customer.sources?.data!!.size > 0) {
                                currentCustomer = it.customer
                                setCurrentStripeCustomer(it.customer)
                                (activity as MainActivity).launchSnackBar("Enabled auto-billing!", null, null)
                            } else {
                                (activity as MainActivity).launchSnackBar("Error enabling auto-billing.", null, null)
                                Timber.i("Results: The response was null!")
                                Timber.e("Error enabling auto-billing. THe customer returned no sources.")
                            }
                        }
                    }
                })
    }

    private fun sendCardTokenToCoworksApi(stripeCustomerId: String, stripeAccountId: String, cardToken: String) {

        // In RxJava 1, onCompleted follows onNext. The billing check therefore sees the customer
        // stored in onNext, and it is skipped when onError fires instead.
        sendCardTokenSubscription = realApiService.addCardTokenToStripeCustomer(stripeCustomerId, stripeAccountId, cardToken)
            .observeOn(AndroidSchedulers.mainThread())
           .subscribe(object: Subscriber<CustomerResponse>(){
               override fun onCompleted() {
                   checkSubscriptionBillTypeStatus()
               }

               override fun onError(e: Throwable) {
                   showProgress(false)
                   context?.let { toastLong(it, "Failed to save Card!") }
                   Timber.e(e)
               }

               override fun onNext(customerResponse: CustomerResponse?) {
                   Timber.i("sendCardTokenToCoworks: onNext: called")
                   // A save counts as successful only when the returned customer has at least one
                   // card; any other response shows an error toast but still reaches onCompleted.
                   if(customerResponse != null && customerResponse.customer != null && customerResponse.customer.sources!!.data!!.size >0){
                       currentCustomer = customerResponse.customer
                       setCurrentStripeCustomer(customerResponse.customer)
                       context?.let { toastLong(it, "Card saved!") }
                   } else {
                       Timber.e("Failed to save card. Customer returned no sources.")
                       context?.let { toastLong(it, "Error saving card!") }
                   }
               }

           })
    }

    /**
     * Deletes one card by source id and, only after the deletion completes, sends tokenToAdd. This
     * makes the new card a replacement rather than an addition.
     */
    fun removeCreditCard(customerId: String, stripeAccountId: String, sourceIdToDelete: String, tokenToAdd: String): Unit {
        removeCardSubscription = realApiService.deleteUserCard(customerId, stripeAccountId,sourceIdToDelete )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Subscriber<DeleteCardResponse>(){
            // The new token is sent only on completion, so a failed deletion never adds the card.
            override fun onCompleted() {
                Timber.i("removeCreditCard: onCompleted called")
                sendCardTokenToCoworksApi(customerId, stripeAccountId, tokenToAdd)
            }

            // The token is dropped here, so the user must tap again, which creates a new token.
            override fun onError(e: Throwable) {
                Timber.e(e)
                showProgress(false)

            }

            override fun onNext(deleteResponse: DeleteCardResponse?) {
                Timber.i("removeCreditCard: onNext: called")
                if (deleteResponse != null) {
                    Timber.i("removed card!", "${deleteResponse.card.id} deleted")

                    // Removes the deleted card from the stored customer so the cache matches the
                    // server. For example, sources [x, y] with y deleted give cardPosition 1 and
                    // leave [x]. If the id is not found, the cache is left as is.
                    val customer = getCurrentStripeCustomer()
                    var cardPosition = -1
                    for(index in 0 until customer.sources!!.data!!.size) {
                        if(customer.sources!!.data!![index]?.id == deleteResponse.card.id) {
                            cardPosition = index
                        }
                    }
                    if(cardPosition > -1) {
                        customer.sources!!.data!!.removeAt(cardPosition)
                        setCurrentStripeCustomer(customer)
                    }

                } else {
                    Timber.i("Results: The response was null!")
                }
            }
        })
    }

    /**
     * Unsubscribing stops all four chains, so their callbacks no longer run against this fragment
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendCardTokenSubscription?.unsubscribe()
        removeCardSubscription?.unsubscribe()
        customerSubscription?.unsubscribe()
        changeBillTypeSubscription?.unsubscribe()
    }

}
