/*
 * Binds the view-room fragment's pager, top area (held in the table field) and loading view from
 * the fragment's root view, and clears them in unbind.
 */
package com.game.party.ui.viewroom;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.game.party.R;

public class ViewFragment_ViewBinding implements Unbinder {
  private ViewFragment target;

  public ViewFragment_ViewBinding(ViewFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
    // The table field takes the view with id top_area; only its presence is checked.
    target.table = Utils.findRequiredView(source, R.id.top_area, "field 'table'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    ViewFragment target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.table = null;
    target.loading = null;
  }
}
