package com.zallevex.fish_manager.ui.sites;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;

import java.util.Objects;

import app.model.SiteModel;
import app.util.FormHelper;

public class ShowDetailsFragment extends Fragment {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.date_established)
    TextView dateEstablished;
    @BindView(R.id.tvNotes)
    TextView tvNotes;

    String siteUid;

    SiteAdapter siteAdapter = SiteAdapter.getInstance();

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_site, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * siteUid is read from the intent and the site is reloaded on every resume, so changes made in
     * the editor show on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Get the intent from the parent Activity
        Intent intent = ((Activity) Objects.requireNonNull(getActivity())).getIntent();
        siteUid = intent.getStringExtra("siteUid");

        // Retrieve site data and display it
        Cursor cursor = siteAdapter.getSite(siteUid);
        // If the site no longer loads, the views keep whatever they showed before.
        if (cursor != null) {
            // Build a site model instance from the cursor
            SiteModel record = siteAdapter.buildModelInstance(cursor);

            // Populate the UI with site details
            tvName.setText(record.getName());
            // The stored label holds the date string and is reformatted for display.
            dateEstablished.setText(FormHelper.toReadableDate(record.getDateEstablished()));
            location.setText(record.getLocation());
            tvNotes.setText(record.getNotes());
            cursor.close();
        }
    }

}
