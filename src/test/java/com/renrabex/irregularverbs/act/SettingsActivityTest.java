/*
 * Opens SettingsActivity from the intent that the home screen's settings button starts. It then
 * clicks preference rows by adapter position and checks the effect in other activities. Turning a
 * switch off silences French speech in a game started afterwards. The reset row marks storage so
 * that the home screen clears all progress when it resumes.
 */
package com.renrabex.irregularverbs.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.renrabex.irregularverbs.AppStart;
import com.renrabex.irregularverbs.R;
import com.renrabex.irregularverbs.services.PermanentStorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    // opens the settings from the home screen's settings button
    private static PreferenceFragmentCompat openSettings(HomeActivity home) {
        home.findViewById(R.id.btnSettings).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The first fragment in the manager is taken as the preference screen.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void turningFrenchSpeechOffKeepsEnglishSpoken() throws Exception {
        PreferenceFragmentCompat settings = openSettings((HomeActivity) AppStart.startLauncher().get());
        SwitchPreferenceCompat audioFR = settings.findPreference("audioFR");
        SwitchPreferenceCompat audioUS = settings.findPreference("audioUS");
        assertTrue(audioFR.isChecked());
        assertTrue(audioUS.isChecked());
        // Row 0 is the audioFR switch, as the next assert confirms; one click turns it off.
        settings.getListView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(audioFR.isChecked());

        // A game started afterwards speaks only the English side: two flips give one spoken text.
        GameActivity game = GameActivityTest.start(1, false, "go,went,gone;aller");
        game.onClickFlip(game.tvVerb);
        GameActivityTest.idle();
        game.onClickFlip(game.tvVerb);
        GameActivityTest.idle();
        assertEquals(List.of("go,went,gone"), shadowOf(game.tts).getSpokenTextList());
    }

    @Test
    public void resetProgressEmptiesEveryDeckBackOnTheHomeScreen() throws Exception {
        PermanentStorageService storage = new PermanentStorageService();
        // Deck 1 complete and deck 2 with one card left, so deck 2 is open before the reset.
        GameActivityTest.saveRemaining(1);
        GameActivityTest.saveRemaining(2, "go,went,gone;aller");
        @SuppressWarnings("unchecked")
        ActivityController<HomeActivity> controller = (ActivityController<HomeActivity>) AppStart.startLauncher();
        HomeActivity home = controller.get();
        assertTrue(home.isUnlock(2));

        PreferenceFragmentCompat settings = openSettings(home);
        // The home screen is paused as it would be behind settings, so its resume is what applies
        // the reset.
        controller.pause();
        // Row 2 is the reset row; its click only stores RESET_CARD as 1.
        settings.getListView().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, storage.GetIntValue(PermanentStorageService.RESET_CARD));
        // On resume, the home screen sets the flag back to 0, shows every deck at 0 done and
        // leaves only deck 1 open.
        controller.resume();

        assertEquals(0, storage.GetIntValue(PermanentStorageService.RESET_CARD));
        for (int i = 1; i <= 5; i++) {
            assertTrue(home.btnGame[i].getText().toString().contains("\n0/"));
            assertEquals(i == 1, home.isUnlock(i));
        }
    }
}
