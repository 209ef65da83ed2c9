/*
 * Builds the setup screen. It inflates the layout through setContentWithToolbar, binds the four
 * cards, and gives each card its own click listener built with this activity.
 */
package com.zallevex.fish_manager.ui.actions;

import android.os.Bundle;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * The setup screen: its cards open the lists of feed names, expense and income categories, and
 * fish types.
 */
public class ActionsActivity extends ToolbarActivity {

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
        setContentWithToolbar(R.layout.activity_actions);
        // Binding must follow setContentWithToolbar, since the card views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Each listener receives this activity; which card opens which list is fixed only by these
        // four lines.
        cardFeedTypes.setOnClickListener(new FeedNameClickListener(this));
        cardExpenseCategories.setOnClickListener(new ExpenseCategoryClickListener(this));
        cardIncomeCategories.setOnClickListener(new IncomeCategoryClickListener(this));
        cardFishTypes.setOnClickListener(new FishNameClickListener(this));
    }
}
