/*
 * Binds CreateReminderFragment's views from the inflated layout and puts click listeners on its
 * five clickable views; unbind undoes all of it. The constructor writes straight into the
 * fragment's package-visible fields, so those fields must keep their names and types. Each
 * clickable view is also kept in a field here, so unbind can detach its listener after clearing
 * the fragment's references.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class CreateReminderFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private CreateReminderFragment target;

  private View repeatNoView;
  private View repeatTypeView;
  private View dateView;
  private View repeatSwitchView;
  private View timeView;

  public CreateReminderFragment_ViewBinding(final CreateReminderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.set_date, "field 'mDateText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.set_time, "field 'mTimeText'", TextView.class);
    target.mRepeatText = Utils.findRequiredViewAsType(source, R.id.set_repeat, "field 'mRepeatText'", TextView.class);
    target.mRepeatNoText = Utils.findRequiredViewAsType(source, R.id.set_repeat_no, "field 'mRepeatNoText'", TextView.class);
    target.mRepeatTypeText = Utils.findRequiredViewAsType(source, R.id.set_repeat_type, "field 'mRepeatTypeText'", TextView.class);
    // Clickable views are found and then cast in two steps, so the plain View can be kept for
    // unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.RepeatType, "field 'repeatType' and method 'selectRepeatType'");
    target.repeatType = Utils.castView(view, R.id.RepeatType, "field 'repeatType'", RelativeLayout.class);
    repeatTypeView = view;
    view.setOnClickListener(new SelectRepeatTypeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.RepeatNo, "field 'repeatNo' and method 'setRepeatNo'");
    target.repeatNo = Utils.castView(view, R.id.RepeatNo, "field 'repeatNo'", RelativeLayout.class);
    repeatNoView = view;
    view.setOnClickListener(new SetRepeatNoClickListener(this, target));
    // Only a click fires this listener. Programmatic setChecked calls, such as those in the
    // fragment's onCreateView, do not.
    view = Utils.findRequiredView(source, R.id.repeat_switch, "field 'mRepeatSwitch' and method 'onSwitchRepeat'");
    target.mRepeatSwitch = Utils.castView(view, R.id.repeat_switch, "field 'mRepeatSwitch'", SwitchCompat.class);
    repeatSwitchView = view;
    view.setOnClickListener(new SwitchRepeatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'setDate'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", RelativeLayout.class);
    dateView = view;
    view.setOnClickListener(new SetDateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'setTime'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", RelativeLayout.class);
    timeView = view;
    view.setOnClickListener(new SetTimeClickListener(this, target));
  }

  @Override
  public void unbind() {
    CreateReminderFragment target = this.target;
    // A second unbind fails fast instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.message = null;
    target.mDateText = null;
    target.mTimeText = null;
    target.mRepeatText = null;
    target.mRepeatNoText = null;
    target.mRepeatTypeText = null;
    target.repeatType = null;
    target.repeatNo = null;
    target.mRepeatSwitch = null;
    target.date = null;
    target.time = null;

    // Each view's listener is removed before this binding drops its reference to that view.
    repeatTypeView.setOnClickListener(null);
    repeatTypeView = null;
    repeatNoView.setOnClickListener(null);
    repeatNoView = null;
    repeatSwitchView.setOnClickListener(null);
    repeatSwitchView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
