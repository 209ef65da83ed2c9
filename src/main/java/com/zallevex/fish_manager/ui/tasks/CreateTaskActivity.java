package com.zallevex.fish_manager.ui.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

/**
 * Hosts CreateTaskFragment. A "taskUid" extra opens that task for editing; with "duplicated" true
 * as well, the form starts from that task and saves a new one. Without it the form creates a task.
 */
public class CreateTaskActivity extends PasscodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_expense_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        Intent intent = getIntent();
        CreateTaskFragment fragment = CreateTaskFragment.newInstance();
        // Both are read in the fragment's onCreateView, so they are set before the commit.
        fragment.taskUid = intent.getStringExtra("taskUid");
        fragment.isNew = intent.getBooleanExtra("duplicated", false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
