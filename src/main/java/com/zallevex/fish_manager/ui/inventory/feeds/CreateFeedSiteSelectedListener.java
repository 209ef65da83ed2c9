/*
 * Reacts to a site choice in the feed form. The "default" row removes the pond spinner's adapter.
 * Any real site gets a new PondSpinnerAdapter built for its uid. When an existing feed is being
 * edited (feedUid set), the feed is read again through the fragment's feedAdapter, and the pond
 * spinner moves to the feed's stored pond_id.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import app.util.FormHelper;
import app.util.PondSpinnerAdapter;

import com.zallevex.fish_manager.R;

class CreateFeedSiteSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final CreateFeedFragment fragment;

    CreateFeedSiteSelectedListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Cursor cursor = (Cursor) fragment.siteSpinner.getAdapter().getItem(position);
        String siteUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(siteUid, fragment.siteSpinner);
        if ("default".equals(siteUid)) {
            // With no adapter the pond spinner shows no rows, so no pond from an earlier site
            // stays selected.
            fragment.pondSpinner.setAdapter(null);
        } else {
            // A new adapter is built on every site change and replaces the previous one.
            final ResourceCursorAdapter adapter = new PondSpinnerAdapter(fragment.getActivity(), R.layout.spinner_dropdown_item, siteUid);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fragment.pondSpinner.setAdapter(adapter);
            // When editing an existing feed, preselect its pond
            if (fragment.feedUid != null) {
                // Preselection runs on every site choice made while editing, not only on the first
                // load. So changing sites looks up the stored pond again in the new site's list.
                Cursor feedCursor = fragment.feedAdapter.getFeed(fragment.feedUid);
                if (feedCursor != null) {
                    String pondId = feedCursor.getString(feedCursor.getColumnIndexOrThrow("pond_id"));
                    // A feed with no pond leaves the spinner wherever the new adapter starts it.
                    if (!FormHelper.isBlank(pondId)) {
                        int pondPosition = FormHelper.findCursorPosition(fragment.pondSpinner, "uid", pondId);
                        fragment.pondSpinner.setSelection(pondPosition);
                    }
                    // The cursor is closed only after pond_id has been read, and only when the
                    // lookup returned one.
                    feedCursor.close();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
