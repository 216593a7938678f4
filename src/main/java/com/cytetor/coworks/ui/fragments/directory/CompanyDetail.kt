/*
 * Shows one team's details, read from a JSON string in the fragment arguments, above a horizontal
 * list of its members that loads in pages. onActivityCreated fills the header views, then runs
 * setupAdapter before getTeamMembers(true), because the fetch relies on the list and layout
 * manager that setupAdapter creates. Later pages are requested by a scroll listener. The fields
 * isLoading, isLastPage and currentPage are shared between that listener and the RxJava
 * subscriber, which appends each page to the list the adapter holds. The pending request is
 * unsubscribed when the view is destroyed.
 */
package com.cytetor.coworks.ui.fragments.directory

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.Team
import com.cytetor.coworks.data.models.api.coworks.TeamMembersResponse
import com.cytetor.coworks.data.models.api.coworks.UserThicck
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.cytetor.coworks.ui.fragments.events.AttendeesRVAdapter
import com.cytetor.coworks.util.toastLong
import com.squareup.picasso.Picasso
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class CompanyDetail : BaseFragment() {

    /**
     * Team parsed from the TEAM argument; getTeamMembers dereferences it with !!, so it runs only
     * after a non-null parse.
     */
    private var team: Team? = null
    /**
     * Backing list handed to the adapter in setupAdapter; onNext appends each page to it in place
     * and relies on it being the ArrayList created there.
     */
    private var teamMembersList: List<UserThicck>? = null
    private var subscription: Subscription? = null
    private var rcAdapter: AttendeesRVAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    private var rView: CustomRecyclerView? = null
    /**
     * Starts true so the scroll listener cannot fetch before the first request; it is set again
     * for each request and cleared only when that request ends.
     */
    private var isLoading: Boolean = true
    // Index from which pagination should start (0 is 1st page in our case)
    private var currentPage: Int = 0
    // True once a page smaller than the page size has arrived
    private var isLastPage: Boolean = false

    /**
     * Sent as the page size, and also used as the short-page threshold that ends pagination and as
     * the minimum item count before scrolling may load more.
     */
    private val TEAM_MEMBERS_PAGE_SIZE = 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_team_detail, container, false)
        // hide nav view
        (activity as MainActivity?)?.showNavBar(false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as MainActivity).clearMenu()

        // Padding is taken from the screen height: the top gets half and the bottom a quarter, so
        // a 1920-pixel-high display gives 960 and 480.
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y

        requireView().findViewById<RelativeLayout>(R.id.profileTextRelLayout)!!.setPadding(
            0,
            height / 2,
            0,
            height / 4
        )

        if (arguments != null) {
            try {
                // The team arrives as a JSON string under the TEAM key; a null result or a
                // ClassCastException shows the same error toast as missing arguments, and no
                // members are loaded.
                team = gson.fromJson(arguments!!.getString("TEAM"), Team::class.java)
                if (team != null) {
                    // Uses the medium-size team photo when it exists, otherwise a bundled
                    // drawable.
                    if (team!!.teamPhoto != null && team!!.teamPhoto.mediumFileUrl != null) {
                        Picasso.get()
                            .load(team!!.teamPhoto.mediumFileUrl)
                            .into(requireView().findViewById<ImageView>(R.id.teamPhoto))
                    } else {
                        Picasso.get()
                            .load(R.drawable.otto_black_white)
                            .into(requireView().findViewById<ImageView>(R.id.teamPhoto))
                    }
                    // Each contact field is written only when both its view and its value exist,
                    // so an absent value leaves the layout's own text in place.
                    if (requireView().findViewById<TextView>(R.id.email_textview) != null
                        && team!!.email != null
                    ) {
                        requireView().findViewById<TextView>(R.id.email_textview)?.text = team?.email
                    }
                    if (requireView().findViewById<TextView>(R.id.phone_textview) != null
                        && team!!.phone != null
                    ) {
                        requireView().findViewById<TextView>(R.id.phone_textview)?.text = team?.phone
                    }
                    if (requireView().findViewById<TextView>(R.id.website_textview) != null
                        && team!!.website != null
                    ) {
                        requireView().findViewById<TextView>(R.id.website_textview)!!.text = team!!.website
                    }
                    requireView().findViewById<TextView>(R.id.bioTV)?.text = team?.description
                    requireView().findViewById<TextView>(R.id.teamName)?.text = team?.name

                    setupAdapter()
                    getTeamMembers(true)
                } else {
                    Toast.makeText(context, "Error loading team!", Toast.LENGTH_SHORT).show()
                    Timber.e("TeamDetail", "TEAM WAS NULL!!!!!")
                }
            } catch (e: ClassCastException) {
                Toast.makeText(context, "Error loading team!", Toast.LENGTH_SHORT).show()
                Timber.e(e)
            }
        } else {
            Toast.makeText(context, "Error loading team!", Toast.LENGTH_SHORT).show()
            Timber.e("bundle was null")
        }
    }

    private fun setupAdapter() {
        teamMembersList = ArrayList()
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        rView = view?.findViewById(R.id.membersRecyclerView)
        rView?.layoutManager = linearLayoutManager
        rcAdapter = AttendeesRVAdapter(context, teamMembersList, navController, gson, R.color.md_white_1000)
        rView?.adapter = rcAdapter

        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page once the last item is on screen. For example, 3 visible
                // children starting at position 2 out of 5 items gives 3 + 2 >= 5, so with no load
                // running and no short page seen, the next page is fetched. A list with fewer
                // items than the page size never triggers this.
                val visibleItemCount = linearLayoutManager!!.childCount
                val totalItemCount = linearLayoutManager!!.itemCount
                val firstVisibleItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                if (!isLoading &&
                    !isLastPage
                    && visibleItemCount + firstVisibleItemPosition >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= TEAM_MEMBERS_PAGE_SIZE
                ) {
                    getTeamMembers(false)
                }
            }
        }
        rView?.addOnScrollListener(onScrollListener!!)
    }

    /**
     * Gets the members of the team.
     */
    private fun getTeamMembers(initial: Boolean) {
        Timber.i("getApiMembers", "With mock api calledList Called")
        requireView().findViewById<Spinner>(R.id.teamMembersSpinner).visibility =
            View.VISIBLE
        val campus = getCurrentCampus()
        // Set before the request so that scroll callbacks during the fetch do not start a second
        // one. It is cleared in onCompleted or onError.
        isLoading = true
        // A first load resets to page 0 and scrolls back to the start; a later load increments the
        // page before the request is built, so the new value is the one sent.
        if (!initial) {
            currentPage++
        } else {
            linearLayoutManager!!.scrollToPosition(0)
            currentPage = 0
        }
        // The arguments are team id, campus id, page size and page number, the last two as
        // strings. The work runs on a new thread and results return on the main thread, where the
        // callbacks update views.
        subscription = realApiService.getTeamMembers(
            team!!.id,
            campus.id,
            TEAM_MEMBERS_PAGE_SIZE.toString(),
            currentPage.toString()
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<TeamMembersResponse>() {
                override fun onCompleted() {
                    Timber.i("getTeamMembers: onCompleted called")
                    // Clearing the flag lets the scroll listener start the next page.
                    isLoading = false
                    requireView().findViewById<Spinner>(R.id.teamMembersSpinner)
                        .visibility = View.GONE
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                    // The failed page is asked for again on the next scroll.
                    if (!initial) currentPage--
                    isLoading = false
                    requireView().findViewById<Spinner>(R.id.teamMembersSpinner)
                        .visibility = View.GONE
                    context?.let {
                        it.toastLong("There was a problem getting the team members!")
                    }
                }

                override fun onNext(membersResponse: TeamMembersResponse?) {
                    Timber.i("getApiMembers: onNext: called")
                    if (membersResponse != null) {
                        // A page with fewer than 5 users ends pagination; for example, 3 users
                        // sets isLastPage and stops further scroll loads.
                        if (membersResponse.users.size < TEAM_MEMBERS_PAGE_SIZE) {
                            isLastPage = true
                        }
                        (teamMembersList as ArrayList<UserThicck>).addAll(membersResponse.users)
                        updateRVAllCards(rcAdapter)
                        // The label shows the server's total rather than the loaded count: a total
                        // of 1 gives "Members • 1 Person" and 12 gives "Members • 12 People".
                        // Missing meta or a total of 0 leaves the label as it was.
                        if ((membersResponse.meta != null
                                    && membersResponse.meta.pagination != null
                                    && membersResponse.meta.pagination.totalObjects != 0)
                        ) {
                            requireView().findViewById<TextView>(R.id.membersLabel).text =
                                StringBuilder()
                                    .append("Members")
                                    .append(" • ")
                                    .append(membersResponse.meta.pagination.totalObjects)
                                    .append(" ")
                                    .append(
                                        if (membersResponse.meta.pagination.totalObjects == 1) "Person"
                                        else "People"
                                    )
                                    .toString()
                        }
                    } else {
                        Timber.i("Results: The list was null!")
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribing stops pending callbacks, which call requireView and would throw once the
        // view is gone.
        subscription?.unsubscribe()
    }

    companion object {

        fun newInstance(): CompanyDetail {
            return CompanyDetail()
        }
    }

}
