/*
 * Lets the user type a number and search it in MainActivity, paying with credits kept in shared
 * preferences and earning more by watching ads. A search needs at least 10 characters and enough
 * credits. Otherwise startGame preloads AdMob, AdColony and Unity Ads interstitials and starts a
 * five-second countdown, and when it ends the first ready ad is shown. Ad callbacks add credits
 * through CheckAndAddCoin, which rereads the stored count, adds to it, saves it and refreshes the
 * label, so savedCoins follows the stored value. A Firebase listener also copies a link value into
 * preferences whenever the users node changes.
 */
package com.example.naveed.cnicnew.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.example.naveed.cnicnew.AdsIDs.Adsids;
import com.example.naveed.cnicnew.R;
import com.example.naveed.cnicnew.SharePreferences.MySharePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class SearchActivity extends AppCompatActivity {
    /**
     * Reads and writes the stored credit count and the link string; assigned in onCreate.
     */
    MySharePreferences CoinsMySharePreferences;
    private InterstitialAd mInterstitialAd;
    private Typeface nexaLight_tf;
    /**
     * AdColony interstitial handed over by onRequestFilled. It stays null until a request fills,
     * and startGame asks for a new one when it is null or expired.
     */
    private AdColonyInterstitial ad;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions ad_options;
    private boolean mGamePaused;
    private boolean mGameOver;
    private CountDownTimer mCountDownTimer;
    private int mCoinCount;
    /**
     * Whole seconds left in the countdown, as shown on the timer label.
     */
    private long mTimeRemaining;
    private IUnityAdsListener unityAdsListener;
    /**
     * Countdown length in seconds; createTimer multiplies it by 1000.
     */
    private static final long COUNTER_TIME = 5L;
    /**
     * Added to mCoinCount, not to the stored credits, each time a countdown ends.
     */
    private static final int GAME_OVER_REWARD = 1;
    TextView timerr;
    EditText search_et;
    /**
     * In-memory copy of the stored credit count, reloaded from preferences by CheckAndAddCoin
     * before each change.
     */
    int savedCoins;
    TextView credits, gettingCredites;
    DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference("users");
    private String TAG = "Check Adcolony";
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();
        search_et = findViewById(R.id.editText);
        credits = findViewById(R.id.textView8);
        TextView view = findViewById(R.id.textView7);
        nexaLight_tf = Typeface.createFromAsset(getAssets(), "Nexa Light.otf");
        view.setTypeface(nexaLight_tf);
        timerr = findViewById(R.id.timer);
        unityAdsListener = new UnityAdsListener();
        // Unity Ads starts loading here so a video may be ready when the first countdown ends.
        // startGame initializes again only if it reports not initialized.
        UnityAds.initialize(this, Adsids.UnityAdId, unityAdsListener);
        DatabaseReference DataRef = FirebaseDatabase.getInstance().getReference().child("users");
        // Each change under users copies its link child into preferences.
        DataRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // this is called once with the initial value and again
                // whenever data at this location is updated.
                String value = (String) snapshot.child("totalbtn").getValue();
                String link = (String) snapshot.child("link").getValue();
                CoinsMySharePreferences.setlink(SearchActivity.this, link);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Keyboard action handler that checks the network first, then the length, then the
        // credits.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isNetworkAvailable()) {
                    // At least 10 characters, as search() asks.
                    if (search_et.getText().toString().length() < 10) {
                        Toast.makeText(SearchActivity.this, "Please Enter Correct Number", Toast.LENGTH_SHORT).show();
                    } else {
                        // Fewer than 100 credits starts the ad countdown instead of searching.
                        // Exactly 100 goes on to search here, while search() needs more than 100.
                        if (savedCoins < 100) {
                            startGame();

                        } else {

                            // Only Enter or the Done action triggers the search; with enough
                            // credits, other editor actions do nothing.
                            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                // Adding zero rereads the stored count and refreshes the label, so
                                // no credits are spent.
                                CheckAndAddCoin(0);
                                // Strips leading zeros but keeps one zero when the input is all
                                // zeros, because the lookahead stops the match before the end:
                                // "0012345678901" becomes "12345678901", and "000" becomes "0".
                                String n = search_et.getText().toString().trim().replaceFirst("^0+(?!$)", "");
                                Intent search = new Intent(SearchActivity.this, MainActivity.class);
                                search.putExtra("number", n);
                                startActivity(search);
                                finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(SearchActivity.this, "Check Your Internat Connection", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the editor also run its default handling of the action.
                return false;
            }
        });


        CoinsMySharePreferences = new MySharePreferences();

        // Zero when nothing has been stored yet.
        savedCoins = CoinsMySharePreferences.GetuserData(this);

        credits.setText("Credits: " + savedCoins);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.SearchRewordIntrestials));
        // Closing the AdMob interstitial adds 50 credits, whether or not it was watched in full.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                CheckAndAddCoin(50);
                super.onAdClosed();
            }
        });


        AdColonyAppOptions app_options = new AdColonyAppOptions()
                .setUserID("unique_user_id");
        // Sets up AdColony with the app and zone IDs before any interstitial request, which
        // startGame makes later.
        AdColony.configure(this, app_options, Adsids.APP_ID, Adsids.ZONE_ID);
        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");
        // Every AdColony request from this screen carries this user metadata.
        ad_options = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Keeps the filled ad so the countdown's onFinish can show it.
                SearchActivity.this.ad = ad;
                Log.d(TAG, "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d(TAG, "onRequestNotFilled");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Requests a replacement with this same listener, so onRequestFilled stores the
                // new ad in place of the expiring one.
                AdColony.requestInterstitial(Adsids.ZONE_ID, this, ad_options);
                Log.d(TAG, "onExpiring");
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                // Closing the AdColony ad adds 100 credits.
                CheckAndAddCoin(100);
                super.onClosed(ad);
            }
        };

    }

    /**
     * Button handler. Input under 10 characters shows a hint, more than 100 credits opens
     * MainActivity with the zero-stripped number, and 100 or fewer starts the ad countdown. Unlike
     * the keyboard path, it does not check the network.
     */
    public void search(View view) {
        if (search_et.getText().toString().length() < 10) {
            Toast.makeText(this, "Please Enter Correct Number", Toast.LENGTH_SHORT).show();
        } else if (savedCoins > 100) {
            String n = search_et.getText().toString().trim().replaceFirst("^0+(?!$)", "");
            Intent search = new Intent(SearchActivity.this, MainActivity.class);
            search.putExtra("number", n);
            startActivity(search);
            finish();
        } else {
            startGame();
        }


    }

    public void rateUs(View view) {
        rateus();
    }

    public void earn(View view) {
        startGame();
    }

    /**
     * Opens the store app's page for this package. When no app handles market URIs, startActivity
     * throws ActivityNotFoundException and the web page opens instead.
     */
    public void rateus() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store page in its own task without keeping it in history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * Rereads the stored count before adding, so a value saved elsewhere is not lost. For example,
     * stored 40 plus 50 saves and shows 90. A negative argument subtracts.
     */
    public void CheckAndAddCoin(int cointnum) {

        savedCoins = CoinsMySharePreferences.GetuserData(this);
        savedCoins += cointnum;
        CoinsMySharePreferences.setCoins(this, savedCoins);
        credits.setText("Credits: " + savedCoins);
        search_et.getText().toString().length();

    }

    /**
     * Each network is asked for an ad only when it has none ready or pending, so repeated taps do
     * not stack requests. The countdown is recreated on every call.
     */
    private void startGame() {
        timerr.setVisibility(View.VISIBLE);
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(this, Adsids.UnityAdId, unityAdsListener);
        }

        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }

        if (ad == null || ad.isExpired()) {
            AdColony.requestInterstitial(Adsids.ZONE_ID, listener, ad_options);
        }

        createTimer(COUNTER_TIME);
        mGamePaused = false;
        mGameOver = false;
    }

    /**
     * Cancels any running countdown first, so only one timer drives the label and onFinish.
     */
    private void createTimer(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Ticks every 50 ms so the label changes soon after each second boundary.
        mCountDownTimer = new CountDownTimer(time * 1000, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                // Rounds up to whole seconds: 4999 ms shows 5, 1000 ms shows 2 and 999 ms shows 1,
                // so a five-second count reads 5 down to 1.
                mTimeRemaining = ((millisUnitFinished / 1000) + 1);
                timerr.setText("Getting Reward : " + mTimeRemaining);
            }

            @Override
            public void onFinish() {
                // Tries Unity Ads first, then a filled AdColony ad, then the AdMob interstitial.
                if (UnityAds.isReady()) {
                    UnityAds.show(SearchActivity.this, "video");
                } else if (ad != null) {
                    ad.show();
                } else {
                    // When no network has an ad, this path leads back into startGame, so
                    // countdowns repeat until one loads.
                    displayInterstitial();
                }

                addCoins(GAME_OVER_REWARD);
                timerr.setVisibility(View.INVISIBLE);
                mGameOver = true;

            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would show an ad and restart from this finished screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void addCoins(int additionalCoins) {
        mCoinCount += additionalCoins;

    }

    private void displayInterstitial() {
        // Show the interstitial if it is loaded, otherwise restart the countdown.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startGame();
        }
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String zoneId) {
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            // Any finish other than a skip, including an error finish, earns 100 credits. This
            // screen is then replaced by a fresh instance.
            if (finishState != UnityAds.FinishState.SKIPPED) {
                CheckAndAddCoin(100);
                Intent n = new Intent(SearchActivity.this,SearchActivity.class);
                startActivity(n);
                finish();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

    }
    /**
     * True only when an active network exists and reports itself connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

}
