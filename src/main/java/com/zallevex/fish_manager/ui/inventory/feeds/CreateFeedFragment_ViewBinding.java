/*
 * Connects a CreateFeedFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each id under the source view and stores the view in the matching fragment
 * field. unbind sets every one of those fields back to null and drops the fragment, so the fields
 * are usable only between construction and unbind.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateFeedFragment_ViewBinding implements Unbinder {
  private CreateFeedFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent under
   * source or the view is of another class, so a layout missing any of these views fails here
   * rather than later.
   */
  public CreateFeedFragment_ViewBinding(CreateFeedFragment target, View source) {
    this.target = target;

    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextInputEditText.class);
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", TextInputLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextInputEditText.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    // The description field is filled from the notes id; the quoted text names the field and only
    // appears in the error message.
    target.description = Utils.findRequiredViewAsType(source, R.id.notes, "field 'description'", TextInputEditText.class);
    target.feedSpecificToSiteSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToSiteSpinner, "field 'feedSpecificToSiteSpinner'", Spinner.class);
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    target.feedSpecificToPondSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToPondSpinner, "field 'feedSpecificToPondSpinner'", Spinner.class);
    target.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    target.feedNameSpinner = Utils.findRequiredViewAsType(source, R.id.feedNameSpinner, "field 'feedNameSpinner'", Spinner.class);
    target.addFeedNameBtn = Utils.findRequiredViewAsType(source, R.id.addFeedNameBtn, "field 'addFeedNameBtn'", ImageButton.class);
    target.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    target.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields makes a second unbind call throw instead of
    // repeating the work.
    CreateFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantity = null;
    target.quantityLayout = null;
    target.price = null;
    target.priceLayout = null;
    target.date = null;
    target.dateLayout = null;
    target.description = null;
    target.feedSpecificToSiteSpinner = null;
    target.siteSpinner = null;
    target.feedSpecificToPondSpinner = null;
    target.pondSpinner = null;
    target.feedNameSpinner = null;
    target.addFeedNameBtn = null;
    target.addPondBtn = null;
    target.pondLayout = null;
  }
}
