/*
 * Connects CreateFishFragment's view fields to a layout. The constructor looks up each view by id
 * in the given root with Utils.findRequiredViewAsType, which throws when a view is missing or of
 * the wrong type, and assigns it to the fragment. unbind reverses this by nulling every field, and
 * works only once.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateFishFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and its null value marks bindings as already cleared.
   */
  private CreateFishFragment target;

  /**
   * All fields are assigned in one pass; a single missing or mistyped view throws and stops
   * binding.
   */
  public CreateFishFragment_ViewBinding(CreateFishFragment target, View source) {
    this.target = target;

    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    target.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    target.fishTypeSpinner = Utils.findRequiredViewAsType(source, R.id.fishTypeSpinner, "field 'fishTypeSpinner'", Spinner.class);
    target.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
    target.fishTypeStrain = Utils.findRequiredViewAsType(source, R.id.fishTypeStrain, "field 'fishTypeStrain'", TextInputEditText.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextInputEditText.class);
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", TextInputLayout.class);
    target.avgStockingWeight = Utils.findRequiredViewAsType(source, R.id.avgStockingWeight, "field 'avgStockingWeight'", TextInputEditText.class);
    target.avgStockingWeightLayout = Utils.findRequiredViewAsType(source, R.id.avgStockingWeightLayout, "field 'avgStockingWeightLayout'", TextInputLayout.class);
    target.costPerFish = Utils.findRequiredViewAsType(source, R.id.costPerFish, "field 'costPerFish'", TextInputEditText.class);
    target.costPerFishLayout = Utils.findRequiredViewAsType(source, R.id.costPerFishLayout, "field 'costPerFishLayout'", TextInputLayout.class);
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.totalCost, "field 'totalCost'", TextInputEditText.class);
    target.totalCostLayout = Utils.findRequiredViewAsType(source, R.id.totalCostLayout, "field 'totalCostLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
    target.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    target.addFishTypeBtn = Utils.findRequiredViewAsType(source, R.id.addFishTypeBtn, "field 'addFishTypeBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CreateFishFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips for any later call.
    this.target = null;

    // Nulling each view field means the fragment no longer holds the layout's views after unbind.
    target.siteSpinner = null;
    target.pondSpinner = null;
    target.fishTypeSpinner = null;
    target.pondLayout = null;
    target.fishTypeStrain = null;
    target.quantity = null;
    target.quantityLayout = null;
    target.avgStockingWeight = null;
    target.avgStockingWeightLayout = null;
    target.costPerFish = null;
    target.costPerFishLayout = null;
    target.totalCost = null;
    target.totalCostLayout = null;
    target.date = null;
    target.dateLayout = null;
    target.notes = null;
    target.addPondBtn = null;
    target.addFishTypeBtn = null;
  }
}
