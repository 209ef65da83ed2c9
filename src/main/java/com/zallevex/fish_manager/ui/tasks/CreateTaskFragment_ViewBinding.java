/*
 * Binds the task form's views into fields of a CreateTaskFragment using ButterKnife, and clears
 * them again on unbind. The constructor looks up each view by id under the given root and checks
 * its class, throwing if a view is missing or of another type, so the layout must contain every id
 * listed. unbind may run once per binding: it drops its fragment reference first and then nulls
 * every bound field, so the fragment keeps no references to those views.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateTaskFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind finds it null and throws.
   */
  private CreateTaskFragment target;

  public CreateTaskFragment_ViewBinding(CreateTaskFragment target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message raised when this id is missing
    // or the view has a different class.
    target.planSpinner = Utils.findRequiredViewAsType(source, R.id.planSpinner, "field 'planSpinner'", Spinner.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", TextInputLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AutoCompleteTextView.class);
    target.feedSpecificToSiteSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToSiteSpinner, "field 'feedSpecificToSiteSpinner'", Spinner.class);
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    target.feedSpecificToPondSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToPondSpinner, "field 'feedSpecificToPondSpinner'", Spinner.class);
    target.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    target.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    target.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    CreateTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of nulling
    // the fields again.
    this.target = null;

    target.planSpinner = null;
    target.dateLayout = null;
    target.date = null;
    target.nameLayout = null;
    target.name = null;
    target.feedSpecificToSiteSpinner = null;
    target.siteSpinner = null;
    target.feedSpecificToPondSpinner = null;
    target.pondSpinner = null;
    target.addPondBtn = null;
    target.pondLayout = null;
    target.notes = null;
  }
}
