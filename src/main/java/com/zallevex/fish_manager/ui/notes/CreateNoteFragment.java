/*
 * Form for a note's title and message, stored through the TipAdapter singleton. If noteUid is set
 * before the view is made, onCreateView loads that record and saving updates it; otherwise saving
 * inserts a new record dated today. The menu's save action trims both fields and requires each to
 * be non-empty, else a toast asks for them. After a write the host activity finishes and a toast
 * confirms it.
 */
package com.zallevex.fish_manager.ui.notes;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.model.TipModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.TipAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateNoteFragment extends Fragment {

    /**
     * Set by the host before the view is created; null selects create mode, else it names the note
     * to load and update.
     */
    public String noteUid;
    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.title)
    EditText title;
    private TipAdapter tipAdapter;

    public CreateNoteFragment() {
        tipAdapter = TipAdapter.getInstance();
    }

    private void closeScreen() {
        requireActivity().finish();
    }

    /**
     * Routes to an update when a uid is present; otherwise inserts a new record dated today in the
     * device locale.
     */
    private void createNote(String titleText, String messageText, Context context) {
        if (noteUid != null) {
            updateNote(titleText, messageText);
        } else {
            Date date = new Date();
            // Pattern gives an unpadded day, short month name and four-digit year; the month name
            // follows the device locale, so the stored text depends on the language.
            String dateText = (new SimpleDateFormat("d MMM, yyyy", Locale.getDefault())).format(date);
            TipModel record = new TipModel();
            record.setTitle(titleText);
            record.setMessage(messageText);
            record.setDate(dateText);
            tipAdapter.addRecord(record, DatabaseAdapter.UpdateMethod.insert);
            ((Activity)context).finish();
            // finish() only schedules closing, so the fragment is still attached when getString
            // runs here.
            FormHelper.showToast(getString(R.string.title_created));
        }
    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static CreateNoteFragment newInstance() {
        return new CreateNoteFragment();
    }

    private void saveForm() {
        String titleText = getTrimmedText(title);
        String messageText = getTrimmedText(message);
        Context context = getContext();
        // The && stops at the first failure: if the title is empty, the message is not checked, so
        // only the title shows an error until it is filled.
        boolean formValid = validateField(title) && validateField(message);
        if (formValid) {
            createNote(titleText, messageText, context);
            return;
        } else {
            FormHelper.showToast(getString(R.string.title_fill_required));
            return;
        }
    }

    /**
     * Only a VISIBLE field is checked; any other visibility makes the form fail
     * without setting an error.
     */
    private boolean validateField(EditText editText) {
        if (editText.getVisibility() == View.VISIBLE) {
            // The trimmed text is checked, as it is saved, so a value of spaces only fails.
            String s = getTrimmedText(editText);
            if (isEmpty(s)) {
                editText.setError(getString(R.string.required_message));
                return false;
            }
            editText.setError(null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // By now the host's onCreate has installed the toolbar as the action bar, and the title
        // shows edit or create mode from noteUid.
        super.onActivityCreated(bundle);
        ((AppCompatActivity) requireActivity()).getSupportActionBar()
                .setTitle(noteUid != null ? R.string.title_activity_edit_note : R.string.title_activity_create_note);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called, and the save action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(R.menu.default_save_actions, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_create_note, viewGroup, false);
        ButterKnife.bind(this, view);
        if (noteUid != null) {
            Cursor tip = tipAdapter.getTip(noteUid);
            // A null cursor leaves the fields empty with a toast, yet noteUid stays set, so a
            // later save still goes down the update path.
            if (tip != null) {
                TipModel record = tipAdapter.buildModelInstance(tip);
                title.setText(record.getTitle());
                message.setText(record.getMessage());
                // Closed once the model has been built, as the fields hold copies of the values.
                FormHelper.closeCursor(tip);
            } else {
                FormHelper.showToast(getString(R.string.expense_category_doesnt_exist));
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The default label being first changes nothing; Java matches cases by value.
        switch (menuItem.getItemId()) {
            default:
                return super.onOptionsItemSelected(menuItem);

            case android.R.id.home:
                closeScreen();
                return true;

            case R.id.menu_save:
                saveForm();
                // Save returns true even when validation fails, so the event counts as handled
                // either way.
                break;
        }
        return true;
    }

    /**
     * Writes only the "title" and "message" columns; the date set at creation is kept.
     */
    private void updateNote(String titleText, String messageText) {
        Context context = getContext();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", titleText);
        contentValues.put("message", messageText);
        tipAdapter.updateRecord(noteUid, contentValues);
        ((Activity)context).finish();
        FormHelper.showToast(getString(R.string.title_updated));
    }
}
