/*
 * Connects a CreateIncomeFragment to the views of its income form. The constructor looks up each
 * view by resource id under the given source view, checks that it is of the expected widget type
 * and stores it in the matching fragment field. unbind() later sets every one of those fields back
 * to null. The binding must be created once the layout exists, and unbind() may run only once.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateIncomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind() sets it to null and uses that as its marker that
   * the bindings are already cleared.
   */
  private CreateIncomeFragment fragment;

  /**
   * Every lookup is required: if an id is missing from source or the view has another type,
   * ButterKnife throws, and the message carries the field description, e.g. "field 'quantity'".
   */
  public CreateIncomeFragment_ViewBinding(CreateIncomeFragment fragment, View source) {
    this.fragment = fragment;
    fragment.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextInputEditText.class);
    fragment.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", TextInputLayout.class);
    fragment.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    fragment.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    // The field name and the id differ here: incomeType is filled from the view with id
    // typeSpinner.
    fragment.incomeType = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'incomeType'", Spinner.class);
    fragment.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", RelativeLayout.class);
    fragment.categorySpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'categorySpinner'", Spinner.class);
    fragment.addCategoryBtn = Utils.findRequiredViewAsType(source, R.id.addCategoryBtn, "field 'addCategoryBtn'", ImageButton.class);
    fragment.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", AutoCompleteTextView.class);
    fragment.customerLayout = Utils.findRequiredViewAsType(source, R.id.customerLayout, "field 'customerLayout'", TextInputLayout.class);
    fragment.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", TextInputLayout.class);
    fragment.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    fragment.amountLayout = Utils.findRequiredViewAsType(source, R.id.amountLayout, "field 'amountLayout'", TextInputLayout.class);
    fragment.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    fragment.receiptNo = Utils.findRequiredViewAsType(source, R.id.receiptNo, "field 'receiptNo'", TextInputEditText.class);
    fragment.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
    fragment.feedSpecificToSiteSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToSiteSpinner, "field 'feedSpecificToSiteSpinner'", Spinner.class);
    fragment.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    fragment.feedSpecificToPondSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToPondSpinner, "field 'feedSpecificToPondSpinner'", Spinner.class);
    fragment.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    fragment.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    fragment.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
    // The field archive_message_view is filled from the view with id income_message_view, not from
    // an id of its own name.
    fragment.archive_message_view = Utils.findRequiredViewAsType(source, R.id.income_message_view, "field 'archive_message_view'", TextView.class);
  }

  @Override public void unbind() {
    // Reads the target into a local so the instance field can be cleared before the views are
    // released.
    CreateIncomeFragment target = this.fragment;
    // A second unbind() fails here instead of quietly nulling the fields of a fragment that is no
    // longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call reaches the check above and throws.
    this.fragment = null;

    // Drops the fragment's references to its views; after this any code that reads these fields
    // sees null until a new binding is made.
    target.quantity = null;
    target.quantityLayout = null;
    target.date = null;
    target.dateLayout = null;
    target.incomeType = null;
    target.categoryLayout = null;
    target.categorySpinner = null;
    target.addCategoryBtn = null;
    target.customer = null;
    target.customerLayout = null;
    target.nameLayout = null;
    target.name = null;
    target.amountLayout = null;
    target.amount = null;
    target.receiptNo = null;
    target.notes = null;
    target.feedSpecificToSiteSpinner = null;
    target.siteSpinner = null;
    target.feedSpecificToPondSpinner = null;
    target.pondSpinner = null;
    target.addPondBtn = null;
    target.pondLayout = null;
    target.archive_message_view = null;
  }
}
