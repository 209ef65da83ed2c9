/*
 * Form for adding a pond to a site or editing an existing one. onCreate loads the site from
 * siteId. onCreateView binds the views, fills the type spinner and, when pondId is set, fills the
 * fields from the stored pond. The save menu item runs validateAndSave, which checks the name and
 * type and passes the trimmed text to savePond. savePond inserts a new PondModel when pondId is
 * null and otherwise writes columns through updatePond; on success, both finish the activity and
 * show a toast. siteId and pondId are package-private and read during creation, so they must be
 * set before the fragment is created, and newInstance sets neither.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.enums.PondType;
import app.model.PondModel;
import app.model.SiteModel;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.util.FormHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Creates or edits a pond using name, notes, type, length, width, depth and construction date.
 */
public class CreatePondFragment extends Fragment {

    /**
     * Holds the chosen construction day; it starts at the current time and is also the day the
     * picker opens on.
     */
    final Calendar calendar = Calendar.getInstance();
    @BindView(R.id.typeSpinner)
    Spinner typeSpinner;
    @BindView(R.id.primary_text)
    TextView primaryText;
    @BindView(R.id.nameLayout)
    TextInputLayout nameLayout;
    @BindView(R.id.name)
    TextInputEditText name;
    @BindView(R.id.lengthLayout)
    TextInputLayout lengthLayout;
    @BindView(R.id.length)
    TextInputEditText length;
    @BindView(R.id.widthLayout)
    TextInputLayout widthLayout;
    @BindView(R.id.width)
    TextInputEditText width;
    @BindView(R.id.depthLayout)
    TextInputLayout depthLayout;
    @BindView(R.id.depth)
    TextInputEditText depth;
    @BindView(R.id.dateLayout)
    TextInputLayout dateLayout;
    @BindView(R.id.date)
    TextInputEditText date;
    @BindView(R.id.notes)
    TextInputEditText notes;
    /**
     * Site the pond belongs to; read once in onCreate to load site.
     */
    String siteId;
    /**
     * Null means a new pond; otherwise it is the pond being edited, and it chooses both the action
     * bar title and the save path.
     */
    String pondId;
    private final PondAdapter pondAdapter = PondAdapter.getInstance();
    private final SiteAdapter siteAdapter = SiteAdapter.getInstance();
    /**
     * Set as a new pond's site, and its name is shown above the form.
     */
    private SiteModel site;

    private final Context context = WalletApplication.getContext();

    /**
     * Writes whatever day calendar holds, not necessarily today, as a four-digit year and
     * two-digit month and day, and clears any error on the field.
     */
    final void setDateToToday(TextInputEditText date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setText(format.format(calendar.getTime()));
        date.setError(null);
    }

    private void savePond(String name, String description, String pondType, String length, String width, String depth,
                          String date) {
        // An existing pond is updated through updatePond; a new one is built below.
        if (pondId != null) {
            updatePond(name, description, pondType, length, width, depth, date);
        } else {
            try {
                PondModel pm = new PondModel();
                pm.setName(name);
                pm.setDateConstructed(date);
                pm.setSite(site);
                pm.setType(pondType);
                // Blank measurements stay unset on the model; non-numeric text makes parseFloat
                // throw, so the catch shows the failure toast and the screen stays open.
                if (!FormHelper.isBlank(length)) {
                    pm.setLength(Float.parseFloat(length));
                }
                if (!FormHelper.isBlank(width)) {
                    pm.setWidth(Float.parseFloat(width));
                }

                if (!FormHelper.isBlank(depth)) {
                    pm.setDepth(Float.parseFloat(depth));
                }
                pm.setNotes(description);
                // New records start as not synced, with the creation time set here.
                pm.setSyncStatus(SyncStatus.NOT_SYNCED.name());
                pm.setCreatedAt(Timestamps.now());
                pondAdapter.addRecord(pm, DatabaseAdapter.UpdateMethod.insert);
                requireActivity().finish();

                FormHelper.showToast(getString(R.string.title_created));
            } catch (Exception ex) {
                ex.printStackTrace();
                FormHelper.showToast("Could not save record. Please try again later!");
            }
        }
    }

    public static CreatePondFragment newInstance() {
        return new CreatePondFragment();
    }

    private void updatePond(String name, String description, String pondType, String length, String width, String depth,
                            String date) {

        try {
            // Only the columns put here change; a blank length, width or depth is left out, so its
            // stored value is kept rather than cleared.
            ContentValues values = new ContentValues();
            values.put("notes", description);
            values.put("name", name);
            values.put("type", pondType);
            if (!FormHelper.isBlank(length)) {
                values.put("length", Float.parseFloat(length));
            }
            if (!FormHelper.isBlank(width)) {
                values.put("width", Float.parseFloat(width));
            }
            if (!FormHelper.isBlank(depth)) {
                values.put("depth", Float.parseFloat(depth));
            }
            values.put("date_constructed", date);
            // Any exception, including a failed parse above, ends in the failure toast without
            // finishing the activity.
            pondAdapter.updateRecord(pondId, values);
            requireActivity().finish();

            FormHelper.showToast(getString(R.string.title_updated));

        } catch (Exception ex) {
            FormHelper.showToast("Could not save record. Please try again later!");
        }
    }

    private void exitScreen() {
        String intentAction = requireActivity().getIntent().getAction();
        // When started with ACTION_INSERT_OR_EDIT, the caller gets RESULT_OK and the activity
        // closes; otherwise only the top back stack entry is popped, with no save either way.
        if (intentAction != null && intentAction.equals(Intent.ACTION_INSERT_OR_EDIT)) {
            requireActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    final PondType getSelectedType() {
        int selectedType = typeSpinner.getSelectedItemPosition();
        // Spinner positions follow the order of PondType.values(), because populateTypeSpinner
        // fills the adapter from that same array.
        return PondType.values()[selectedType];
    }

    private void populateTypeSpinner() {
        ArrayAdapter<PondType> adapter = new ArrayAdapter<>(context,
                R.layout.spinner_dropdown_item, PondType.values());
        typeSpinner.setAdapter(adapter);
    }

    private void validateAndSave() {
        String name = FormHelper.getTrimmedText(this.name);
        String notes = FormHelper.getTrimmedText(this.notes);
        String length = FormHelper.getTrimmedText(this.length);
        String width = FormHelper.getTrimmedText(this.width);
        String depth = FormHelper.getTrimmedText(this.depth);
        String date = FormHelper.getTrimmedText(this.date);
        String type = getSelectedType().name();

        // Both checks run before either result is used, so each field shows its own error at once.
        boolean nameError = !FormHelper.validateRequiredText(this.name, nameLayout);
        boolean typeError = !FormHelper.validateSpinnerEquals(type, "DEFAULT", typeSpinner);

        String message = getString(R.string.title_fill_required);

        // Saving needs both checks to pass; any failure shows the fill-required toast instead.
        if (!nameError) {
            if (!typeError) {
                savePond(name, notes, type, length, width, depth, date);
                return;
            }
        }
        FormHelper.showToast(message);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // The title depends on pondId, so pondId must already be set at this point.
        actionBar.setTitle(pondId != null ? R.string.edit_pond : R.string.new_pond);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment add the save action from default_save_actions.
        setHasOptionsMenu(true);
        // The site is loaded once here, before onCreateView shows its name, and the cursor is
        // closed after the model is built.
        Cursor siteCursor = siteAdapter.getSite(siteId);
        site = siteAdapter.buildModelInstance(siteCursor);
        FormHelper.closeCursor(siteCursor);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_pond, container, false);
        ButterKnife.bind(this, rootView);
        populateTypeSpinner();

        if (site != null) {
            primaryText.setText(site.getName());
        }

        if (pondId != null) {
            Cursor pondCursor = pondAdapter.getPond(pondId);
            // A missing pond only shows a toast; the form stays empty, and a later save still goes
            // through updatePond for that id.
            if (pondCursor == null) {
                FormHelper.showToast(getString(R.string.nolonger_exists));
            } else {
                PondModel pondModel = pondAdapter.buildModelInstance(pondCursor);

                notes.setText(pondModel.getNotes());
                name.setText(pondModel.getName());
                // Concatenating with an empty string turns each stored value into text for the
                // field.
                length.setText(pondModel.getLength() + "");
                width.setText(pondModel.getWidth() + "");
                depth.setText(pondModel.getDepth() + "");
                date.setText(pondModel.getDateConstructed() + "");

                // Looks up the spinner position of the stored type name, so the pond's current
                // type is preselected.
                int selection = FormHelper.findPoolMaterialPosition(typeSpinner, pondModel.getType());
                typeSpinner.setSelection(selection);
            }
            FormHelper.closeCursor(pondCursor);
        }


        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int pos, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the picked day and shows it in the date field
        DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, month, dayOfMonth) -> {
            // Picker and Calendar both count months from zero, so month is passed through
            // unchanged.
            calendar.set(year, month, dayOfMonth);
            setDateToToday(this.date);
        };
        // The field and its layout both open the picker, starting on the day calendar holds.
        this.date.setOnClickListener(view -> new DatePickerDialog(requireContext(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());

        dateLayout.setOnClickListener(v -> new DatePickerDialog(requireContext(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show());

        //add live form validation to text fields
        FormHelper.addLiveValidation(this.name, nameLayout);
        // Live validation covers only name, length and width; depth and date get none.
        FormHelper.addLiveValidation(this.length, lengthLayout);
        FormHelper.addLiveValidation(this.width, widthLayout);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up leaves through exitScreen without saving.
        if (itemId == android.R.id.home) {
            exitScreen();
            return true;
        } else if (itemId == R.id.menu_save) {
            validateAndSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
