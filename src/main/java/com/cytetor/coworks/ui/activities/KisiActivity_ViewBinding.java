/*
 * Finds the toolbar and the doors list in a KisiActivity's view tree, stores them in the
 * activity's fields, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view. unbind may run only once.
 */
package com.cytetor.coworks.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetor.coworks.birchroadcellar.R;
import com.cytetor.coworks.ui.CustomRecyclerView;

public class KisiActivity_ViewBinding implements Unbinder {
  private KisiActivity target;

  public KisiActivity_ViewBinding(KisiActivity target) {
    // Uses the whole window's decor view as the search root, so both views must already be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public KisiActivity_ViewBinding(KisiActivity target, View source) {
    this.target = target;

    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    // The doors list ID comes from a different R class than the toolbar ID; both lookups fail if
    // the view is absent or has another type.
    target.kisiDoorsRV = Utils.findRequiredViewAsType(source, com.cytetor.coworks.R.id.kisiDoorsRV, "field 'kisiDoorsRV'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    KisiActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.kisiDoorsRV = null;
  }
}
