/*
 * Checks the offline path: with no networks, the launcher start hands over to OffActivity and
 * finishes, and OffActivity's button sends the user back to MainActivity.
 */
package com.bk.winline;

import static com.bk.winline.Start.launch;
import static com.bk.winline.Start.networks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffActivityTest {

    @Test
    public void offlineStartOpensOffScreen() throws Exception {
        // With no arguments every network is cleared, so the activity's check finds none.
        networks();
        Activity main = launch().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OffActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void retryStartsMainAgainAndCloses() throws Exception {
        networks();
        Intent offline = shadowOf(launch().get()).getNextStartedActivity();
        // OffActivity is built from the very intent MainActivity started, as the system would
        // deliver it.
        OffActivity off = Robolectric.buildActivity(OffActivity.class, offline).setup().get();
        Button button = off.findViewById(R.id.button);
        assertEquals(off.getString(R.string.bt), button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(off).getNextStartedActivity().getComponent().getClassName());
        // Closing after the retry leaves only the new MainActivity running.
        assertTrue(off.isFinishing());
    }
}
