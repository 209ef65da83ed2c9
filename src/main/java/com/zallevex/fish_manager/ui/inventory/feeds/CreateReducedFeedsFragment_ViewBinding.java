/*
 * Connects a CreateReducedFeedsFragment to the fifteen views of its layout and later releases
 * them. The constructor finds each id under the source view and assigns it to the fragment field
 * of the same role. unbind nulls all of those fields, so the fragment must not touch them
 * afterwards. Unlike the feed form's binding, description here comes from the description id, and
 * the form adds fedBy and remarkSpinner.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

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

public class CreateReducedFeedsFragment_ViewBinding implements Unbinder {
  private CreateReducedFeedsFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent under
   * source or the view is of another class, so an incomplete layout fails at bind time.
   */
  public CreateReducedFeedsFragment_ViewBinding(CreateReducedFeedsFragment target, View source) {
    this.target = target;

    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextInputEditText.class);
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.feedSpecificToSiteSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToSiteSpinner, "field 'feedSpecificToSiteSpinner'", Spinner.class);
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    target.feedSpecificToPondSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToPondSpinner, "field 'feedSpecificToPondSpinner'", Spinner.class);
    target.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    target.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    target.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
    // fedBy must be an AutoCompleteTextView, because the fragment gives it an adapter of earlier
    // fed_by values as suggestions.
    target.fedBy = Utils.findRequiredViewAsType(source, R.id.fedBy, "field 'fedBy'", AutoCompleteTextView.class);
    target.fedByLayout = Utils.findRequiredViewAsType(source, R.id.fedByLayout, "field 'fedByLayout'", TextInputLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextInputEditText.class);
    target.feedNameSpinner = Utils.findRequiredViewAsType(source, R.id.feedNameSpinner, "field 'feedNameSpinner'", Spinner.class);
    target.remarkSpinner = Utils.findRequiredViewAsType(source, R.id.remarkSpinner, "field 'remarkSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind throw "Bindings already cleared." instead
    // of repeating the work.
    CreateReducedFeedsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantity = null;
    target.quantityLayout = null;
    target.date = null;
    target.dateLayout = null;
    target.feedSpecificToSiteSpinner = null;
    target.siteSpinner = null;
    target.feedSpecificToPondSpinner = null;
    target.pondSpinner = null;
    target.addPondBtn = null;
    target.pondLayout = null;
    target.fedBy = null;
    target.fedByLayout = null;
    target.description = null;
    target.feedNameSpinner = null;
    target.remarkSpinner = null;
  }
}
