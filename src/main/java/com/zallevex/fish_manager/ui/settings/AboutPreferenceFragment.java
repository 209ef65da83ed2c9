/*
 * Shows the about screen from an XML preference resource and, when created, turns on the host's up
 * arrow and sets its title. The host must be an AppCompatActivity with a support action bar, or
 * the cast or the title calls fail.
 */
package com.zallevex.fish_manager.ui.settings;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zallevex.fish_manager.R;

public class AboutPreferenceFragment extends PreferenceFragmentCompat {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.title_about_farmers_wallet);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.fragment_about_preferences);
	}


	@Override
	public void onResume() {
		super.onResume();

		Preference preference = findPreference(getString(R.string.key_about_gnucash));
		// Returning true marks the click as handled, so the preference's default action, such as
		// an intent given in the XML, does not run.
		preference.setOnPreferenceClickListener(preference1 -> true);
	}
}
