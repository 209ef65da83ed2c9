/*
 * ButterKnife binding for BaseDrawerActivity: the constructor looks up the three views in source
 * and stores them in the activity's fields, and unbind nulls both those fields and its own target.
 */
package com.zallevex.fish_manager.ui.common;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;

public class BaseDrawerActivity_ViewBinding implements Unbinder {
  private BaseDrawerActivity target;

  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    BaseDrawerActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
  }
}
