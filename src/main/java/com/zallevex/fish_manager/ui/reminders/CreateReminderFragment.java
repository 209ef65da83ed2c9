/*
 * Drives the form that creates a reminder or, when reminderUid is set, edits one. onCreate fills
 * the default state: repeat on, every 1 Day, five minutes from now. onCreateView either shows
 * those defaults or loads the stored record and locks every field except title and message.
 * Pickers and dialogs update the shared fields hour, minute, day, month, year and the repeat
 * strings. The save menu item runs submitForm, which checks the title and calls saveReminder. A
 * new reminder is inserted, read back for its database id, scheduled as an exact or repeating
 * alarm, and stamped with its next fire time before the activity closes.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.model.ReminderModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ReminderAdapter;
import com.zallevex.fish_manager.ui.reminders.alarm.AlarmReceiver;

import java.util.Calendar;
import java.util.UUID;

public class CreateReminderFragment extends Fragment
    implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

  @BindView(R.id.repeat_switch) SwitchCompat mRepeatSwitch;
  @BindView(R.id.title) EditText mTitleText;
  @BindView(R.id.message)EditText message;
  @BindView(R.id.set_date) TextView mDateText;
  @BindView(R.id.set_time) TextView mTimeText;
  @BindView(R.id.set_repeat) TextView mRepeatText;
  @BindView(R.id.set_repeat_no) TextView mRepeatNoText;
  @BindView(R.id.set_repeat_type) TextView mRepeatTypeText;
  @BindView(R.id.RepeatNo) RelativeLayout repeatNo;
  @BindView(R.id.RepeatType) RelativeLayout repeatType;
  @BindView(R.id.date) RelativeLayout date;
  @BindView(R.id.time) RelativeLayout time;


  /**
   * Null means a new reminder; any other value makes saving update only that record's title and
   * message.
   */
  public String reminderUid;

  private ReminderAdapter reminderAdapter = ReminderAdapter.getInstance();

  private String title;
  private String dateText;
  private String timeText;
  /**
   * Flags are kept as the strings "true" and "false", the form in which they pass to and from
   * ReminderModel.
   */
  private String repeatEnabled;
  private String alarmEnabled;
  /**
   * repeatNumber is parsed with Integer.parseInt at save time. repeatUnit must be one of the
   * labels offered by selectRepeatType for an interval to be chosen.
   */
  String repeatNumber;
  String repeatUnit;

  private Calendar calendar;
  private int hour;
  private int minute;
  private int day;
  /**
   * month is 1-based (January is 1), as shown in dateText; saveReminder converts it back to
   * Calendar's 0-based form.
   */
  private int month;
  private int year;

  /**
   * Repeat period in milliseconds for the repeating alarm, chosen from repeatUnit in saveReminder.
   */
  private long intervalMillis;

  private String getTrimmedText(EditText editText) {
    return editText.getText().toString().trim();
  }

  /**
   * Edit mode writes only title and message, matching the fields onCreateView leaves editable.
   * Date, time and repeat stay as stored, and no alarm is scheduled here.
   */
  private void updateReminder(String reminderTitle,String reminderMessage) {
    Context context = getContext();

    ContentValues values = new ContentValues();
    values.put("title", reminderTitle);
    values.put("message", reminderMessage);
    reminderAdapter.updateRecord(reminderUid, values);

    ((Activity) context).finish();
    FormHelper.showToast(getString(R.string.title_updated));
  }

  private void saveReminder(String reminderTitle,String reminderMessage, Context context) {
    if (reminderUid != null) {
      updateReminder(reminderTitle,reminderMessage);
      return;
    }
    // A fresh UUID is the lookup key; the database assigns the numeric _id read below.
    String recordUid = UUID.randomUUID().toString();

    // The active flag is the alarm flag.
    ReminderModel record = new ReminderModel();

    record.setTitle(reminderTitle);
    record.setMessage(reminderMessage);
    record.setDate(dateText);
    record.setTime(timeText);
    record.setRepeat(repeatEnabled);
    record.setRepeatNo(repeatNumber);
    record.setRepeatType(repeatUnit);
    record.setActive("true");
    record.setUid(recordUid);

    reminderAdapter.addRecord(record, DatabaseAdapter.UpdateMethod.insert);

    // The record is read back only to learn its _id, which is passed with the calendar to the
    // AlarmReceiver scheduling calls.
    Cursor reminder = reminderAdapter.getReminder(recordUid);
    // If the read-back returns null, no alarm is scheduled and no next_fire_time is stored, but
    // the screen still closes with the created message.
    if (reminder != null) {
      int databaseId;
      databaseId = reminder.getInt(reminder.getColumnIndexOrThrow("_id"));
      FormHelper.closeCursor(reminder);
      // The field holds a 1-based month, and the pre-decrement gives Calendar's 0-based value. For
      // example, 3 (March) becomes 2.
      calendar.set(Calendar.MONTH, --month);
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.DAY_OF_MONTH, day);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      // Seconds are zeroed so the alarm falls on the chosen minute.
      calendar.set(Calendar.SECOND, 0);

      // The count is multiplied as a long because the AlarmManager constants are long. For
      // example, "3" with "Day" gives 3 × 86,400,000 = 259,200,000 ms. "Minute" divides an hour by
      // 60, giving 60,000 ms per unit, and "Month" counts as 30 days. An unknown unit leaves
      // intervalMillis unchanged, and an empty or non-numeric count makes Integer.parseInt throw.
      switch (repeatUnit) {
        case "Minute":
          intervalMillis = Integer.parseInt(repeatNumber) * AlarmManager.INTERVAL_HOUR / 60;
          break;
        case "Hour":
          intervalMillis = Integer.parseInt(repeatNumber) * AlarmManager.INTERVAL_HOUR;
          break;
        case "Day":
          intervalMillis = Integer.parseInt(repeatNumber) * AlarmManager.INTERVAL_DAY;
          break;
        case "Week":
          intervalMillis = Integer.parseInt(repeatNumber) * AlarmManager.INTERVAL_DAY * 7;
          break;
        case "Month":
          intervalMillis = Integer.parseInt(repeatNumber) * AlarmManager.INTERVAL_DAY * 30;
          break;
      }

      // For a new reminder alarmEnabled is always "true", as set in onCreate. repeatEnabled then
      // selects a repeating or a one-shot exact alarm, and any other value schedules nothing.
      if (alarmEnabled.equals("true")) {
          if (repeatEnabled.equals("true")) {
              new AlarmReceiver().scheduleRepeatingAlarm(
                      WalletApplication.getContext(), calendar, databaseId, intervalMillis);
          } else if (repeatEnabled.equals("false")) {
              new AlarmReceiver().scheduleExactAlarm(WalletApplication.getContext(), calendar, databaseId);
          }
      }

      // Stored after scheduling, which moves a past start of a repeating reminder to its next
      // fire time. The list screen sorts by this column, soonest first.
      ContentValues timeBundle = new ContentValues();
      timeBundle.put("next_fire_time",calendar.getTimeInMillis());
      reminderAdapter.updateRecord(recordUid, timeBundle);
    }

    ((Activity) context).finish();
    FormHelper.showToast(getString(R.string.title_reminder_created));
  }

  public static CreateReminderFragment newInstance() {
    return new CreateReminderFragment();
  }

  /**
   * Only a visible field can pass. A hidden field returns false and gets no error set. This checks
   * the trimmed text, so a value made only of spaces fails.
   */
  private boolean validateRequired(EditText editText) {
    boolean isValid = false;
    int visibility = editText.getVisibility();
    if (visibility == View.VISIBLE) {
      String val = getTrimmedText(editText);
      if (!isEmpty(val)) {
        isValid = true;
        editText.setError(null);
      } else {
        editText.setError(getString(R.string.required_message));
      }
    }
    return isValid;
  }

  private void finishActivity() {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    requireActivity().finish();
  }

  private void submitForm() {
    // Both texts are trimmed. Only the title is required, so a blank message is saved as an empty
    // string.
    String reminderTitle = getTrimmedText(mTitleText);
    String reminderMessage = getTrimmedText(message);

    Context context = getContext();
    if (validateRequired(mTitleText)) {
      saveReminder(reminderTitle,reminderMessage, context);
    } else {
      FormHelper.showToast(getString(R.string.title_fill_required));
    }
  }

  public boolean isEmpty(String value) {
    // True for null as well as for a zero-length string.
    return TextUtils.isEmpty(value);
  }

  /**
   * The warning suppression covers getSupportActionBar possibly returning null. The host activity
   * sets its toolbar as the action bar in its own onCreate, which finishes before this runs.
   */
  @SuppressWarnings("ConstantConditions")
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
    actionBar.setTitle(
        reminderUid != null ? R.string.title_activity_edit_reminder
            : R.string.title_activity_create_reminder);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true);

    // Defaults for a new reminder: alarm on, repeat on, every 1 Day. In edit mode, onCreateView
    // overwrites them from the stored record.
    alarmEnabled = "true";
    repeatEnabled = "true";
    repeatNumber = Integer.toString(1);
    repeatUnit = "Day";

    calendar = Calendar.getInstance();
    // The default time is five minutes from now. Adding to the calendar carries a minute past 59
    // into the next hour, and the date along with it when needed.
    calendar.add(Calendar.MINUTE, 5);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    year = calendar.get(Calendar.YEAR);
    // Calendar months are 0-based, so 1 is added for display; saveReminder reverses this.
    month = calendar.get(Calendar.MONTH) + 1;
    day = calendar.get(Calendar.DATE);

    dateText = day + "/" + month + "/" + year;
    // Neither part is zero-padded here, so 9:05 reads "9:5"; onTimeSet pads the minute.
    timeText = hour + ":" + minute;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.default_save_actions, menu);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_create_reminder, container, false);

    ButterKnife.bind(this, view);

    // In edit mode the stored record replaces the onCreate defaults. The date, time and repeat
    // rows are made unclickable and the switch is disabled, so only title and message can change.
    if (reminderUid != null) {
      Cursor reminder = reminderAdapter.getReminder(reminderUid);

      if (reminder != null) {
        ReminderModel record = reminderAdapter.buildModelInstance(reminder);

        title = record.getTitle();
        dateText = record.getDate();
        timeText = record.getTime();
        repeatEnabled = record.getRepeat();
        repeatNumber = record.getRepeatNo();
        repeatUnit = record.getRepeatType();
        // The stored active flag is copied into alarmEnabled, though the edit save path never
        // reads it.
        alarmEnabled = record.getActive();

        mTitleText.setText(title);
        message.setText(record.getMessage());
        mDateText.setText(dateText);
        date.setClickable(false);
        mTimeText.setText(timeText);
        time.setClickable(false);
        mRepeatNoText.setText(repeatNumber);
        repeatNo.setClickable(false);
        mRepeatTypeText.setText(repeatUnit);
        repeatType.setClickable(false);

        // Any stored repeat value other than "false" is shown as repeating.
        if (repeatEnabled.equals("false")) {
          mRepeatSwitch.setChecked(false);
          mRepeatText.setText(R.string.repeat_off);
          FormHelper.hideViewGroup(repeatType);
          FormHelper.hideViewGroup(repeatNo);
        } else {
          mRepeatSwitch.setChecked(true);
          mRepeatText.setText("Every " + repeatNumber + " " + repeatUnit + "(s)");
          FormHelper.showViewGroup(repeatType);
          FormHelper.showViewGroup(repeatNo);
        }
        mRepeatSwitch.setEnabled(false);

        FormHelper.closeCursor(reminder);
      } else {
        // When the record is missing, only a toast appears. The fields keep their onCreate
        // defaults, but the views are not filled.
        FormHelper.showToast(getString(R.string.nolonger_exists));
      }
    } else {
      // Create mode shows the defaults from onCreate, e.g. "Every 1 Day(s)".
      mDateText.setText(dateText);
      mTimeText.setText(timeText);
      mRepeatNoText.setText(repeatNumber);
      mRepeatTypeText.setText(repeatUnit);
      mRepeatText.setText("Every " + repeatNumber + " " + repeatUnit + "(s)");
    }

    return view;
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // DatePicker months are 0-based, and the increment stores and shows a 1-based month. For
    // example, March arrives as 2 and is kept as 3.
    month++;

    this.day = dayOfMonth;
    this.month = month;
    this.year = year;

    dateText = dayOfMonth + "/" + month + "/" + year;
    mDateText.setText(dateText);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    switch (id) {
      // Up closes the host activity without saving.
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

  /**
   * Runs on a click, after the switch has already toggled its checked state. The flag string
   * follows the new state, and the count and unit rows are shown only while repeat is on.
   */
  @OnClick(R.id.repeat_switch) public void onSwitchRepeat(View view) {
    if (((SwitchCompat) view).isChecked()) {
      repeatEnabled = "true";

      mRepeatText.setText("Every " + repeatNumber + " " + repeatUnit + "(s)");
      FormHelper.showViewGroup(repeatType);
      FormHelper.showViewGroup(repeatNo);
    } else {
      repeatEnabled = "false";

      mRepeatText.setText(R.string.repeat_off);
      FormHelper.hideViewGroup(repeatType);
      FormHelper.hideViewGroup(repeatNo);
    }
  }

  @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    this.hour = hourOfDay;
    this.minute = minute;
    // Minutes below 10 get a leading zero, so 9 and 5 give "9:05"; hours are not padded. The
    // stored hour and minute feed saveReminder's calendar.
    timeText = (minute < 10) ? hourOfDay + ":0" + minute : hourOfDay + ":" + minute;

    mTimeText.setText(timeText);
  }

  @OnClick(R.id.RepeatType) public void selectRepeatType(View view) {
    // These labels must match the cases in saveReminder's switch, which turns them into an
    // interval.
    final String[] itemList = { "Minute", "Hour", "Day", "Week", "Month" };
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("Select Type");
    builder.setItems(itemList, new RepeatTypePickerListener(this, itemList));
    builder.create().show();
  }

  @OnClick(R.id.date) public void setDate(View view) {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DATE);
    DatePickerDialog dialog = new DatePickerDialog(getContext(), this, year, month, day);
    // The picker opens on today and blocks earlier days; the chosen date arrives in onDateSet.
    dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    dialog.show();
  }

  @OnClick(R.id.RepeatNo) public void setRepeatNo(View view) {
    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
    alert.setTitle("Enter Number");

    EditText editText = new EditText(getContext());
    // This input type accepts digits only, with no sign or decimal point.
    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

    alert.setView(editText);
    alert.setPositiveButton("Ok", new RepeatNoInputListener(this, editText));

    alert.setNegativeButton("Cancel", new NoOpCancelListener(this));

    alert.show();
  }

  @OnClick(R.id.time) public void setTime(View view) {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // Opens at the current hour with the minute five ahead. The false flag selects a 12-hour
    // clock, and the picked time arrives in onTimeSet.
    int minute = calendar.get(Calendar.MINUTE) + 5;

    TimePickerDialog dialog = new TimePickerDialog(getContext(), this, hour, minute, false);
    dialog.show();
  }
}
