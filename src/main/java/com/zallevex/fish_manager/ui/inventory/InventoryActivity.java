/*
 * Shows the inventory layout under the toolbar and gives each card a listener that holds this
 * activity. setContentWithToolbar must run before ButterKnife.bind so the cards exist when they
 * are bound.
 */
package com.zallevex.fish_manager.ui.inventory;

import android.os.Bundle;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * The inventory: one card opens the feeds, the other the fish.
 */
public class InventoryActivity extends ToolbarActivity {

    @BindView(R.id.cardFeeds)
    CardView cardFeeds;
    @BindView(R.id.cardFish)
    CardView cardFish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_inventory);
        ButterKnife.bind(this);

        cardFeeds.setOnClickListener(new OpenFeedsListListener(this));
        cardFish.setOnClickListener(new OpenFishListListener(this));
    }
}
