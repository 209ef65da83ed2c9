/*
 * Butter Knife view binder for CreatePondFragment. The constructor looks up each of the thirteen
 * bound views in the inflated layout and assigns it to the fragment's field, and unbind sets the
 * same fields back to null. findRequiredViewAsType throws if an id is missing or its view has the
 * wrong type, so the layout must contain every one of them.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreatePondFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run.
   */
  private CreatePondFragment target;

  public CreatePondFragment_ViewBinding(CreatePondFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when a view is missing or of the
    // wrong type.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'typeSpinner'", Spinner.class);
    target.primaryText = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'primaryText'", TextView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", TextInputLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.lengthLayout = Utils.findRequiredViewAsType(source, R.id.lengthLayout, "field 'lengthLayout'", TextInputLayout.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextInputEditText.class);
    target.widthLayout = Utils.findRequiredViewAsType(source, R.id.widthLayout, "field 'widthLayout'", TextInputLayout.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", TextInputEditText.class);
    target.depthLayout = Utils.findRequiredViewAsType(source, R.id.depthLayout, "field 'depthLayout'", TextInputLayout.class);
    target.depth = Utils.findRequiredViewAsType(source, R.id.depth, "field 'depth'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    CreatePondFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the fragment from holding on to a destroyed view tree.
    target.typeSpinner = null;
    target.primaryText = null;
    target.nameLayout = null;
    target.name = null;
    target.lengthLayout = null;
    target.length = null;
    target.widthLayout = null;
    target.width = null;
    target.depthLayout = null;
    target.depth = null;
    target.dateLayout = null;
    target.date = null;
    target.notes = null;
  }
}
