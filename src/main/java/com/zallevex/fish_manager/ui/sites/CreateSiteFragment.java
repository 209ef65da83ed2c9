/*
 * Shows a form that creates a new site or edits an existing one, chosen by whether siteUid is set.
 * When siteUid is non-null, onCreateView fills the name, location, date and notes fields from the
 * stored site; otherwise the form starts empty. The save item in the options menu trims all four
 * fields and requires only the name. It then either inserts a SiteModel marked not synced or
 * updates the four matching columns by uid, and in both cases finishes the host activity and shows
 * a toast. The home item either finishes with RESULT_OK or pops the fragment back stack, depending
 * on the activity's intent action.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.model.SiteModel;
import app.model.Timestamps;
import app.util.FormHelper;
import core.base.app.sync.SyncStatus;

public class CreateSiteFragment extends Fragment {

    @BindView(R.id.nameLayout)
    TextInputLayout nameLayout;
    @BindView(R.id.name)
    TextInputEditText name;
    @BindView(R.id.locationLayout)
    TextInputLayout locationLayout;
    @BindView(R.id.location)
    TextInputEditText location;
    @BindView(R.id.dateLayout)
    TextInputLayout dateLayout;
    @BindView(R.id.date)
    TextInputEditText date;
    @BindView(R.id.notes)
    TextInputEditText notes;
    /**
     * Created once with the fragment; setDateToToday formats whatever time it holds at the call,
     * so the text is not necessarily the current day if the calendar has been changed.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Null means a new site; non-null selects edit mode in onActivityCreated, onCreateView and
     * saveSite, so it must be set before the view is created.
     */
    String siteUid;
    private final SiteAdapter siteAdapter = SiteAdapter.getInstance();

    /**
     * Writes the calendar's time into the given field as a four-digit year, two-digit month and
     * two-digit day joined by hyphens; Locale.US keeps digits and separators fixed whatever the
     * device locale, so the stored text keeps one format.
     */
    final void setDateToToday(TextInputEditText editText) {
        // Use SimpleDateFormat to format the selected date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        editText.setText(sdf.format(calendar.getTime())); // Update the EditText with selected date
        // Clears any error shown earlier on this field, since it now holds a value.
        editText.setError(null);
    }

    /**
     * Routes by siteUid: non-null updates the existing row, null inserts a new one. The arguments
     * arrive already trimmed from onSaveClicked.
     */
    private void saveSite(String name, String notes, String location, String dateEstablished) {
        if (siteUid != null) {
            updateSite(name, notes, location, dateEstablished);
        } else {
            // Each site field goes into the SiteModel field of the same name. onCreateView and
            // ShowDetailsFragment read them back the same way, so keep all three in step.
            SiteModel record = new SiteModel();
            record.setName(name);
            record.setLocation(location);
            record.setDateEstablished(dateEstablished);
            record.setNotes(notes);
            // New sites start as NOT_SYNCED, stored as the enum constant's name string.
            record.setSyncStatus(SyncStatus.NOT_SYNCED.name());
            record.setCreatedAt(Timestamps.now());
            siteAdapter.addRecord(record, DatabaseAdapter.UpdateMethod.insert);
            // finish() only schedules the activity's teardown, so getString on the next line still
            // has a context to read from.
            requireActivity().finish();
            FormHelper.showToast(getString(R.string.title_created));
        }
    }

    public static CreateSiteFragment newInstance() {
        return new CreateSiteFragment();
    }

    /**
     * Only these four columns are written, keyed by database column name, so the stored row's sync
     * status and creation time stay as they were; the date must go under date_established, the
     * column the adapter reads back.
     */
    private void updateSite(String name, String notes, String location, String dateEstablished) {
        ContentValues values = new ContentValues();
        values.put("notes", notes);
        values.put("name", name);
        values.put("location", location);
        values.put("date_established", dateEstablished);
        siteAdapter.updateRecord(siteUid, values);
        requireActivity().finish();
        FormHelper.showToast(getString(R.string.title_updated));
    }

    /**
     * When the activity was started with ACTION_INSERT_OR_EDIT it reports RESULT_OK and closes,
     * even if nothing was saved; any other start pops this fragment off the support back stack
     * instead.
     */
    private void navigateBack() {
        String action = requireActivity().getIntent().getAction();
        if (action != null && action.equals(Intent.ACTION_INSERT_OR_EDIT)) {
            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * On clicking the save button
     */

    private void onSaveClicked() {
        String nameText = FormHelper.getTrimmedText(name);
        String locationText = FormHelper.getTrimmedText(location);
        String dateEstablishedText = FormHelper.getTrimmedText(date);
        String notesText = FormHelper.getTrimmedText(notes);

        // Only the name is required, so location, date and notes may be saved empty; the check
        // reads the name view itself and reports through nameLayout.
        if (FormHelper.validateRequiredText(name, nameLayout)) {
            saveSite(nameText, notesText, locationText, dateEstablishedText);
        } else {
            FormHelper.showToast(getString(R.string.title_fill_required));
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // The title is picked once here from siteUid, so siteUid must be set before this callback
        // runs.
        actionBar.setTitle(siteUid != null ? R.string.edit_site : R.string.new_site);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the save item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_site, container, false);
        // Binding must happen before any field below is touched, since it assigns every @BindView
        // field from the inflated view.
        ButterKnife.bind(this, view);
        if (siteUid != null) {
            // In edit mode the stored site is loaded into the form; the date field gets the raw
            // stored value, whereas ShowDetailsFragment shows it through toReadableDate.
            Cursor cursor = siteAdapter.getSite(siteUid);
            if (cursor == null) {
                // A null cursor means no row for siteUid; the form is left empty but stays in edit
                // mode, so saving would run an update against that uid.
                FormHelper.showToast(getString(R.string.nolonger_exists));
            } else {
                SiteModel record = siteAdapter.buildModelInstance(cursor);
                notes.setText(record.getNotes());
                name.setText(record.getName());
                location.setText(record.getLocation());
                date.setText(record.getDateEstablished());
            }
            // Runs on both branches, including when the cursor is null.
            FormHelper.closeCursor(cursor);
        }
        // One listener instance is shared by the field and its layout, so tapping either goes
        // through the same date handling.
        CreateSiteDateSetListener listener = new CreateSiteDateSetListener(this);
        date.setOnClickListener(new CreateSiteDateClickListener(this, listener));
        dateLayout.setOnClickListener(new CreateSiteDateLayoutClickListener(this, listener));
        // Validates the name as the user types, using the same view and layout that onSaveClicked
        // checks.
        FormHelper.addLiveValidation(name, nameLayout);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through navigateBack and save through onSaveClicked; both return true to mark
        // the item handled, and any other item falls through to the default handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            navigateBack();
            return true;
        } else if (id == R.id.menu_save) {
            onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
