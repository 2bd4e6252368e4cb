/*
 * Robolectric tests drive MainActivity, the result screen, against a small HTTP server on the
 * loopback address. Before each test the Firebase tree is emptied, the server starts answering
 * /lookup with the current page field, its URL is saved as the lookup link and the credits are set
 * to 150. Each test calls open(), then checks the result text, the credits left, the intents and
 * dialog it produces, or the ad state.
 */
package com.example.naveed.cnicnew.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.naveed.cnicnew.R;
import com.example.naveed.cnicnew.SharePreferences.MySharePreferences;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MySharePreferences preferences = new MySharePreferences();
    private HttpServer server;
    /**
     * Read on every request, so a test can replace it before calling open(). The first row's cnic
     * cell is empty and the second holds 1234512345671, which is what the first test expects to
     * see.
     */
    private String page = "<table><tr><td id=\"name\">Ali</td><td id=\"cnic\"></td></tr>"
            + "<tr><td id=\"name\">Ali</td><td id=\"cnic\">1234512345671</td></tr></table>";

    @Before
    public void serveLookupPage() throws Exception {
        // An empty tree, so Firebase reads find nothing unless a test writes its own data before
        // open(), as the more-apps test does.
        FirebaseData.use("{}");
        // Port 0 lets the system pick a free port, read back below; a backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lookup", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        preferences.setlink(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/lookup?n=");
        // A successful lookup leaves 50 of these 150, so it costs 100; an empty or failed one
        // leaves all 150.
        preferences.setCoins(context, 150);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Opens the result screen for a number and waits until its lookup has finished. */
    private MainActivity open() throws InterruptedException {
        Intent intent = new Intent(context, MainActivity.class).putExtra("number", "3120000000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View spinner = activity.findViewById(R.id.rotateloading);
        // Up to 1000 rounds of a 10 ms sleep, about ten seconds. The sleep gives the lookup time
        // to run off the main thread, and idle() runs what it posted back, such as hiding the
        // spinner.
        for (int i = 0; i < 1000 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, spinner.getVisibility());
        return activity;
    }

    private static TextView result(MainActivity activity) {
        return activity.findViewById(R.id.textView6);
    }

    @Test
    public void showsFirstCnicHyphenatedAndTakesCredits() throws Exception {
        MainActivity activity = open();
        String shown = result(activity).getText().toString();
        // With spaces removed, 1234512345671 reads in groups of 5, 7 and 1 digits:
        // 12345-1234567-1.
        assertEquals("12345-1234567-1", shown.replace(" ", ""));
        assertTrue(shown.startsWith("  1  2  3"));
        assertEquals(50, preferences.GetuserData(context));
    }

    @Test
    public void noCnicOrFailedFetchTakesNothing() throws Exception {
        page = "<table><tr><td id=\"name\">Ali</td><td id=\"cnic\"></td></tr></table>";
        MainActivity activity = open();
        assertEquals("NO Record Found", result(activity).getText().toString());
        assertEquals(context.getColor(R.color.errorr), result(activity).getCurrentTextColor());
        assertEquals(150, preferences.GetuserData(context));

        // No context serves /missing, so the server answers 404 and the fetch fails; the user sees
        // a toast and the credits stay as they were.
        preferences.setlink(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/missing?n=");
        open();
        assertEquals("sorry try again", ShadowToast.getTextOfLatestToast());
        assertEquals(150, preferences.GetuserData(context));
    }

    @Test
    public void moreAppsSendsNumberToInstalledAppOrOpensLink() throws Exception {
        FirebaseData.use("{\"users\":{\"totalbtn\":\"2\","
                + "\"btn1\":\"Tracker\",\"btn1_link\":\"https://store.example/details?id=com.example.tracker\","
                + "\"btn2\":\"Sim Data\",\"btn2_link\":\"https://store.example/details?id=com.example.simdata\"}}");
        // Giving the tracker package a launcher activity makes it look installed; the simdata
        // package from btn2_link gets none.
        ComponentName tracker = new ComponentName("com.example.tracker", "com.example.tracker.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(tracker);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(tracker, launcher);

        MainActivity activity = open();
        activity.findViewById(R.id.moreAppsButton).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button first = dialog.findViewById(R.id.btn1);
        assertEquals("Tracker", first.getText().toString());
        assertEquals("Sim Data", ((Button) dialog.findViewById(R.id.button2)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button3).getVisibility());

        // For the installed app, the button sends ACTION_SEND with the searched number as text,
        // straight to that app's launcher component.
        first.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(tracker, sent.getComponent());
        assertEquals("3120000000", sent.getStringExtra(Intent.EXTRA_TEXT));

        // For the app that isn't installed, the button opens its link with ACTION_VIEW instead.
        dialog.findViewById(R.id.button2).performClick();
        Intent viewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals(Uri.parse("https://store.example/details?id=com.example.simdata"), viewed.getData());

        // button8 closes the dialog, and so does the back key on a dialog reopened from the same
        // button.
        dialog.findViewById(R.id.button8).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.moreAppsButton).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backButtonAndBackKeyReturnToSearch() throws Exception {
        // Runs once with the on-screen back button and once with onBackPressed, each on a freshly
        // opened activity.
        for (boolean key : new boolean[] {false, true}) {
            MainActivity activity = open();
            if (key) {
                activity.onBackPressed();
            } else {
                activity.findViewById(R.id.backButton).performClick();
            }
            assertEquals(SearchActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void bannerLoadsAndInterstitialShowsOnceLoaded() throws Exception {
        MainActivity activity = open();
        // AdView.loadAd here only sets a colour background, so a ColorDrawable shows the banner
        // was asked to load.
        assertTrue(activity.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
        // In this InterstitialAd, a finished load clears loading and sets loaded, and show()
        // clears loaded again. So after a load followed by a show, both flags read false.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertFalse(interstitial.isLoading());
        assertFalse(interstitial.isLoaded());
    }
}
