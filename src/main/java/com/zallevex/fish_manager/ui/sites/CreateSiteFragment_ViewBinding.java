/*
 * Connects a CreateSiteFragment to its inflated layout. The constructor looks up each of the seven
 * form views by id in the source view, casts it to the declared type and stores it in the matching
 * fragment field, failing if any is absent or of the wrong type. unbind clears those fields again
 * and may be called only once per binding.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateSiteFragment_ViewBinding implements Unbinder {
  private CreateSiteFragment target;

  public CreateSiteFragment_ViewBinding(CreateSiteFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view with this id is
    // missing.
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", TextInputLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", TextInputLayout.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    CreateSiteFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields stops this binding from holding the
    // fragment afterward.
    this.target = null;

    target.nameLayout = null;
    target.name = null;
    target.locationLayout = null;
    target.location = null;
    target.dateLayout = null;
    target.date = null;
    target.notes = null;
  }
}
