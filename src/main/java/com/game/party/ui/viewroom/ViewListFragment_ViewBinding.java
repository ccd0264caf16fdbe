/*
 * Binds the list fragment's content LinearLayout from the given root view and clears it in unbind.
 * unbind works once and throws on a second call.
 */
package com.game.party.ui.viewroom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.game.party.R;

public class ViewListFragment_ViewBinding implements Unbinder {
  private ViewListFragment target;

  public ViewListFragment_ViewBinding(ViewListFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
