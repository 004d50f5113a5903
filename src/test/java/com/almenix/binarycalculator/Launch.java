/*
 * Opens the app's launcher activity under Robolectric, replays the space-separated view ids from
 * the press property, and prints both input fields, the result view and every activity launch the
 * presses caused. open builds the activity from the launch intent, press turns each id into a
 * click or a focus change, find resolves an id name to a view, and describe renders an intent and
 * any intents nested in its extras. MainActivityTest reuses open, press and find.
 */
package com.almenix.binarycalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host: opens the app's launcher activity through Robolectric, acts out the presses in
 * -Dpress (a view id clicks that view; etFirst or etSecond puts the focus there), then prints the
 * fields, the result and each activity that the app asked to start.
 * Run: mvn -q test -Dtest=Launch -Dpress="btnOne btnZero btnPlus"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        Activity activity = open();
        StringBuilder started = new StringBuilder();
        // An unset property splits to one empty token, which press skips, so the run still prints
        // the fields.
        for (String id : System.getProperty("press", "").split(" ")) {
            press(activity, id);
            // Launches are popped from the shadow's queue after every token, so each is printed
            // once and attributed to the press that caused it.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) started.append("started: ").append(describe(intent, "  ")).append('\n');
        }
        for (String id : new String[] {"etFirst", "etSecond", "tvResult"}) {
            System.out.println(id + ": " + ((TextView) find(activity, id)).getText());
        }
        System.out.print(started);
    }

    /** Starts the activity that the manifest names for the launcher. */
    static Activity open() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.almenix.binarycalculator");
        // The component class name comes from the manifest's launch intent; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume, so the layout's views exist before any press.
        return Robolectric.buildActivity(activity, launch).setup().get();
    }

    static void press(Activity activity, String presses) {
        // Splitting on runs of whitespace tolerates repeated spaces; an empty string still yields
        // one empty token, hence the isEmpty check.
        for (String id : presses.trim().split("\\s+")) {
            if (id.isEmpty()) continue;
            View view = find(activity, id);
            // Edit fields are focused rather than clicked, because the digit buttons write into
            // whichever field has focus.
            if (view instanceof EditText) view.requestFocus();
            else view.performClick();
        }
    }

    static View find(Activity activity, String id) {
        // The name is looked up as an id resource in the app's own package, e.g. "btnOne" becomes
        // R.id.btnOne.
        return activity.findViewById(
                activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static String describe(Intent intent, String indent) {
        StringBuilder s = new StringBuilder("action=" + intent.getAction()
                + " data=" + intent.getData() + " type=" + intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // A nested Intent, such as a chooser's wrapped target, is described recursively
                // with two more spaces of indent.
                s.append('\n').append(indent).append(key).append(": ").append(value instanceof Intent
                        ? describe((Intent) value, indent + "  ") : value);
            }
        }
        return s.toString();
    }
}
