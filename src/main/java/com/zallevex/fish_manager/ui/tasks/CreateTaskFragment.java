/*
 * Form screen for creating a task or editing an existing one. onCreateView binds the views, fills
 * the spinners and, when taskUid is set, loads that task into the form; it then wires the date
 * picker, the spinner listeners and live validation. The save menu item runs saveForm, which reads
 * and validates the fields and passes them to insertTask. insertTask inserts a new record when
 * there is no uid or isNew is set, and otherwise delegates to updateTask. taskUid and isNew must
 * be set before the view is created, because the form filling, the title and the save path all
 * depend on them.
 */
package com.zallevex.fish_manager.ui.tasks;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.enums.PlanStatus;
import app.enums.TaskPondFlag;
import app.enums.TaskSiteFlag;
import app.model.TaskModel;
import app.model.Timestamps;
import core.base.app.sync.SyncStatus;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreateTaskFragment extends Fragment {
  /**
   * Shared task data access used to load the edited task, suggest names, insert and update.
   */
  final TaskAdapter taskAdapter = TaskAdapter.getInstance();
  private final Context appContext = WalletApplication.getContext();
  @BindView(R.id.nameLayout)
  TextInputLayout nameLayout;
  @BindView(R.id.planSpinner)
  Spinner planSpinner;
  @BindView(R.id.date)
  TextInputEditText date;
  @BindView(R.id.dateLayout)
  TextInputLayout dateLayout;
  @BindView(R.id.siteSpinner)
  Spinner siteSpinner;
  @BindView(R.id.pondSpinner)
  Spinner pondSpinner;
  @BindView(R.id.name)
  AutoCompleteTextView name;
  @BindView(R.id.notes)
  TextInputEditText notes;

  @BindView(R.id.pondLayout)
  RelativeLayout pondLayout;

  @BindView(R.id.addPondBtn)
  ImageButton addPondBtn;

  @BindView(R.id.feedSpecificToSiteSpinner)
  Spinner feedSpecificToSiteSpinner;
  @BindView(R.id.feedSpecificToPondSpinner)
  Spinner feedSpecificToPondSpinner;
  /**
   * Uid of the task being edited; null means a new task. It is read when the view is created and
   * again on save.
   */
  String taskUid;
  /**
   * When true, saving inserts a new record even if taskUid is set, and the title shows the
   * new-task text.
   */
  boolean isNew = false;
  /**
   * Holds the form's chosen date. It starts at the current moment, and setTodayDate formats
   * whatever it holds.
   */
  final Calendar calendar = Calendar.getInstance();

  /**
   * Writes the calendar's date into dateView as yyyy-MM-dd with a fixed US locale, so the text
   * does not vary with the device locale. It also selects PLANNED or DONE in the plan spinner. For
   * example, a calendar set to next month's 3rd yields PLANNED, while today yields DONE.
   */
  final void setTodayDate(EditText dateView) {
    Date currentDate = calendar.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    String dateStr = sdf.format(currentDate);
    dateView.setText(dateStr);
    dateView.setError(null);
    // A task dated in the future is planned, otherwise it is done
    int position;
    if (FormHelper.isFutureDate(dateStr)) {
      position = FormHelper.findTaskStatusPosition(planSpinner, "PLANNED");
    } else {
      position = FormHelper.findTaskStatusPosition(planSpinner, "DONE");
    }
    planSpinner.setSelection(position);
  }

  /**
   * Saves the form values. With no taskUid, or with isNew set, it builds a new TaskModel, attaches
   * the full site and pond models when a real uid was chosen, stamps the creation time and inserts
   * it. Otherwise the same values go to updateTask.
   */
  private void insertTask(
      String date,
      String notes,
      String name,
      String taskSpecificToSiteType,
      String siteUid,
      String taskSpecificToPondType,
      String pondUid,
      String selectedPlanStatus) {

    if (taskUid == null || isNew) {
      TaskModel record = new TaskModel();
      record.setDate(date);
      record.setNotes(notes);
      record.setName(name);
      record.setPlanStatus(selectedPlanStatus);
      record.setSpecificToSite(taskSpecificToSiteType);
      record.setSpecificToPond(taskSpecificToPondType);

      // The "default" value and blank uids both mean nothing was chosen. Each lookup cursor is
      // closed once its model has been built.
      if (!"default".equals(siteUid) && !FormHelper.isBlank(siteUid)) {
        SiteAdapter siteAdapter = SiteAdapter.getInstance();
        Cursor cursor = siteAdapter.getSite(siteUid);
        record.setSite(siteAdapter.buildModelInstance(cursor));
        FormHelper.closeCursor(cursor);
      }
      if (!"default".equals(pondUid) && !FormHelper.isBlank(pondUid)) {
        PondAdapter pondAdapter = PondAdapter.getInstance();
        Cursor cursor = pondAdapter.getPond(pondUid);
        record.setPond(pondAdapter.buildModelInstance(cursor));
        FormHelper.closeCursor(cursor);
      }
      // New records start as not synced.
      record.setSyncStatus(SyncStatus.NOT_SYNCED.name());
      record.setCreatedAt(Timestamps.now());
      taskAdapter.addRecord(record, DatabaseAdapter.UpdateMethod.insert);
      requireActivity().finish();
      FormHelper.showToast(getString(R.string.title_created));
    } else {
      updateTask(date, notes, name, taskSpecificToSiteType, siteUid, taskSpecificToPondType, pondUid, selectedPlanStatus);
    }
  }

  public static CreateTaskFragment newInstance() {
    return new CreateTaskFragment();
  }

  /**
   * Writes the form values into the existing row for taskUid as column values. site_id and pond_id
   * are written only when a real uid was chosen, so picking none leaves the stored links as they
   * were rather than clearing them.
   */
  private void updateTask(String date, String notes, String name, String taskSpecificToSiteType, String siteUid, String taskSpecificToPondType, String pondUid, String selectedPlanStatus) {

    ContentValues values = new ContentValues();
    values.put("date", date);
    values.put("notes", notes);
    values.put("plan_status", selectedPlanStatus);
    values.put("name", name);
    // Only a record that is no longer new is marked EDITED; a still-new record keeps its current
    // sync status.
    if (taskAdapter.isNotNew(taskUid)) {
      values.put("sync_status", SyncStatus.EDITED.name());
    }

    values.put("specific_to_site", taskSpecificToSiteType);
    values.put("specific_to_pond", taskSpecificToPondType);
    if (!"default".equals(siteUid) && !FormHelper.isBlank(siteUid)) {
      values.put("site_id", siteUid);
    }
    if (!"default".equals(pondUid) && !FormHelper.isBlank(pondUid)) {
      values.put("pond_id", pondUid);
    }

    taskAdapter.updateRecord(taskUid, values);
    requireActivity().finish();
    FormHelper.showToast(getString(R.string.title_updated));
  }

  private void finishActivity() {
    requireActivity().finish();
  }

  /**
   * Maps the spinner position to the PlanStatus constant at the same index. This holds because
   * populateSpinners fills this spinner with PlanStatus.values() in that order.
   */
  private PlanStatus getSelectedPlanStatus() {
    int position = planSpinner.getSelectedItemPosition();
    return PlanStatus.values()[position];
  }

  /**
   * Reads the uid column of the cursor row selected in the pond spinner, or returns null when
   * nothing is selected.
   */
  private String getSelectedPondUid() {
    Cursor pond = (Cursor) pondSpinner.getSelectedItem();
    if (pond == null) return null;
    return pond.getString(pond.getColumnIndexOrThrow("uid"));
  }

  /**
   * Uses the same index-to-constant mapping as the plan status, relying on the spinner being
   * filled from TaskPondFlag.values().
   */
  final TaskPondFlag getSelectedPondFeedType() {
    int position = feedSpecificToPondSpinner.getSelectedItemPosition();
    return TaskPondFlag.values()[position];
  }

  /**
   * Index-to-constant mapping that relies on the spinner being filled from TaskSiteFlag.values().
   */
  final TaskSiteFlag getSelectedSiteFeedType() {
    int position = feedSpecificToSiteSpinner.getSelectedItemPosition();
    return TaskSiteFlag.values()[position];
  }

  /**
   * Returns the uid column of the site spinner's selected cursor row, or null when nothing is
   * selected.
   */
  final String getSelectedSiteUid() {
    Cursor site = (Cursor) siteSpinner.getSelectedItem();
    if (site == null) return null;
    return site.getString(site.getColumnIndexOrThrow("uid"));
  }

  /**
   * Fills the plan, site and flag spinners, and loads existing task names as autocomplete
   * suggestions for the name field. The enum order used here must match the index lookups in the
   * getSelected methods.
   */
  private void populateSpinners() {
    planSpinner.setAdapter(
        new ArrayAdapter(
            requireContext(), R.layout.spinner_dropdown_item, PlanStatus.values()));

    SiteSpinnerAdapter siteAdapter = new SiteSpinnerAdapter(getActivity(), R.layout.spinner_dropdown_item);
    siteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    siteSpinner.setAdapter(siteAdapter);

    feedSpecificToSiteSpinner.setAdapter(
        new ArrayAdapter(
            appContext, R.layout.spinner_dropdown_item, TaskSiteFlag.values()));

    feedSpecificToPondSpinner.setAdapter(
        new ArrayAdapter(appContext, R.layout.spinner_dropdown_item, TaskPondFlag.values()));

    // Suggest names of existing tasks
    ArrayList<String> items = new ArrayList<>();
    Cursor names = taskAdapter.getNames();
    while (names.moveToNext()) {
      items.add(names.getString(names.getColumnIndexOrThrow("name")));
    }
    // The names cursor is closed once every row has been copied into the list.
    FormHelper.closeCursor(names);

    ArrayAdapter adapter =
    new ArrayAdapter(
        getContext(),
        R.layout.spinner_dropdown_item,
        items);
    name.setAdapter(adapter);
  }

  /**
   * Reads and trims every field, then validates them. The date is always required. The name, site
   * and pond flag count as invalid only while their views are visible, and the pond only when a
   * uid is selected and its layout is visible. insertTask runs only if every check passes;
   * otherwise a fill-required toast is shown.
   */
  private void saveForm() {
    String trimmedDate = FormHelper.getTrimmedText(date);
    String trimmedNotes = FormHelper.getTrimmedText(notes);
    String trimmedName = FormHelper.getTrimmedText(name);
    String selectedPlanStatus = getSelectedPlanStatus().name();
    String taskSpecificToSiteType = getSelectedSiteFeedType().name();
    String taskSpecificToPondType = getSelectedPondFeedType().name();
    String selectedSiteUid = getSelectedSiteUid();
    String selectedPondUid = getSelectedPondUid();

    boolean isValidDate = FormHelper.validateRequiredText(date, dateLayout);
    boolean isValidName = true;
    // validateRequiredText is evaluated before the visibility check, so it runs even for a hidden
    // layout, but only a visible layout can fail the form.
    if (!FormHelper.validateRequiredText(name, nameLayout) && FormHelper.isLayoutVisible(nameLayout))
      isValidName = false;
    boolean isValidSite = true;
    if (!FormHelper.validateSpinnerDefault(selectedSiteUid, siteSpinner) && FormHelper.isSpinnerVisible(siteSpinner)) {
      isValidSite = false;
    }
    boolean isValidPond = true;
    // A blank pond uid passes, so a task can be saved with no pond.
    if (!FormHelper.isBlank(selectedPondUid) && !FormHelper.validateSpinnerDefault(selectedPondUid, pondSpinner) && FormHelper.isViewGroupVisible(pondLayout)) {
      isValidPond = false;
    }

    // Unlike the other checks, the site flag check does not depend on visibility.
    boolean isValidFeedSpecificToSite = FormHelper.validateSpinnerEquals(taskSpecificToSiteType, "DEFAULT", feedSpecificToSiteSpinner);
    boolean isValidFeedSpecificToPond = true;
    if (!FormHelper.validateSpinnerEquals(taskSpecificToPondType, "DEFAULT", feedSpecificToPondSpinner) && FormHelper.isSpinnerVisible(feedSpecificToPondSpinner)) {
      isValidFeedSpecificToPond = false;
    }

    if (isValidDate && isValidName && isValidSite && isValidPond && isValidFeedSpecificToSite && isValidFeedSpecificToPond) {
      insertTask(
          trimmedDate,
          trimmedNotes,
          trimmedName,
          taskSpecificToSiteType,
          selectedSiteUid,
          taskSpecificToPondType,
          selectedPondUid,
          selectedPlanStatus);

    } else {
      FormHelper.showToast(getString(R.string.title_fill_required));
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
    // Editing means a uid is set and isNew is false, the same condition under which insertTask
    // goes to updateTask.
    boolean isEditing = taskUid != null && !isNew;
    actionBar.setTitle(isEditing ? R.string.edit_task : R.string.new_task);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for the save menu and the home item to reach onCreateOptionsMenu and
    // onOptionsItemSelected.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull final Menu menu, final MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);
    menuInflater.inflate(R.menu.default_save_actions, menu);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup viewGroup,
      @Nullable Bundle savedInstanceState) {
    int layout = R.layout.fragment_create_task;
    View parentView = layoutInflater.inflate(layout, viewGroup, false);
    // Binding must come before populateSpinners and the form filling, both of which use the bound
    // views.
    ButterKnife.bind(this, parentView);

    populateSpinners();

    // Fill the form when an existing task is edited
    if (taskUid != null) {
      Cursor task = taskAdapter.getTask(taskUid);
      // When the task is missing, only a toast is shown and the form stays empty, while taskUid
      // stays set.
      if (task == null) {
        FormHelper.showToast(getString(R.string.nolonger_exists));
      } else {
        TaskModel record = taskAdapter.buildModelInstance(task);
        notes.setText(record.getNotes());
        date.setText(record.getDate());
        name.setText(record.getName());
        int position = FormHelper.findTaskStatusPosition(planSpinner, record.getPlanStatus());
        planSpinner.setSelection(position);
        position = FormHelper.findTaskSiteFlagPosition(feedSpecificToSiteSpinner, record.getSpecificToSite());
        feedSpecificToSiteSpinner.setSelection(position);
        // While editing, the site flag and pond flag spinners are disabled, and so is the site
        // spinner when a site is set. The pond spinner stays editable.
        feedSpecificToSiteSpinner.setEnabled(false);

        if (record.getSite() != null) {
          position = FormHelper.findCursorPosition(siteSpinner, "uid", record.getSite().getUid());
          siteSpinner.setSelection(position);
          siteSpinner.setEnabled(false);
        }

        position = FormHelper.findTaskPondFlagPosition(feedSpecificToPondSpinner, record.getSpecificToPond());
        feedSpecificToPondSpinner.setSelection(position);
        feedSpecificToPondSpinner.setEnabled(false);

        if (record.getPond() != null) {
          position = FormHelper.findCursorPosition(pondSpinner, "uid", record.getPond().getUid());
          pondSpinner.setSelection(position);
        }
      }
      FormHelper.closeCursor(task);
    }

    // One date-set listener built around this fragment is shared by the date field's picker.
    CreateTaskDateSetListener onDateSetListener = new CreateTaskDateSetListener(this);

    date.setOnClickListener(new DateFieldClickListener(this, onDateSetListener));

    feedSpecificToSiteSpinner.setOnItemSelectedListener(new SiteSpinnerSelectedListener(this));

    feedSpecificToPondSpinner.setOnItemSelectedListener(new PondFeedSpinnerSelectedListener(this));

    siteSpinner.setOnItemSelectedListener(new SiteItemSelectedListener(this));
    pondSpinner.setOnItemSelectedListener(new PondItemSelectedListener(this));
    addPondBtn.setOnClickListener(new AddPondClickListener(this));

    FormHelper.addLiveValidation(date, dateLayout);
    FormHelper.addLiveValidation(name, nameLayout);

    return parentView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Save runs the full validate-and-save path, while the home item finishes the activity without
    // saving.
    switch (item.getItemId()) {
      case R.id.menu_save:
        saveForm();
        return true;
      case android.R.id.home:
        finishActivity();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
