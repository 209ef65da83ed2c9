/*
 * Drives the form that creates or edits a fish stocking record and keeps the matching FISH expense
 * in step with it. onCreateView binds the views and fills the site and fish-type spinners. When
 * fishAdditionUid is already set, it loads that record into the fields and attaches the listener
 * objects, which call back into updateTotalCost, setDateToToday and addRequiredTextWatcher. The
 * save menu action reads trimmed text and spinner cursor uids and validates them. It then either
 * updates the stored record and its expense through ContentValues, or builds a new FishAddition,
 * inserts it and inserts an expense for it. onResume reloads the pond spinner for the selected
 * site in create mode, and onDestroy closes every spinner cursor.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.enums.ExpenseType;
import app.enums.FeedPondFlag;
import app.enums.FeedSiteFlag;
import app.model.ExpenseModel;
import app.model.FishAddition;
import app.model.PondModel;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.util.FishTypeSpinnerAdapter;
import app.util.FormHelper;
import app.util.PondSpinnerAdapter;
import app.util.SiteSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CreateFishFragment extends Fragment {

    /**
     * When non-null the fragment is in edit mode; onCreateView and onActivityCreated read it, so
     * it must be set before the view is created.
     */
    public String fishAdditionUid;
    /**
     * setDateToToday formats whatever time this holds, which is the fragment's creation time
     * unless something changes it.
     */
    final Calendar calendar = Calendar.getInstance();
    FishAdditionAdapter fishAdditionAdapter = FishAdditionAdapter.getInstance();
    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and are null before
     * that call.
     */
    @BindView(R.id.siteSpinner)
    Spinner siteSpinner;
    @BindView(R.id.pondSpinner)
    Spinner pondSpinner;

    @BindView(R.id.fishTypeSpinner)
    Spinner fishTypeSpinner;

    @BindView(R.id.pondLayout)
    RelativeLayout pondLayout;

    @BindView(R.id.fishTypeStrain)
    TextInputEditText fishTypeStrain;

    @BindView(R.id.quantity)
    TextInputEditText quantity;
    @BindView(R.id.quantityLayout)
    TextInputLayout quantityLayout;

    @BindView(R.id.avgStockingWeight)
    TextInputEditText avgStockingWeight;
    @BindView(R.id.avgStockingWeightLayout)
    TextInputLayout avgStockingWeightLayout;

    @BindView(R.id.costPerFish)
    TextInputEditText costPerFish;
    @BindView(R.id.costPerFishLayout)
    TextInputLayout costPerFishLayout;

    @BindView(R.id.totalCost)
    TextInputEditText totalCost;
    @BindView(R.id.totalCostLayout)
    TextInputLayout totalCostLayout;

    @BindView(R.id.date)
    TextInputEditText date;
    @BindView(R.id.dateLayout)
    TextInputLayout dateLayout;

    @BindView(R.id.notes)
    TextInputEditText notes;

    @BindView(R.id.addPondBtn)
    ImageButton addPondBtn;

    @BindView(R.id.addFishTypeBtn)
    ImageButton addFishTypeBtn;

    public static CreateFishFragment newInstance() {
        return new CreateFishFragment();
    }

    /**
     * Builds and inserts an expense that mirrors the given record: same total as the amount, same
     * date and notes, and each of site and pond flagged YES with the reference copied only when
     * the record has one, otherwise flagged NO with a null reference.
     */
    private void createExpense(FishAddition fishAddition) {
        ExpenseModel expense = new ExpenseModel();
        expense.setFishAddition(fishAddition);
        expense.setType(ExpenseType.FISH.name());
        expense.setAmount(fishAddition.getTotalCost());
        expense.setUid("");
        if (fishAddition.getSite() != null) {
            expense.setSpecificToSite(FeedSiteFlag.YES.name());
            expense.setSite(fishAddition.getSite());
        } else {
            expense.setSpecificToSite(FeedSiteFlag.NO.name());
            expense.setSite(null);
        }
        if (fishAddition.getPond() != null) {
            expense.setSpecificToPond(FeedPondFlag.YES.name());
            expense.setPond(fishAddition.getPond());
        } else {
            expense.setSpecificToPond(FeedPondFlag.NO.name());
            expense.setPond((PondModel) null);
        }
        expense.setDate(fishAddition.getDate());
        expense.setNotes(fishAddition.getNotes());
        expense.setCreatedAt(Timestamps.now());
        ExpenseAdapter.getInstance().addRecord(expense, DatabaseAdapter.UpdateMethod.insert);
    }

    /**
     * Edit path: writes the changed columns to the existing record, then rewrites the linked
     * expense's date, amount, site and pond. A NumberFormatException from any parse is caught and
     * shown as a toast instead of finishing the activity.
     */
    private void updateFishAddition(
            String fishTypeStrain, String quantity,
            String avgStockingWeight, String costPerFish,
            String date, String notes,
            String totalCost, String siteId,
            String pondId, String fishTypeId) {
        // edit updates
        Context context = getContext();
        try {
            ContentValues values = new ContentValues();
            values.put("fish_type_strain", fishTypeStrain);
            // Quantity is parsed before any write, so a bad quantity aborts the update with
            // nothing stored.
            values.put("quantity", Integer.parseInt(quantity));
            values.put("date", date);
            values.put("notes", notes);

            // Optional numeric columns are only put when non-blank, so clearing such a field
            // leaves the stored value as it was rather than erasing it.
            if (!FormHelper.isBlank(avgStockingWeight)) values.put("avg_stocking_weight", Float.parseFloat(avgStockingWeight));
            if (!FormHelper.isBlank(costPerFish)) values.put("cost_per_fish", Double.parseDouble(costPerFish));
            if (!FormHelper.isBlank(totalCost)) values.put("total_cost", Double.parseDouble(totalCost));
            // A site uid of "default" is treated as no selection and leaves the stored site
            // untouched.
            if (!"default".equals(siteId) && !FormHelper.isBlank(siteId))
                values.put("site_id", siteId);
            if (!FormHelper.isBlank(pondId))
                values.put("pond_id", pondId);
            if (!FormHelper.isBlank(fishTypeId))
                values.put("fish_type_id", fishTypeId);
            fishAdditionAdapter.updateRecord(fishAdditionUid, values);

            // modify the corresponding expense
            ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
            ContentValues expenseValues = new ContentValues();
            // Looks up the expense created for this record; if none is returned, only the record
            // itself is changed.
            Cursor expenseCr = expenseAdapter.getForFishAddition(fishAdditionUid);
            if(expenseCr!=null){
                String exUid = expenseCr.getString(expenseCr.getColumnIndexOrThrow("uid"));
                expenseValues.put("date",date);
                expenseValues.put("amount",Double.parseDouble(totalCost));
                // Only an expense that isNotNew reports is marked EDITED, so the sync layer sees
                // the change.
                if(expenseAdapter.isNotNew(exUid)) expenseValues.put("sync_status", SyncStatus.EDITED.name());

                // Unlike the record update above, the expense is explicitly detached here: a blank
                // or "default" site sets the flag to NO and site_id to an empty string.
                if (!FormHelper.isBlank(siteId) && !"default".equals(siteId)) {
                    expenseValues.put("specific_to_site", FeedSiteFlag.YES.name());
                    expenseValues.put("site_id", siteId);
                } else {
                    expenseValues.put("specific_to_site", FeedSiteFlag.NO.name());
                    expenseValues.put("site_id", "");
                }

                if (!FormHelper.isBlank(pondId) && !"default".equals(pondId)) {
                    expenseValues.put("specific_to_pond", FeedSiteFlag.YES.name());
                    expenseValues.put("pond_id", pondId);
                } else {
                    expenseValues.put("specific_to_pond", FeedSiteFlag.NO.name());
                    expenseValues.put("pond_id", "");
                }
                expenseAdapter.updateRecord(exUid,expenseValues);
            }
            // Closed after the if block so the cursor is released whether or not an expense was
            // found.
            FormHelper.closeCursor(expenseCr);

            ((Activity) context).finish();
            FormHelper.showToast(getString(R.string.title_updated));
        } catch (NumberFormatException e) {
            FormHelper.showToast(context.getString(R.string.number_format_error));
        }
    }

    /**
     * Chooses edit or create by fishAdditionUid. In create mode the spinner uids are resolved into
     * full models before the insert.
     */
    private void saveFishAddition(
            String fishTypeStrain, String quantity,
            String avgStockingWeight, String costPerFish,
            String date, String notes,
            String totalCost, String siteId,
            String pondId, String fishTypeId, Context context) {
        if (fishAdditionUid != null)
            updateFishAddition(
                    fishTypeStrain, quantity,
                    avgStockingWeight, costPerFish,
                    date, notes,
                    totalCost, siteId,
                    pondId, fishTypeId);
        else {
            // Quantity parse comes first, so an unparsable quantity stops creation before any
            // lookup or insert.
            try {
                FishAddition fishAddition = new FishAddition();
                fishAddition.setFishTypeStrain(fishTypeStrain);
                fishAddition.setQuantity(Integer.parseInt(quantity));
                fishAddition.setDate(date);

                if (!FormHelper.isBlank(avgStockingWeight))
                    fishAddition.setAvgStockingWeight(Float.parseFloat(avgStockingWeight));
                if (!FormHelper.isBlank(costPerFish))
                    fishAddition.setCostPerFish(Double.parseDouble(costPerFish));
                if (!FormHelper.isBlank(totalCost))
                    fishAddition.setTotalCost(Double.parseDouble(totalCost));

                fishAddition.setNotes(notes);
                fishAddition.setCreatedAt(Timestamps.now());

                // Each linked entity is fetched only when its uid is not "default", and each
                // cursor is closed right after the model is built from it.
                if (!"default".equals(siteId)) {
                    SiteAdapter siteAdapter = SiteAdapter.getInstance();
                    Cursor siteCursor = siteAdapter.getSite(siteId);
                    fishAddition.setSite(siteAdapter.buildModelInstance(siteCursor));
                    FormHelper.closeCursor(siteCursor);
                }

                if (!"default".equals(pondId)) {
                    PondAdapter pondAdapter = PondAdapter.getInstance();
                    Cursor pondCursor = pondAdapter.getPond(pondId);
                    if (pondCursor != null)
                        fishAddition.setPond(pondAdapter.buildModelInstance(pondCursor));
                    FormHelper.closeCursor(pondCursor);
                }

                if (!"default".equals(fishTypeId)) {
                    FishTypeAdapter fishTypeAdapter = FishTypeAdapter.getInstance();
                    Cursor fishTypeCursor = fishTypeAdapter.getFishType(fishTypeId);
                    if (fishTypeCursor != null)
                        fishAddition.setFishType(fishTypeAdapter.buildModelInstance(fishTypeCursor));
                    FormHelper.closeCursor(fishTypeCursor);
                }
                // The record is inserted before createExpense runs, and the expense then points at
                // this same model.
                fishAdditionAdapter.addRecord(fishAddition, DatabaseAdapter.UpdateMethod.insert);
                // Add to expense records
                createExpense(fishAddition);

                ((Activity) context).finish();
                // Toast is shown after finish() is requested; the activity is not torn down
                // synchronously.
                FormHelper.showToast(getString(R.string.title_created));
            } catch (NumberFormatException e) {
                FormHelper.showToast(context.getString(R.string.number_format_error));
            }
        }
    }

    private void finishActivity() {
        requireActivity().finish();
    }

    /**
     * Spinner items are the adapter's Cursor positioned on the selected row, so the uid column is
     * read directly from it. Returns null when nothing is selected, for example when the list is
     * empty.
     */
    private String getFishTypeUid() {
        Cursor cr = (Cursor) fishTypeSpinner.getSelectedItem();
        String FishTypeUid = null;
        if (cr == null)
            return null;

        FishTypeUid = cr.getString(cr.getColumnIndexOrThrow("uid"));
        return FishTypeUid;
    }

    /**
     * Same lookup as getFishTypeUid but for the pond spinner, whose adapter is only set in
     * onResume during creation.
     */
    private String getPondUid() {
        Cursor cr = (Cursor) pondSpinner.getSelectedItem();
        String pondUid = null;
        if (cr == null)
            return null;
         pondUid = cr.getString(cr.getColumnIndexOrThrow("uid"));
        return pondUid;
    }

    /**
     * Package-visible, unlike the other two lookups; it returns the selected site row's uid or
     * null.
     */
    final String getSiteUid() {
        Cursor cr = (Cursor) siteSpinner.getSelectedItem();
        String siteUid = null;
        if (cr == null)
            return null;
         siteUid = cr.getString(cr.getColumnIndexOrThrow("uid"));
        return siteUid;
    }

    /**
     * Only site and fish type get adapters here; the pond adapter depends on the chosen site and
     * is built in onResume.
     */
    private void setupSpinners() {
        androidx.cursoradapter.widget.ResourceCursorAdapter siteSpinnerAdapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        siteSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        siteSpinner.setAdapter(siteSpinnerAdapter);

        androidx.cursoradapter.widget.ResourceCursorAdapter fishTypeSpinnerAdapter = new FishTypeSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        fishTypeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        fishTypeSpinner.setAdapter(fishTypeSpinnerAdapter);
    }

    /**
     * Every validator is called separately before the combined test, so all invalid fields show
     * their errors at once instead of stopping at the first.
     */
    private void save() {
        String fishTypeStrain = FormHelper.getTrimmedText(this.fishTypeStrain);
        String quantity = FormHelper.getTrimmedText(this.quantity);
        String avgStockingWeight = FormHelper.getTrimmedText(this.avgStockingWeight);
        String costPerFish = FormHelper.getTrimmedText(this.costPerFish);
        String totalCost = FormHelper.getTrimmedText(this.totalCost);
        String date = FormHelper.getTrimmedText(this.date);
        String notes = FormHelper.getTrimmedText(this.notes);

        Context context = getContext();
        String fishTypeUid = getFishTypeUid();
        String siteUid = getSiteUid();
        String pondId =getPondUid();
        //Error handling
        boolean valid_qty = FormHelper.validateRequiredText(this.quantity, this.quantityLayout);
        boolean valid_total_cost = FormHelper.validateRequiredText(this.totalCost, this.totalCostLayout);
        boolean valid_date = FormHelper.validateRequiredText(this.date, this.dateLayout);
        boolean valid_fish_type = FormHelper.validateSpinnerDefault(fishTypeUid, this.fishTypeSpinner);
        boolean valid_site = FormHelper.validateSpinnerDefault(siteUid, this.siteSpinner);
        boolean valid_pond = FormHelper.validateSpinnerDefault(pondId, this.pondSpinner);
        // Required are quantity, total cost, date and all three spinners; strain, average weight,
        // cost per fish and notes may be blank.
        if (valid_qty && valid_total_cost
                && valid_date
                && valid_site
                && valid_pond
                && valid_fish_type) {
            saveFishAddition(
                    fishTypeStrain, quantity,
                    avgStockingWeight, costPerFish,
                    date, notes,
                    totalCost, siteUid,
                    pondId, fishTypeUid,
                    context);
        } else
                FormHelper.showToast(getString(R.string.title_fill_required));
    }

    /**
     * Writes the held calendar time as year-month-day with zero-padded two-digit month and day;
     * Locale.US keeps the digits ASCII whatever the device locale. Clearing the error removes any
     * earlier required-field message.
     */
    final void setDateToToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = dateFormat.format(calendar.getTime());
        this.date.setText(date);
        this.date.setError(null);
    }

    /**
     * Called from onCreateView for quantity as required and cost per fish as optional; the watcher
     * gets this fragment so it can call back into it.
     */
    public void addRequiredTextWatcher(EditText editText, TextInputLayout parentLayout, boolean isRequired) {
        editText.addTextChangedListener(new CreateFishRequiredTextWatcher(this, editText, isRequired, parentLayout));
    }


    /**
     * Recomputes total cost as quantity times cost per fish, with a blank field counted as zero.
     * Example: quantity "120" and cost "2.5" give 120 * 2.5 = 300.0, shown as "300.0". If either
     * text fails to parse, the exception is caught and the total is left unchanged.
     */
    public void updateTotalCost() {
        String quantity = FormHelper.getTrimmedText(this.quantity);
        String costPerFish = FormHelper.getTrimmedText(this.costPerFish);
        int qty = 0;
        double costPerItem = 0;
        double finalCost;
        try {
            if (!FormHelper.isBlank(quantity)) qty = Integer.parseInt(quantity);
            if (!FormHelper.isBlank(costPerFish)) costPerItem = Double.parseDouble(costPerFish);
            finalCost = qty * costPerItem;
            this.totalCost.setText("" + finalCost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: views must be bound before setupSpinners, and the spinners must have adapters
     * before findCursorPosition can select the saved rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create_fish_addition, container, false);
        ButterKnife.bind(this, root);
        setupSpinners();

        if (this.fishAdditionUid != null) {
            Cursor cr = fishAdditionAdapter.getFishAddition(this.fishAdditionUid);
            if (cr == null) {
                // A missing record only shows a toast; the empty form and all listeners are still
                // set up below.
                FormHelper.showToast(getString(R.string.nolonger_exists));
            } else {
                FishAddition fishAddition = fishAdditionAdapter.buildModelInstance(cr);
                // The model is fully built before the cursor is closed, so the field fills below
                // don't touch the cursor.
                FormHelper.closeCursor(cr);
                fishTypeStrain.setText(fishAddition.getFishTypeStrain());
                quantity.setText("" + fishAddition.getQuantity());
                avgStockingWeight.setText("" + fishAddition.getAvgStockingWeight());
                costPerFish.setText("" + fishAddition.getCostPerFish());
                totalCost.setText("" + fishAddition.getTotalCost());
                date.setText(fishAddition.getDate());
                notes.setText(fishAddition.getNotes());

                if (fishAddition.getSite() != null) {
                    int pos = FormHelper.findCursorPosition(siteSpinner, "uid", fishAddition.getSite().getUid());
                    siteSpinner.setSelection(pos);
                    // In edit mode the site spinner is locked once restored, so the record's site
                    // can't be changed here.
                    siteSpinner.setEnabled(false);
                }
                if(fishAddition.getPond()!=null){
                    int pos = FormHelper.findCursorPosition(pondSpinner, "uid", fishAddition.getPond().getUid());
                    pondSpinner.setSelection(pos);
                }
                if (fishAddition.getFishType() != null) {
                    int pos = FormHelper.findCursorPosition(fishTypeSpinner, "uid", fishAddition.getFishType().getUid());
                    fishTypeSpinner.setSelection(pos);
                }
            }
        }

        //Date picker
        CreateFishDateSetListener dateSetListener = new CreateFishDateSetListener(this);
        // The click listener gets the date-set listener so a picked date flows back into this
        // fragment.
        this.date.setOnClickListener(new CreateFishDateClickListener(this, dateSetListener));

        // Select a fish category/type
        fishTypeSpinner.setOnItemSelectedListener(new CreateFishTypeSelectedListener(this));

        // Site and pond selections are handled by listener objects that receive this fragment.
        this.siteSpinner.setOnItemSelectedListener(new CreateFishSiteSelectedListener(this));

        this.pondSpinner.setOnItemSelectedListener(new CreateFishPondSelectedListener(this));

        // Add Pond btn listener
        addPondBtn.setOnClickListener(new CreateFishAddPondListener(this));

        // Add Fish type btn listener
        addFishTypeBtn.setOnClickListener(new CreateFishNamesClickListener(this));

        // Quantity uses the required watcher, while cost per fish below uses the same watcher type
        // with isRequired false.
        addRequiredTextWatcher(quantity, quantityLayout, true);
        // The other validated fields use FormHelper's live validation instead of this fragment's
        // watcher.
        FormHelper.addLiveValidation(this.avgStockingWeight, this.avgStockingWeightLayout);
        addRequiredTextWatcher(costPerFish, costPerFishLayout, false);
        FormHelper.addLiveValidation(totalCost, totalCostLayout);
        FormHelper.addLiveValidation(date, dateLayout);
        return root;
    }


    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // The title follows the mode: edit when fishAdditionUid is set, add otherwise.
        int titleId = (this.fishAdditionUid != null) ? R.string.title_activity_edit_fish : R.string.title_activity_add_fish;
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(titleId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the save menu would never be inflated and onOptionsItemSelected would not
        // receive its actions.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Supplies the menu_save action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cursors held by the spinner adapters.
        FormHelper.closeSpinnerCursor(siteSpinner);
        FormHelper.closeSpinnerCursor(fishTypeSpinner);
        FormHelper.closeSpinnerCursor(pondSpinner);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Save runs the full validation in save(); a valid save finishes the activity.
            case R.id.menu_save:
                save();
                return true;
            // The action bar's up button just closes the activity without saving.
            case android.R.id.home:
                finishActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume in create mode, so the pond list is re-queried for whichever site
        // is selected at that moment.
        String currentSiteUid = getSiteUid();
        if(currentSiteUid!=null && this.fishAdditionUid==null){
            // update listing of ponds to fit with site
            FormHelper.closeSpinnerCursor(pondSpinner);
            androidx.cursoradapter.widget.ResourceCursorAdapter adapter = new PondSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item,currentSiteUid);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            pondSpinner.setAdapter(adapter);
        }
    }
}
