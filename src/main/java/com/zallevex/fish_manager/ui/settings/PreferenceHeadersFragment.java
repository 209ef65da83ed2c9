package com.zallevex.fish_manager.ui.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.zallevex.fish_manager.R;

/**
 * Shows top-level preference screen which in turn display subscreens.
 */
public class PreferenceHeadersFragment extends PreferenceFragmentCompat {

	/**
	 * This adds to the current hierarchy rather than replacing it, so repeated calls accumulate
	 * entries.
	 */
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		addPreferencesFromResource(R.xml.preference_fragment_headers);
	}
}
