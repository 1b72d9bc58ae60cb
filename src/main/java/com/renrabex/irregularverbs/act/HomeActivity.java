/*
 * Shows the home screen of numbered card decks, each drawn as a button with a done/total count, a
 * flower image for its progress and a lock icon. Every onResume rebuilds this state from saved
 * word lists: it relocks all decks but the first, unlocks the deck after each completed one, then
 * reopens any deck unlocked by a rewarded ad. Tapping an open deck starts GameActivity with that
 * deck's number. Tapping a locked deck opens a dialog that plays a rewarded ad, and earning the
 * reward stores the deck number in bonusLock. A lock's state lives in its ImageView tag as "on" or
 * "off", and isUnlock reads it back from there.
 */
package com.renrabex.irregularverbs.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.renrabex.ads.AdsUtil;
import com.renrabex.irregularverbs.Constants;
import com.renrabex.irregularverbs.R;
import com.renrabex.irregularverbs.services.PermanentStorageService;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String LOG_TAG = "HomeActivity";

    //  button on the home activity have click listener
    Button[] btnGame = null;
    /**
     * Indexed by deck number like btnGame, so slot 0 stays unused and decks run from 1 to
     * TOTAL_LISTS.
     */
    ImageView[] imgLock = null;
    ImageView[] imgPrt = null;

    @Override
    protected void onResume() {

        super.onResume();

        Log.i(LOG_TAG, "onResume ");

        // A positive RESET_CARD flag clears every deck's saved progress once and is then set back
        // to 0, so the reset does not repeat on the next resume.
        PermanentStorageService storage = new PermanentStorageService();
        int resetCard = storage.GetIntValue(PermanentStorageService.RESET_CARD);
        if (resetCard > 0) {
            resetWordLists();
            storage.SaveIntValue(PermanentStorageService.RESET_CARD, 0);
        }

        // Order matters: setupDefaultLocks relocks every deck, updateLocks then opens the deck
        // after each completed one, and unlockRewardLock runs last so the reward unlock is not
        // overwritten by the default locks.
        updateProgressInsideButtons();
        setupDefaultLocks();
        updateLocks();

        unlockRewardLock();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Arrays of length 6 are filled at indices 1 to TOTAL_LISTS, so TOTAL_LISTS must be at
        // most 5 here.
        btnGame = new Button[6];
        imgLock = new ImageView[6];
        imgPrt = new ImageView[6];


        for (int i = 1; i <= Constants.TOTAL_LISTS; i++) {
            // The view ids are found by name, e.g. deck 3 uses btnGameLvl3, imgLock3 and imgPrt3,
            // so the layout must define all three for each deck.
            int resId = getResources().getIdentifier("btnGameLvl" + i, "id", getPackageName());
            btnGame[i] = findViewById(resId);
            btnGame[i].setOnClickListener(this);

            resId = getResources().getIdentifier("imgLock" + i, "id", getPackageName());
            imgLock[i] = findViewById(resId);
            imgLock[i].setOnClickListener(this);

            resId = getResources().getIdentifier("imgPrt" + i, "id", getPackageName());
            imgPrt[i] = findViewById(resId);

            Log.i(LOG_TAG, "onCreate: btn " + btnGame[i].toString());
            Log.i(LOG_TAG, "onCreate: imglock " + imgLock[i].toString());
            Log.i(LOG_TAG, "onCreate: imgprt " + imgPrt[i].toString());

        }

        // The ad request configuration is set before MobileAds.initialize so that it applies to
        // the requests made afterwards; the completion listener does nothing.
        MobileAds.setRequestConfiguration(AdsUtil.getMyRequestConfiguration());


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        // Loading starts right away so an ad may be ready when a locked deck is tapped; isLoaded
        // stays false until the load finishes.
        rewardedAd = createAndLoadRewardedAd();


    }



    // les niveaux sont bloqués par defaut sauf le 1
    private void setupDefaultLocks() {
        for (int i = 1; i <= Constants.TOTAL_LISTS; i++)
            setupLock(i, true);
        setupLock(1, false);
    }

    // deck unlocked by a rewarded ad, applied on resume
    private int bonusLock = 0;

    /**
     * Only one deck can hold a reward unlock at a time, and it lasts until onClick starts a game
     * and sets bonusLock back to 0.
     */
    private void unlockRewardLock() {
        if (bonusLock > 0) {
            Log.i(LOG_TAG, "unlockRewardLock: Il y a un bonus: Deblocage du cadenas " + bonusLock);
            setupLock(bonusLock, false);
        } else {
            Log.i(LOG_TAG, "unlockRewardLock: Aucun bonus");
        }



    }

    private String getStringResourceByName(String s) {
        String packageName = getPackageName();
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        int resId = getResources().getIdentifier(s, "string", packageName);
        return getString(resId);
    }

    // removes the saved remaining-word list of every deck
    public void resetWordLists() {
        // Each deck's remaining words are saved under CARD_LIST plus the deck number, and removing
        // them makes howManyDoneCards return 0 for every deck.
        PermanentStorageService storage = new PermanentStorageService();
        for (int i = 1; i <= Constants.TOTAL_LISTS; i++) {
            String saveName = GameActivity.CARD_LIST + i;
            storage.RemoveArrayList(saveName);
            Log.i(LOG_TAG, "resetWordLists: removing " + saveName);
        }


    }

    // returns the number of done cards of the given deck
    // (0 when no remaining-word list is saved)
    private int howManyDoneCards(int i) {

        PermanentStorageService storage = new PermanentStorageService();


        int done = 0;

        // Deck numbers outside 1..TOTAL_LISTS give 0 without touching storage.
        if (i > 0 && i <= Constants.TOTAL_LISTS) {
            int total = Constants.getListFromCard(i).length;
            String restoreName = GameActivity.CARD_LIST + i;
            ArrayList<String> remainingWords = storage.GetArrayList(restoreName);

            // Done cards are the deck size minus the words still left, e.g. 20 words with 15
            // remaining gives 5.
            if (remainingWords != null)
                done = total - remainingWords.size();
            else
                done = 0;

            // Clamped so a saved list longer than the deck never gives a negative count.
            if (done < 0) done = 0;
        }

        return done;

    }

    private void updateProgressInsideButtons() {

        for (int i = 1; i <= Constants.TOTAL_LISTS; i++) {
            String lvl = getStringResourceByName("btn_game_lvl" + i);


            int total = Constants.getListFromCard(i).length;

            int done = howManyDoneCards(i);
            String progress = done + "/" + total;

            // The deck label sits above a smaller progress line, e.g. "<br/><small>5/20</small>"
            // after the label text.
            Spanned htmlSpanned = HtmlCompat.fromHtml(lvl + "<br/><small>" + progress + "</small>", HtmlCompat.FROM_HTML_MODE_LEGACY);
            btnGame[i].setText(htmlSpanned);


            if (total > 0) {
                // Integer division rounds down, e.g. 7 done of 20 gives 35 percent; the total > 0
                // check keeps an empty deck from dividing by zero.
                int percentage = done * 100 / total;
                Drawable rainbowDraw = getRainbowImageFromCompletion(percentage);
                imgPrt[i].setImageDrawable(rainbowDraw);
            }

        }

    }

    private void updateLocks() {
        for (int i = 1; i <= Constants.TOTAL_LISTS; i++) {


            int total = Constants.getListFromCard(i).length;

            int done = howManyDoneCards(i);

            // An empty deck with nothing done also counts as completed; for the last deck,
            // setupLock ignores the out-of-range i + 1.
            boolean completed = (done == total);
            if (completed) setupLock(i + 1, false);
        }
    }


    // 12 etapes de une fleur 0-100
    private Drawable getRainbowImageFromCompletion(double percentage) {
        int count = 12;
        // Maps 0–100 percent onto 13 images numbered 0 to 12, e.g. 35 percent gives round(4.2) = 4
        // and loads "rainbow_flower_04", and 100 percent loads "rainbow_flower_12".
        int idx = (int) Math.round(count * percentage / 100);
        if (idx < 0) idx = 0;
        if (idx > 100) idx = 100;


        String resImg = "rainbow_flower_" + String.format("%02d", idx);
        Log.i(LOG_TAG, percentage + " -> resPng:" + resImg);
        return ContextCompat.getDrawable(this, getResources().getIdentifier(resImg, "drawable", getPackageName()));
    }

    public void goToSettings(View view) {
        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(intent);
    }

    public void goToGame(View view) {
        Intent iGame = new Intent(getApplicationContext(), GameActivity.class);
        startActivity(iGame);
    }

    // the alert with the button
    AlertDialog dialog;
    RewardedAd rewardedAd;

    public void goToReward(View view,  int i) {




        // The positive button gets a null listener here and its own listener after show(), so
        // tapping it does not dismiss the dialog on its own, and the dialog stays open while the
        // ad loads or plays.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_reward_title)
                .setMessage(R.string.dialog_reward_message)
                .setPositiveButton(R.string.dialog_reward_ok, null) //Set to null. We override the onclick
                .setNegativeButton(R.string.dialog_reward_cancel, null)
                .setCancelable(false)
                .show();


        // getButton returns the buttons only after show() has built the dialog.
        Button buttonOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            Log.i(LOG_TAG, "onRewardedAdOpened");
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            Log.i(LOG_TAG, "onRewardedAdClosed");

                            // A RewardedAd object is used for a single showing, so a new one is
                            // loaded after each close for the next tap.
                            rewardedAd = createAndLoadRewardedAd();

                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            Toast.makeText(getBaseContext(), "Deblocage du cadenas", Toast.LENGTH_SHORT).show();
                            // The deck number is only stored here; the lock icon changes when the
                            // next onResume calls unlockRewardLock.
                            bonusLock = i;
                            dialog.dismiss();
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                            Log.i(LOG_TAG, "onRewardedAdFailedToShow");
                        }
                    };
                    rewardedAd.show(HomeActivity.this, adCallback);
                } else {
                    // If the ad is not ready, the tap only logs and the dialog stays open so the
                    // player can try again or cancel.
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }


            }
        });

        Button buttonCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {


        // idx stays 0 for a locked deck or a view outside the switch, such as a lock image, and
        // then no game starts.
        int idx = 0;
        int id = v.getId();
        boolean displayTuto = true;     // show tuto

        switch (id) {

            case R.id.btnGameLvl1:
                if(isUnlock(1))
                    idx = 1;
                else {
                    goToReward(null, 1);
                    idx=0;
                }
                break;

            case R.id.btnGameLvl2:
                if(isUnlock(2)) idx = 2;
                else  {goToReward(null,2); idx=0;}
                break;
            case R.id.btnGameLvl3:
                if(isUnlock(3)) idx = 3;
                else  {goToReward(null,3); idx=0;}
                break;
            case R.id.btnGameLvl4:
                if(isUnlock(4)) idx = 4;
                else {goToReward(null,4); idx=0;}
                break;
            case R.id.btnGameLvl5:
                if(isUnlock(5)) idx = 5;
                else {goToReward(null,5); idx=0;}
                break;

        }

        if(idx>0) {


            // reset bonus
            bonusLock = 0;

            Intent iGame = new Intent(getApplicationContext(), GameActivity.class);
            iGame.putExtra(GameActivity.CARD_LIST, idx);
            // The tutorial is shown only when the chosen deck has no done cards.
            iGame.putExtra(GameActivity.DISPLAY_TUTO, (howManyDoneCards(idx) == 0) ? displayTuto : !displayTuto);
            startActivity(iGame);

        }
    }

    public void toggleLock(int i) {
        if (i <= 0 || i > Constants.TOTAL_LISTS) return;
        // A lock tagged "on" is opened and any other tag locks it.
        boolean doBlock = (imgLock[i].getTag().toString() == "on");
        if (doBlock) setupLock(i, false);
        else setupLock(i, true);
    }

    public boolean isUnlock(int i) {
        // Decks outside 1..TOTAL_LISTS count as locked.
        return (!(i <= 0 || i > Constants.TOTAL_LISTS) && imgLock[i].getTag().toString() != "on");
    }

    public void setupLock(int i, boolean isLocked) {
        String state = (isLocked) ? "on" : "off";

        // Out-of-range decks, including TOTAL_LISTS + 1 from updateLocks, and missing views are
        // ignored.
        if (i <= 0 || i > Constants.TOTAL_LISTS || imgLock[i] == null) return;

        imgLock[i].setTag(state);
        String resImg = (imgLock[i].getTag().toString() == "on") ? "icon_lock" : "icon_unlock";
        imgLock[i].setImageDrawable(ContextCompat.getDrawable(this, getResources().getIdentifier(resImg, "drawable", getPackageName())));

    }

    @Override
    public void onBackPressed() {
        // Asks before leaving; only the confirm button calls finish(), and the cancel button just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_exit_conf_title)
                .setMessage(R.string.home_exit_conf_message)
                .setPositiveButton(getString(R.string.home_exit_conf_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    public RewardedAd createAndLoadRewardedAd() {
        RewardedAd rewardedAd = new RewardedAd(this, Constants.getAdmobRewardId());
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.i(LOG_TAG, "onRewardedAdLoaded");

            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                Log.i(LOG_TAG, "onRewardedAdFailedToLoad");

            }
        };
        // The load runs asynchronously and the ad is returned at once; the callbacks only log the
        // result.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

}
