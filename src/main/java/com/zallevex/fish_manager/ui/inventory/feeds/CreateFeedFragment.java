/*
 * Creates a new feed record or edits an existing one, depending on whether feedUid is set before
 * the view is built. onCreateView binds the views and fills the spinners. In edit mode it also
 * loads the stored feed into the form and locks the specificity choices. It then wires listener
 * objects that keep a reference back to this fragment. The save menu item runs submitForm, which
 * reads and validates every field and hands plain strings to saveFeed. saveFeed either inserts a
 * FeedModel plus a matching FEEDS expense, or goes through updateFeed to rewrite the feed row and
 * its linked expense, and then closes the host activity.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.enums.ExpenseType;
import app.enums.FeedPondFlag;
import app.enums.FeedSiteFlag;
import app.model.ExpenseModel;
import app.model.FeedModel;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.util.FeedNameSpinnerAdapter;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;
import support.cursor.widget.CursorAdapterBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This is used to create, and edit feeds
 */
public class CreateFeedFragment extends Fragment {


    /**
     * Uid of the feed being edited, assigned by the host activity before the fragment is attached.
     * Null selects create mode in onCreateView, onActivityCreated, onResume and saveFeed.
     */
    public String feedUid;
    @BindView(R.id.addPondBtn)
    ImageButton addPondBtn;
    @BindView(R.id.pondLayout)
    RelativeLayout pondLayout;
    @BindView(R.id.feedSpecificToPondSpinner)
    Spinner feedSpecificToPondSpinner;
    @BindView(R.id.feedSpecificToSiteSpinner)
    Spinner feedSpecificToSiteSpinner;
    @BindView(R.id.date)
    TextInputEditText date;
    @BindView(R.id.dateLayout)
    TextInputLayout dateLayout;
    @BindView(R.id.price)
    TextInputEditText price;
    @BindView(R.id.priceLayout)
    TextInputLayout priceLayout;
    @BindView(R.id.quantity)
    TextInputEditText quantity;
    @BindView(R.id.quantityLayout)
    TextInputLayout quantityLayout;
    @BindView(R.id.notes)
    TextInputEditText description;
    @BindView(R.id.feedNameSpinner)
    Spinner feedNameSpinner;
    @BindView(R.id.pondSpinner)
    Spinner pondSpinner;
    @BindView(R.id.siteSpinner)
    Spinner siteSpinner;
    @BindView(R.id.addFeedNameBtn)
    ImageButton addFeedNameBtn;
    /**
     * Shared with the date listeners built in onCreateView, which receive this fragment.
     * updateDateField renders its current value.
     */
    final Calendar calendar = Calendar.getInstance();
    FeedAdapter feedAdapter = FeedAdapter.getInstance();
    FeedNameAdapter feedNameAdapter = FeedNameAdapter.getInstance();

    /**
     * Application context used for the enum spinner adapters, so those adapters do not depend on
     * the host activity.
     */
    private Context appContext = WalletApplication.getContext();


    /**
     * Records the feed purchase as an expense whose amount is the feed's total price and whose
     * date and notes match the feed. The site and pond flags come from whether the feed actually
     * carries a site or pond object, not from the flags chosen in the form. For example, a feed
     * with a site gets specific_to_site YES and that site attached. Called right after the feed
     * insert in saveFeed.
     */
    private void addExpenseForFeed(FeedModel feed) {
        ExpenseModel expense = new ExpenseModel();
        expense.setFeed(feed);
        expense.setType(ExpenseType.FEEDS.name());
        expense.setAmount(feed.getPrice());
        expense.setNotes("");
        if (feed.getSite() != null) {
            expense.setSpecificToSite(FeedSiteFlag.YES.name());
            expense.setSite(feed.getSite());
        } else {
            expense.setSpecificToSite(FeedSiteFlag.NO.name());
        }


        if (feed.getPond() != null) {
            expense.setSpecificToPond(FeedPondFlag.YES.name());
            expense.setPond(feed.getPond());
        } else {
            expense.setSpecificToPond(FeedPondFlag.NO.name());
        }


        expense.setDate(feed.getDate());
        expense.setNotes(feed.getDescription());
        expense.setCreatedAt(Timestamps.now());
        expense.setType(ExpenseType.FEEDS.name());
        ExpenseAdapter.getInstance().addRecord(expense, DatabaseAdapter.UpdateMethod.insert);
    }

    /**
     * Writes the edited values into the existing feed row, then updates the expense linked to that
     * feed. Quantity and price are both parsed before any write, so a bad number throws
     * NumberFormatException back to submitForm with nothing changed.
     */
    private void updateFeed(String quantity, String price, String date, String description, String feed, String specificToSiteFlag, String site, String specificToPondFlag, String pond) {
        Context context = getContext();
        ContentValues args = new ContentValues();
        args.put("quantity", Float.parseFloat(quantity));
        args.put("specific_to_site", specificToSiteFlag);
        args.put("specific_to_pond", specificToPondFlag);
        // A site or pond of "default" is left out of the feed values, so the stored link on the
        // feed row is kept.
        if (!"default".equals(site)) {
            args.put("site_id", site);
        }
        if (!"default".equals(pond)) {
            args.put("pond_id", pond);
        }
        args.put("price", Double.parseDouble(price));
        args.put("date", date);
        args.put("feed_name_id", feed);
        args.put("description", description);
        feedAdapter.updateRecord(feedUid, args);

        // Update the corresponding expense
        ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
        // Looks up the expense tied to this feed. When none is found, only the feed row changes.
        Cursor expense = expenseAdapter.getForFeed(feedUid);
        if (expense != null) {
            String uid = expense.getString(expense.getColumnIndexOrThrow("uid"));
            ContentValues expArgs = new ContentValues();
            expArgs.put("date", date);
            expArgs.put("amount", Double.parseDouble(price));
            // Only mark the expense as edited if it is not a new record
            if (expenseAdapter.isNotNew(uid)) {
                expArgs.put("sync_status", SyncStatus.EDITED.name());
            }
            // Unlike the feed row, the expense loses its site when none or "default" is selected:
            // it gets flag NO and an empty site_id. The pond block below works the same way.
            if (!FormHelper.isBlank(site) && !"default".equals(site)) {
                expArgs.put("specific_to_site", FeedSiteFlag.YES.name());
                expArgs.put("site_id", site);
            } else {
                expArgs.put("specific_to_site", FeedSiteFlag.NO.name());
                expArgs.put("site_id", "");
            }

            if (!FormHelper.isBlank(pond) && !"default".equals(pond)) {
                expArgs.put("specific_to_pond", FeedPondFlag.YES.name());
                expArgs.put("pond_id", pond);
            } else {
                expArgs.put("specific_to_pond", FeedPondFlag.NO.name());
                expArgs.put("pond_id", "");
            }
            expenseAdapter.updateRecord(uid, expArgs);

        }
        FormHelper.closeCursor(expense);
        // The fragment's context is its host activity, so casting and finishing it closes the form
        // after saving.
        Activity activity = (Activity) context;
        activity.finish();
        FormHelper.showToast(context.getString(R.string.title_updated));
    }

    /**
     * Dispatches on feedUid: a set uid means update, null means insert. In the insert path the
     * site and pond uids become model objects only when they are neither blank nor "default".
     * Otherwise the feed keeps a null site or pond, which addExpenseForFeed then maps to flag NO.
     */
    private void saveFeed(String quantity, String price, String date, String notes, String feedNameId, String specificToSiteFlag, String siteId, String specificToPondFlag, String pondId, Context context) {

        if (feedUid != null) {
            updateFeed(quantity, price, date, notes, feedNameId, specificToSiteFlag, siteId, specificToPondFlag, pondId);
        } else {
            FeedModel feed = new FeedModel();

            // Parsing happens before anything is stored. For example, quantity "2.5" becomes 2.5f,
            // while "abc" throws and submitForm shows the number format toast.
            feed.setQuantity(Float.parseFloat(quantity));
            feed.setPrice(Double.parseDouble(price));
            feed.setDate(date);
            feed.setSpecificToSite(specificToSiteFlag);
            feed.setSpecificToPond(specificToPondFlag);

            if (!"default".equals(siteId) && !FormHelper.isBlank(siteId)) {
                SiteAdapter adapter = SiteAdapter.getInstance();
                Cursor cursor = adapter.getSite(siteId);
                feed.setSite(adapter.buildModelInstance(cursor));
                FormHelper.closeCursor(cursor);
            }

            if (!"default".equals(pondId) && !FormHelper.isBlank(pondId)) {
                PondAdapter adapter = PondAdapter.getInstance();
                Cursor cursor = adapter.getPond(pondId);
                feed.setPond(adapter.buildModelInstance(cursor));
                FormHelper.closeCursor(cursor);
            }

            feed.setDescription(notes);
            Cursor feedNameCursor = feedNameAdapter.getFeedName(feedNameId);
            feed.setCreatedAt(Timestamps.now());
            // The feed-name cursor is used to build the model here and is only closed after both
            // inserts.
            feed.setFeedName(feedNameAdapter.buildModelInstance(feedNameCursor));
            feedAdapter.addRecord(feed, DatabaseAdapter.UpdateMethod.insert);
            addExpenseForFeed(feed);
            FormHelper.closeCursor(feedNameCursor);

            Activity activity = (Activity) context;
            activity.finish();
            FormHelper.showToast(getString(R.string.title_created));
        }

    }


    public static CreateFeedFragment newInstance() {
        return new CreateFeedFragment();
    }

    /**
     * Finishes the host activity
     */
    private void finishActivity() {
        requireActivity().finish();
    }

    /**
     * Returns the uid of the selected feed name from the spinner
     */
    private String getSelectedFeedUid() {
        // The selected item is a Cursor positioned on the chosen row. Null is returned when the
        // spinner has no selection.
        Cursor cursor = (Cursor) feedNameSpinner.getSelectedItem();
        if (cursor == null) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndexOrThrow("uid"));
    }

    /**
     * The spinner adapter is built from FeedPondFlag.values() in setupSpinners, so the selected
     * position indexes the same array. Position 0 gives the first declared constant.
     */
    final FeedPondFlag getPondSpecificity() {
        int position = feedSpecificToPondSpinner.getSelectedItemPosition();
        FeedPondFlag[] flags = FeedPondFlag.values();
        return flags[position];
    }

    /**
     * Same position-to-constant mapping as getPondSpecificity, using the FeedSiteFlag adapter.
     */
    final FeedSiteFlag getSiteSpecificity() {
        int position = feedSpecificToSiteSpinner.getSelectedItemPosition();
        FeedSiteFlag[] flags = FeedSiteFlag.values();
        return flags[position];
    }

    /**
     * Same cursor lookup as for the feed name, applied to the pond spinner.
     */
    private String getSelectedPondUid() {

        Cursor cursor = (Cursor) pondSpinner.getSelectedItem();
        if (cursor == null) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndexOrThrow("uid"));
    }

    final String getSelectedSiteUid() {
        Cursor cursor = (Cursor) siteSpinner.getSelectedItem();
        if (cursor == null) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndexOrThrow("uid"));
    }

    /**
     * Sets up the adapters of the feed name, site and specificity spinners
     */
    private void setupSpinners() {
        CursorAdapterBase feedNamesAdapter = new FeedNameSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        feedNamesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        feedNameSpinner.setAdapter(feedNamesAdapter);

        CursorAdapterBase adapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        siteSpinner.setAdapter(adapter);

        // Enum adapters list every constant in declaration order, which the two specificity
        // getters rely on.
        ArrayAdapter<FeedSiteFlag> feedSpecificity = new ArrayAdapter<>(appContext, R.layout.spinner_dropdown_item, FeedSiteFlag.values());
        feedSpecificToSiteSpinner.setAdapter(feedSpecificity);

        ArrayAdapter<FeedPondFlag> feedPondSpecificity = new ArrayAdapter<>(appContext, R.layout.spinner_dropdown_item, FeedPondFlag.values());
        feedSpecificToPondSpinner.setAdapter(feedPondSpecificity);

    }

    /**
     * Reads every field first, then runs each validator into its own boolean, so all of them run
     * even after one fails. It saves only when every check passes. The site check also passes when
     * the site spinner is hidden.
     */
    private void submitForm() {


        String _quantity = FormHelper.getTrimmedText(quantity);
        String _price = FormHelper.getTrimmedText(price);
        String _date = FormHelper.getTrimmedText(date);
        String _notes = FormHelper.getTrimmedText(description);
        Context context = getContext();
        String _feedName = getSelectedFeedUid();
        String _specificToSite = getSiteSpecificity().name();
        String _specificToPond = getPondSpecificity().name();
        String _site = getSelectedSiteUid();
        String _pond = getSelectedPondUid();
        boolean cPrice = FormHelper.validateRequiredText(price, priceLayout);
        boolean cDate = FormHelper.validateRequiredText(date, dateLayout);
        boolean cQuantity = FormHelper.validateRequiredText(quantity, quantityLayout);
        boolean cFeedName = FormHelper.validateSpinnerDefault(_feedName, feedNameSpinner);
        boolean cSite = FormHelper.validateSpinnerDefault(_site, siteSpinner);
        if (cSite || !FormHelper.isSpinnerVisible(siteSpinner)) {
            cSite = true;
        }
        boolean cPond = false;

        // A blank pond selection counts as valid, as does a passing default check. Otherwise the
        // pond check passes only when the pond layout is hidden.
        if (FormHelper.isBlank(_pond) || FormHelper.validateSpinnerDefault(_pond, pondSpinner)) {
            cPond = true;
        } else if (!FormHelper.isViewGroupVisible(pondLayout)) {
            cPond = true;
        }
        boolean cSpecificityToSite = FormHelper.validateSpinnerEquals(_specificToSite, "DEFAULT", feedSpecificToSiteSpinner);
        boolean cSpecificityToPond = FormHelper.validateSpinnerEquals(_specificToPond, "DEFAULT", feedSpecificToPondSpinner) || !FormHelper.isSpinnerVisible(feedSpecificToPondSpinner);

        if (cPrice && cDate && cQuantity && cFeedName && cSite && cPond && cSpecificityToSite && cSpecificityToPond) {
            // A NumberFormatException from parsing quantity or price lands in the catch below and
            // shows a toast. Other exceptions are not caught here.
            try {
                saveFeed(_quantity, _price, _date, _notes, _feedName, _specificToSite, _site, _specificToPond, _pond, context);
                finishActivity();
            } catch (NumberFormatException e) {
                FormHelper.showToast(getString(R.string.number_format_error));
            }
        } else {
            FormHelper.showToast(getString(R.string.title_fill_required));
        }


    }

    /**
     * Update the date in the date field
     */
    final void updateDateField() {
        // Locale.US keeps the pattern and its digits fixed whatever the device locale; month and
        // day are zero-padded to two digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setText(sdf.format(calendar.getTime()));
        // Clears any required-field error left over from an earlier failed submit.
        date.setError(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an AppCompatActivity whose support action bar is already set;
        // CreateFeedActivity does this before adding the fragment.
        AppCompatActivity compatActivity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = compatActivity.getSupportActionBar();

        // feedUid is assigned before the fragment is committed, so it already chooses between the
        // edit and create titles here.
        int titleId = (feedUid != null) ? R.string.title_activity_edit_feed : R.string.title_activity_create_feed_entry;
        actionBar.setTitle(titleId);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, so the
        // save item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_feed, container, false);
        // Binding must come before setupSpinners and the edit-mode fill, since both use the bound
        // views.
        ButterKnife.bind(this, view);
        setupSpinners();


        // Edit mode copies the stored feed into the form. If the feed is missing, the form stays
        // empty and only a toast is shown.
        if (this.feedUid != null) {

            Cursor cursor = feedAdapter.getFeed(this.feedUid);
            if (cursor == null) {
                FormHelper.showToast(getString(R.string.nolonger_exists));
            } else {
                FeedModel model = feedAdapter.buildModelInstance(cursor);
                FormHelper.closeCursor(cursor);
                // Appending an empty string turns the numbers into text. For example, price 12.5
                // becomes "12.5" and quantity 3.0f becomes "3.0", which parse back the same on
                // save.
                price.setText(model.getPrice() + "");
                quantity.setText(model.getQuantity() + "");
                description.setText(model.getDescription());
                date.setText(model.getDate());
                int specificityPosition = FormHelper.findFeedSiteFlagPosition(feedSpecificToSiteSpinner, model.getSpecificToSite());
                feedSpecificToSiteSpinner.setSelection(specificityPosition);
                if (model.getSite() != null) {
                    int sitePos = FormHelper.findCursorPosition(siteSpinner, "uid", model.getSite().getUid());
                    siteSpinner.setSelection(sitePos);
                    // Site specificity, pond specificity and, when present, the site are locked in
                    // edit mode. The pond and feed name spinners stay editable.
                    siteSpinner.setEnabled(false);
                }
                feedSpecificToSiteSpinner.setEnabled(false);
                int pondSpecificityPosition = FormHelper.findFeedPondFlagPosition(feedSpecificToPondSpinner, model.getSpecificToPond());
                feedSpecificToPondSpinner.setSelection(pondSpecificityPosition);
                feedSpecificToPondSpinner.setEnabled(false);
                if (model.getPond() != null) {
                    int pondPos = FormHelper.findCursorPosition(pondSpinner, "uid", model.getPond().getUid());
                    pondSpinner.setSelection(pondPos);
                }

                int feedNamePos = FormHelper.findCursorPosition(feedNameSpinner, "uid", model.getFeedName().getUid());
                feedNameSpinner.setSelection(feedNamePos);


            }
        }

        // Listeners are attached after the form is filled; each one receives this fragment so it
        // can reach its views and calendar.
        CreateFeedDateSetListener dateSetListener = new CreateFeedDateSetListener(this);


        date.setOnClickListener(new CreateFeedDateClickListener(this, dateSetListener));

        feedSpecificToSiteSpinner.setOnItemSelectedListener(new CreateFeedTypeSelectedListener(this));

        feedSpecificToPondSpinner.setOnItemSelectedListener(new CreateFeedPondTypeSelectedListener(this));


        siteSpinner.setOnItemSelectedListener(new CreateFeedSiteSelectedListener(this));
        pondSpinner.setOnItemSelectedListener(new CreateFeedPondSelectedListener(this));
        feedNameSpinner.setOnItemSelectedListener((new CreateFeedNameSelectedListener(this)));
        addFeedNameBtn.setOnClickListener(new CreateFeedNamesClickListener(this));
        addPondBtn.setOnClickListener(new CreateFeedAddPondClickListener(this));


        // Attaches live validation to the same three required text fields that submitForm checks
        // again.
        FormHelper.addLiveValidation(price, priceLayout);
        FormHelper.addLiveValidation(date, dateLayout);
        FormHelper.addLiveValidation(quantity, quantityLayout);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home closes the activity without saving.
                finishActivity();
                return true;
            case (R.id.menu_save):
                submitForm();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the feed names when creating a new feed

        if (this.feedUid == null) {
            // In create mode the feed-name adapter is rebuilt on every resume, replacing the one
            // set in setupSpinners, so the list shows current names after returning from another
            // screen. Edit mode skips this to keep the selection restored in onCreateView.
            CursorAdapterBase feedNamesAdapter = new FeedNameSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
            feedNamesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            feedNameSpinner.setAdapter(feedNamesAdapter);
        }
    }


}
