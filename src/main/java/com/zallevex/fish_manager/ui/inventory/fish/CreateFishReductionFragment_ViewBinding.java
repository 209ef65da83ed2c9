/*
 * Looks up each bound view under the given root by id and stores it in the matching field of the
 * fragment. unbind nulls every one of those fields and drops the reference to the fragment, and a
 * second unbind call throws IllegalStateException.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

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

public class CreateFishReductionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private CreateFishReductionFragment target;

  public CreateFishReductionFragment_ViewBinding(CreateFishReductionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has the
    // wrong class; the quoted text names the field in that error.
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    target.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'typeSpinner'", Spinner.class);
    target.fishTypeSpinner = Utils.findRequiredViewAsType(source, R.id.fishTypeSpinner, "field 'fishTypeSpinner'", Spinner.class);
    target.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextInputEditText.class);
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", TextInputLayout.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextInputEditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextInputEditText.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", AutoCompleteTextView.class);
    target.customerLayout = Utils.findRequiredViewAsType(source, R.id.customerLayout, "field 'customerLayout'", TextInputLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
    target.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    target.addFishTypeBtn = Utils.findRequiredViewAsType(source, R.id.addFishTypeBtn, "field 'addFishTypeBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CreateFishReductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind fails fast even though the fields are already
    // null.
    this.target = null;

    target.siteSpinner = null;
    target.pondSpinner = null;
    target.typeSpinner = null;
    target.fishTypeSpinner = null;
    target.pondLayout = null;
    target.quantity = null;
    target.quantityLayout = null;
    target.weight = null;
    target.price = null;
    target.priceLayout = null;
    target.date = null;
    target.dateLayout = null;
    target.customer = null;
    target.customerLayout = null;
    target.notes = null;
    target.addPondBtn = null;
    target.addFishTypeBtn = null;
  }
}
