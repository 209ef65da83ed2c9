/*
 * Shows an income-versus-expense balance sheet for a chosen period and site, and can export that
 * period's transactions as a PDF. The period key, the optional custom dates and the site id are
 * kept in fields. The period menu items and a completed date-range pick update these fields and
 * call refreshReport, which rebuilds the title, both tables and the net figure. getPeriodDates
 * turns the period key into a start/end pair that every sheet query and both PDF cursors reuse.
 * Export first checks storage permission, then either builds the PDF at once or waits for the
 * permission result before building it.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import app.enums.ExpenseType;
import app.enums.IncomeType;
import app.model.ExpenseCategory;
import app.base.core.model.FeedNameModel;
import app.model.FishType;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Activity that also acts as the listener for both date dialogs, so picked dates come straight
 * back into its period fields.
 */
public class BalanceSheetActivity extends PasscodeActivity implements
		DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {

	/**
	 * These views are bound by ButterKnife.bind in onCreate, so they are null until that call has
	 * run.
	 */
	@BindView(R.id.table_assets)
	TableLayout mIncomeTabLayout;
	@BindView(R.id.table_liabilities)
	TableLayout mExpensesTabLayout;
	@BindView(R.id.total_liability_and_equity)
	TextView mNetWorth;
	@BindView(R.id.report_title)
	TextView reportTitle;
	@BindView(R.id.toolbar_spinner)
	Spinner siteSpinner;
	/**
	 * Database adapters are fetched once as shared instances and used by the fill and total
	 * methods for every refresh.
	 */
	IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
	ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
	IncomeCategoryAdapter incomeCategoryAdapter = IncomeCategoryAdapter.getInstance();
	ExpenseCategoryAdapter expenseCategoryAdapter = ExpenseCategoryAdapter.getInstance();
	FishAdditionAdapter fishAdditionAdapter = FishAdditionAdapter.getInstance();
	FeedAdapter feedAdapter = FeedAdapter.getInstance();
	FishReductionAdapter fishReductionAdapter = FishReductionAdapter.getInstance();
	FeedNameAdapter feedNameAdapter = FeedNameAdapter.getInstance();
	FishTypeAdapter fishTypeAdapter = FishTypeAdapter.getInstance();

	/**
	 * Period key that selects the date range in getPeriodDates and the label in buildTitle. It
	 * starts on the current-month choice, so the first refresh in onCreate uses that range.
	 */
	String periodGroup = "group_by_month";
	/**
	 * Custom bounds are only read when periodGroup is "group_by_custom". Every other period menu
	 * choice resets both to null.
	 */
	String customStartDate = null;
	String customEndDate = null;
	/**
	 * With the value "default", buildPdf skips the site lookup and leaves the site name in the PDF
	 * title empty.
	 */
	String siteId = "default";
	private ReportPdfGenerator pdfReport;
	private String websiteHost = "www.vendor.example";

	/**
	 * Rebuilds the expense table from four queries, in the order feed, fish, expense category and
	 * other. A bold total row comes last. Each queried amount is added to the running total as its
	 * row is added, so the total always equals the sum of the rows shown. For example, 100 in
	 * feed, 50 in fish, 30 in category and 20 in other expenses gives a total row of 200.
	 */
	private void fillExpenseTable(TableLayout tl, String[] periodDates) {
		LayoutInflater layoutInflater = getLayoutInflater();
		View rowView;

		// Clearing the table first keeps repeated refreshes from stacking old rows under new ones.
		tl.removeAllViews();

		// Feed expenses
		double total = 0.0;
		Cursor c = feedAdapter.getFeedExpenseSheet(periodDates[0], periodDates[1], siteId);
		while (c.moveToNext()) {
			// Each feed row holds only an id, so the feed name is looked up per row. That lookup
			// cursor is closed as soon as the model is built.
			var feedNameId = c.getString(c.getColumnIndexOrThrow("feed_name_id"));
			var feedCost = c.getDouble(c.getColumnIndexOrThrow("total"));
			var feedQty = c.getFloat(c.getColumnIndexOrThrow("quantity"));
			var cFeedName = feedNameAdapter.getFeedName(feedNameId);
			FeedNameModel feedName = feedNameAdapter.buildModelInstance(cFeedName);
			FormHelper.closeCursor(cFeedName);
			total += feedCost;

			rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

			// Set the row text and last column value
			((TextView) rowView.findViewById(R.id.account_name)).setText(feedName.getName() + " [" + feedQty + "]");

			FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), feedCost);

			tl.addView(rowView);
		}
		FormHelper.closeCursor(c);

		// Fish expense
		c = fishAdditionAdapter.getFishExpenseSheet(periodDates[0], periodDates[1], siteId);
		while (c.moveToNext()) {
			var fishNameId = c.getString(c.getColumnIndexOrThrow("fish_name_id"));
			var fishCost = c.getDouble(c.getColumnIndexOrThrow("total"));
			var fishQty = c.getInt(c.getColumnIndexOrThrow("quantity"));
			// The fish row's id is resolved through the fish type adapter, and the label shows the
			// type in parentheses and the whole-number count in brackets.
			var cFishType = fishTypeAdapter.getFishType(fishNameId);
			FishType fishType = fishTypeAdapter.buildModelInstance(cFishType);
			FormHelper.closeCursor(cFishType);
			total += fishCost;

			rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

			// Set the row text and last column value
			((TextView) rowView.findViewById(R.id.account_name)).setText(getString(R.string.fish) + " (" + fishType.getName() + ") [" + fishQty + "]");

			FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), fishCost);

			tl.addView(rowView);
		}
		FormHelper.closeCursor(c);

		// Main expenses
		Cursor expenseCategory = expenseAdapter.getCategoryExpenseSheet(periodDates[0], periodDates[1], siteId);

		// Rows are grouped by expense category id, and each id is resolved to its category name
		// through a separate lookup cursor.
		while (expenseCategory.moveToNext()) {
			var categoryId = expenseCategory.getString(expenseCategory.getColumnIndexOrThrow("category_id"));
			var total2 = expenseCategory.getDouble(expenseCategory.getColumnIndexOrThrow("total"));
			var qty = expenseCategory.getFloat(expenseCategory.getColumnIndexOrThrow("quantity"));
			var expenseCategory2 = expenseCategoryAdapter.getExpenseCategory(categoryId);
			ExpenseCategory eCategory = expenseCategoryAdapter.buildModelInstance(expenseCategory2);
			FormHelper.closeCursor(expenseCategory2);

			rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

			// Set the row text and last column value
			((TextView) rowView.findViewById(R.id.account_name)).setText(eCategory.getName() + " [" + qty + "]");

			FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), total2);

			tl.addView(rowView);
			total += total2;
		}
		FormHelper.closeCursor(expenseCategory);

		// Show others
		c = expenseAdapter.getOtherExpenseSheet(periodDates[0], periodDates[1], siteId);
		// Other expenses already carry their own name, so no lookup is needed for this section.
		while (c.moveToNext()) {
			var expName = c.getString(c.getColumnIndexOrThrow("name"));
			var expCost = c.getDouble(c.getColumnIndexOrThrow("total"));
			total += expCost;

			rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

			// Set the row text and last column value
			((TextView) rowView.findViewById(R.id.account_name)).setText(expName);

			FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), expCost);

			tl.addView(rowView);
		}
		FormHelper.closeCursor(c);
		// Add total payables
		rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);
		// The total row's layout params are adjusted after inflation to add a top margin of 20,
		// which sets it apart from the rows above.
		TableLayout.LayoutParams lp = (TableLayout.LayoutParams) rowView.getLayoutParams();
		lp.setMargins(lp.leftMargin, 20, lp.rightMargin, lp.bottomMargin);
		rowView.setLayoutParams(lp);

		TextView accNameView = rowView.findViewById(R.id.account_name);
		accNameView.setTextSize(16);
		accNameView.setText(R.string.label_balance_sheet_total);
		accNameView.setTypeface(null, Typeface.BOLD);

		// Set the row text and last column value
		TextView accBalView = rowView.findViewById(R.id.account_balance);
		accBalView.setTextSize(16);
		accBalView.setTypeface(null, Typeface.BOLD);
		FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), total);

		tl.addView(rowView);
		FormHelper.closeCursor(expenseCategory);
	}

	/**
	 * Maps a period key to a {start, end} string pair. Preset keys call
	 * FormHelper.getDateRangeForPeriod with a fixed code per key. The custom key passes the given
	 * dates through unchanged. Any other key, including "group_by_all", returns {null, null}. For
	 * example, "group_by_custom" with null bounds, which is the state after the custom menu item
	 * before a range is picked, also yields {null, null}.
	 */
	static String[] getPeriodDates(String periodGroup, String startDate, String endDate) {
		switch (periodGroup) {
			case "group_by_7_days":
				return FormHelper.getDateRangeForPeriod(-1);
			case "group_by_last_month":
				return FormHelper.getDateRangeForPeriod(0);
			case "group_by_month":
				return FormHelper.getDateRangeForPeriod(1);
			case "group_by_3_months":
				return FormHelper.getDateRangeForPeriod(3);
			case "group_by_6_months":
				return FormHelper.getDateRangeForPeriod(6);
			case "group_by_12_months":
				return FormHelper.getDateRangeForPeriod(12);
			case "group_by_last_year":
				return FormHelper.getDateRangeForPeriod(15);
			case "group_by_last_3_years":
				return FormHelper.getDateRangeForPeriod(16);
			case "group_by_last_6_years":
				return FormHelper.getDateRangeForPeriod(17);
			case "group_by_custom":
				return new String[]{startDate, endDate};
			default:
				return new String[]{null, null};
		}
	}

	/**
	 * Rebuilds the income table: one row per income category, then a single aggregated fish-sale
	 * row, then one row per other income, then a bold total. The fish row is always added, even
	 * when there are no sales, in which case it shows a count of (0) and an amount of 0. The total
	 * is category plus fish plus other amounts; for example, 300 + 150 + 50 gives 500.
	 */
	private void fillIncomeTable(TableLayout tl, String[] periodDates) {
		View rowView;
		LayoutInflater layoutInflater = getLayoutInflater();

		tl.removeAllViews();
		double totalIncome = 0.0;
		double accountBalance = 0.0;
		double fishTotal = 0.0;

		int saleQty = 0;

		// Income category
		Cursor c = incomeAdapter.fetchCategoryIncomesSheet(periodDates[0], periodDates[1], siteId);
		while (c.moveToNext()) {
			var incomeCategoryId = c.getString(c.getColumnIndexOrThrow("category_id"));
			var amount = c.getDouble(c.getColumnIndexOrThrow("total"));
			var quantity = c.getFloat(c.getColumnIndexOrThrow("quantity"));
			accountBalance += amount;
			// Each category id is turned into a name through its own cursor, which is closed once
			// the row has been added.
			Cursor income1 = this.incomeCategoryAdapter.getIncomeCategory(incomeCategoryId);
			var incomeCategory = this.incomeCategoryAdapter.buildModelInstance(income1);

			rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

			((TextView) rowView.findViewById(R.id.account_name)).setText(incomeCategory.getName() + " [" + quantity + "]");

			// Set the row text and last column value
			FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), amount);

			tl.addView(rowView);

			FormHelper.closeCursor(income1);
		}


		// Income from fish
		Cursor fishSale = this.fishReductionAdapter.getFishIncomeSheet(periodDates[0], periodDates[1], siteId);
		// Fish sales are not listed one by one. Their totals and quantities are summed into
		// fishTotal and saleQty for the one fish row below.
		while (fishSale.moveToNext()) {
			double saleTotal1 = fishSale.getDouble(fishSale.getColumnIndexOrThrow("total"));
			saleQty += fishSale.getInt(fishSale.getColumnIndexOrThrow("quantity"));
			fishTotal += saleTotal1;
		}

		// Category and fish income are folded in here. Other income is added row by row in the
		// loop that follows.
		totalIncome += accountBalance + fishTotal;

		// Display income from fish
		rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

		// Set the row text and last column value
		((TextView) rowView.findViewById(R.id.account_name)).setText(getResources().getString(R.string.income_type_fish) + " (" + saleQty + ")");
		FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), fishTotal);

		tl.addView(rowView);

		// Other income
		Cursor others = incomeAdapter.getOtherIncomeSheet(periodDates[0], periodDates[1], siteId);
		while (others.moveToNext()) {
			var incomeNature = others.getString(others.getColumnIndexOrThrow("name"));
			var amount = others.getDouble(others.getColumnIndexOrThrow("total"));
			totalIncome += amount;

			rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);

			// Set the row text and last column value
			((TextView) rowView.findViewById(R.id.account_name)).setText(incomeNature);
			FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), amount);

			tl.addView(rowView);
		}

		// Add total receivables
		rowView = layoutInflater.inflate(R.layout.row_balance_sheet, tl, false);
		TableLayout.LayoutParams lp = (TableLayout.LayoutParams) rowView.getLayoutParams();
		lp.setMargins(lp.leftMargin, 20, lp.rightMargin, lp.bottomMargin);
		rowView.setLayoutParams(lp);

		TextView accNameView = rowView.findViewById(R.id.account_name);
		accNameView.setTextSize(16);
		accNameView.setText(R.string.label_balance_sheet_total);
		accNameView.setTypeface(null, Typeface.BOLD);

		// Set the row text and last column value
		TextView accBalView = rowView.findViewById(R.id.account_balance);
		accBalView.setTextSize(16);
		accBalView.setTypeface(null, Typeface.BOLD);
		FormHelper.setAmountText((TextView) rowView.findViewById(R.id.account_balance), totalIncome);

		tl.addView(rowView);
		// These three cursors stay open until the whole table is built and are closed together at
		// the end.
		FormHelper.closeCursor(c);
		FormHelper.closeCursor(others);
		FormHelper.closeCursor(fishSale);
	}

	/**
	 * Returns true only when both write and read storage permissions are not granted. If either
	 * one is granted, the result is false.
	 */
	private boolean isStoragePermissionMissing() {
		return ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
	}

	// Builds the transactions PDF report and opens it
	private void buildPdf() {
		// Farm name and location come from default shared preferences. When they are unset, the
		// fallback text asking the user to set them is printed into the PDF instead.
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		String farmName = preference.getString(
				getString(R.string.exported_farm_name),
				"Set farm name under app settings!");
		String farmLocation = preference.getString(
				getString(R.string.exported_farm_location),
				"Set farm location under app settings!");

		String siteName = "";
		// The site name is only looked up for a specific site and is read straight from the
		// returned cursor.
		if (!"default".equals(siteId)) {
			Cursor site = SiteAdapter.getInstance().getSite(siteId);
			if (null != site) {
				siteName = site.getString(site.getColumnIndexOrThrow("name"));
			}
			FormHelper.closeCursor(site);
		}

		String periodTitle = buildTitle(customStartDate, customEndDate);

		// The generator is used in a strict order: generate, add content, addFooter, close, and
		// only then openReport, which shows the finished file.
		pdfReport = new ReportPdfGenerator(getApplicationContext());
		pdfReport.generate();
		pdfReport.addLogo();
		pdfReport.setDocumentInfo("Transactions Report", "Transactions Report", "My Poultry Manager");
		pdfReport.addTitle(farmName + "\n" + farmLocation, "Transactions Report" + "\nSite: " + siteName + "\n" + periodTitle, FormHelper.getTodayDateTime());
		pdfReport.addParagraph("Income");
		String[] incomeHeaders = {
				"Date",
				"Source",
				"Amount",
				"Notes"
		};
		// Income and expense rows come from fetchIncomeCursor and fetchExpensesCursor. Both
		// recompute the dates from the current period fields, so the PDF covers the same range as
		// the on-screen sheet.
		pdfReport.createIncomeTable(incomeHeaders, fetchIncomeCursor());
		// Expenses start on a new page after the income table.
		pdfReport.newPage();
		pdfReport.addParagraph("Expenses");
		String[] expenseHeaders = {
				"Date",
				"Name",
				"Amount",
				"Notes"
		};

		pdfReport.createExpenseTable(expenseHeaders, fetchExpensesCursor());
		pdfReport.addFooter();
		pdfReport.close();

		pdfReport.openReport(this);
	}

	/**
	 * Returns the per-transaction expense cursor for the active period and site, for use in the
	 * PDF. The dates are derived through getPeriodDates each time it is called.
	 */
	private Cursor fetchExpensesCursor() {
		String p2;
		String p1;
		String[] dates = getPeriodDates(periodGroup, customStartDate, customEndDate);
		p1 = dates[0];
		p2 = dates[1];
		return ExpenseAdapter.getInstance().fetchExpensesByPeriodPdf(p1, p2, siteId);
	}

	/**
	 * Uses the same both-missing test as isStoragePermissionMissing. If the platform says a
	 * rationale should be shown for both permissions, a dialog with a
	 * BalanceSheetPermissionListener is shown. Otherwise the permissions are requested with code
	 * 200, and onRequestPermissionsResult handles the answer. When permission is already held, the
	 * PDF is built directly.
	 */
	private void ensurePermissionThenExport() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					&& ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setCancelable(true);
				alertBuilder.setTitle(getString(R.string.permission_necessary));
				alertBuilder
						.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
				alertBuilder.setPositiveButton(android.R.string.yes,
						new BalanceSheetPermissionListener(this));
				AlertDialog alert = alertBuilder.create();
				alert.show();
				Log.e("", "permission denied, show dialog");
			} else {
				// Request code 200 must match the case checked in onRequestPermissionsResult, or
				// the result would go to the superclass instead.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
			}
		} else {
			buildPdf();
		}
	}

	/**
	 * Returns the per-transaction income cursor for the active period and site, used by buildPdf
	 * for the income table.
	 */
	public Cursor fetchIncomeCursor() {
		String p2;
		String p1;
		String[] dates = getPeriodDates(periodGroup, customStartDate, customEndDate);
		p1 = dates[0];
		p2 = dates[1];
		return IncomeAdapter.getInstance().fetchIncomeByPeriodPdf(p1, p2, siteId);
	}

	/**
	 * The dates come from the given bounds, but the label is chosen by the periodGroup field. Null
	 * dates are rendered as empty strings, and a period key with no matching case returns "". For
	 * example, "group_by_month" gives the formatted title_data string with the current-month
	 * label, then a line break and "(start - end)" in readable form. "group_by_all" gives only the
	 * label, with no date range.
	 */
	public String buildTitle(String startDate, String endDate) {
		String p1;
		String p2;
		String[] dates = getPeriodDates(periodGroup, startDate, endDate);
		p1 = dates[0];
		p2 = dates[1];
		System.out.println("p1: " + p1 + ", p2: " + p2);
		var title = "";
		if (p1 == null) {
			p1 = "";
		} else {
			p1 = FormHelper.toReadableDate(p1);
		}
		if (p2 == null) {
			p2 = "";
		} else {
			p2 = FormHelper.toReadableDate(p2);

		}
		switch (periodGroup) {
			case "group_by_month":
				title = String.format(getString(R.string.title_data), getString(R.string.period_current_month)) + " \n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_last_month":
				title = String.format(getString(R.string.title_data), getString(R.string.period_last_month)) + " \n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_3_months":
				title = String.format(getString(R.string.title_data), getString(R.string.period_3_months)) + " \n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_6_months":
				title = String.format(getString(R.string.title_data), getString(R.string.period_6_months)) + "\n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_12_months":
				title = String.format(getString(R.string.title_data), getString(R.string.period_12_months)) + "\n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_last_year":
				title = String.format(getString(R.string.title_data), getString(R.string.period_last_year)) + "\n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_last_3_years":
				title = String.format(getString(R.string.title_data), getString(R.string.period_last_3_years)) + "\n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_last_6_years":
				title = String.format(getString(R.string.title_data), getString(R.string.period_last_6_years)) + "\n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_7_days":
				title = String.format(getString(R.string.title_data), getString(R.string.period_7_days)) + " \n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_custom":
				title = String.format(getString(R.string.title_data), getString(R.string.period_custom_date_range)) + "\n(" + p1 + " - " + p2 + ")";
				break;
			case "group_by_all":
				title = String.format(getString(R.string.title_data), getString(R.string.period_all));
				break;
		}
		return title;
	}

	@Override
	public void onDateRangeSelected(Date start, Date end) {

		// Step the end date back by one day
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTime(end);
		calendarEnd.add(Calendar.DATE, -1);

		customStartDate = FormHelper.formatDate(start);
		customEndDate = FormHelper.formatDate(calendarEnd.getTime());

		// Only a completed range pick refreshes the custom report. The custom menu item itself
		// just opens the picker.
		refreshReport();
	}

	/**
	 * Shows a toast, then either goes through the permission check or builds the PDF at once.
	 */
	public void exportPdf() {
		FormHelper.showToast("Generating report ....");
		if (isStoragePermissionMissing() && isStoragePermissionMissing()) {
			ensurePermissionThenExport();
		} else {
			buildPdf();
		}
	}

	/**
	 * Computes the net figure from per-type totals returned by the adapters: category, other, feed
	 * and fish expenses, and category, other and fish income. It then rebuilds both tables. The
	 * net figure is income minus expense, so 500 income and 200 expense shows 300. It comes from
	 * these type totals, not from the table rows.
	 */
	void refreshTotals() {
		String p1;
		String p2;
		String[] dates = getPeriodDates(periodGroup, customStartDate, customEndDate);
		p1 = dates[0];
		p2 = dates[1];
		double expenseTotal = 0;
		expenseTotal += expenseAdapter.getExpenseTotalByType(p1, p2, siteId, ExpenseType.CATEGORY.name()) + expenseAdapter.getExpenseTotalByType(p1, p2, siteId,
				ExpenseType.OTHER.name()) + expenseAdapter.getExpenseTotalByType(p1, p2, siteId,
				ExpenseType.FEEDS.name()) + expenseAdapter.getExpenseTotalByType(p1, p2, siteId,
				ExpenseType.FISH.name());

		//income total:
		double incomeTotal = 0;
		incomeTotal += incomeAdapter.getIncomeTotalByType(p1, p2, siteId, IncomeType.CATEGORY.name()) + incomeAdapter.getIncomeTotalByType(p1, p2, siteId,
				IncomeType.OTHER.name()) + incomeAdapter.getIncomeTotalByType(p1, p2, siteId,
				IncomeType.FISH.name());

		// Each table gets its own freshly computed date pair, derived from the same fields as p1
		// and p2 above.
		fillIncomeTable(mIncomeTabLayout, getPeriodDates(periodGroup, customStartDate, customEndDate));
		fillExpenseTable(mExpensesTabLayout, getPeriodDates(periodGroup, customStartDate, customEndDate));
		FormHelper.setAmountText(mNetWorth, incomeTotal - expenseTotal);

	}

	/**
	 * The title is set before the totals, so both reflect the same period fields.
	 */
	void refreshReport() {
		reportTitle.setText(buildTitle(customStartDate, customEndDate));
		refreshTotals();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_sheet);

		// Binding must follow setContentView so that the @BindView fields resolve against the
		// inflated layout before refreshReport uses them.
		ButterKnife.bind(this);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.empty));
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		// getSupportActionBar is used without a null check; setSupportActionBar just above
		// supplies it.
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

		var spinnerAdapter = new SiteSpinnerAdapter(this, R.layout.spinner_dropdown_item);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		siteSpinner.setAdapter(spinnerAdapter);
		// Site selections are routed to a BalanceSheetSiteListener bound to this activity.
		siteSpinner.setOnItemSelectedListener(new BalanceSheetSiteListener(this));

		// The first render uses the initial period key and the "default" site id.
		refreshReport();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The inflated menu supplies the period, detail and print items handled in
		// onOptionsItemSelected.
		inflater.inflate(R.menu.report_actions_detailed_no_pdf, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day);

		customStartDate = calendar.getTime().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				setResult(RESULT_CANCELED);
				finish();
				break;


			case R.id.group_by_7_days:
				item.setChecked(true);
				this.periodGroup = "group_by_7_days";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_month:
				item.setChecked(true);
				this.periodGroup = "group_by_month";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_last_month:
				item.setChecked(true);
				this.periodGroup = "group_by_last_month";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_3_months:
				item.setChecked(true);
				this.periodGroup = "group_by_3_months";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_6_months:
				item.setChecked(true);
				this.periodGroup = "group_by_6_months";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_12_months:
				item.setChecked(true);
				this.periodGroup = "group_by_12_months";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_last_year:
				item.setChecked(true);
				this.periodGroup = "group_by_last_year";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_last_3_years:
				item.setChecked(true);
				this.periodGroup = "group_by_last_3_years";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_last_6_years:
				item.setChecked(true);
				this.periodGroup = "group_by_last_6_years";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;
			case R.id.group_by_custom:
				item.setChecked(true);
				this.periodGroup = "group_by_custom";
				customStartDate = null;
				customEndDate = null;
				// The picker gets a fixed lower bound in epoch milliseconds and an upper bound of
				// tomorrow, computed with Joda-Time. This activity is passed as the range
				// listener.
				DateRangePickerDialogFragment picker = DateRangePickerDialogFragment
						.newInstance(1577826000000L,
								new org.joda.time.LocalDate().plusDays(1).toDate().getTime(), this);
				picker.show(getSupportFragmentManager(),
						"range_dialog");
				return true;
			case R.id.group_by_all:
				item.setChecked(true);
				this.periodGroup = "group_by_all";
				customStartDate = null;
				customEndDate = null;
				refreshReport();
				return true;


			case R.id.menu_group_reports_by_detailed:
				return true;
			case R.id.print_pdf:
				exportPdf();
				return true;
			default:
				return false;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * For request code 200, the PDF is built only if at least one result came back and every
	 * result is granted. An empty or denied result closes the activity through finish.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 200: {
				if (permissions.length > 0 && grantResults.length > 0) {
					boolean permissionsGranted = true;
					for (int result : grantResults) {
						if (result != PackageManager.PERMISSION_GRANTED) {
							permissionsGranted = false;
							break;
						}
					}
					if (permissionsGranted) {
						buildPdf();
						return;
					}
				}
				finish();
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
