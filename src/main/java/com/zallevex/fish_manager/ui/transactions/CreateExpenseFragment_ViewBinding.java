/*
 * Connects the views of an inflated expense form to the fields of a CreateExpenseFragment and
 * later clears them. The constructor looks up each view by id in the given root and assigns it
 * straight into the fragment's package-visible fields. unbind nulls those same fields so the
 * fragment no longer references a destroyed view hierarchy. The constructor runs once after
 * inflation, and unbind may run at most once after it.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ButterKnife's Unbinder, so the caller can keep this object and release every binding
 * with a single unbind call.
 */
public class CreateExpenseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private CreateExpenseFragment target;

  /**
   * source is the root of the inflated layout and every lookup searches within it, so it must
   * already contain each id below.
   */
  public CreateExpenseFragment_ViewBinding(CreateExpenseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // naming the quoted field in the message. A layout mismatch therefore fails at bind time
    // rather than later as a null field.
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextInputEditText.class);
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", TextInputLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextInputEditText.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", TextInputLayout.class);
    target.expenseType = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'expenseType'", Spinner.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.categoryLayout, "field 'categoryLayout'", RelativeLayout.class);
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'categorySpinner'", Spinner.class);
    target.addCategoryBtn = Utils.findRequiredViewAsType(source, R.id.addCategoryBtn, "field 'addCategoryBtn'", ImageButton.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", TextInputLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amountLayout, "field 'amountLayout'", TextInputLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.receiptNo = Utils.findRequiredViewAsType(source, R.id.receiptNo, "field 'receiptNo'", TextInputEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
    target.feedSpecificToSiteSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToSiteSpinner, "field 'feedSpecificToSiteSpinner'", Spinner.class);
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.siteSpinner, "field 'siteSpinner'", Spinner.class);
    target.feedSpecificToPondSpinner = Utils.findRequiredViewAsType(source, R.id.feedSpecificToPondSpinner, "field 'feedSpecificToPondSpinner'", Spinner.class);
    target.pondSpinner = Utils.findRequiredViewAsType(source, R.id.pondSpinner, "field 'pondSpinner'", Spinner.class);
    target.addPondBtn = Utils.findRequiredViewAsType(source, R.id.addPondBtn, "field 'addPondBtn'", ImageButton.class);
    target.pondLayout = Utils.findRequiredViewAsType(source, R.id.pondLayout, "field 'pondLayout'", RelativeLayout.class);
    // The field archive_message_view is filled from the view with id income_message_view; the
    // quoted text names the field, not the id.
    target.archive_message_view = Utils.findRequiredViewAsType(source, R.id.income_message_view, "field 'archive_message_view'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateExpenseFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder also drops its own reference to the fragment.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there must also be
    // added to this list, or the fragment keeps holding that view after its hierarchy is gone.
    target.quantity = null;
    target.quantityLayout = null;
    target.date = null;
    target.dateLayout = null;
    target.expenseType = null;
    target.categoryLayout = null;
    target.categorySpinner = null;
    target.addCategoryBtn = null;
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
