package com.zallevex.fish_manager.ui.tasks;

import android.content.Intent;
import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts CreateTaskFragment. A "taskUid" extra opens that task for editing; with "duplicated" true
 * as well, the form starts from that task and saves a new one. Without it the form creates a task.
 */
public class CreateTaskActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_create_expense_category);

        Intent intent = getIntent();
        CreateTaskFragment fragment = CreateTaskFragment.newInstance();
        // Both are read in the fragment's onCreateView, so they are set before the commit.
        fragment.taskUid = intent.getStringExtra("taskUid");
        fragment.isNew = intent.getBooleanExtra("duplicated", false);
        showFragment(fragment);
    }
}
