/*
 * Collects and saves a feed reduction: how much feed was taken out, why and when, which feed, an
 * optional site and pond, and who fed. onCreateView binds the views and fills the spinners. When
 * reducedFeedId is already set, it loads that record, preselects its values and locks most of its
 * choice spinners, then attaches this package's listeners. The save menu item runs submitForm,
 * which reads and validates every input and passes it to saveFeed. saveFeed inserts a new
 * FeedReduction or, in edit mode, hands off to updateFeed, and both close the host activity
 * afterwards.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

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
import com.zallevex.fish_manager.app.model.FeedReduction;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.enums.ReducedFeedPondFlag;
import app.enums.ReducedFeedSiteFlag;
import app.enums.ReducedFeedsReason;
import app.model.Timestamps;
import app.util.FeedNameSpinnerAdapter;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CreateReducedFeedsFragment extends Fragment {

    /**
     * setTodayDate writes whatever time this calendar holds, which starts as the moment the
     * fragment object is created.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Both adapters are shared instances, used for the reads in onCreateView and setupSpinners and
     * for the insert and update.
     */
    ReducedFeedsAdapter reducedFeedsAdapter = ReducedFeedsAdapter.getInstance();
    FeedNameAdapter feedNameAdapter = FeedNameAdapter.getInstance();

    @BindView(R.id.quantity)
    TextInputEditText quantity;

    @BindView(R.id.quantityLayout)
    TextInputLayout quantityLayout;


    @BindView(R.id.date)
    TextInputEditText date;

    @BindView(R.id.dateLayout)
    TextInputLayout dateLayout;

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

    @BindView(R.id.fedBy)
    AutoCompleteTextView fedBy;

    @BindView(R.id.fedByLayout)
    TextInputLayout fedByLayout;

    @BindView(R.id.description)
    TextInputEditText description;
    @BindView(R.id.feedNameSpinner)
    Spinner feedNameSpinner;
    @BindView(R.id.remarkSpinner)
    Spinner remarkSpinner;

    /**
     * Application context, used for the two flag spinners and the fed-by suggestions; the feed
     * name, reason and site adapters use the activity instead.
     */
    private Context appContext = WalletApplication.getContext();

    /**
     * Must be set before onCreateView runs. Then the form loads that record, and saving updates it
     * instead of inserting a new one.
     */
    public String reducedFeedId;

    /**
     * quantity must be text that Float.parseFloat accepts, or a NumberFormatException is thrown.
     * submitForm only checks that the text is not empty, and shows the number error on that
     * exception.
     */
    private void saveFeed(String quantity, String remark, String date, String description, String feedNameId, Context context, String feedSpecificToSiteType, String siteId, String feedSpecificToPondType, String pondId, String fedBy) {
        // Edit mode writes raw ids through updateFeed, while the insert path below loads full
        // Site, Pond and FeedName models from their cursors.
        if (reducedFeedId != null)
            updateFeed(quantity, remark, date, description, feedNameId, feedSpecificToSiteType, siteId, feedSpecificToPondType, pondId, fedBy);
        else {
            FeedReduction reducedFeed = new FeedReduction();
            // Parsing comes first, so bad text throws before any record is built or written.
            reducedFeed.setQuantity(Float.parseFloat(quantity));
            reducedFeed.setRemark(remark);
            reducedFeed.setDate(date);
            reducedFeed.setDescription(description);
            reducedFeed.setFedBy(fedBy);
            reducedFeed.setSpecificToSite(feedSpecificToSiteType);
            reducedFeed.setSpecificToPond(feedSpecificToPondType);

            // A siteId of "default" or a blank one leaves the site unset; otherwise the site row
            // is read, turned into a model, and its cursor closed. The pond below follows the same
            // rule.
            if (!"default".equals(siteId) && !FormHelper.isBlank(siteId)) {
                SiteAdapter siteAdapter = SiteAdapter.getInstance();
                Cursor site = siteAdapter.getSite(siteId);
                reducedFeed.setSite(siteAdapter.buildModelInstance(site));
                FormHelper.closeCursor(site);
            }
            if (!"default".equals(pondId) && !FormHelper.isBlank(pondId)) {
                PondAdapter pondAdapter = PondAdapter.getInstance();
                Cursor pond = pondAdapter.getPond(pondId);
                reducedFeed.setPond(pondAdapter.buildModelInstance(pond));
                FormHelper.closeCursor(pond);
            }

            Cursor feedName = feedNameAdapter.getFeedName(feedNameId);
            // Only the insert path stamps createdAt; updateFeed puts no created_at value.
            reducedFeed.setCreatedAt(Timestamps.now());
            reducedFeed.setFeedName(feedNameAdapter.buildModelInstance(feedName));
            FormHelper.closeCursor(feedName);

            reducedFeedsAdapter.addRecord(reducedFeed, DatabaseAdapter.UpdateMethod.insert);

            FormHelper.closeCursor(feedName);
            ((Activity) context).finish();
            FormHelper.showToast(getString(R.string.title_created));
        }
    }

    /**
     * Writes the form values, keyed by column name, into the stored row with reducedFeedId, then
     * closes the activity and shows the updated toast.
     */
    private void updateFeed(String quantity, String remark, String date, String description, String feedNameId, String feedSpecificToSiteType, String siteId, String feedSpecificToPondType, String pondId, String fedBy) {
        Context context = getContext();
        ContentValues values = new ContentValues();
        // The quantity is parsed before anything is written, so a NumberFormatException leaves the
        // row untouched and reaches submitForm.
        values.put("quantity", Float.parseFloat(quantity));
        values.put("remark", remark);
        values.put("date", date);
        values.put("feed_name_id", feedNameId);
        values.put("fed_by", fedBy);
        values.put("specific_to_site", feedSpecificToSiteType);
        values.put("specific_to_pond", feedSpecificToPondType);
        // site_id and pond_id are put only for a real id; for "default" or a blank id the column
        // is left out of the values handed to updateRecord.
        if (!"default".equals(siteId) && !FormHelper.isBlank(siteId)) {
            values.put("site_id", siteId);
        }
        if (!"default".equals(pondId) && !FormHelper.isBlank(pondId)) {
            values.put("pond_id", pondId);
        }
        values.put("description", description);
        reducedFeedsAdapter.updateRecord(reducedFeedId, values);
        ((Activity) context).finish();
        FormHelper.showToast(getString(R.string.title_updated));
    }

    public static CreateReducedFeedsFragment newInstance() {
        return new CreateReducedFeedsFragment();
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    private void finishActivity() {
        requireActivity().finish();
    }

    /**
     * The feed name spinner's items are cursors positioned on their row, so the selected item
     * yields its "uid" column. The result is null when nothing is selected, and
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no uid column.
     */
    private String getFeedNameId() {
        String feedNameId = null;
        Cursor selectedItem = (Cursor) feedNameSpinner.getSelectedItem();
        if (selectedItem != null) {
            feedNameId = selectedItem.getString(selectedItem.getColumnIndexOrThrow("uid"));
        }
        return feedNameId;
    }

    /**
     * Same cursor lookup as getFeedNameId, on the pond spinner.
     */
    private String getPondId() {
        String pondId = null;
        Cursor selectedItem = (Cursor) pondSpinner.getSelectedItem();
        if (selectedItem != null) {
            pondId = selectedItem.getString(selectedItem.getColumnIndexOrThrow("uid"));
        }
        return pondId;
    }

    /**
     * Maps the spinner position straight to an enum ordinal. This works because setupSpinners
     * fills this spinner from ReducedFeedsReason.values() in the same order, so position 0 gives
     * the first constant. A selection must exist, since Spinner reports -1 otherwise and that is
     * not a valid index.
     */
    final ReducedFeedsReason getRemarkType() {
        int position = remarkSpinner.getSelectedItemPosition();
        return ReducedFeedsReason.values()[position];
    }

    /**
     * Same position-to-ordinal mapping, relying on the ReducedFeedPondFlag.values() adapter.
     */
    final ReducedFeedPondFlag getFeedSpecificToPondType() {
        int position = feedSpecificToPondSpinner.getSelectedItemPosition();
        return ReducedFeedPondFlag.values()[position];
    }

    /**
     * Same mapping, relying on the ReducedFeedSiteFlag.values() adapter.
     */
    final ReducedFeedSiteFlag getFeedSpecificToSiteType() {
        int position = feedSpecificToSiteSpinner.getSelectedItemPosition();
        return ReducedFeedSiteFlag.values()[position];
    }

    /**
     * Same cursor lookup as getFeedNameId, on the site spinner.
     */
    final String getSiteId() {
        String siteId = null;
        Cursor selectedItem = (Cursor) siteSpinner.getSelectedItem();
        if (selectedItem != null) {
            siteId = selectedItem.getString(selectedItem.getColumnIndexOrThrow("uid"));
        }
        return siteId;
    }

    /**
     * Must run after binding and before any stored values are selected, because the selection code
     * searches these adapters' contents. The enum adapters list constants in declaration order,
     * which the get...Type methods depend on.
     */
    private void setupSpinners() {
        // Feed name
        FeedNameSpinnerAdapter feedNameSpinnerAdapter = new FeedNameSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        feedNameSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        feedNameSpinner.setAdapter(feedNameSpinnerAdapter);

        // Reason
        ArrayAdapter<ReducedFeedsReason> reasonAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown_item, ReducedFeedsReason.values());
        remarkSpinner.setAdapter(reasonAdapter);

        // SiteSpinner
        SiteSpinnerAdapter siteSpinnerAdapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        siteSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        siteSpinner.setAdapter(siteSpinnerAdapter);

        // Feed specific to site spinner
        ArrayAdapter<ReducedFeedSiteFlag> feedSpecificToSiteAdapter = new ArrayAdapter<>(appContext, R.layout.spinner_dropdown_item, ReducedFeedSiteFlag.values());
        feedSpecificToSiteSpinner.setAdapter(feedSpecificToSiteAdapter);

        // Feed specific to pond spinner
        ArrayAdapter<ReducedFeedPondFlag> feedSpecificToPondAdapter = new ArrayAdapter<>(appContext, R.layout.spinner_dropdown_item, ReducedFeedPondFlag.values());
        feedSpecificToPondSpinner.setAdapter(feedSpecificToPondAdapter);

        // Fed by
        List<String> fedByList = new ArrayList<>();
        // Every fed_by value the adapter returns becomes a suggestion for the autocomplete field.
        // The strings are copied into the list, so the cursor can be closed right after.
        Cursor fedByCursor = reducedFeedsAdapter.getFedBy();
        while (fedByCursor.moveToNext()) {
            fedByList.add(fedByCursor.getString(fedByCursor.getColumnIndexOrThrow("fed_by")));
        }
        FormHelper.closeCursor(fedByCursor);
        ArrayAdapter<String> adapterFedBy = new ArrayAdapter<>(appContext, R.layout.spinner_dropdown_item, fedByList);
        fedBy.setAdapter(adapterFedBy);
    }

    /**
     * Reads all inputs, runs every check, and saves only if all pass; otherwise one fill-required
     * toast is shown. Each check sits in its own statement ahead of the combined test, so all of
     * them run even when an earlier one fails.
     */
    private void submitForm() {
        String inputQuantity = FormHelper.getTrimmedText(quantity);
        String inputDate = FormHelper.getTrimmedText(date);
        String inputDescription = FormHelper.getTrimmedText(description);

        Context context = getContext();

        String feedNameId = getFeedNameId();
        // Reason and flag values travel as enum constant names, so the "DEFAULT" checks below
        // compare against the constant of that name.
        String remark = getRemarkType().name();
        String feedSpecificToSiteType = getFeedSpecificToSiteType().name();
        String feedSpecificToPondType = getFeedSpecificToPondType().name();
        String siteId = getSiteId();
        String pondId = getPondId();
        String inputFedBy = FormHelper.getTrimmedText(fedBy);

        // Check required fields
        boolean isDateValid = FormHelper.validateRequiredText(date, dateLayout);
        boolean isQuantityValid = FormHelper.validateRequiredText(quantity, quantityLayout);
        boolean isFeedNameValid = FormHelper.validateSpinnerDefault(feedNameId, feedNameSpinner);
        boolean isRemarkValid = FormHelper.validateSpinnerEquals(remark, "DEFAULT", remarkSpinner);
        // A hidden site spinner makes the site check pass, so a site counts only while that
        // spinner is visible.
        boolean isSiteValid = FormHelper.validateSpinnerDefault(siteId, siteSpinner) || !FormHelper.isSpinnerVisible(siteSpinner);
        // The pond check passes on a blank pond id, on a valid selection, or when the pond layout
        // is hidden; with the layout hidden, any pond value passes.
        boolean isPondValid = (FormHelper.isBlank(pondId) || FormHelper.validateSpinnerDefault(pondId, pondSpinner)) || !FormHelper.isViewGroupVisible(pondLayout);
        boolean isFeedSpecificToSiteValid = FormHelper.validateSpinnerEquals(feedSpecificToSiteType, "DEFAULT", feedSpecificToSiteSpinner);
        // Like the site check, the pond flag counts only while its spinner is visible, whereas the
        // site flag is always checked.
        boolean isFeedSpecificToPondValid = FormHelper.validateSpinnerEquals(feedSpecificToPondType, "DEFAULT", feedSpecificToPondSpinner) || !FormHelper.isSpinnerVisible(feedSpecificToPondSpinner);

        if (isDateValid && isQuantityValid && isFeedNameValid && isRemarkValid && isSiteValid && isPondValid && isFeedSpecificToSiteValid && isFeedSpecificToPondValid) {
            try {
                // A quantity that Float.parseFloat rejects, such as "12,5", throws out of saveFeed
                // or updateFeed and lands in the catch below.
                saveFeed(inputQuantity, remark, inputDate, inputDescription, feedNameId, context, feedSpecificToSiteType, siteId, feedSpecificToPondType, pondId, inputFedBy);
                finishActivity();
            } catch (NumberFormatException e) {
                FormHelper.showToast(getString(R.string.number_format_error));
            }
        } else {
            FormHelper.showToast(getString(R.string.title_fill_required));
        }
    }

    /**
     * Formats the calendar as yyyy-MM-dd with Locale.US, so month and day are zero-padded to two
     * digits and the digits stay ASCII whatever the device locale.
     */
    final void setTodayDate() {
        String myFormat = "yyyy-MM-dd"; // Set date format
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        date.setText(sdf.format(calendar.getTime()));

        date.setError(null); // If you had added an error previously then clear it
    }

    /**
     * The host must be an AppCompatActivity with a support action bar; otherwise the cast or the
     * setTitle call throws.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.getSupportActionBar().setTitle(R.string.title_activity_reduced_feed);
    }

    /**
     * Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
     * called, so the save action would never appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_reduced_feeds, container, false);
        // Binding must come before setupSpinners and the code below, because every view field is
        // null until ButterKnife fills it.
        ButterKnife.bind(this, view);

        setupSpinners();

        if (reducedFeedId != null) {
            Cursor feedPriceCursor = reducedFeedsAdapter.getReducedFeed(reducedFeedId);

            // When the record is gone, only a toast appears. The form stays blank while
            // reducedFeedId stays set, so saving still goes through updateFeed.
            if (feedPriceCursor == null) {
                FormHelper.showToast(getString(R.string.nolonger_exists));
            }
            else {
                FeedReduction feedReduction = reducedFeedsAdapter.buildModelInstance(feedPriceCursor);
                // The cursor is closed once the model is built, since the fields below read only
                // from the model.
                FormHelper.closeCursor(feedPriceCursor);
                // Appending "" gives the number's Java string form, so a quantity of 3 shows as
                // "3.0".
                quantity.setText(feedReduction.getQuantity() + "");
                description.setText(feedReduction.getDescription());
                fedBy.setText(feedReduction.getFedBy());

                date.setText(feedReduction.getDate());

                // Feed name
                int feedNamePosition = FormHelper.findCursorPosition(feedNameSpinner, "uid", feedReduction.getFeedName().getUid());
                // Positions come from searching the already-filled spinner adapters for the stored
                // uid or enum value.
                feedNameSpinner.setSelection(feedNamePosition);

                // Remark
                int remarkPosition = FormHelper.findStockLossReasonPosition(remarkSpinner, feedReduction.getRemark());
                remarkSpinner.setSelection(remarkPosition);
                // In edit mode the reason, both flag spinners and the site spinner are disabled so
                // the record keeps its kind and site; the pond spinner stays enabled.
                remarkSpinner.setEnabled(false);

                int siteShareModePosition = FormHelper.findReducedFeedSiteFlagPosition(feedSpecificToSiteSpinner, feedReduction.getSpecificToSite());
                feedSpecificToSiteSpinner.setSelection(siteShareModePosition);
                feedSpecificToSiteSpinner.setEnabled(false);

                // If it's specific to a site, choose the site
                if (feedReduction.getSite() != null) {
                    // Runs only when the stored record has a site, and the pond selection below
                    // likewise only when it has a pond.
                    int siteIdPosition = FormHelper.findCursorPosition(siteSpinner, "uid", feedReduction.getSite().getUid());
                    siteSpinner.setSelection(siteIdPosition);
                    siteSpinner.setEnabled(false);
                }

                int notifyModePosition = FormHelper.findReducedFeedPondFlagPosition(feedSpecificToPondSpinner, feedReduction.getSpecificToPond());
                feedSpecificToPondSpinner.setSelection(notifyModePosition);
                feedSpecificToPondSpinner.setEnabled(false);

                // If it's specific to a pond, choose the pond
                if (feedReduction.getPond() != null) {
                    int pondIdPosition = FormHelper.findCursorPosition(pondSpinner, "uid", feedReduction.getPond().getUid());
                    pondSpinner.setSelection(pondIdPosition);
                }
            }
        }

        // The date set listener is created once and handed to the click listener on the date
        // field.
        CreateReducedFeedsDateSetListener createReducedFeedsDateSetListener = new CreateReducedFeedsDateSetListener(this);
        date.setOnClickListener(new CreateReducedFeedsDateClickListener(this, createReducedFeedsDateSetListener));

        // Listeners are attached only after the stored values have been selected.
        feedNameSpinner.setOnItemSelectedListener(new ReducedFeedNameSelectedListener(this));
        remarkSpinner.setOnItemSelectedListener(new ReducedFeedConsumedListener(this));
        feedSpecificToSiteSpinner.setOnItemSelectedListener(new FeedTypeSiteSelectionListener(this));
        feedSpecificToPondSpinner.setOnItemSelectedListener(new FeedTypePondSelectionListener(this));
        siteSpinner.setOnItemSelectedListener(new FeedSiteSpinnerSelectionListener(this));
        pondSpinner.setOnItemSelectedListener(new FeedPondSpinnerSelectionListener(this));

        addPondBtn.setOnClickListener(new FeedAddPondClickListener(this));

        // Live validation
        FormHelper.addLiveValidation(date, dateLayout);
        // Live validation covers only date and quantity, the two required text fields.
        FormHelper.addLiveValidation(quantity, quantityLayout);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity without saving, the save item runs submitForm, and any other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                return true;
            case R.id.menu_save:
                submitForm();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
