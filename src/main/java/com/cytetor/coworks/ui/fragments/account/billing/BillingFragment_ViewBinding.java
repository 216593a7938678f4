/*
 * Connects BillingFragment's billingMenuRV field to the view with id billingMenuRV inside the
 * given source view. unbind releases it again and may only run once.
 */
package com.cytetor.coworks.ui.fragments.account.billing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetor.coworks.R;
import com.cytetor.coworks.ui.CustomRecyclerView;

public final class BillingFragment_ViewBinding implements Unbinder {
  private BillingFragment target;

  public BillingFragment_ViewBinding(BillingFragment target, View source) {
    this.target = target;

    // The optional lookup stores null when no view has that id, instead of throwing. A view of
    // another type still fails the cast to CustomRecyclerView.
    target.billingMenuRV = Utils.findOptionalViewAsType(source, R.id.billingMenuRV, "field 'billingMenuRV'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    BillingFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billingMenuRV = null;
  }
}
