/*
 * Butter Knife binding for the reports home screen. The base drawer binding runs first, then the
 * five report buttons are looked up by id in the source view and assigned to the activity. unbind
 * clears the button fields, then lets the base binding release its own views.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.BaseDrawerActivity_ViewBinding;

public class ReportActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    super(target, source);

    // The target is kept so that unbind can clear the same activity's fields later.
    this.target = target;

    target.btnTransactions = Utils.findRequiredViewAsType(source, R.id.btn_transactions, "field 'btnTransactions'", AppCompatButton.class);
    target.btnFeeds = Utils.findRequiredViewAsType(source, R.id.btn_feeds, "field 'btnFeeds'", AppCompatButton.class);
    target.btnFishAdditions = Utils.findRequiredViewAsType(source, R.id.btn_fish_additions, "field 'btnFishAdditions'", AppCompatButton.class);
    target.btnFishReductions = Utils.findRequiredViewAsType(source, R.id.btn_fish_reductions, "field 'btnFishReductions'", AppCompatButton.class);
    target.btnTasks = Utils.findRequiredViewAsType(source, R.id.btn_tasks, "field 'btnTasks'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTransactions = null;
    target.btnFeeds = null;
    target.btnFishAdditions = null;
    target.btnFishReductions = null;
    target.btnTasks = null;

    // Base bindings are released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
