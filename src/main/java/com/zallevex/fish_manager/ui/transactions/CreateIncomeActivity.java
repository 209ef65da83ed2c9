/*
 * Hosts the income form, which is used both to create and to edit an income record. onCreate sets
 * up a toolbar with an up arrow, reads an optional incomeUid extra and places a
 * CreateIncomeFragment carrying it into the fragment container. The toolbar's home action ends the
 * screen with a cancelled result.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

public class CreateIncomeActivity extends PasscodeActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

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
        // The extra is absent when the caller wants a new income, and a null here makes the
        // fragment start in create mode.
        String incomeUid = intent.getStringExtra("incomeUid");
        showIncomeFragment(incomeUid);
    }

    private void showIncomeFragment(String incomeUid) {
        CreateIncomeFragment fragment = CreateIncomeFragment.newInstance();
        // Assigned before the transaction is committed, because the fragment reads this field when
        // it builds its view.
        fragment.incomeUid = incomeUid;
        replaceFragment(fragment);
    }

    private void replaceFragment(Fragment frg) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, frg);
        // commit is asynchronous, so the fragment's view is created after onCreate returns.
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home leaves without saving, and the caller sees RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
