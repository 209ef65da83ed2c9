/*
 * Hosts the reminder form fragment under a toolbar whose back arrow cancels the screen. An
 * optional "reminderUid" intent extra switches the fragment from creating a reminder to editing
 * that one. onCreate reads the extra and hands it to the fragment through its public field, both
 * on first launch and after the activity is recreated.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

public class CreateReminderActivity extends PasscodeActivity {
  String reminderUid = null;

  private void showReminderFragment() {
    CreateReminderFragment fragment = CreateReminderFragment.newInstance();
    // Without the extra the field stays null, which the fragment treats as a new reminder.
    if (reminderUid != null) {
      fragment.reminderUid = reminderUid;
    }
    addFragment(fragment);
  }

  private void addFragment(Fragment fragment) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.add(R.id.fragment_container, fragment);
    ft.commit();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_create_expense_category);
    Intent intent = getIntent();
    reminderUid = intent.getStringExtra("reminderUid");

    // Setup toolbar.
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // Setup actionbar home button.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

    // Only a fresh start adds the fragment, because after recreation the fragment manager has
    // already restored it into the container.
    if (savedInstanceState == null) {
      showReminderFragment();
    } else {
      // A restored fragment is a new instance, so its reminderUid is null until it is copied again
      // from the intent.
      Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      if (reminderUid != null && restored instanceof CreateReminderFragment) {
        ((CreateReminderFragment) restored).reminderUid = reminderUid;
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up is reported to the caller as a cancel, with no result data.
      setResult(Activity.RESULT_CANCELED);
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
