/*
 * Drives GameActivity as HomeActivity opens it, with the deck number and tutorial flag as intent
 * extras. It checks the card text, remaining count, speech, swipes, end of deck, tutorial hints
 * and banner. Each deck's remaining cards live in PermanentStorageService under _CARD_LIST plus
 * the deck number; the helpers write that list before start and read it back after actions. Card
 * strings hold the English forms, a semicolon, then the French. After most actions the main looper
 * is idled so that work the activity posts has run before the asserts.
 */
package com.renrabex.irregularverbs.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdView;
import com.renrabex.irregularverbs.AppStart;
import com.renrabex.irregularverbs.Constants;
import com.renrabex.irregularverbs.R;
import com.renrabex.irregularverbs.services.PermanentStorageService;
import com.renrabex.irregularverbs.services.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Overwrites the stored list for a deck. With no cards it stores an empty list, which
     * HomeActivity reads as a finished deck.
     */
    static void saveRemaining(int deck, String... cards) {
        new PermanentStorageService().SaveArrayList("_CARD_LIST" + deck, new ArrayList<>(Arrays.asList(cards)));
    }

    // starts a deck as HomeActivity does, with the given cards saved as its remaining list (none: no list saved)
    static GameActivity start(int deck, boolean tuto, String... saved) {
        // With no cards given nothing is written, so on a fresh store the activity deals the full
        // deck, for example 17 cards for decks 1 and 2.
        if (saved.length > 0) saveRemaining(deck, saved);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("_CARD_LIST", deck).putExtra("_DISPLAY_TUTO", tuto);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // the speech engine answers that it is ready
        shadowOf(game.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return game;
    }

    static void idle() {
        // Runs main-looper tasks that fall due within one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String card(GameActivity game) {
        return game.tvVerb.getText().toString();
    }

    static List<String> remaining(int deck) {
        return new PermanentStorageService().GetArrayList("_CARD_LIST" + deck);
    }

    // swipes across the card, at its middle height
    static void fling(GameActivity game, float fromX, float toX) {
        int[] at = new int[2];
        // Window coordinates match what the activity's dispatchTouchEvent receives, so the swipe
        // runs at the card's middle height.
        game.tvVerb.getLocationInWindow(at);
        float y = at[1] + game.tvVerb.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four moves at even fifths of the path 10 ms apart, then the up at 50 ms. For example,
        // 100 to 600 covers 500 px in 50 ms, about 10000 px/s, far above SwipeActivity's 120 px
        // and 200 px/s limits.
        for (int i = 1; i <= 4; i++) {
            game.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void startShowsTheFrenchSideOfACardOfTheDeckAndTheCount() {
        GameActivity game = start(2, false);
        List<String> french = new ArrayList<>();
        // Field 1 of the split is the French side, which is the face shown first.
        for (String verb : Constants.getListFromCard(2)) french.add(verb.split(";")[1]);
        assertTrue(french.contains(card(game)));
        // Deck 2 has 17 cards when nothing is saved.
        assertEquals(game.getString(R.string.tv_remain, 17), game.tvInfo.getText().toString());

        // A saved list of one card fixes which card shows, and the count uses the singular text.
        game = start(3, false, "go,went,gone;aller");
        assertEquals("aller", card(game));
        assertEquals(game.getString(R.string.tv_remain_1), game.tvInfo.getText().toString());
    }

    @Test
    public void flipShowsAndSpeaksEachSideInItsLanguage() {
        GameActivity game = start(1, false, "go,went,gone;aller", "see,saw,seen;voir");
        String french = card(game);
        // The flip shows English, and the speaking language follows the side shown.
        game.onClickFlip(game.tvVerb);
        idle();
        String english = card(game);
        assertTrue(Arrays.asList("go,went,gone", "see,saw,seen").contains(english));
        assertEquals(english, shadowOf(game.tts).getLastSpokenText());
        assertEquals(Constants.foreignLocale, shadowOf(game.tts).getCurrentLanguage());

        game.onClickFlip(game.tvVerb);
        idle();
        assertEquals(french, card(game));
        assertEquals(french, shadowOf(game.tts).getLastSpokenText());
        assertEquals(Constants.originLocale, shadowOf(game.tts).getCurrentLanguage());

        // the screen goes to the background and comes back: speech still works
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        // The third flip returns to English, so English must be spoken again after the pause and
        // resume.
        game.onClickFlip(game.tvVerb);
        idle();
        assertFalse(shadowOf(game.tts).isShutdown());
        assertEquals(english, shadowOf(game.tts).getLastSpokenText());
    }

    @Test
    public void acceptedCardsLeaveTheDeckAndRejectedOnesStay() {
        // Deck 1 starts at 17 cards. Accepting removes one, and the saved list is already 16 after
        // the idle.
        GameActivity game = start(1, false);
        game.onClickAccept(null);
        idle();
        assertEquals(16, remaining(1).size());
        assertEquals(game.getString(R.string.tv_remain, 16), game.tvInfo.getText().toString());

        game.onClickReject(null);
        idle();
        assertEquals(16, remaining(1).size());

        // A left-to-right fling acts as accept and a right-to-left fling as reject.
        fling(game, 100, 600);
        idle();
        assertEquals(15, remaining(1).size());
        assertEquals(game.getString(R.string.tv_remain, 15), game.tvInfo.getText().toString());

        fling(game, 600, 100);
        idle();
        assertEquals(15, remaining(1).size());

        // a swipe across the card accepts it and leaves the card unpressed
        fling(game, 10, 300);
        idle();
        assertEquals(14, remaining(1).size());
        assertFalse(game.tvVerb.isPressed());
    }

    @Test
    public void theLastAcceptedCardEndsTheDeckAndOpensTheNext() throws Exception {
        // Accepting the last card ends the deck, hides the count, empties the stored list and
        // plays the end jingle through SoundManager's static SoundPool.
        GameActivity game = start(1, false, "go,went,gone;aller");
        game.onClickAccept(null);
        idle();
        assertEquals(game.getString(R.string.game_complete), card(game));
        assertEquals(View.INVISIBLE, game.tvInfo.getVisibility());
        SoundPool sounds = ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.jingle_end));
        assertTrue(remaining(1).isEmpty());

        // On the end screen a flip and a swipe leave the text unchanged and do not close the
        // activity; only an accept finishes it.
        game.onClickFlip(game.tvVerb);
        fling(game, 100, 600);
        idle();
        assertEquals(game.getString(R.string.game_complete), card(game));
        assertFalse(game.isFinishing());
        game.onClickAccept(null);
        assertTrue(game.isFinishing());

        // Back on the home screen, the empty list counts as 17/17 done and opens deck 2.
        HomeActivity home = (HomeActivity) AppStart.startLauncher().get();
        assertTrue(home.btnGame[1].getText().toString().endsWith("17/17"));
        assertTrue(home.isUnlock(2));
    }

    @Test
    public void tutorialHintsHideStepByStep() {
        // With the flag, every hint shows at start. A flip hides the show hint, an accept hides
        // the accept hint and right arrow, and a reject hides the reject hint and left arrow.
        GameActivity game = start(1, true);
        int[] hints = {R.id.tv_tuto_show, R.id.tv_tuto_accept, R.id.iv_tuto_arrowRight,
                R.id.tv_tuto_reject, R.id.iv_tuto_arrowLeft};
        for (int id : hints) assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        game.onClickFlip(game.tvVerb);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv_tuto_show).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_tuto_accept).getVisibility());
        idle();
        game.onClickAccept(null);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv_tuto_accept).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.iv_tuto_arrowRight).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_tuto_reject).getVisibility());
        idle();
        game.onClickReject(null);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.tv_tuto_reject).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.iv_tuto_arrowLeft).getVisibility());

        game = start(1, false);
        // Without the flag, no hint shows.
        for (int id : hints) assertEquals(View.INVISIBLE, game.findViewById(id).getVisibility());
    }

    @Test
    public void theBannerIsPinnedToTheTopOfTheScreen() {
        GameActivity game = start(1, false);
        ConstraintLayout main = game.findViewById(R.id.mainConstraintLayout);
        // The banner is expected as the last child, added after the layout's own views, with its
        // top, start and end tied to the parent.
        View banner = main.getChildAt(main.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.topToTop);
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.startToStart);
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, params.endToEnd);
    }

    @Test
    public void aCardWithoutSemicolonShowsAnErrorOnBothSides() {
        // With no semicolon there is no French side, so both faces show the whole string after an
        // ERREUR: prefix.
        GameActivity game = start(1, false, "broken card");
        assertEquals("ERREUR:broken card", card(game));
        game.onClickFlip(game.tvVerb);
        idle();
        assertEquals("ERREUR:broken card", card(game));
    }
}
