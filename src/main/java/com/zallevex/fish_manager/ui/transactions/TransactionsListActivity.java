/*
 * Hosts the transactions screen: a two-page pager, income at index 0 and expenses at index 1,
 * linked to a tab strip, with a floating button and a toolbar menu whose items depend on the
 * current page. Tab selection and the floating button are handled by separate listener objects
 * that are given this activity.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TransactionsListActivity extends PasscodeActivity {

	@BindView(R.id.pager)
	ViewPager viewPager;

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;

	@BindView(R.id.fab_new)
	ExtendedFloatingActionButton fabNew;

	/**
	 * Order must follow the pager's pages: index 0 is the income tab and index 1 the expenses tab.
	 */
	private int[] tabIcons = {
			R.drawable.ic_income, R.drawable.ic_expenses};

	/**
	 * Accent indicator under the selected tab; selected tab text in the primary color and the
	 * others in light gray.
	 */
	private void setupTabIndicators() {
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme_accent));
		tabLayout.setTabTextColors(ContextCompat
				.getColor(this, R.color.bpLight_gray),
				ContextCompat.getColor(this, R.color.theme_primary));

	}

	/**
	 * Must run after setupWithViewPager, because the tabs only exist once the pager adapter has
	 * created them and getTabAt returns null before that. The expenses icon gets the accent tint
	 * and the income icon the primary tint.
	 */
	private void setupTabIcons() {
		tabLayout.getTabAt(0).setIcon(tabIcons[0]);
		tabLayout.getTabAt(1).setIcon(tabIcons[1]);
		tabLayout.getTabAt(1).getIcon().setColorFilter(getResources()
				.getColor(R.color.theme_accent), PorterDuff.Mode.SRC_IN);
		tabLayout.getTabAt(0).getIcon().setColorFilter(getResources()
				.getColor(R.color.theme_primary), PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transactions);
		// Binding has to come first, since viewPager, tabLayout and fabNew stay null until it
		// runs.
		ButterKnife.bind(this);

		// Setup Toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
		setSupportActionBar(toolbar);
		toolbar.setTitle("Transactions");
		// FragmentPagerAdapter reuses fragments already held by the fragment manager, so pages
		// survive activity recreation instead of being built twice.
		TransactionsPagerAdapter adapter = new TransactionsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		setupTabIcons();
		setupTabIndicators();
		tabLayout.addOnTabSelectedListener(new TransactionTabListener(this));
		fabNew.setOnClickListener(new FabClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.transactions_list, menu);
		// Only the item for the visible page is shown: expense_type on page 1 and income_type on
		// page 0.
		menu.findItem(R.id.expense_type)
				.setVisible(viewPager.getCurrentItem() == 1);
		menu.findItem(R.id.income_type)
				.setVisible(viewPager.getCurrentItem() == 0);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation leaves with RESULT_CANCELED directly, without going through
				// onBackPressed.
				setResult(Activity.RESULT_CANCELED);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The lists ask for the storage permissions through this activity, so the answer is handed
	 * on to the page whose menu asked (the pager hides the other page's menu).
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment.isMenuVisible()) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

}
