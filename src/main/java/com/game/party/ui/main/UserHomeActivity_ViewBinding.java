/*
 * Binds the user home screen's title, edit, back, avatar, nickname, tab strip and pager views into
 * UserHomeActivity's fields, and sets them all to null in unbind.
 */
package com.game.party.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.game.party.R;

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Uses the window decor view as the root of the search when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.head_pic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'head_pic'", ImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    // The tab strip is bound with findRequiredView, so only its presence is checked, not its type.
    target.table = Utils.findRequiredView(source, R.id.table, "field 'table'");
    // content must be a ViewPager; a view of another type under this id throws at bind time.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    // unbind can run only once; the next call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edit = null;
    target.back = null;
    target.head_pic = null;
    target.nick_name = null;
    target.table = null;
    target.content = null;
  }
}
