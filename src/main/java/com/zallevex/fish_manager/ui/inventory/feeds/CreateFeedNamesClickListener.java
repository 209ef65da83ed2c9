/*
 * Opens the list of feed names from the feed form, starting it through the fragment's host
 * activity and not through the fragment.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zallevex.fish_manager.ui.actions.feed_names.FeedNamesListActivity;

import java.util.Objects;

class CreateFeedNamesClickListener implements View.OnClickListener{
    final CreateFeedFragment fragment;

    CreateFeedNamesClickListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached, and then this method fails
        // instead of opening the list.
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, FeedNamesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Objects.requireNonNull(activity).startActivity(intent);
    }
}
