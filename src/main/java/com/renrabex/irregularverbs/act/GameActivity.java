/*
 * Runs a flash-card round over a list of "x;y" strings. onCreate picks the list, using the stored
 * remainder of the chosen card set when one exists, and initList shuffles it into randomList.
 * displayNextItem then draws a random card, shows its second part and speaks it, and onClickFlip
 * switches the card between its two parts. Swipes and the accept and reject buttons call moveCard,
 * which animates the card off screen; only a right move removes the card from randomList and saves
 * what remains. disableTouch blocks input while a slide runs and once the list is empty, at which
 * point onClickAccept closes the activity.
 */
package com.renrabex.irregularverbs.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.preference.PreferenceManager;

import com.renrabex.ads.AdsUtil;
import com.renrabex.irregularverbs.Constants;
import com.renrabex.irregularverbs.R;
import com.renrabex.irregularverbs.services.PermanentStorageService;
import com.renrabex.irregularverbs.services.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GameActivity extends SwipeActivity {
    TextView tvVerb;
    /**
     * cardA is the face shown first, taken from the second field of the card string; cardB is the
     * first field.
     */
    String cardA, cardB;
    /**
     * True while cardA is on screen; onClickFlip toggles it on each flip.
     */
    boolean isShowingFace;
    /**
     * Set once the list runs out; onClickAccept then finishes the activity.
     */
    private Boolean endOfGameDetected = false;
    /**
     * Position in randomList of the card on screen; moveCard removes this index on accept, so it
     * must stay in step with the displayed card.
     */
    int randomIndex;
    private float screenWidth;
    ArrayList<String> randomList;
    TextView tvInfo;
    private static final String LOG_TAG = "GameActivity";
    /**
     * isTTSLoaded becomes true only in the TTS init callback; disableTouch gates swipes, flips and
     * button clicks.
     */
    Boolean isTTSLoaded = false, disableTouch = false;
    TextToSpeech tts;
    /**
     * Extra key for the card set index, also used as the prefix of the storage key, e.g. index 3
     * gives "_CARD_LIST3".
     */
    public static final String CARD_LIST = "_CARD_LIST";
    private Boolean displayTuto = true;
    public static final String DISPLAY_TUTO = "_DISPLAY_TUTO";
    String cardListKey = null;
    boolean tutoMode;

    /**
     * Step selectors for displayTuto; TUTO_ALL toggles every hint at once.
     */
    public static final int TUTO_ALL = 0;
    public static final int TUTO_SHOW = 1;
    public static final int TUTO_REJECT = 2;
    public static final int TUTO_ACCEPT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Load the soundmanager
        SoundManager.getInstance();
        SoundManager.initSounds(this);
        SoundManager.loadSounds();
        // Makes the hardware volume keys adjust the music stream, which playTone also uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        disableTouch=false;
        // Cached once; moveCard slides the card by exactly this many pixels so it leaves the
        // screen.
        screenWidth = getScreenWidth(this);
        // TTS setup finishes asynchronously, so speech requested before its callback runs is
        // skipped.
        initTTS();
        tvVerb = findViewById(R.id.tvVerb);
        tvInfo = findViewById(R.id.tvInfo);
        setFont();
        // On a besoin d'une liste par defaut
        String[] verbs = Constants.verbs1; // defaut
        // Without a CARD_LIST extra, index 1 is kept, so accepted cards are saved under
        // "_CARD_LIST1" while the full verbs1 list is played rather than a stored remainder.
        int cardListIndex=1;
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            if(extras.containsKey(CARD_LIST)) {
                cardListIndex = extras.getInt(CARD_LIST);
                verbs = Constants.getListFromCard(cardListIndex);
                Log.i(LOG_TAG,"onCreate: liste originale contient "+ verbs.length+" elements");
                PermanentStorageService storageService = new PermanentStorageService();
                // A stored remainder replaces the full list, so a set resumes with only the cards
                // not yet accepted; null means no saved progress.
                ArrayList<String> remainVerbs = storageService.GetArrayList(CARD_LIST+cardListIndex);
                if(remainVerbs != null) {
                    Log.i(LOG_TAG,"onCreate: liste reste a apprendre contient "+remainVerbs.size()+" elements");
                    verbs = remainVerbs.toArray(new String[0]);
                } else {
                    Log.i(LOG_TAG,"onCreate: liste reste a apprendre n'existe pas");
                }
            }
            if(extras.containsKey(DISPLAY_TUTO)) {
                displayTuto = extras.getBoolean(DISPLAY_TUTO);
                // Hints are toggled only when this extra is present; otherwise their visibility is
                // left as the layout sets it.
                displayTuto(displayTuto,TUTO_ALL);
            }
        }
        // Built after the index is settled; moveCard saves the remaining list under this key.
        cardListKey = CARD_LIST+cardListIndex;
        initList(verbs);
        // displayNextItem reads randomList, so initList must run first.
        displayNextItem();
        initAdmobBanner();
    }

    /**
     * Sets each hint view of the given step to VISIBLE or INVISIBLE, which keeps its layout space;
     * an unknown step falls through to the full set like TUTO_ALL.
     */
    private void displayTuto(Boolean isDisplayed, int tutoStep) {
        int displayValue = isDisplayed ? View.VISIBLE : View.INVISIBLE;
        List<Integer> listOfItems;
        switch (tutoStep) {
            case TUTO_SHOW:
                listOfItems = Arrays.asList(
                        R.id.tv_tuto_show);
                break;
            case TUTO_REJECT:
                listOfItems = Arrays.asList(
                        R.id.tv_tuto_reject,
                        R.id.iv_tuto_arrowLeft);
                break;
            case TUTO_ACCEPT:
                listOfItems = Arrays.asList(
                        R.id.tv_tuto_accept,
                        R.id.iv_tuto_arrowRight);
                break;
            case TUTO_ALL:
            default:
                listOfItems = Arrays.asList(
                        R.id.tv_tuto_show,
                        R.id.tv_tuto_accept,
                        R.id.tv_tuto_reject,
                        R.id.iv_tuto_arrowLeft,
                        R.id.iv_tuto_arrowRight);
                break;
        }
        if (listOfItems != null) {
            for (Integer resId:listOfItems) {
                findViewById(resId).setVisibility(displayValue);
            }
        }
    }

    private void initAdmobBanner() {
        View myBannerAdView= AdsUtil.createMyBannerAdViewAndLoadIt(this, Constants.getAdmobBannerId());
        // my layout main with Constraint
        ConstraintLayout mainConstraintLayout = findViewById(R.id.mainConstraintLayout);
        // Pins the banner to the top of the screen, full width
        ConstraintSet constraintSet = new ConstraintSet();
        // The banner is added before cloning so the cloned set includes it; the three connections
        // target 0, the parent id, pinning it to the parent's start, end and top with no margin.
        mainConstraintLayout.addView(myBannerAdView);
        int adViewID = myBannerAdView.getId();
        constraintSet.clone(mainConstraintLayout);
        constraintSet.connect(adViewID, ConstraintSet.START, 0, ConstraintSet.START, 0);
        constraintSet.connect(adViewID, ConstraintSet.END, 0, ConstraintSet.END, 0);
        constraintSet.connect(adViewID, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0);
        constraintSet.applyTo(mainConstraintLayout);
    }

    private void setFont() {
        // getFont(int) needs API 26; older devices keep the default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface mFont = getResources().getFont(R.font.verdana);
            tvVerb.setTypeface(mFont);
            tvInfo.setTypeface(mFont);
        }
    }

    /**
     * Returns the usable window width in pixels. On API 30 and above the system bar insets are
     * subtracted from the window bounds whether or not the bars are shown, e.g. 2400 wide with
     * 48-pixel bars on each side gives 2304; older versions return the raw display width.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width()
                    - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    private void initTTS() {
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    // Set on any successful init, even if the language check below fails; speak
                    // sets the language again on each call.
                    isTTSLoaded = true;
                    int result = tts.setLanguage(Constants.foreignLocale);

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    }

                } else
                    Log.e("error", "Initialization Failed!");
            }

        });
        // Slows speech to three quarters of the normal rate.
        tts.setSpeechRate(0.75f);
    }

    protected void onPause() {
        if(tts!=null) {
            // Cuts the current utterance so speech does not go on while the activity is in the
            // background.
            tts.stop();
        }
        super.onPause();
    }

    // init array
    public void initList(String[] verbs) {
        // Shuffles a copy of the array; displayNextItem also picks a random index, so the draw
        // order does not rest on the shuffle alone.
        Random rand = new Random();
        randomList = new ArrayList<>();
        Collections.addAll(randomList, verbs);
        Collections.shuffle(randomList, rand);
    }


    /**
     * Draws a random card or ends the game when none remain, then refreshes the remaining-count
     * text. Rejected cards stay in the list, so the same card can be drawn again straight away.
     */
    private void displayNextItem() {
        Random rand = new Random();
        int remaining = randomList.size();
        if(remaining>0) {
            // Generate random integers in range 0 to nb cards element
            randomIndex = rand.nextInt(remaining);
            Log.i(LOG_TAG, "randomIndex:"+randomIndex);
            // Get the generated random integer value from ArrayList
            String card = randomList.get(randomIndex);
            Log.i(LOG_TAG, "random:"+card);
            // A card without a separator shows an error text on both faces instead of failing on
            // verb[1].
            if(!card.contains(";")) {
                Log.i(LOG_TAG, "ERREUR il manque un point virgule");
                cardA= "ERREUR:"+card;
                cardB= cardA;
            } else {
                // For example "one;two" gives cardA "two" and cardB "one"; anything after a second
                // ';' is ignored.
                String[] verb = card.split(";");
                // Separe mot anglais / français
                cardA = verb[1].trim();
                cardB = verb[0].trim();
            }
            isShowingFace = true;
            tvVerb.setText(cardA);
            speak(cardA, Constants.originLocale);
        } else {
            // Touch stays blocked from here on, leaving only the finish path in onClickAccept.
            disableTouch = true;
            tvVerb.setText(getString(R.string.game_complete));
            // ding sound
            SoundManager.playSound(SoundManager.SOUND_TIMER);
            endOfGameDetected = true;
        }
        // With 5 cards left, tv_remain is formatted with 5; exactly 1 uses the singular string,
        // and 0 hides the text.
        String info = getResources().getString(R.string.tv_remain, remaining);
        if(remaining == 1) {
            info = getResources().getString(R.string.tv_remain_1);
        }
        tvInfo.setVisibility(remaining > 0 ? View.VISIBLE : View.INVISIBLE);
        tvInfo.setText(info);
    }


    protected void playTone() {
        // Volume 100 is the generator's maximum; the pip lasts 150 ms.
        final ToneGenerator tg = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        tg.startTone(ToneGenerator.TONE_CDMA_PIP, 150);
    }

    @Override
    protected void onSwipeRight() {
        // Ignored while a slide animation runs or after the game has ended.
        if(!disableTouch) {
            playTone();
            acceptVerb();
        }
    }

    @Override
    protected void onSwipeLeft() {
        if(!disableTouch) {
            playTone();
            rejectVerb();
        }
    }

    /**
     * Direction 1 accepts and -1 rejects. The card slides off screen in 500 ms, then fades out and
     * moves back in 100 ms each; the end handler updates the list and shows the next card, which
     * then fades in over another 100 ms.
     */
    public void moveCard(final int direction) {

        // Cancels any animation held in the view's tag before starting a new one.
        if(tvVerb.getTag() instanceof Animator){
            ((Animator) tvVerb.getTag()).cancel();
        }
        // The card is moved to the side of the screen in the direction of the swipe
        ObjectAnimator oaSwipe = ObjectAnimator.ofFloat(tvVerb, "translationX", 0, direction * screenWidth);
        oaSwipe.setInterpolator(new AccelerateInterpolator());
        oaSwipe.setDuration(500);

        // Hide and then show the card to make the container "new"
        ObjectAnimator oaFadeOut = ObjectAnimator.ofFloat(tvVerb, "alpha", 1, 0);
        oaFadeOut.setDuration(100);
        ObjectAnimator oaMoveBack = ObjectAnimator.ofFloat(tvVerb, "translationX", direction * screenWidth, 0);
        oaMoveBack.setDuration(100);
        ObjectAnimator oaFadeIn = ObjectAnimator.ofFloat(tvVerb, "alpha", 0, 1);
        oaFadeIn.setDuration(100);

        AnimatorSet slideSet = new AnimatorSet();
        // The fade-in is left out of the set and started in the end handler, so it plays only
        // after the next card's text is set.
        slideSet.playSequentially(oaSwipe, oaFadeOut, oaMoveBack);
        slideSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Blocks input for the whole sequence so a second swipe cannot remove another card
                // mid-animation.
                disableTouch=true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only accepts remove the card and persist the remainder; after the last accept
                // the saved list is empty.
                if (direction==1) {
                    // c'est valide
                    randomList.remove(randomIndex);
                    Log.i(LOG_TAG, "Saving "+ randomList.size()+ " elements in "+cardListKey);
                    PermanentStorageService storageService = new PermanentStorageService();
                    storageService.SaveArrayList(cardListKey, randomList);
                }
                // Re-enabled before displayNextItem, which disables it again if the list is now
                // empty.
                disableTouch = false;
                displayNextItem();
                oaFadeIn.start();
            }
        });
        slideSet.start();
    }

    public void onClickFlip(View v) {
        if(!disableTouch) {
            // The flip shrinks the width to zero, swaps the text while the card is edge-on, then
            // grows it back, 400 ms in total.
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(tvVerb, "scaleX", 1f, 0f);
            final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(tvVerb, "scaleX", 0f, 1f);

            scaleDown.setInterpolator(new DecelerateInterpolator());
            scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDown.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isShowingFace) {
                        tvVerb.setText(cardB);
                        speak(cardB,Constants.foreignLocale);
                        isShowingFace = false;
                    } else {
                        tvVerb.setText(cardA);
                        speak(cardA, Constants.originLocale);
                        isShowingFace = true;
                    }
                    scaleUp.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            scaleDown.setDuration(200);
            scaleUp.setDuration(200);
            scaleDown.start();
            // The show hint is hidden after the first flip.
            displayTuto(false,TUTO_SHOW);
        }
    }

    public void onClickAccept(View v) {
        if(!disableTouch) acceptVerb();
        // Checked after acceptVerb, but endOfGameDetected is set only when the last slide ends, so
        // closing takes a separate click on the completion screen.
        if(endOfGameDetected) finish();
    }

    public void onClickReject(View v) {
        if(!disableTouch) rejectVerb();
    }

    public void acceptVerb() {
        moveCard(1);
        displayTuto(false,TUTO_ACCEPT);
    }

    public void rejectVerb() {
        moveCard(-1);
        displayTuto(false,TUTO_REJECT);
    }

    /**
     * Speaks only when TTS is ready and the matching preference allows: originLocale checks
     * "audioFR", foreignLocale checks "audioUS", both defaulting to true, and any other locale is
     * always spoken. Locales are compared by reference.
     */
    public void speak(String text, Locale locale) {
        Boolean readFR = locale == Constants.originLocale ?
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("audioFR", true) : true;
        Boolean readEN = locale == Constants.foreignLocale ?
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean("audioUS", true) : readFR;
        // remove '/' otherwise it's read as an end of sentence
        String decodedText = text.replace("/", ";");
        if (isTTSLoaded && readEN) {
            // Set on every call because the one engine alternates between the two locales.
            tts.setLanguage(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops any utterance still playing, so a quick flip replaces the
                // other face's speech.
                tts.speak(decodedText, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                tts.speak(decodedText, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(tts!=null) {
            // Releases the engine; tts is not used after this.
            tts.shutdown();
        }
        // Unload the SoundManager.
        SoundManager.cleanup();
    }

}
