/*
 * Callback for billing menu clicks that passes the clicked view, its BillingMenuRVAdapter holder
 * and position.
 */
package com.cytetor.coworks.util.listeners;

import android.view.View;

import com.cytetor.coworks.ui.fragments.account.billing.BillingMenuRVAdapter;

public interface OnBillingMenuClickListener {
    void onProfileMenuItemClicked(View view, BillingMenuRVAdapter.BillingMenuRVHolder viewHolder, int clickPosition);
}
