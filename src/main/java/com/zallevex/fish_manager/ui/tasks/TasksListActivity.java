package com.zallevex.fish_manager.ui.tasks;

import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts TasksListFragment, with the button that adds a task.
 */
public class TasksListActivity extends ToolbarActivity {

    private TasksListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_site_list);

        fragment = TasksListFragment.newInstance();
        showFragment(fragment);

        findViewById(R.id.fab_new).setOnClickListener(new AddTaskClickListener(this));
    }

    /**
     * The list asks for the storage permissions through this activity, so the answer is handed on
     * to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
