/*
 * Looks up each of DetailPkActivity's bound views by id under a root view and stores it in the
 * matching activity field. unbind clears those fields and the stored target so the views can be
 * released. The one-argument constructor uses the activity window's decor view as the root, so the
 * layout must already be set when it runs.
 */
package com.game.party.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.util.view.recyle.CustomRecyclerView;
import com.game.party.R;

public class DetailPkActivity_ViewBinding implements Unbinder {
  private DetailPkActivity target;

  public DetailPkActivity_ViewBinding(DetailPkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailPkActivity_ViewBinding(DetailPkActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type makes construction fail
    // with an error naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Field names need not match ids: R.id.data fills content, and R.id.menu fills action.
    target.content = Utils.findRequiredViewAsType(source, R.id.data, "field 'content'", CustomRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.titleCn = Utils.findRequiredViewAsType(source, R.id.title_cn, "field 'titleCn'", TextView.class);
    target.red = Utils.findRequiredViewAsType(source, R.id.red, "field 'red'", TextView.class);
    target.blue = Utils.findRequiredViewAsType(source, R.id.blue, "field 'blue'", TextView.class);
    target.action_red = Utils.findRequiredViewAsType(source, R.id.action_red, "field 'action_red'", TextView.class);
    target.action_blue = Utils.findRequiredViewAsType(source, R.id.action_blue, "field 'action_blue'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.menu, "field 'action'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailPkActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.content = null;
    target.loading = null;
    target.pic = null;
    target.titleCn = null;
    target.red = null;
    target.blue = null;
    target.action_red = null;
    target.action_blue = null;
    target.action = null;
    target.img = null;
  }
}
