/*
 * Sets each @BindView field of DetailActivity by looking up its id in a view hierarchy, and clears
 * those fields on unbind. The one-argument constructor uses the activity window's decor view as
 * the root. A lookup that finds no view, or a view of the wrong type, throws, which stops the
 * binding. unbind works once; a second call throws.
 */
package com.game.party.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.util.view.recyle.CustomRecyclerView;
import com.game.party.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // The decor view is the window's root, so every view in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The view with id data is bound to the field named content.
    target.content = Utils.findRequiredViewAsType(source, R.id.data, "field 'content'", CustomRecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.titleCn = Utils.findRequiredViewAsType(source, R.id.title_cn, "field 'titleCn'", TextView.class);
    target.longHint = Utils.findRequiredViewAsType(source, R.id.long_hint, "field 'longHint'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.mRlDetailTop = Utils.findRequiredViewAsType(source, R.id.rl_detail_top, "field 'mRlDetailTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.title = null;
    target.back = null;
    target.content = null;
    target.loading = null;
    target.pic = null;
    target.titleCn = null;
    target.longHint = null;
    target.action = null;
    target.img = null;
    target.mRlDetailTop = null;
  }
}
