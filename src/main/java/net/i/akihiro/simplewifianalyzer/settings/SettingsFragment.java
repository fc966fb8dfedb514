/*
 * A preference screen whose items all come from the PreferenceIds.SETTINGS resource, which is
 * inflated when the fragment builds its preferences.
 */
package net.i.akihiro.simplewifianalyzer.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import resources.PreferenceIds;

public class SettingsFragment extends PreferenceFragmentCompat {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    addPreferencesFromResource(PreferenceIds.SETTINGS);
  }
}
