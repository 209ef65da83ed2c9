/*
 * Form for adding a new expense or editing a stored one. A null expenseUid means the save inserts
 * a new ExpenseModel; otherwise it updates that record's row. onCreateView binds the views and
 * fills the spinners. In edit mode it also loads the record, selects the matching spinner rows and
 * locks the type and flag spinners. The save menu item runs saveExpense, which trims and validates
 * every field. It then calls createExpense, which either builds and inserts a model or delegates
 * to updateExpense. Both paths finish the host activity and show a toast.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.enums.ExpensePondFlag;
import app.enums.ExpenseSiteFlag;
import app.enums.ExpenseType;
import app.model.ExpenseModel;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.common.core.util.ExpenseCategorySpinnerAdapter;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

public class CreateExpenseFragment extends androidx.fragment.app.Fragment

{

	@BindView(R.id.date)
	TextInputEditText date;

	@BindView(R.id.dateLayout)
	TextInputLayout dateLayout;

	@BindView(R.id.quantity)
	TextInputEditText quantity;

	@BindView(R.id.quantityLayout)
	TextInputLayout quantityLayout;

	@BindView(R.id.categoryLayout)
	RelativeLayout categoryLayout;

	@BindView(R.id.categorySpinner)
	Spinner categorySpinner;

	@BindView(R.id.pondLayout)
	RelativeLayout pondLayout;

	@BindView(R.id.pondSpinner)
	Spinner pondSpinner;
	@BindView(R.id.siteSpinner)
	Spinner siteSpinner;
	@BindView(R.id.feedSpecificToPondSpinner)
	Spinner feedSpecificToPondSpinner;
	@BindView(R.id.feedSpecificToSiteSpinner)
	Spinner feedSpecificToSiteSpinner;

	@BindView(R.id.notes)
	TextInputEditText notes;

	@BindView(R.id.amount)
	TextInputEditText amount;

	@BindView(R.id.amountLayout)
	TextInputLayout amountLayout;

	@BindView(R.id.receiptNo)
	TextInputEditText receiptNo;

	@BindView(R.id.typeSpinner)
	Spinner expenseType;

	@BindView(R.id.addCategoryBtn)
	ImageButton addCategoryBtn;

	@BindView(R.id.addPondBtn)
	ImageButton addPondBtn;

	@BindView(R.id.name)
	TextInputEditText name;

	@BindView(R.id.nameLayout)
	TextInputLayout nameLayout;

	@BindView(R.id.income_message_view)
	TextView archive_message_view;

	/**
	 * Shared calendar that setToday formats. The date listeners receive this fragment, so they can
	 * work with the same instance.
	 */
	final Calendar calendar = Calendar.getInstance();

	/**
	 * Null selects create mode; any value selects edit mode. The host activity must set it before
	 * onCreateView runs, because both onCreateView and createExpense read it.
	 */
	String expenseUid;
	ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
	private ExpenseCategoryAdapter expenseCategoryAdapter = ExpenseCategoryAdapter.getInstance();
	/**
	 * Application context, used only to build the enum ArrayAdapters in setupSpinners.
	 */
	private Context context = WalletApplication.getContext();

	/**
	 * Formats as four-digit year, month and day joined by dashes. Locale.US keeps the digits ASCII
	 * on any device locale. Clearing the error removes a "required" mark left by earlier
	 * validation.
	 */
	final void setToday(TextInputEditText editText) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		editText.setText(dateFormat.format(calendar.getTime()));
		editText.setError(null);
	}

	/**
	 * Writes only the editable columns of the existing row. The expense type is never written,
	 * which matches the type spinner being disabled in edit mode.
	 */
	private void updateExpense(String date, String name, String amount, String receiptNo,
							   String notes, String expenseCategoryId, String specificToSite,
							   String siteId, String specificToPond, String pondId, String quantity) {

		ContentValues values = new ContentValues();
		values.put("date", date);
		// Throws NumberFormatException on blank or non-numeric text such as "12,5". saveExpense
		// validates the field before this runs, and shows the number error on that exception.
		values.put("amount", Double.parseDouble(amount));
		values.put("receipt_number", receiptNo);
		values.put("notes", notes);
		values.put("name", name);
		// Blank quantity is stored as 0, and "2.5" becomes 2.5f. Non-numeric text throws before
		// updateRecord runs, so nothing is written.
		float quantityNumber = FormHelper.isBlank(quantity) ? 0 : Float.parseFloat(quantity);
		values.put("quantity", quantityNumber);

		// A "default" or blank id leaves the column out of the values, so the stored category
		// keeps its current value instead of being cleared.
		if (!"default".equals(expenseCategoryId) && !FormHelper.isBlank(expenseCategoryId)) {
			values.put("expense_category_id", expenseCategoryId);
		}

		// Both flags are always written. In edit mode their spinners are disabled, so these are
		// the values restored in onCreateView.
		values.put("specific_to_site", specificToSite);
		values.put("specific_to_pond", specificToPond);

		if (!"default".equals(siteId) && !FormHelper.isBlank(siteId)) {
			values.put("site_id", siteId);
		}
		if (!"default".equals(pondId) && !FormHelper.isBlank(pondId)) {
			values.put("pond_id", pondId);
		}

		expenseAdapter.updateRecord(expenseUid, values);
		requireActivity().finish();
		FormHelper.showToast(getString(R.string.title_updated));

	}


	/**
	 * Create entry point; it switches to update when an expense is being edited.
	 */
	private void createExpense(String date, String name, String amountValue, String receiptNumber,
							   String notes, String type, String categoryId, String specificToSite,
							   String siteId, String specificToPond, String pondId, String quantityValue) {

		// Passes every value except type, because update does not change the type.
		if (expenseUid != null) {
			updateExpense(date, name, amountValue, receiptNumber, notes, categoryId, specificToSite, siteId, specificToPond, pondId, quantityValue);
			return;
		}

		ExpenseModel expenseModel = new ExpenseModel();
		expenseModel.setDate(date);
		expenseModel.setReceiptNumber(receiptNumber);
		expenseModel.setNotes(notes);
		// Parsing happens before any database call, so an unparsable amount throws to saveExpense
		// and nothing is inserted.
		expenseModel.setAmount(Double.parseDouble(amountValue));
		expenseModel.setType(type);
		// New records start as NOT_SYNCED.
		expenseModel.setSyncStatus(SyncStatus.NOT_SYNCED.name());

		float quantity = FormHelper.isBlank(quantityValue) ? 0 : Float.parseFloat(quantityValue);
		expenseModel.setQuantity(quantity);

		Cursor cData;
		// Chooses by type name. CATEGORY attaches the full category model; OTHER keeps the typed
		// name; any other type name sets neither.
		switch (type) {
			case "CATEGORY":
			cData = expenseCategoryAdapter.getExpenseCategory(categoryId);
			expenseModel.setExpenseCategory(expenseCategoryAdapter.buildModelInstance(cData));
			// The model is built from the cursor first, and only then is the cursor closed.
			FormHelper.closeCursor(cData);
				break;
			case "OTHER":
				expenseModel.setName(name);
				break;
		}

		expenseModel.setSpecificToSite(specificToSite);
		expenseModel.setSpecificToPond(specificToPond);

		// Same "default"/blank rule as update. A chosen site or pond is loaded by uid and attached
		// as a full model rather than as an id.
		if (!"default".equals(siteId) && !FormHelper.isBlank(siteId)) {
			SiteAdapter siteAdapter = SiteAdapter.getInstance();
			Cursor siteCursor = siteAdapter.getSite(siteId);
			expenseModel.setSite(siteAdapter.buildModelInstance(siteCursor));
			FormHelper.closeCursor(siteCursor);
		}

		if (!"default".equals(pondId) && !FormHelper.isBlank(pondId)) {
			PondAdapter pondAdapter = PondAdapter.getInstance();
			Cursor pondCursor = pondAdapter.getPond(pondId);
			expenseModel.setPond(pondAdapter.buildModelInstance(pondCursor));
			FormHelper.closeCursor(pondCursor);
		}

		// The creation time is stamped right before the insert.
		expenseModel.setCreatedAt(Timestamps.now());
		expenseAdapter.addRecord(expenseModel, DatabaseAdapter.UpdateMethod.insert);

		requireActivity().finish();
		FormHelper.showToast(getString(R.string.title_created));
	}


	/**
	 * Takes no arguments; the caller assigns expenseUid afterwards.
	 */
	public static CreateExpenseFragment newInstance() {
		return new CreateExpenseFragment();
	}

	private void closeHost() {
		requireActivity().finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and the save item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes an AppCompatActivity host whose action bar is already set;
		// CreateExpenseActivity sets it from its toolbar in onCreate.
		androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar();
		actionBar.setTitle(R.string.Expense);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.default_save_actions, menu);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
			// Save runs validation and, if it passes, the write; Up closes the host without
			// saving.
			case R.id.menu_save:
				saveExpense();
				return true;
			case android.R.id.home:
				closeHost();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		android.view.View rootView = inflater.inflate(R.layout.fragment_create_expense, container, false);
		// Binding must come first because setupSpinners and the restore code below use the bound
		// fields.
		ButterKnife.bind(this, rootView);

		// Adapters must exist before restoring, since the position lookups below search the
		// adapters' rows.
		setupSpinners();


		if (expenseUid != null) {
			// Edit mode loads the stored record. If the cursor is null, the user sees a toast and
			// the form stays empty.
			Cursor cExpense = expenseAdapter.getExpense(expenseUid);
			if (cExpense == null) {
				FormHelper.showToast(getString(R.string.nolonger_exists));

			} else {
				ExpenseModel expenseModel = expenseAdapter.buildModelInstance(cExpense);

				notes.setText(expenseModel.getNotes());
				date.setText(expenseModel.getDate());
				// String concatenation of a double: 12.5 becomes "12.5" and 40 becomes "40.0".
				amount.setText(""+expenseModel.getAmount());
				quantity.setText(""+expenseModel.getQuantity());
				name.setText(expenseModel.getName());
				receiptNo.setText(expenseModel.getReceiptNumber());

				if (expenseModel.getExpenseCategory() != null) {
					// Finds the row whose "uid" column matches the stored category and selects it.
					int expenseCategoryPosition = FormHelper.findCursorPosition(categorySpinner, "uid", expenseModel.getExpenseCategory().getUid());
					categorySpinner.setSelection(expenseCategoryPosition);
				}

				int typePosition = FormHelper.findItemTypePosition(expenseType, expenseModel.getType());
				expenseType.setSelection(typePosition);
				// Type should not be changed on update
				expenseType.setEnabled(false);

				// The site flag is restored before both site controls are locked.
				int specificToSitePosition = FormHelper.findExpenseSiteFlagPosition(feedSpecificToSiteSpinner, expenseModel.getSpecificToSite());
				feedSpecificToSiteSpinner.setSelection(specificToSitePosition);

				// The site spinner is disabled only when the record has a site. With no site it
				// stays editable.
				if (expenseModel.getSite() != null) {
					int sitePosition = FormHelper.findCursorPosition(siteSpinner, "uid", expenseModel.getSite().getUid());
					siteSpinner.setSelection(sitePosition);
					siteSpinner.setEnabled(false);
				}

				feedSpecificToSiteSpinner.setEnabled(false);

				int specificToPondPosition =  FormHelper.findExpensePondFlagPosition(feedSpecificToPondSpinner, expenseModel.getSpecificToPond());
				feedSpecificToPondSpinner.setSelection(specificToPondPosition);
				feedSpecificToPondSpinner.setEnabled(false);

				// The pond spinner stays enabled, so the pond can still be changed on update.
				if (expenseModel.getPond() != null) {
					int pondPosition = FormHelper.findCursorPosition(pondSpinner, "uid", expenseModel.getPond().getUid());
					pondSpinner.setSelection(pondPosition);
				}

			}

			// close cursor
			FormHelper.closeCursor(cExpense);

		}

		// Listeners are attached after the stored values are restored. Each receives this fragment
		// so it can read and change the form.
		expenseType.setOnItemSelectedListener(new ExpenseTypeSelectedListener(this));
		categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
		addCategoryBtn.setOnClickListener(new ExpenseCategoryClickListener(this));

		// One date-set listener is shared by the text field and its layout, so a tap on either
		// updates the same date.
		ExpenseDateSetListener dateSetListener = new ExpenseDateSetListener(this);
		date.setOnClickListener(new ExpenseDateButtonClickListener(this, dateSetListener));
		dateLayout.setOnClickListener(new DateButtonClickListener(this, dateSetListener));

		feedSpecificToSiteSpinner.setOnItemSelectedListener(new FeedSiteSpecificListener(this));
		feedSpecificToPondSpinner.setOnItemSelectedListener(new FeedPondSpecificListener(this));

		siteSpinner.setOnItemSelectedListener(new ExpenseSiteSelectListener(this));
		pondSpinner.setOnItemSelectedListener(new PondSpinnerListener(this));

		addPondBtn.setOnClickListener(new AddPondClickListener(this));


		// Each field is paired with its layout for error display as the user types.
		FormHelper.addLiveValidation(quantity, quantityLayout);
		FormHelper.addLiveValidation(date, dateLayout);
		FormHelper.addLiveValidation(amount, amountLayout);
		FormHelper.addLiveValidation(name, nameLayout);


		return rootView;
	}

	/**
	 * Cursor adapters back the category and site lists. ArrayAdapters over enum values() back the
	 * type and both flag lists.
	 */
	private void setupSpinners() {

		androidx.cursoradapter.widget.ResourceCursorAdapter categoryCursorAdapter = new ExpenseCategorySpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
		categoryCursorAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		categorySpinner.setAdapter(categoryCursorAdapter);

		// The adapter keeps values() order, so a selected position equals the enum index used by
		// the getSelected* methods.
		ArrayAdapter<?> expenseTypeAdapter = new ArrayAdapter<>(this.context,
				R.layout.spinner_dropdown_item, ExpenseType.values());
		expenseType.setAdapter(expenseTypeAdapter);

		androidx.cursoradapter.widget.ResourceCursorAdapter siteCursorAdapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
		siteCursorAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		siteSpinner.setAdapter(siteCursorAdapter);

		ArrayAdapter<?> sfsTypeAdapter = new ArrayAdapter<>(this.context,
				R.layout.spinner_dropdown_item, ExpenseSiteFlag.values());
		feedSpecificToSiteSpinner.setAdapter(sfsTypeAdapter);

		ArrayAdapter<?> sfsPondTypeAdapter = new ArrayAdapter<>(this.context,
				R.layout.spinner_dropdown_item, ExpensePondFlag.values());
		feedSpecificToPondSpinner.setAdapter(sfsPondTypeAdapter);
	}

	private String getSelectedCategoryUid() {
		// A cursor adapter's selected item is its Cursor moved to that row. It is null when
		// nothing is selected, for example when the table is empty.
		Cursor cItem = (Cursor) categorySpinner.getSelectedItem();
		if (cItem == null) {
			return null;
		}
		return cItem.getString(cItem.getColumnIndexOrThrow("uid"));
	}

	final ExpenseType getSelectedExpenseType() {
		int itemPosition = expenseType.getSelectedItemPosition();
		// The position indexes straight into values(), which relies on the adapter order set in
		// setupSpinners.
		return ExpenseType.values()[itemPosition];
	}

	final ExpensePondFlag getSelectedPondFeedType() {
		int itemPosition = feedSpecificToPondSpinner.getSelectedItemPosition();
		return ExpensePondFlag.values()[itemPosition];
	}

	final ExpenseSiteFlag getSelectedSiteFeedType() {
		int itemPosition = feedSpecificToSiteSpinner.getSelectedItemPosition();
		return ExpenseSiteFlag.values()[itemPosition];
	}

	private String getSelectedPondUid() {
		Cursor cPond = (Cursor) pondSpinner.getSelectedItem();
		if (cPond == null) {
			return null;
		}
		return cPond.getString(cPond.getColumnIndexOrThrow("uid"));
	}

	final String getSelectedSiteUid() {
		Cursor cSite = (Cursor) siteSpinner.getSelectedItem();
		if (cSite == null) {
			return null;
		}
		return cSite.getString(cSite.getColumnIndexOrThrow("uid"));
	}

	/**
	 * Reads the trimmed fields and selections, validates them, then either saves or shows a single
	 * toast.
	 */
	private void saveExpense() {

		System.out.println("Saving expense=======================================");
		String quantity = FormHelper.getTrimmedText(this.quantity);
		String date = FormHelper.getTrimmedText(this.date);
		String name = FormHelper.getTrimmedText(this.name);
		String amount = FormHelper.getTrimmedText(this.amount);
		String receiptNo = FormHelper.getTrimmedText(this.receiptNo);
		String notes = FormHelper.getTrimmedText(this.notes);
		String type = getSelectedExpenseType().name();
		String categoryId = getSelectedCategoryUid();
		String specificToSite = getSelectedSiteFeedType().name();
		String specificToPond = getSelectedPondFeedType().name();
		String siteId = getSelectedSiteUid();
		String pondId = getSelectedPondUid();

		// Each validator runs first in its expression, so it always marks its field. The
		// visibility test then excuses a hidden field. Quantity is excused by the category
		// layout's visibility.
		boolean quantityValid = FormHelper.validateRequiredText(this.quantity, quantityLayout)
				|| !FormHelper.isViewGroupVisible(this.categoryLayout);
		boolean dateValid = FormHelper.validateRequiredText(this.date, dateLayout);
		boolean nameValid = FormHelper.validateRequiredText(this.name, nameLayout)
				|| !FormHelper.isLayoutVisible(this.nameLayout);
		boolean amountValid = FormHelper.validateRequiredText(this.amount, amountLayout);
		boolean expenseTypeValid = FormHelper.validateSpinnerEquals(type, "DEFAULT", expenseType);
		boolean categoryValid = FormHelper.validateSpinnerDefault(categoryId, categorySpinner)
				|| !FormHelper.isViewGroupVisible(this.categoryLayout);
		boolean siteValid = FormHelper.validateSpinnerDefault(siteId, siteSpinner) || !FormHelper.isSpinnerVisible(siteSpinner);
		// A blank pond uid is valid outright, so choosing no pond is allowed.
		boolean pondValid = FormHelper.isBlank(pondId) || FormHelper.validateSpinnerDefault(pondId, pondSpinner) || !FormHelper.isViewGroupVisible(this.pondLayout);

		// The site flag has no visibility exemption; the pond flag is excused when its spinner is
		// hidden.
		boolean feedSpecificToSiteValid = FormHelper.validateSpinnerEquals(specificToSite, "DEFAULT", feedSpecificToSiteSpinner);
		boolean feedSpecificToPondValid = FormHelper.validateSpinnerEquals(specificToPond, "DEFAULT", feedSpecificToPondSpinner)
				|| !FormHelper.isSpinnerVisible(feedSpecificToPondSpinner);

		String message;
		// FISH and FEEDS are never saved from this form. They only show an inventory message,
		// whatever the validation results.
		if (ExpenseType.FISH.name().equals(type)) {
			message = getString(R.string.fish_purchase_expense_added_under_inventory);
		} else if (ExpenseType.FEEDS.name().equals(type)) {
			message = getString(R.string.feeds_expense_added_under_inventory);
		} else if (dateValid && nameValid && amountValid && expenseTypeValid && categoryValid && quantityValid
				&& siteValid && pondValid && feedSpecificToSiteValid && feedSpecificToPondValid
		) {

			// Amount or quantity text that fails to parse ends in a toast, and the form stays open
			// for correction.
			try {
				createExpense(date, name, amount, receiptNo, notes,
						type, categoryId, specificToSite, siteId, specificToPond, pondId, quantity);
			} catch (NumberFormatException e) {
				FormHelper.showToast(getString(R.string.number_format_error));
			}
			return;
		} else {
			message = getString(R.string.title_fill_required);
		}

		FormHelper.showToast(message);

	}
}
