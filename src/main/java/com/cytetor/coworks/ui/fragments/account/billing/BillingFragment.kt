/*
 * Shows a billing menu of two rows, company cards and invoices, in a recycler view, and opens
 * SettingsActivity with a different ROUTE extra depending on which row is tapped. onCreateView
 * inflates the layout and binds billingMenuRV through ButterKnife. onActivityCreated then builds
 * the adapter over menuItems, adds the two rows and refreshes the list. The order of the rows
 * fixes the positions that onProfileMenuItemClicked switches on. The options menu adds an edit
 * button that navigates to the edit profile screen, and onDestroyView releases the bindings.
 */
package com.cytetor.coworks.ui.fragments.account.billing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.BillingMenuItem
import com.cytetor.coworks.data.models.api.coworks.Team
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.activities.ReactNative.Settings.SettingsActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.util.listeners.OnBillingMenuClickListener
import com.squareup.picasso.Picasso

import javax.inject.Inject

import timber.log.Timber

class BillingFragment : BaseFragment(), OnBillingMenuClickListener {

    /*
     *
     * Callbacks
     *
     */

    override fun onProfileMenuItemClicked(view: View, holder: BillingMenuRVAdapter.BillingMenuRVHolder, pos: Int) {
        // Position 0 is the company cards row and 1 is the invoices row, in the order
        // onActivityCreated adds them; any other position does nothing.
        when (pos) {
            0 -> {
                // The host activity must be a MainActivity, otherwise this cast throws.
                val context = activity as MainActivity
                val intent = Intent(context, SettingsActivity::class.java)
                val extras = Bundle()
                // The two branches differ only in the ROUTE string put into the extras.
                extras.putString("ROUTE", "PaymentMethod")
                intent.putExtras(extras)
                startActivity(intent)
            }
            1 -> {
                val context = activity as MainActivity
                val intent = Intent(context, SettingsActivity::class.java)
                val extras = Bundle()
                extras.putString("ROUTE", "InvoicesList")
                intent.putExtras(extras)
                startActivity(intent)
            }
        }
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var rcAdapter: BillingMenuRVAdapter
    /**
     * This same list object is handed to the adapter in setupRV, and rows are added to it
     * afterwards.
     */
    private lateinit var menuItems: MutableList<BillingMenuItem>

    /**
     * Both are copied from the BaseFragment values in onActivityCreated.
     */
    private var myTeam: Team? = null
    private var myUser: UserThicck? = null

    /**
     * Must run after onCreateView has bound billingMenuRV; menuItems starts out empty here.
     */
    private fun setupRV() {
        menuItems = ArrayList()
        linearLayoutManager = LinearLayoutManager(context)
        billingMenuRV.layoutManager = linearLayoutManager
        rcAdapter = BillingMenuRVAdapter(context, menuItems, this)
        billingMenuRV.adapter = rcAdapter
    }


    /**
     * At this point menuItems is still empty, so the adapter is refreshed with no rows.
     */
    private fun setupMenuItemList() {
        updateRVAllCards(rcAdapter)
    }

    @Inject
    lateinit var picasso: Picasso

    /**
     * Set in onCreateView and released in onDestroyView; bound views must not be touched after
     * that.
     */
    lateinit var unbinder: Unbinder
    @BindView(R.id.billingMenuRV)
    lateinit var billingMenuRV: CustomRecyclerView

    /*
    *
    * Fragment methods
    *
    * */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_billing, container, false)
        // Fills the @BindView fields; reading billingMenuRV before this throws, because it is
        // lateinit.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        myTeam = currentTeam
        myUser = currentUser
        setupRV()
        setupMenuItemList()
        // Rows are added only after setupRV has created menuItems; the order gives them positions
        // 0 and 1.
        menuItems.add(
            BillingMenuItem(
                resources.getString(R.string.billing_company_cards),
                R.drawable.ic_credit_card_48
            )
        )
        menuItems.add(
            BillingMenuItem(
                resources.getString(R.string.billing_invoice_cards),
                R.drawable.ic_invoices_48
            )
        )
        // Refreshes the adapter a second time so the two added rows appear.
        updateRVAllCards(rcAdapter)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        Timber.i("onCreateOptionsMenu", "called")
        // Clearing first removes any items already in the menu, so only profile_menu's items are
        // shown.
        menu.clear()
        inflater.inflate(R.menu.profile_menu, menu)
        val menuItem = menu.findItem(R.id.edit_button)
        menuItem
            .setOnMenuItemClickListener {
                navController
                    .navigate(R.id.action_accountBaseFragment_to_editProfileBaseFragment)
                // Returning true marks the click as handled.
                true
            }
        MenuItemCompat.setShowAsAction(
            menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM or
                    MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
        )

    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    companion object {
        /**
         * Not read anywhere in this class.
         */
        const val USER = "USER"

        fun newInstance() = BillingFragment()
    }
}
