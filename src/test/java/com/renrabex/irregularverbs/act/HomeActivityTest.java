/*
 * Starts HomeActivity through the launcher intent and checks the deck buttons, progress pictures,
 * which decks are open, the rewarded-ad unlock, the exit dialog and navigation. Progress comes
 * from the remaining lists that GameActivityTest.saveRemaining writes before start. A tap is
 * judged by the next started-activity intent of the Robolectric shadow, which is null when the tap
 * started nothing.
 */
package com.renrabex.irregularverbs.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.renrabex.irregularverbs.AppStart;
import com.renrabex.irregularverbs.R;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The cast holds only while the manifest's launcher is HomeActivity; startLauncher knows it
     * just as some Activity.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<HomeActivity> start() throws Exception {
        return (ActivityController<HomeActivity>) AppStart.startLauncher();
    }

    private static String deckText(HomeActivity home, int i) {
        return home.btnGame[i].getText().toString();
    }

    /**
     * btnGame is indexed from 1. The result is null when the click opened a dialog instead of a
     * game.
     */
    private static Intent tap(HomeActivity home, int i) {
        home.btnGame[i].performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherShowsFiveDecksWithOnlyTheFirstOpen() throws Exception {
        HomeActivity home = start().get();
        // ACRA's crash toast is set to the app's own text.
        assertEquals(R.string.crash_toast_text, ACRA.getConfig().resToastText());
        // Each of the 5 buttons starts with its deck label and ends with done/total. On a fresh
        // store only deck 1 is open.
        for (int i = 1; i <= 5; i++) {
            assertTrue(deckText(home, i).startsWith(home.getString(home.getResources()
                    .getIdentifier("btn_game_lvl" + i, "string", home.getPackageName()))));
            assertEquals(i == 1, home.isUnlock(i));
        }
        assertTrue(deckText(home, 1).endsWith("0/17"));
        // Deck 1 totals 17 cards and deck 5 totals 18.
        assertTrue(deckText(home, 5).endsWith("0/18"));
    }

    @Test
    public void progressComesFromTheSavedRemainingList() throws Exception {
        // Five cards left out of 17 means 12 are done.
        GameActivityTest.saveRemaining(1, "a;b", "c;d", "e;f", "g;h", "i;j");
        HomeActivity home = start().get();
        assertTrue(deckText(home, 1).endsWith("12/17"));
        // 12 of 17 done is 70%, the 8th of the 12 steps
        assertEquals(R.drawable.rainbow_flower_08, shadowOf(home.imgPrt[1].getDrawable()).getCreatedFromResId());
        // A deck with no saved list shows the first picture, step 00.
        assertEquals(R.drawable.rainbow_flower_00, shadowOf(home.imgPrt[2].getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCompleteDeckOpensTheNextAndOpenDecksStartTheGame() throws Exception {
        // An empty list marks deck 1 complete, which opens deck 2 but not deck 3.
        GameActivityTest.saveRemaining(1);
        HomeActivity home = start().get();
        assertTrue(home.isUnlock(2));
        assertFalse(home.isUnlock(3));

        // An open deck starts GameActivity with its number in _CARD_LIST. In this state the
        // tutorial flag is set for deck 2 but not for deck 1.
        Intent game = tap(home, 2);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("_CARD_LIST", 0));
        assertTrue(game.getBooleanExtra("_DISPLAY_TUTO", false));

        game = tap(home, 1);
        assertEquals(1, game.getIntExtra("_CARD_LIST", 0));
        assertFalse(game.getBooleanExtra("_DISPLAY_TUTO", true));
    }

    @Test
    public void aRewardedAdOpensALockedDeckUntilAGameStarts() throws Exception {
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();

        // A locked deck starts nothing and shows a dialog that cannot be cancelled. Its negative
        // button only closes it and keeps the lock.
        assertNull(tap(home, 3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.dialog_reward_title), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.dialog_reward_message), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isUnlock(3));

        assertNull(tap(home, 3));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button shows the ad, and its reward toasts at once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Deblocage du cadenas", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // the ad's own full-screen page pauses the home screen; it resumes when the page closes
        controller.pause().resume();
        // The unlock is seen after the resume, and one game start uses it up: after the next pause
        // and resume the deck is locked again.
        assertTrue(home.isUnlock(3));
        assertEquals(3, tap(home, 3).getIntExtra("_CARD_LIST", 0));

        controller.pause().resume();
        assertFalse(home.isUnlock(3));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HomeActivity home = start().get();
        // Back opens a confirm dialog. The negative button keeps the screen; the positive one
        // finishes it once the looper has run the click.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.home_exit_conf_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsOpenSettingsAndGame() throws Exception {
        HomeActivity home = start().get();
        // Each button is judged only by the class of the activity it starts.
        home.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnPlay).performClick();
        assertEquals(GameActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
