/*
 * The launcher is looked up through the package manager, built through its full start-up, and the
 * main looper is idled so callbacks posted meanwhile, such as Firebase data, have arrived. Visible
 * text is then printed by walking the view tree, followed by the stored link. The run fails only
 * if the content view isn't shown.
 */
package com.example.naveed.cnicnew;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.naveed.cnicnew.SharePreferences.MySharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric (see README): launches the launcher activity that the
 * manifest names and prints what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no launcher activity, and the next line would then
        // fail.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Started " + launcher.getSimpleName() + "; it shows:");
        print(activity.findViewById(android.R.id.content));
        System.out.println("link from Firebase: " + new MySharePreferences().getlink(activity));
        assertTrue(activity.findViewById(android.R.id.content).isShown());
    }

    /**
     * Walks depth-first, parent before children. Any TextView, buttons included, is printed only
     * if it and its ancestors are visible, though hidden groups are still walked.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
