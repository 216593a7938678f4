/*
 * Lets the user pick a community or a campus from a list, depending on the SWITCHING_COMMUNITIES
 * extra. initializeRecyclerView copies the current user's communities and the current community's
 * campuses into fields. The adapter later reports a tapped row through onContextSwitched, and the
 * row's position indexes those fields. Picking a community stores it, broadcasts the change and
 * reloads the list in campus mode. Picking a campus sets currentCampus, flags MainActivity to
 * refresh, broadcasts the change and closes the screen.
 */
package com.cytetor.coworks.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.ContextPipelineObject
import com.cytetor.coworks.data.models.api.coworks.CampusesItem
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem
import com.cytetor.coworks.ui.CustomRecyclerView
import com.cytetor.coworks.util.changeColor
import com.cytetor.coworks.util.listeners.ContextSwitchClickListener
import com.cytetor.coworks.util.notNull

class SwitcherActivity : BaseActivity(), ContextSwitchClickListener {

    private var linearLayoutManager: LinearLayoutManager? = null
    private var rcAdapter: ContextSwitcherRVAdapter? = null
    /**
     * Snapshots indexed by adapter position in onContextSwitched; they stay null if there is no
     * current user.
     */
    private var communities: List<CommunitiesItem>? = null
    private var campuses: List<CampusesItem>? = null
    /**
     * Stays false, meaning campus mode, unless the launching intent sets the extra to true.
     */
    private var switchCommunities: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switcher)


        intent?.extras.notNull {
            this.switchCommunities = it.getBoolean(SWITCHING_COMMUNITIES)
        }

        initializeRecyclerView(switchCommunities)

        findViewById<ImageView>(R.id.close).setOnClickListener {
            if (it.id == findViewById<ImageView>(R.id.close)!!.id) {
                finish()
            }
        }

        findViewById<TextView>(R.id.campuses_title_textview).text = if(switchCommunities) "Your Communities"
        else "Your Campuses"

        changeColor(findViewById<ProgressBar>(R.id.progressBar), coworksPreferences.colorPrimaryInt)

    }

    private fun initializeRecyclerView(switchCommunities: Boolean) {
        findViewById<TextView>(R.id.campuses_title_textview).text = if(switchCommunities) "Your Communities"
        else "Your Campuses"

        currentUser.notNull {
            this@SwitcherActivity.communities = it.communities
            // Read from currentCommunity at call time, so after a community pick this holds the
            // new community's campuses.
            this@SwitcherActivity.campuses = this@SwitcherActivity.currentCommunity?.campuses

            val recyclerView = findViewById<CustomRecyclerView>(R.id.recycler_view)
            // The first call builds the adapter. A later call, made after a community pick, reuses
            // it and always passes false, switching it to campuses for the updated current
            // community.
            if (recyclerView.adapter != null) {
                val rcAdapter = recyclerView.adapter as ContextSwitcherRVAdapter
                rcAdapter.setSwitchCommunities(false, this@SwitcherActivity.currentCampus, this@SwitcherActivity.currentCommunity)
            } else {
                this@SwitcherActivity.linearLayoutManager = LinearLayoutManager(this@SwitcherActivity)
                recyclerView.layoutManager = this@SwitcherActivity.linearLayoutManager

                rcAdapter = ContextSwitcherRVAdapter(this@SwitcherActivity, this@SwitcherActivity.communities,
                        this@SwitcherActivity, this@SwitcherActivity.currentCampus,
                        this@SwitcherActivity.currentCommunity, switchCommunities,
                        coworksPreferences.colorPrimaryInt)

                recyclerView.adapter = rcAdapter
                recyclerView.setEmptyView(findViewById<View>(R.id.emptydataset_layout))
            }
        }



    }

    override fun onContextSwitched(pos: Int, switchCommunities: Boolean) {
        findViewById<TextView>(R.id.campuses_title_textview).text = if(switchCommunities) "Your Communities"
        else "Your Campuses"

        if (switchCommunities) {
            // The new community is broadcast paired with the still-unchanged current campus.
            val community = communities!![pos]
            currentCommunity = community
            contextPipeline
                    .broadcastContextChange(ContextPipelineObject(currentCampus, community), javaClass.name)
            // The screen stays open so the user can now choose a campus within the new community.
            initializeRecyclerView(false)
        } else {
            val campus = campuses!![pos]
            // Re-selecting the current campus, for example a tapped id of 7 when the current id is
            // also 7, skips the broadcast and clears the refresh flag before closing.
            if (currentCampus != null && campus.id == currentCampus!!.id) {
                MainActivity.REFRESH_REQUIRED = false
            } else {
                currentCampus = campuses!![pos]
                // The lists of the home screen load again for the new campus.
                MainActivity.REFRESH_REQUIRED = true
                contextPipeline
                        .broadcastContextChange(ContextPipelineObject(campus, currentCommunity), javaClass.name)
            }
            finish()
        }
    }
}
