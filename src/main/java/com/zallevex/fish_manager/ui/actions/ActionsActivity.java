package com.zallevex.fish_manager.ui.actions;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

/**
 * The setup screen: its cards open the lists of feed names, expense and income categories, and
 * fish types.
 */
public class ActionsActivity extends PasscodeActivity {

    @BindView(R.id.cardFeedTypes)
    CardView cardFeedTypes;
    @BindView(R.id.cardExpenseCategories)
    CardView cardExpenseCategories;
    @BindView(R.id.cardIncomeCategories)
    CardView cardIncomeCategories;
    @BindView(R.id.cardFishTypes)
    CardView cardFishTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actions);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        cardFeedTypes.setOnClickListener(new FeedNameClickListener(this));
        cardExpenseCategories.setOnClickListener(new ExpenseCategoryClickListener(this));
        cardIncomeCategories.setOnClickListener(new IncomeCategoryClickListener(this));
        cardFishTypes.setOnClickListener(new FishNameClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
