/*
 * Form for recording a reduction in fish stock: it creates a new record, or edits an existing one
 * when fishReductionUid is set before the view is built. onCreateView binds the views and fills
 * the site, fish type, type and customer pickers. In edit mode it also loads the record into the
 * form. onResume rebuilds the pond picker for the selected site. The save menu item runs
 * validateAndSave, which gathers trimmed text and selected uids and hands them to
 * insertFishReduction. That method either inserts a new row or delegates to updateFishReduction,
 * and for the SOLD type it also writes or updates the linked income row. Both paths finish the
 * hosting activity, while a number that fails to parse only shows an error toast.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.enums.FeedSiteFlag;
import app.enums.FishReductionType;
import app.enums.IncomeType;
import app.model.FishReduction;
import app.model.Income;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.util.FishTypeSpinnerAdapter;
import app.util.FormHelper;
import app.util.PondSpinnerAdapter;
import app.util.SiteSpinnerAdapter;

public class CreateFishReductionFragment extends Fragment {
  @BindView(R.id.siteSpinner)
  Spinner siteSpinner;
  @BindView(R.id.pondSpinner)
  Spinner pondSpinner;
  @BindView(R.id.typeSpinner)
  Spinner typeSpinner;
  @BindView(R.id.fishTypeSpinner)
  Spinner fishTypeSpinner;
  @BindView(R.id.pondLayout)
  RelativeLayout pondLayout;
  @BindView(R.id.quantity)
  TextInputEditText quantity;
  @BindView(R.id.quantityLayout)
  TextInputLayout quantityLayout;
  @BindView(R.id.weight)
  TextInputEditText weight;
  @BindView(R.id.price)
  TextInputEditText price;
  @BindView(R.id.priceLayout)
  TextInputLayout priceLayout;
  @BindView(R.id.date)
  TextInputEditText date;
  @BindView(R.id.dateLayout)
  TextInputLayout dateLayout;
  @BindView(R.id.customer)
  AutoCompleteTextView customer;
  @BindView(R.id.customerLayout)
  TextInputLayout customerLayout;
  @BindView(R.id.notes)
  TextInputEditText notes;
  @BindView(R.id.addPondBtn)
  ImageButton addPondBtn;
  @BindView(R.id.addFishTypeBtn)
  ImageButton addFishTypeBtn;

  /**
   * Starts at the moment the fragment is constructed; setTodayDate formats whatever time it holds.
   */
  final Calendar calendar = Calendar.getInstance();
  /**
   * When non-null, the form edits that record: onCreateView prefills from it and
   * insertFishReduction routes to updateFishReduction. It must be assigned before onCreateView
   * runs for the prefill to happen.
   */
  public String fishReductionUid;

  FishReductionAdapter fishReductionAdapter = FishReductionAdapter.getInstance();

  /**
   * Application context, used for the plain ArrayAdapters so they do not hold the activity.
   */
  private Context appContext;

  public CreateFishReductionFragment() {
    appContext = WalletApplication.getContext();
  }

  /**
   * Builds an income that mirrors a sold reduction, with type FISH, flagged as specific to both
   * site and pond, amount equal to the sale price, and the reduction's date, customer and notes.
   * It then inserts it as a new row.
   */
  private void createIncome(FishReduction fishReduction) {
    Income income = new Income();
    income.setFishReduction(fishReduction);
    income.setType(IncomeType.FISH.name());
    income.setDate(fishReduction.getDate());
    income.setSpecificToSite(FeedSiteFlag.YES.name());
    income.setSite(fishReduction.getSite());
    income.setSpecificToPond(FeedSiteFlag.YES.name());
    income.setPond(fishReduction.getPond());
    income.setAmount(fishReduction.getPrice());
    income.setCustomerName(fishReduction.getCustomerName());
    income.setNotes("");
    income.setDate(fishReduction.getDate());
    income.setNotes(fishReduction.getNotes());
    income.setCreatedAt(Timestamps.now());

    IncomeAdapter.getInstance().addRecord(income, DatabaseAdapter.UpdateMethod.insert);
  }

  /**
   * In create mode every number is parsed before addRecord, so a bad value saves nothing. Example:
   * quantity "12", weight "", price "150.5", type SOLD gives quantity 12, no weight, price 150.5
   * plus an income of 150.5. The Context v is cast to Activity at the end, so it must be one.
   */
  private void insertFishReduction(
      String quantity,
      String weight,
      String date,
      String notes,
      String price,
      String siteUid,
      String pondUid,
      String type,
      Context v,
      String customer,
      String fishTypeUid) {

    if (this.fishReductionUid != null) {
      updateFishReduction(
          quantity, weight, date, notes, price, siteUid, pondUid, type, customer, fishTypeUid);
    } else {
      try {
        FishReduction fishReduction = new FishReduction();
        // parseInt throws NumberFormatException on "", "12.5" or a value beyond int range; this is
        // caught below and shows the number format toast.
        fishReduction.setQuantity(Integer.parseInt(quantity));
        fishReduction.setDate(date);
        fishReduction.setNotes(notes);
        fishReduction.setCreatedAt(Timestamps.now());

        // Weight is optional; when blank the model's weight is left unset.
        if (!FormHelper.isBlank(weight)) {
          fishReduction.setWeight(Float.parseFloat(weight));
        }

        // Only SOLD uses the price and customer; every other type stores a price of 0.0 and no
        // customer.
        if (FishReductionType.SOLD.name().equals(type)) {
          fishReduction.setPrice(Double.parseDouble(price));
          fishReduction.setCustomerName(customer);
        } else {
          fishReduction.setPrice(0.0);
        }

        // "default" is treated as no selection, and the site is then left unset.
        if (!"default".equals(siteUid)) {
          SiteAdapter siteAdapter = SiteAdapter.getInstance();
          Cursor siteCursor = siteAdapter.getSite(siteUid);
          fishReduction.setSite(siteAdapter.buildModelInstance(siteCursor));
          FormHelper.closeCursor(siteCursor);
        }

        if (!"default".equals(pondUid)) {
          PondAdapter pondAdapter = PondAdapter.getInstance();
          Cursor pondCursor = pondAdapter.getPond(pondUid);
          // A null cursor leaves the pond unset rather than failing.
          if (pondCursor != null) {
            fishReduction.setPond(pondAdapter.buildModelInstance(pondCursor));
          }
          FormHelper.closeCursor(pondCursor);
        }

        if (!"default".equals(fishTypeUid)) {
          FishTypeAdapter fishTypeAdapter = FishTypeAdapter.getInstance();
          Cursor fishTypeCursor = fishTypeAdapter.getFishType(fishTypeUid);
          if (fishTypeCursor != null) {
            fishReduction.setFishType(fishTypeAdapter.buildModelInstance(fishTypeCursor));
          }
          FormHelper.closeCursor(fishTypeCursor);
        }

        fishReduction.setType(type);

        // The insert comes before createIncome, so the income is only written once the reduction
        // row exists and it references the same model object.
        fishReductionAdapter.addRecord(fishReduction, DatabaseAdapter.UpdateMethod.insert);

        if (FishReductionType.SOLD.name().equals(type)) {
          createIncome(fishReduction);
        }
        ((Activity) v).finish();
        FormHelper.showToast(getString(R.string.title_created));
      } catch (NumberFormatException n) {
        FormHelper.showToast(v.getString(R.string.number_format_error));
      }
    }
  }

  /**
   * Edit path: writes changed columns by name. Weight and price are only written when non-blank,
   * so clearing those fields keeps the stored values. Site is skipped when it is "default" or
   * blank, while pond and fish type are written whenever they are non-blank.
   */
  private void updateFishReduction(
      String quantity,
      String weight,
      String date,
      String notes,
      String price,
      String siteUid,
      String pondUid,
      String type,
      String customer,
      String fishTypeUid) {
    // Used as an Activity at the end, so the fragment must still be attached.
    Context v = getContext();
    try {

      ContentValues values = new ContentValues();
      values.put("type", type);
      // Parsing happens before updateRecord, so a bad quantity, weight or price leaves the
      // reduction row untouched.
      values.put("quantity", Integer.parseInt(quantity));
      values.put("date", date);
      values.put("notes", notes);
      values.put("customer_name", customer);

      if (!FormHelper.isBlank(weight)) {
        values.put("weight", Float.parseFloat(weight));
      }

      if (!FormHelper.isBlank(price)) {
        values.put("price", Double.parseDouble(price));
      }

      if (!"default".equals(siteUid) && !FormHelper.isBlank(siteUid)) {
        values.put("site_id", siteUid);
      }

      if (!FormHelper.isBlank(pondUid)) {
        values.put("pond_id", pondUid);
      }

      if (!FormHelper.isBlank(fishTypeUid)) {
        values.put("fish_type_id", fishTypeUid);
      }

      this.fishReductionAdapter.updateRecord(this.fishReductionUid, values);

      // For SOLD, the income linked to this reduction gets the new date, amount, site, pond and
      // customer. A price that fails to parse here stops after the reduction row has already been
      // updated.
      if (FishReductionType.SOLD.name().equals(type)) {
        IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
        Cursor incomeCursor = incomeAdapter.getForFishReduction(this.fishReductionUid);

        if (incomeCursor != null) {
          // The uid is read without moving the cursor, so getForFishReduction must return it
          // already positioned on a row.
          String incomeUid =
              incomeCursor.getString(incomeCursor.getColumnIndexOrThrow("uid"));
          ContentValues incomeValues = new ContentValues();

          incomeValues.put("date", date);
          incomeValues.put("amount", Double.parseDouble(price));

          // sync_status is set to EDITED only when isNotNew reports true; otherwise the existing
          // status is left as it is.
          if (incomeAdapter.isNotNew(incomeUid)) {
            incomeValues.put("sync_status", SyncStatus.EDITED.name());
          }

          incomeValues.put("site_id", siteUid);
          incomeValues.put("pond_id", pondUid);
          incomeValues.put("customer_name", customer);

          incomeAdapter.updateRecord(incomeUid, incomeValues);
        }
        FormHelper.closeCursor(incomeCursor);
      }

      ((Activity) v).finish();
      FormHelper.showToast(getString(R.string.title_updated));
    } catch (NumberFormatException n) {
      FormHelper.showToast(v.getString(R.string.number_format_error));
    }
  }

  /**
   * Returns a create-mode form; callers set fishReductionUid afterwards to switch it to edit mode.
   */
  public static CreateFishReductionFragment newInstance() {
    return new CreateFishReductionFragment();
  }

  private void finishActivity() {
    requireActivity().finish();
  }

  final FishReductionType getSelectedType() {
    int position = typeSpinner.getSelectedItemPosition();
    // The type spinner is filled from FishReductionType.values() in that same order, so position n
    // maps to the constant with ordinal n; for example, position 0 gives the first constant.
    return FishReductionType.values()[position];
  }

  private String getSelectedFishTypeUid() {
    // The cursor-backed spinners return their cursor positioned on the selected row, or null when
    // the list is empty, in which case the uid is null.
    Cursor cursor = (Cursor) fishTypeSpinner.getSelectedItem();
    if (cursor == null) return null;
    return cursor.getString(cursor.getColumnIndexOrThrow("uid"));
  }

  private String getSelectedPondUid() {
    Cursor cursor = (Cursor) pondSpinner.getSelectedItem();
    if (cursor == null) return null;
    return cursor.getString(cursor.getColumnIndexOrThrow("uid"));
  }

  final String getSelectedSiteUid() {
    Cursor cursor = (Cursor) siteSpinner.getSelectedItem();
    if (cursor == null) return null;
    return cursor.getString(cursor.getColumnIndexOrThrow("uid"));
  }

  /**
   * Site and fish type pickers are cursor-backed, the type picker lists the enum constants, and
   * the customer field suggests names already stored on reductions. The pond picker gets its
   * adapter in onResume, because it depends on the selected site.
   */
  private void setupSpinners() {
    androidx.cursoradapter.widget.ResourceCursorAdapter siteAdapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
    siteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    this.siteSpinner.setAdapter(siteAdapter);

    androidx.cursoradapter.widget.ResourceCursorAdapter fishTypeAdapter = new FishTypeSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
    fishTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    this.fishTypeSpinner.setAdapter(fishTypeAdapter);

    this.typeSpinner.setAdapter(
        new ArrayAdapter(
            appContext, R.layout.spinner_dropdown_item, FishReductionType.values()));

    List<String> customers = new ArrayList<>();
    // Names are copied into a list, so the cursor can be closed straight away; the loop assumes
    // getCustomers returns a non-null cursor.
    Cursor mainCursor = this.fishReductionAdapter.getCustomers();

    while (mainCursor.moveToNext()) {
      customers.add(
          mainCursor.getString(mainCursor.getColumnIndexOrThrow("customer_name")));
    }
    FormHelper.closeCursor(mainCursor);

    ArrayAdapter<String> customerAdapter =
        new ArrayAdapter<>(appContext, R.layout.spinner_dropdown_item, customers);
    this.customer.setAdapter(customerAdapter);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.title_activity_fish_reduction);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, the save and home menu callbacks below would not be delivered to the fragment.
    this.setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.default_save_actions, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_fish_reduction, container, false);
    ButterKnife.bind(this, view);

    // Adapters must be in place before the edit-mode prefill, because findCursorPosition searches
    // the spinners' cursors.
    setupSpinners();

    if (this.fishReductionUid != null) {
      Cursor cursor = fishReductionAdapter.getFishReduction(this.fishReductionUid);

      if (cursor == null) {
        FormHelper.showToast(getString(R.string.nolonger_exists));
      } else {
        FishReduction fishReduction = fishReductionAdapter.buildModelInstance(cursor);
        // Numbers are shown via string concatenation; for example, weight 2.5f shows "2.5", and a
        // non-sold price of 0.0 shows "0.0".
        this.quantity.setText(fishReduction.getQuantity() + "");
        this.weight.setText(fishReduction.getWeight() + "");
        this.price.setText(fishReduction.getPrice() + "");
        this.date.setText(fishReduction.getDate());
        this.notes.setText(fishReduction.getNotes());
        this.customer.setText(fishReduction.getCustomerName());

        if (fishReduction.getSite() != null) {
          int sitePosition =
              FormHelper.findCursorPosition(this.siteSpinner, "uid", fishReduction.getSite().getUid());
          this.siteSpinner.setSelection(sitePosition);
          // The site cannot be changed while editing a record that has one.
          this.siteSpinner.setEnabled(false);
        }

        if (fishReduction.getPond() != null) {
          int pondPosition =
              FormHelper.findCursorPosition(this.pondSpinner, "uid", fishReduction.getPond().getUid());
          this.pondSpinner.setSelection(pondPosition);
        }

        int itemPosition = FormHelper.findDisposalReasonPosition(this.typeSpinner, fishReduction.getType());
        this.typeSpinner.setSelection(itemPosition);
        // The type is fixed while editing, so the SOLD check on save matches the type stored on
        // the record.
        this.typeSpinner.setEnabled(false);

        if (fishReduction.getFishType() != null) {
          int fishTypePosition =
              FormHelper.findCursorPosition(
                  this.fishTypeSpinner, "uid", fishReduction.getFishType().getUid());
          this.fishTypeSpinner.setSelection(fishTypePosition);
        }
      }
    }

    typeSpinner.setOnItemSelectedListener(new CreateFishReductionTypeSelectedListener(this));

    CreateFishReductionDateSetListener dateSetListener =
        new CreateFishReductionDateSetListener(this);

    date.setOnClickListener(new CreateFishReductionDateClickListener(this, dateSetListener));

    fishTypeSpinner.setOnItemSelectedListener(new CreateFishReductionFishTypeSelectedListener(this));
    siteSpinner.setOnItemSelectedListener(new CreateFishReductionSiteSelectedListener(this));
    pondSpinner.setOnItemSelectedListener(new PondSpinnerSelectionListener(this));

    addPondBtn.setOnClickListener(new OpenCreatePondListener(this));
    addFishTypeBtn.setOnClickListener(new OpenFishNamesListListener(this));

    // Live validation covers the same three text fields that validateAndSave requires: quantity,
    // price and date.
    FormHelper.addLiveValidation(quantity, quantityLayout);
    FormHelper.addLiveValidation(price, priceLayout);
    FormHelper.addLiveValidation(date, dateLayout);

    return view;
  }

  /**
   * Uses the non-short-circuit & so every validator runs and marks its own field. For example, an
   * empty quantity and an empty date are both flagged under a single toast. Price only counts as
   * required while its layout is visible, and the type is checked against "DEFAULT".
   */
  private void validateAndSave() {
    String quantity = FormHelper.getTrimmedText(this.quantity);
    String weight = FormHelper.getTrimmedText(this.weight);
    String price = FormHelper.getTrimmedText(this.price);
    String date = FormHelper.getTrimmedText(this.date);
    String notes = FormHelper.getTrimmedText(this.notes);
    Context v = getContext();
    String type = getSelectedType().name();
    String siteUid = getSelectedSiteUid();
    String pondUid = getSelectedPondUid();
    String customerName = FormHelper.getTrimmedText(this.customer);
    String fishTypeUid = getSelectedFishTypeUid();

    boolean isValid =
        FormHelper.validateRequiredText(this.quantity, this.quantityLayout)
            & (FormHelper.validateRequiredText(this.price, this.priceLayout)
                || !FormHelper.isLayoutVisible(this.priceLayout))
            & FormHelper.validateRequiredText(this.date, this.dateLayout)
            & FormHelper.validateSpinnerDefault(fishTypeUid, this.fishTypeSpinner)
            & FormHelper.validateSpinnerEquals(type, "DEFAULT", this.typeSpinner)
            & FormHelper.validateSpinnerDefault(siteUid, this.siteSpinner)
            & FormHelper.validateSpinnerDefault(pondUid, this.pondSpinner);

    if (!isValid) {
      FormHelper.showToast(this.getString(R.string.title_fill_required));
    } else {

      insertFishReduction(
          quantity,
          weight,
          date,
          notes,
          price,
          siteUid,
          pondUid,
          type,
          v,
          customerName,
          fishTypeUid);
    }
  }

  /**
   * Locale.US keeps the digits and pattern the same on any device locale. The value has a
   * four-digit year and two-digit month and day separated by hyphens. Any validation error on the
   * field is cleared.
   */
  final void setTodayDate() {
    String myFormat = "yyyy-MM-dd";
    SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
    this.date.setText(sdf.format(this.calendar.getTime()));
    this.date.setError(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes the cursors behind the three cursor-backed spinners; the type spinner holds an array,
    // so there is nothing to close.
    FormHelper.closeSpinnerCursor(this.siteSpinner);
    FormHelper.closeSpinnerCursor(this.fishTypeSpinner);
    FormHelper.closeSpinnerCursor(this.pondSpinner);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home closes the screen without saving; save runs validation first and may keep the form
    // open.
    switch (item.getItemId()) {
      case android.R.id.home:
        finishActivity();
        return true;
      case R.id.menu_save:
        validateAndSave();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Re-queries the ponds for the selected site each time the fragment returns to the foreground,
   * closing the old cursor before replacing the adapter. With no site selected, the pond picker
   * keeps its previous adapter.
   */
  @Override
  public void onResume() {
    super.onResume();

    String siteUid = getSelectedSiteUid();

    if (siteUid != null) {
      FormHelper.closeSpinnerCursor(this.pondSpinner);
      androidx.cursoradapter.widget.ResourceCursorAdapter pondAdapter =
          new PondSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item, siteUid);
      pondAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
      this.pondSpinner.setAdapter(pondAdapter);
    }
  }
}
