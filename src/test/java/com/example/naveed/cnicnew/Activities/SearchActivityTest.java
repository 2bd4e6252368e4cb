/*
 * Robolectric tests cover SearchActivity, where a number is typed and credits are earned. Each
 * test starts from an empty Firebase tree, and open() stores the credits before building the
 * activity and idling the main looper. Helpers type a number, read a label, and check that a
 * search started MainActivity with the expected number and finished the screen. Tests cover number
 * checks, the countdown shown when credits fall short, credits earned from an ad, the rate link
 * and the banner.
 */
package com.example.naveed.cnicnew.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.example.naveed.cnicnew.R;
import com.example.naveed.cnicnew.SharePreferences.MySharePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noDatabase() throws Exception {
        FirebaseData.use("{}");
    }

    private SearchActivity open(int credits) {
        // Credits are stored before the activity is built because it shows them while starting: 40
        // stored gives "Credits: 40".
        new MySharePreferences().setCoins(context, credits);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Firebase data reaches listeners through the main looper, after the request returns.
        // Without this idle, the link would not be copied yet.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(SearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SearchActivity type(SearchActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.editText)).setText(number);
        return activity;
    }

    private static void assertOpensResult(SearchActivity activity, String number) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(number, started.getStringExtra("number"));
        assertTrue(activity.isFinishing());
    }

    private static void assertCountdown(SearchActivity activity) {
        // 50 ms lets the countdown start but not tick, so the timer is visible and still reads its
        // first value, 5.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer).getVisibility());
        assertEquals("Getting Reward : 5", text(activity, R.id.timer));
    }

    @Test
    public void opensWithStoredCreditsAndCopiesLinkFromFirebase() throws Exception {
        FirebaseData.use("{\"users\":{\"link\":\"http://localhost/find?n=\",\"totalbtn\":\"1\"}}");
        SearchActivity activity = open(40);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals("Credits: 40", text(activity, R.id.textView8));
        assertEquals("http://localhost/find?n=", new MySharePreferences().getlink(context));
        // The typeface field is read by reflection, so the label can be checked to use that same
        // instance.
        Typeface nexaLight = ReflectionHelpers.getField(activity, "nexaLight_tf");
        assertNotNull(nexaLight);
        assertSame(nexaLight, ((TextView) activity.findViewById(R.id.textView7)).getTypeface());
    }

    @Test
    public void searchButtonOpensResultWithLeadingZerosStripped() {
        // With 150 credits, "00312345678" passes and both leading zeros are dropped, giving
        // "312345678".
        SearchActivity activity = type(open(150), "00312345678");
        activity.findViewById(R.id.searchButton).performClick();
        assertOpensResult(activity, "312345678");
    }

    @Test
    public void searchButtonRejectsShortNumberAndCountsDownWithoutEnoughCredits() {
        // Nine digits are rejected with a toast and no countdown. "0312345678", ten characters,
        // passes the length check, but with 100 credits the search button starts the countdown
        // instead of a search.
        SearchActivity activity = type(open(100), "123456789");
        activity.findViewById(R.id.searchButton).performClick();
        assertEquals("Please Enter Correct Number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.timer).getVisibility());

        type(activity, "0312345678").findViewById(R.id.searchButton).performClick();
        assertCountdown(activity);
    }

    @Test
    public void doneOnKeyboardOpensResult() {
        // From the keyboard, 100 credits are enough: "00312345678" opens the result as
        // "312345678".
        SearchActivity activity = type(open(100), "00312345678");
        ((EditText) activity.findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertOpensResult(activity, "312345678");
    }

    @Test
    public void keyboardChecksNetworkLengthAndCredits() {
        // With 99 credits, nine characters are rejected and ten start the countdown. With no
        // active network, the same action only toasts, and no activity is started across all three
        // tries.
        SearchActivity activity = type(open(99), "031234567");
        EditText number = activity.findViewById(R.id.editText);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please Enter Correct Number", ShadowToast.getTextOfLatestToast());

        type(activity, "0312345678");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertCountdown(activity);

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Check Your Internat Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void earnCountsDownThenAdAddsCreditsAndScreenShowsThem() {
        // With 20 credits, the earn button starts the countdown. Six seconds later the ad has
        // finished, credits have risen by 100 to 120, and the screen has restarted itself, so
        // rebuilding from that intent shows the new total.
        SearchActivity activity = open(20);
        activity.findViewById(R.id.earnButton).performClick();
        assertCountdown(activity);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(120, new MySharePreferences().GetuserData(context));
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        ActivityController<SearchActivity> again = Robolectric.buildActivity(SearchActivity.class, reopened).setup();
        assertEquals("Credits: 120", text(again.get(), R.id.textView8));

        // Destroying the screen before its countdown ends adds no credits and starts nothing, even
        // after the full six seconds pass.
        again.get().findViewById(R.id.earnButton).performClick();
        again.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(120, new MySharePreferences().GetuserData(context));
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensMarketThenWebStoreWhenNothingHandlesMarket() {
        SearchActivity activity = open(0);
        // The market: URI is started first; Robolectric doesn't check by default that anything
        // handles it, so the start succeeds.
        activity.findViewById(R.id.rateButton).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.naveed.cnicnew"),
                shadowOf(activity).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.example.naveed.cnicnew"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered only for the web link, and checkActivities is on, so starting
        // the market intent throws. The screen then falls back to the web store link.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.rateButton).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void bannerLoads() {
        // A ColorDrawable background is what AdView.loadAd leaves here, so it shows the banner was
        // loaded.
        assertTrue(open(0).findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
    }
}
