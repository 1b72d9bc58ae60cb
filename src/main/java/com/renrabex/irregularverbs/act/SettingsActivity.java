/*
 * Shows the app's preference screen by placing a preference fragment, built from the preferences
 * XML, as the activity's whole content; clicking the reset entry only stores 1 under the
 * reset-card key in permanent storage.
 */
package com.renrabex.irregularverbs.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.renrabex.irregularverbs.R;
import com.renrabex.irregularverbs.services.PermanentStorageService;

// speech switches (audioFR, audioUS) read by GameActivity, and a progress reset applied by HomeActivity.onResume
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace, not add, so a fragment restored after recreation is swapped out rather than
        // stacked under a second copy.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // The XML must define a preference keyed "reset"; returning true marks the click
            // handled.
            findPreference("reset").setOnPreferenceClickListener(preference -> {
                new PermanentStorageService().SaveIntValue(PermanentStorageService.RESET_CARD, 1);
                return true;
            });
        }
    }
}
