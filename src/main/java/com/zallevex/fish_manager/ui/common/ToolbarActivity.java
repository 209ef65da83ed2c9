/*
 * Gives subclasses a setup that puts the layout under its own toolbar with a back-arrow up button,
 * a helper that swaps fragments into fragment_container, and handling of the up tap.
 */
package com.zallevex.fish_manager.ui.common;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

/**
 * A screen under its layout's toolbar, whose up arrow closes it.
 */
public abstract class ToolbarActivity extends PasscodeActivity {

    protected void setContentWithToolbar(int layoutResId) {
        setContentView(layoutResId);
        // The layout must contain a Toolbar with id toolbar, which becomes the action bar that the
        // following setters configure.
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }

    /**
     * Puts the fragment in the layout's fragment_container.
     */
    protected void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds. The transaction is not added to
        // the back stack, so Back leaves the activity rather than the fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A caller that used startActivityForResult receives RESULT_CANCELED, with no data.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
