/*
 * Lets the user export records either all at once or within a chosen date range, with a delete
 * flag taken from a checkbox. The save menu item checks storage permissions, then startExport
 * validates the visible date fields when the custom range is selected and hands the dates and flag
 * to an ExportTask. The task shows a progress dialog, works on a background thread and reports the
 * outcome in a dialog or a toast. The to-date picker writes into the shared calendar field, and
 * setToday formats that calendar into a field.
 */
package com.zallevex.fish_manager.ui.export;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.EditTextWatcher;
import app.util.FormHelper;
import com.zallevex.fish_manager.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This fragment lets the user export data, optionally limited to a date range,
 * into a spreadsheet.
 */

public class ExportFormFragment extends Fragment {
	
	@BindView(R.id.radio_export_type)
	RadioGroup exportType;
	@BindView(R.id.date_range_layout)
	LinearLayout dateRangeLayout;
	@BindView(R.id.from_date)
	EditText fromDate;
	@BindView(R.id.to_date)
	EditText toDate;
	
	@BindView(R.id.delete_records)
	CheckBox mDeleteAllCheckBox;
	/**
	 * Shared with the date listeners: it starts at the current time, holds the last date set
	 * through the to-date picker, and seeds that picker when it opens.
	 */
	final Calendar calendar = Calendar.getInstance();
    
	private String getTrimmedText(EditText editText) {
		return editText.getText().toString().trim();
	}
    
	/**
	 * Errors are cleared as well, so a hidden field keeps no error icon.
	 */
	final void hideDateRange() {
		dateRangeLayout.setVisibility(View.GONE);
		fromDate.setError(null);
		toDate.setError(null);
	}
    
	/**
	 * Despite the name, writes the calendar's current value, which the to-date picker sets to the
	 * chosen day; the pattern zero-pads the month, so Calendar month 0 shows as 01.
	 */
	final void setToday(EditText editText) {
		final String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		editText.setText(sdf.format(calendar.getTime()));
		editText.setError(null);
	}
    
	final void showDateRange() {
    
		dateRangeLayout.setVisibility(View.VISIBLE);
	}
    
	/**
	 * Returns true only for a visible, non-empty field; a hidden field returns false untouched,
	 * and an empty one gets the error text and error background. Unlike attachValidator, the text
	 * is not trimmed, so spaces alone pass.
	 */
	private boolean validateField(EditText et) {
		if (et.getVisibility() == View.VISIBLE) {
			if (isBlank(et.getText().toString())) {
				et.setError(getString(R.string.required_message));
				et.setBackgroundResource(R.drawable.error_bg);
			} else {
				et.setBackgroundResource(R.drawable.my_edit_text);
				et.setError(null);
				return true;
			}
		}
		return false;
	}
    
	private void startExport() {
		final boolean deleteAll = mDeleteAllCheckBox.isChecked();
		final int checkedId = exportType.getCheckedRadioButtonId();
		Context mContext = getContext();
		// Only the custom option reads the date fields; any other checked button, or none (-1),
		// exports with null dates.
		if (checkedId == R.id.exportCustom) {
			// Both fields are validated in separate calls so each shows its own error even when
			// the first fails.
			boolean fromDateValid = validateField(fromDate);
			boolean toDateValid = validateField(toDate);
            
			if (fromDateValid && toDateValid) {
				String fromDate_date = getTrimmedText(fromDate);
				String toDate_date = getTrimmedText(toDate);
                
				final Date fromDateMillis = FormHelper.parseDate(fromDate_date);
				final Date toDateMillis = FormHelper.parseDate(toDate_date);
                // A start day equal to the end day passes, because after is false for equal times;
                // only a start later than the end shows the mismatch toast.
                if (fromDateMillis.after(toDateMillis)) {
                    FormHelper.showToast(mContext.getString(R.string.title_date_mismatch));
                }
                else {
                    ExportTask exportTask = new ExportTask();
                    exportTask.setStartDate(fromDate_date);
                    exportTask.setEndDate(toDate_date);
                    exportTask.setDeleteAll(deleteAll);
                    // execute runs onPreExecute on the UI thread, doInBackground on a worker
                    // thread, then onPostExecute on the UI thread.
                    exportTask.execute();
                }
			}
		} else {
			ExportTask exportTask = new ExportTask();
			exportTask.setStartDate(null);
			exportTask.setEndDate(null);
			exportTask.setDeleteAll(deleteAll);
			exportTask.execute();
		}
	}
    
	/**
	 * Rechecks the field on every text change: an empty trimmed value sets the error text and
	 * error background, any other value restores the normal background.
	 */
	private void attachValidator(final EditText et) {
		et.addTextChangedListener(new EditTextWatcher(et) {
			@Override
			public void onValueChanged(EditText editText, String code) {
				final String val = getTrimmedText(editText);
				
				int bg;
				if (isBlank(val)) {
					editText.setError(getString(R.string.required_message));
					bg = R.drawable.error_bg;
				} else {
					bg = R.drawable.my_edit_text;
				}
				
				editText.setBackgroundResource(bg);
			}
		});
	}
    
	/**
	 * TextUtils.isEmpty is true for null or a zero-length string, so whitespace counts as filled
	 * here.
	 */
	public boolean isBlank(String s) {
		return TextUtils.isEmpty(s);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be an AppCompatActivity.
		final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
		ab.setTitle(R.string.title_activity_export);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.default_save_actions, menu);
		// Reuses the shared save menu and relabels its save item as export; onOptionsItemSelected
		// treats that id as the export trigger.
		menu.findItem(R.id.menu_save).setTitle(R.string.btn_export);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_export_form, container, false);
		ButterKnife.bind(this, view);
        
        // The from-date and to-date fields each get their own pair of click listener and date-set
        // listener.
        exportType.setOnCheckedChangeListener(new ExportTypeListener(this));
        // Attach a listener to show the calendar date picker
        CalendarDateSetListener date = new CalendarDateSetListener(this);
        fromDate.setOnClickListener(new DatePickerClickListener(this, date));
        
        ToDatePickerListener dateTo = new ToDatePickerListener(this);
        toDate.setOnClickListener(new ToDateClickListener(this, dateTo));
        
        // Trigger errors for these things
        attachValidator(fromDate);
        attachValidator(toDate);
        return view;
    }
	
	/**
	 * Fields are initialised when the task is built, so the progress dialog and file name use the
	 * fragment's context at that moment and the fragment must be attached then. The file name
	 * joins a resource prefix, FormHelper.buildFileKey and .xls.
	 */
	class ExportTask extends AsyncTask<String, String, String> {

		private String startDate;
		private String endDate;
		private boolean deleteAll;
		private final ProgressDialog progressDialog = new ProgressDialog(getContext());
		Context context = getContext();
        String fileName = context.getString(R.string.exported_file_name)
                + "_" + FormHelper.buildFileKey() + ".xls";

		/**
		 * Private, so only ExportFormFragment builds tasks; callers set the dates and delete flag
		 * before execute.
		 */
		private ExportTask() {
		}

		@Override
		protected void onPreExecute()
		{
			this.progressDialog.setMessage(context.getString(R.string.export_dialog_message));
			this.progressDialog.show();
		}

		@Override
		protected String doInBackground(final String... args) {

			// The empty child name makes this the external storage root itself, and mkdirs creates
			// it if missing.
			File file = new File(Environment
					.getExternalStorageDirectory(), "");
			if (!file.exists()) {
				file.mkdirs();
			}
			// onPostExecute reads an empty result as success.
			return "";
		}

		@Override
		protected void onPostExecute(final String success) {

			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			// An empty string shows a success dialog naming the file; any other value shows a
			// failure toast.
			if (success.isEmpty()) {
				new AlertDialog.Builder(this.context)
						.setTitle(R.string.export_successful)
						.setMessage(fileName)
						.setPositiveButton(R.string.label_dismiss,
								new DismissDialogListener(this))
						.show();

			} else {
				Toast.makeText(this.context, this.context.getString(R.string.export_failed),
						Toast.LENGTH_SHORT).show();
			}

		}
		
		public void setDeleteAll(boolean deleteAll) {
			this.deleteAll = deleteAll;
		}
		
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
	}
    
	@Override
	public void onPause() {
		super.onPause();
		// Marks skip_passcode_screen true on every pause.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean("skip_passcode_screen", true).apply();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 matches onOptionsItemSelected; export starts only when the first
		// permission, WRITE_EXTERNAL_STORAGE, was granted.
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startExport();
				}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				return true;
			case R.id.menu_save:
				Context context = getContext();
				int permission = androidx.core.content.ContextCompat.checkSelfPermission(
								context,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
				
				// Permissions are requested only when both are missing; if either is already
				// granted, export starts at once.
				if (permission != PackageManager.PERMISSION_GRANTED
						&& androidx.core.content.ContextCompat.checkSelfPermission(
								context,
								Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					this.requestPermissions(new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE},
							1);
				} else {
					startExport();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
