/*
 * Starts the app the way a launcher would and prints each deck button of the resulting screen with
 * its lock image tag. startLauncher asks the package manager for the package's launch intent,
 * loads the class named in it and runs it through setup. The other test classes reuse
 * startLauncher to reach the home screen with the same intent.
 */
package com.renrabex.irregularverbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The host's part: starts the launcher activity that the manifest declares and prints the home screen.
// Run with: mvn test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static ActivityController<? extends Activity> startLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the class from the launch intent ties the tests to whichever activity the
        // manifest marks as launcher, not to a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the controller holds a
        // fully shown activity.
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    @Test
    public void start() throws Exception {
        Activity home = startLauncher().get();
        System.out.println(home.getClass().getSimpleName() + ":");
        for (int i = 1; i <= Constants.TOTAL_LISTS; i++) {
            // Views are looked up by name, so ids must exist from 1 to Constants.TOTAL_LISTS. A
            // missing name gives id 0, a null view, and then a NullPointerException.
            Button deck = home.findViewById(home.getResources().getIdentifier("btnGameLvl" + i, "id", home.getPackageName()));
            ImageView lock = home.findViewById(home.getResources().getIdentifier("imgLock" + i, "id", home.getPackageName()));
            System.out.println("  " + deck.getText().toString().replace('\n', ' ') + "  lock " + lock.getTag());
        }
    }
}
