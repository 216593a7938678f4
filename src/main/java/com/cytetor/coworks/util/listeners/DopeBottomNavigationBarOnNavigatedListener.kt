/*
 * Keeps the action bar's up button and the bottom navigation bar in step with the current
 * navigation destination. On each destination change it checks whether the destination id matches
 * an item in the given menu. It then enables or disables the up button and picks one of two
 * states: a white-tinted switcher icon with the bar visible, or a back icon with the bar hidden.
 * Both icons go through the activity's drawer toggle delegate, so no icon is set when that
 * delegate is null.
 */
package com.cytetor.coworks.util.listeners

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cytetor.coworks.R

class DopeBottomNavigationBarOnNavigatedListener(
        private val activity: AppCompatActivity,
        private val bottomNavigationView: BottomNavigationView?,
        private val menuItems: Menu): NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController,
                                      destination: NavDestination,
                                      arguments: Bundle?) {
        val id = destination.id
        var found = false
        // The loop never breaks, so once a match sets found it stays true; duplicate item ids
        // change nothing.
        for (i in 0 until menuItems.size()) {
            val item = menuItems.getItem(i)
            if (item.itemId == id) {
                found = true
            }
        }
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            // With a bottom bar the up button is always shown; without one it is shown only for
            // destinations not in the menu, e.g. a null bar and a matching id give false.
            val showUp = bottomNavigationView != null ||
                    !found
            actionBar.setDisplayHomeAsUpEnabled(showUp)
        }
        // The switcher icon and the visible bar need both a bar and a menu match; every other case
        // gets the back icon and a hidden bar.
        setActionBarUpIndicator(bottomNavigationView != null && found)
    }

    private fun setActionBarUpIndicator(showAsDrawerIndicator: Boolean) {
        val drawerToggleDelegate = activity.drawerToggleDelegate
        val drawable = ContextCompat
                .getDrawable(activity, R.drawable.campus_switcher)
        // Below Lollipop the drawable is mutated before the color filter is applied, so the filter
        // does not change other users of the same resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable?.setTint(ContextCompat
                    .getColor(activity, R.color.white))
        } else {
            val color = ContextCompat
                    .getColor(activity, R.color.white)
            drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color,
                    PorterDuff.Mode.SRC_IN)
        }

        if (showAsDrawerIndicator) {
            drawerToggleDelegate?.setActionBarUpIndicator(drawable, 0)
            bottomNavigationView?.visibility = View.VISIBLE
        } else {
            // GONE also removes the bar from layout, so the content can take its space.
            bottomNavigationView?.visibility = View.GONE
            drawerToggleDelegate?.setActionBarUpIndicator(
                    ContextCompat.getDrawable(activity, R.drawable.back_button), 0)
        }
    }
}
