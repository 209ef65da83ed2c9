/*
 * Shows a form for creating or editing an income and writes the result through IncomeAdapter.
 * onCreateView binds the views and fills the spinners from enum values and database cursors. When
 * incomeUid is set, it also loads that record into the form and locks the type and both flag
 * spinners, plus the site spinner when a site is stored. The Save menu item runs validateAndSave,
 * which reads and checks every field and passes the values to saveIncome. saveIncome inserts a new
 * Income when incomeUid is null and otherwise hands off to updateIncome; success finishes the host
 * activity, while an unparseable number shows a toast and keeps the form open.
 */
package com.zallevex.fish_manager.ui.transactions;

import static app.util.FormHelper.closeCursor;
import static app.util.FormHelper.findIncomeTypePosition;
import static app.util.FormHelper.findCursorPosition;
import static app.util.FormHelper.findIncomePondFlagPosition;
import static app.util.FormHelper.findIncomeSiteFlagPosition;
import static app.util.FormHelper.getTrimmedText;
import static app.util.FormHelper.isBlank;
import static app.util.FormHelper.isViewGroupVisible;
import static app.util.FormHelper.showToast;
import static app.util.FormHelper.validateRequiredText;
import static app.util.FormHelper.validateSpinnerDefault;
import static app.util.FormHelper.validateSpinnerEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.enums.IncomePondFlag;
import app.enums.IncomeSiteFlag;
import app.enums.IncomeType;
import app.model.Income;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.util.IncomeCategorySpinnerAdapter;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CreateIncomeFragment extends Fragment {

    /**
     * Uid of the income being edited, or null for a new one. The host sets it before the view is
     * created, and onCreateView and saveIncome read it to choose between edit and create.
     */
    String incomeUid;

    @BindView(R.id.quantity)
    TextInputEditText quantity;
    @BindView(R.id.quantityLayout)
    TextInputLayout quantityLayout;

    @BindView(R.id.date)
    TextInputEditText date;
    @BindView(R.id.dateLayout)
    TextInputLayout dateLayout;

    @BindView(R.id.typeSpinner)
    Spinner incomeType;
    @BindView(R.id.categoryLayout)
    RelativeLayout categoryLayout;
    @BindView(R.id.categorySpinner)
    Spinner categorySpinner;
    @BindView(R.id.addCategoryBtn)
    ImageButton addCategoryBtn;
    /**
     * Created once with the current time when the fragment is constructed; fillDateToday formats
     * whatever time it holds.
     */
    final Calendar calendar = Calendar.getInstance();

    @BindView(R.id.nameLayout)
    TextInputLayout nameLayout;
    @BindView(R.id.name)
    TextInputEditText name;

    @BindView(R.id.amountLayout)
    TextInputLayout amountLayout;
    @BindView(R.id.amount)
    TextInputEditText amount;
    @BindView(R.id.receiptNo)
    TextInputEditText receiptNo;
    @BindView(R.id.notes)
    TextInputEditText notes;

    @BindView(R.id.feedSpecificToSiteSpinner)
    Spinner feedSpecificToSiteSpinner;
    @BindView(R.id.siteSpinner)
    Spinner siteSpinner;
    @BindView(R.id.feedSpecificToPondSpinner)
    Spinner feedSpecificToPondSpinner;
    @BindView(R.id.pondSpinner)
    Spinner pondSpinner;
    @BindView(R.id.addPondBtn)
    ImageButton addPondBtn;
    @BindView(R.id.pondLayout)
    RelativeLayout pondLayout;

    @BindView(R.id.customer)
    AutoCompleteTextView customer;
    @BindView(R.id.customerLayout)
    TextInputLayout customerLayout;

    @BindView(R.id.income_message_view)
    TextView archive_message_view;

    /**
     * These instances are obtained when the fragment is constructed. context comes from
     * WalletApplication and is used for strings and the enum and customer adapters.
     */
    IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
    private IncomeCategoryAdapter categoryAdapter = IncomeCategoryAdapter.getInstance();
    private Context context = WalletApplication.getContext();

    /**
     * Writes the calendar's date as yyyy-MM-dd in the US locale, so digits and separators do not
     * vary with the device language, and clears any error left on the field.
     */
    final void fillDateToday(TextInputEditText editText) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = sdf.format(calendar.getTime());
        editText.setText(currentDate);
        editText.setError(null);
    }

    /**
     * Writes an edit as a partial update keyed by incomeUid, so only the columns put into values
     * change. Category, site and pond ids are added only for a real selection (neither "default"
     * nor blank), so leaving those spinners unset keeps the stored links. The income type is not
     * written, matching the disabled type spinner in edit mode.
     */
    private void updateIncome(
            String date, String name, String amount, String receiptNumber, String notes,
            String categoryUid, String createSiteFeedType, String siteUid, String pondFeedType, String pondUid, String quantity, String customerName) {

        ContentValues values;

        try {
            values = new ContentValues();
            values.put("date", date);
            // Parsed before anything is written. A value such as 12,50 throws
            // NumberFormatException, the catch shows a toast, and both the record and the screen
            // are left as they were.
            values.put("amount", Double.parseDouble(amount));
            values.put("receipt_number", receiptNumber);
            values.put("customer_name", customerName);
            values.put("notes", notes);
            values.put("name", name);
            // An empty quantity is stored as 0 rather than rejected, while "3.5" becomes 3.5f.
            values.put("quantity", isBlank(quantity) ? 0f : Float.parseFloat(quantity));
            if (!"default".equals(categoryUid) && !FormHelper.isBlank(categoryUid)) {
                values.put("income_category_id", categoryUid);
            }
            values.put("specific_to_site", createSiteFeedType);
            values.put("specific_to_pond", pondFeedType);

            if (!"default".equals(siteUid) && !FormHelper.isBlank(siteUid)) {
                values.put("site_id", siteUid);
            }
            if (!"default".equals(pondUid) && !FormHelper.isBlank(pondUid)) {
                values.put("pond_id", pondUid);
            }

            incomeAdapter.updateRecord(incomeUid, values);
            requireActivity().finish();
            showToast(getString(R.string.title_updated));
        } catch (NumberFormatException e) {
            showToast(context.getString(R.string.number_format_error));
        }
    }

    /**
     * Builds and inserts a new Income, or delegates to updateIncome when an existing uid is being
     * edited. The chosen category, site and pond are loaded from their adapters and attached as
     * model objects rather than raw ids. The record is marked NOT_SYNCED and stamped with the
     * current time before it is inserted.
     */
    private void saveIncome(
            String date, String name, String amount, String receiptNumber, String notes,
            String incomeType, String categoryUid, String createSiteFeedType, String siteUid, String pondFeedType, String pondUid, String quantity, String customerName) {

        if (incomeUid != null) {
            updateIncome(date, name, amount, receiptNumber, notes, categoryUid, createSiteFeedType, siteUid, pondFeedType, pondUid, quantity, customerName);
            return;
        }

        Income model;

        try {
            model = new Income();
            model.setDate(date);
            model.setReceiptNumber(receiptNumber);
            model.setCustomerName(customerName);
            model.setNotes(notes);
            model.setAmount(Double.parseDouble(amount));
            model.setType(incomeType);
            model.setSyncStatus(SyncStatus.NOT_SYNCED.name());
            model.setQuantity(isBlank(quantity) ? 0f : Float.parseFloat(quantity));

            // Only OTHER keeps the typed name, and only CATEGORY loads the chosen category; any
            // other type gets neither.
            switch (incomeType){
                case "OTHER":
                    model.setName(name);
                    break;
                case "CATEGORY":
                    // The cursor is closed right after the model is built from it, so
                    // buildModelInstance must read everything it needs first.
                    Cursor cur = categoryAdapter.getIncomeCategory(categoryUid);
                    model.setIncomeCategory(categoryAdapter.buildModelInstance(cur));
                    closeCursor(cur);
            }

            model.setSpecificToSite(createSiteFeedType);
            model.setSpecificToPond(pondFeedType);

            if (!"default".equals(siteUid) && !FormHelper.isBlank(siteUid)) {
                SiteAdapter siteAdapter = SiteAdapter.getInstance();
                Cursor cursor = siteAdapter.getSite(siteUid);
                model.setSite(siteAdapter.buildModelInstance(cursor));
                closeCursor(cursor);
            }
            if (!"default".equals(pondUid) && !FormHelper.isBlank(pondUid)) {
                PondAdapter pondAdapter = PondAdapter.getInstance();
                Cursor cursor = pondAdapter.getPond(pondUid);
                model.setPond(pondAdapter.buildModelInstance(cursor));
                closeCursor(cursor);
            }

            model.setCreatedAt(Timestamps.now());
            // Reached only when every parse above succeeded; a NumberFormatException skips both
            // the insert and the finish.
            incomeAdapter.addRecord(model, DatabaseAdapter.UpdateMethod.insert);
            requireActivity().finish();
            showToast(getString(R.string.title_created));
        } catch (NumberFormatException e) {
            showToast(context.getString(R.string.number_format_error));
        }
    }


    public static CreateIncomeFragment newInstance() {
        return new CreateIncomeFragment();
    }

    private void closeActivity() {
        requireActivity().finish();
    }

    /**
     * The flag spinner's adapter is built from IncomePondFlag.values() in setupSpinners, so the
     * selected position equals the enum ordinal. Reordering either list breaks this mapping, and
     * the same holds for getFeedSiteType and getIncomeType.
     */
    final IncomePondFlag getFeedPondType() {
        int index = feedSpecificToPondSpinner.getSelectedItemPosition();
        return IncomePondFlag.values()[index];
    }

    final IncomeSiteFlag getFeedSiteType() {
        int index = feedSpecificToSiteSpinner.getSelectedItemPosition();
        return IncomeSiteFlag.values()[index];
    }

    /**
     * Items of the cursor-backed spinner adapter are cast to Cursor, and the uid is read from the
     * chosen row. Returns null when nothing is selected, for example when the category table is
     * empty.
     */
    private String getSelectedCategoryUid() {
        Cursor category = (Cursor) categorySpinner.getSelectedItem();
        if (category == null) {
            return null;
        }
        return category.getString(category.getColumnIndexOrThrow("uid"));
    }

    final IncomeType getIncomeType() {
        int index = incomeType.getSelectedItemPosition();
        return IncomeType.values()[index];
    }

    private String getSelectedPondUid() {
        Cursor pond = (Cursor) pondSpinner.getSelectedItem();
        if (pond == null) {
            return null;
        }
        return pond.getString(pond.getColumnIndexOrThrow("uid"));
    }

    final String getSelectedSiteUid() {
        Cursor site = (Cursor) siteSpinner.getSelectedItem();
        if (site == null) {
            return null;
        }
        return site.getString(site.getColumnIndexOrThrow("uid"));
    }

    /**
     * Must run after ButterKnife.bind and before an edit record is restored, because
     * findCursorPosition searches these adapters. The three enum adapters list values in
     * declaration order, which the ordinal lookups rely on.
     */
    private void setupSpinners() {
        IncomeCategorySpinnerAdapter categoryAdapter = new IncomeCategorySpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        ArrayAdapter<IncomeType> iTypeAdapter = new ArrayAdapter<>(context, R.layout.spinner_dropdown_item, IncomeType.values());
        incomeType.setAdapter(iTypeAdapter);

        SiteSpinnerAdapter siteAdapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        siteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        siteSpinner.setAdapter(siteAdapter);

        ArrayAdapter<IncomeSiteFlag> siteFlagAdapter = new ArrayAdapter<>(context, R.layout.spinner_dropdown_item, IncomeSiteFlag.values());
        feedSpecificToSiteSpinner.setAdapter(siteFlagAdapter);

        ArrayAdapter<IncomePondFlag> pondFlagAdapter = new ArrayAdapter<>(context, R.layout.spinner_dropdown_item, IncomePondFlag.values());
        feedSpecificToPondSpinner.setAdapter(pondFlagAdapter);


        // Customer suggestions come from the customer_name column of every row that getCustomers
        // returns. The list is a snapshot taken when the view is built, so names saved later
        // appear only the next time the form is opened.
        ArrayList<String> customerNames = new ArrayList<>();
        Cursor cursor = incomeAdapter.getCustomers();
        while (cursor.moveToNext()) {
            customerNames.add(cursor.getString(cursor.getColumnIndexOrThrow("customer_name")));
        }
        closeCursor(cursor);

        ArrayAdapter autoComplete_adapter = new ArrayAdapter(context, R.layout.spinner_dropdown_item, customerNames);
        customer.setAdapter(autoComplete_adapter);

    }


    /**
     * Collects every field first, then evaluates all checks before deciding whether to save. In
     * most checks the validator comes before the visibility test in the || expression, so it
     * always runs, and the visibility test then lets a hidden field pass. The pond check is the
     * exception: a blank pond uid is accepted without calling the validator, which makes the pond
     * optional.
     */
    private void validateAndSave() {
        System.out.println("Saving income=======================================");

        String iQuantity = getTrimmedText(quantity);
        String iDate = getTrimmedText(date);
        String iName = getTrimmedText(name);
        String iAmount = getTrimmedText(amount);
        String iReceiptNumber = getTrimmedText(receiptNo);
        String iNotes = getTrimmedText(notes);

        String iincomeType = getIncomeType().name();
        String categoryUid = getSelectedCategoryUid();
        String specificToSite = getFeedSiteType().name();
        String specificToPond = getFeedPondType().name();
        String siteUid = getSelectedSiteUid();
        String pondUid = getSelectedPondUid();
        String customerName = getTrimmedText(customer);

        // Quantity is required only while the category group is visible; when categoryLayout is
        // hidden, any quantity passes, including an empty one.
        boolean valid_quantity = validateRequiredText(quantity, quantityLayout) || !isViewGroupVisible(categoryLayout);
        boolean valid_date = validateRequiredText(date, dateLayout);
        boolean valid_name = validateRequiredText(name, nameLayout) || !isViewGroupVisible(nameLayout);
        boolean valid_amount = validateRequiredText(amount, amountLayout);
        boolean valid_incomeType = validateSpinnerEquals(iincomeType, "DEFAULT", incomeType);
        boolean valid_category = validateSpinnerDefault(categoryUid, categorySpinner) || !isViewGroupVisible(categoryLayout);
        // Unlike the other checks, this one tests the spinner's own visibility rather than an
        // enclosing layout.
        boolean valid_site = validateSpinnerDefault(siteUid, siteSpinner) || !isViewGroupVisible(siteSpinner);
        boolean valid_pond = isBlank(pondUid) || validateSpinnerDefault(pondUid, pondSpinner) || !isViewGroupVisible(pondLayout);
        boolean valid_feedSiteType = validateSpinnerEquals(specificToSite, "DEFAULT", feedSpecificToSiteSpinner);
        boolean valid_feedPondType = validateSpinnerEquals(specificToPond, "DEFAULT", feedSpecificToPondSpinner) || !isViewGroupVisible(feedSpecificToPondSpinner);

        // Fish income is never saved from this form
        if (IncomeType.FISH.name().equals(iincomeType)) {
            showToast(getString(R.string.fish_income_added_under_inventory));
        } else if (!valid_date || !valid_name || !valid_amount || !valid_incomeType || !valid_category || !valid_quantity ||
                !valid_site || !valid_pond || !valid_feedSiteType || !valid_feedPondType) {

            showToast(getString(R.string.title_fill_required));
        } else {
            saveIncome(iDate, iName, iAmount, iReceiptNumber, iNotes,
                    iincomeType, categoryUid, specificToSite, siteUid, specificToPond, pondUid, iQuantity, customerName);
        }
    }

    /**
     * Sets the toolbar title. The cast assumes the host is an AppCompatActivity with a support
     * action bar installed, as CreateIncomeActivity has.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        (((AppCompatActivity) requireActivity()).getSupportActionBar()).setTitle(R.string.income);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setHasOptionsMenu is required for this fragment's onCreateOptionsMenu and
     * onOptionsItemSelected to be called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Adds the save action, whose id menu_save triggers validateAndSave.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container (false), because the fragment manager adds
        // the returned view itself.
        View rootview = inflater.inflate(R.layout.fragment_create_income, container, false);
        ButterKnife.bind(this, rootview);

        setupSpinners();

        // Edit mode fills the form from the stored record. A null cursor means the uid no longer
        // exists, so a toast is shown and the form stays empty.
        if (incomeUid != null) {
            Cursor cursor = incomeAdapter.getIncome(incomeUid);
            if (cursor == null) {
                showToast(getString(R.string.nolonger_exists));
            } else {
                Income model = incomeAdapter.buildModelInstance(cursor);
                notes.setText(model.getNotes());
                date.setText(model.getDate());
                // String concatenation prints the double's default form, so 100 shows as "100.0"
                // and 12.5 as "12.5". Quantity renders the same way, so 0f shows as "0.0".
                amount.setText(model.getAmount() + "");
                quantity.setText(model.getQuantity() + "");
                name.setText(model.getName());
                receiptNo.setText(model.getReceiptNumber());
                customer.setText(model.getCustomerName());
                if (model.getIncomeCategory() != null) {
                    int categoryIndex = findCursorPosition(categorySpinner, "uid", model.getIncomeCategory().getUid());
                    categorySpinner.setSelection(categoryIndex);
                }
                int iTypeIndex = findIncomeTypePosition(incomeType, model.getType());
                incomeType.setSelection(iTypeIndex);
                // The type cannot change while editing, and updateIncome does not write the type
                // column either.
                incomeType.setEnabled(false);

                int feedSiteIndex = findIncomeSiteFlagPosition(feedSpecificToSiteSpinner, model.getSpecificToSite());
                feedSpecificToSiteSpinner.setSelection(feedSiteIndex);
                if (model.getSite() != null) {

                    int siteIndex = findCursorPosition(siteSpinner, "uid", model.getSite().getUid());
                    siteSpinner.setSelection(siteIndex);
                    // The site spinner is locked only when the record has a site, while the
                    // site-flag spinner is locked in every edit.
                    siteSpinner.setEnabled(false);
                }
                feedSpecificToSiteSpinner.setEnabled(false);

                int feedPondIndex = findIncomePondFlagPosition(feedSpecificToPondSpinner, model.getSpecificToPond());
                feedSpecificToPondSpinner.setSelection(feedPondIndex);
                feedSpecificToPondSpinner.setEnabled(false);

                // The pond spinner stays editable in edit mode, and updateIncome writes a newly
                // chosen pond.
                if (model.getPond() != null) {
                    int pondIndex = findCursorPosition(pondSpinner, "uid", model.getPond().getUid());
                    pondSpinner.setSelection(pondIndex);
                }
            }
            closeCursor(cursor);
        }

        // Listeners are attached only after stored values are restored. Each one receives this
        // fragment, so it acts on the fragment's fields.
        incomeType.setOnItemSelectedListener(new IncomeTypeSelectListener(this));
        categorySpinner.setOnItemSelectedListener(new IncomeCategorySelectListener(this));
        addCategoryBtn.setOnClickListener(new IncomeCategoryManageClickListener(this));

        // One date-set listener is shared by the field click and the layout click, so both pickers
        // deliver to the same handler.
        IncomeDateSetListener listener = new IncomeDateSetListener(this);
        date.setOnClickListener(new IncomeDatePickerClickListener(this, listener));
        dateLayout.setOnClickListener(new IncomeDatePickerButtonListener(this, listener));

        feedSpecificToSiteSpinner.setOnItemSelectedListener(new FeedSpecificSiteSelectListener(this));
        feedSpecificToPondSpinner.setOnItemSelectedListener(new FeedSpecificPondSelectListener(this));
        siteSpinner.setOnItemSelectedListener(new IncomeSiteSelectListener(this));
        pondSpinner.setOnItemSelectedListener(new IncomePondSelectListener(this));
        addPondBtn.setOnClickListener(new IncomeAddPondClickListener(this));

        // Live validation covers the four text fields that validateAndSave checks as required.
        FormHelper.addLiveValidation(quantity, quantityLayout);
        FormHelper.addLiveValidation(date, dateLayout);
        FormHelper.addLiveValidation(amount, amountLayout);
        FormHelper.addLiveValidation(name, nameLayout);
        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Home closes the screen without saving. Save runs validation and, if it passes, the insert or
     * update. Other items go to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                closeActivity();
                return true;
            }

            case R.id.menu_save: {
                validateAndSave();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
