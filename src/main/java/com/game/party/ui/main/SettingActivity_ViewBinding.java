/*
 * Binds SettingActivity's view fields to views found under a root view, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root. Every
 * lookup is required, so a missing id makes binding fail rather than leave a null field; the
 * TextView and ImageView fields are also cast to their types.
 */
package com.game.party.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.game.party.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.settingHead = Utils.findRequiredView(source, R.id.setting_head, "field 'settingHead'");
    target.setting_nickname = Utils.findRequiredView(source, R.id.setting_nickname, "field 'setting_nickname'");
    target.bind_phone = Utils.findRequiredView(source, R.id.bind_phone, "field 'bind_phone'");
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.reset_pwd = Utils.findRequiredView(source, R.id.reset_pwd, "field 'reset_pwd'");
    // Two ids differ from their field names: clear_crash feeds clear_cache and crash_data feeds
    // cache_data.
    target.clear_cache = Utils.findRequiredView(source, R.id.clear_crash, "field 'clear_cache'");
    target.cache_data = Utils.findRequiredViewAsType(source, R.id.crash_data, "field 'cache_data'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.user1 = Utils.findRequiredView(source, R.id.user1, "field 'user1'");
    target.user2 = Utils.findRequiredView(source, R.id.user2, "field 'user2'");
    target.user3 = Utils.findRequiredView(source, R.id.user3, "field 'user3'");
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws because target is already null, and target is cleared first, so
    // unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once it is unbound.
    target.title = null;
    target.back = null;
    target.settingHead = null;
    target.setting_nickname = null;
    target.bind_phone = null;
    target.phone = null;
    target.reset_pwd = null;
    target.clear_cache = null;
    target.cache_data = null;
    target.version = null;
    target.user1 = null;
    target.user2 = null;
    target.user3 = null;
    target.delete = null;
    target.exit = null;
  }
}
