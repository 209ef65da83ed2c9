/*
 * Hosts the expense form fragment under a toolbar with a back arrow. It passes the "expenseUid"
 * intent extra to the fragment, which creates an expense when the extra is absent and edits one
 * when it is present.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.Activity;

import com.zallevex.fish_manager.R;

public class CreateExpenseActivity extends com.zallevex.fish_manager.ui.passcode.PasscodeActivity {
	private void showFragment(androidx.fragment.app.Fragment fragment) {
		androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(
				R.id.fragment_container,
				fragment
		);
		fragmentTransaction.commit();
	}

	/**
	 * The uid is set on a field, not in fragment arguments. Each onCreate therefore builds a fresh
	 * fragment, and it replaces any fragment the system restored.
	 */
	private void openExpenseFragment(String expenseUid){
		CreateExpenseFragment fragment = CreateExpenseFragment.newInstance();
		fragment.expenseUid = expenseUid;
		showFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_expense_category);
		androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

		String categoryId = getIntent().getStringExtra("expenseUid");
		openExpenseFragment(categoryId);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The activity receives menu items before its fragments, so Up is consumed here: it
		// reports RESULT_CANCELED and finishes.
		switch (item.getItemId()) {
			case android.R.id.home:
				setResult(Activity.RESULT_CANCELED);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
