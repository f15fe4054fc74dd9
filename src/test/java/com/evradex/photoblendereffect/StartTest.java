/*
 * Robolectric tests of the start screens. The splash screen finishes and starts the landing
 * screen. The landing screen's camera and photos buttons both start MainActivity, with a "type"
 * extra of "camera" or "gallery". The privacy button shows a dialog whose message is the Privacy
 * string.
 */
package com.evradex.photoblendereffect;

import static com.evradex.photoblendereffect.Screens.click;
import static com.evradex.photoblendereffect.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the splash screen, checks that it finishes, and then builds the landing screen from
     * the intent the splash started, as the device would.
     */
    private LandingActivity landing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return next(splash, LandingActivity.class);
    }

    @Test
    public void landingButtonsOpenTheBlendScreenWithTheirType() {
        LandingActivity landing = landing();
        click(landing, R.id.landing_camera);
        Intent camera = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("camera", camera.getStringExtra("type"));
        click(landing, R.id.landing_photos);
        Intent gallery = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("gallery", gallery.getStringExtra("type"));
    }

    @Test
    public void privacyButtonShowsThePolicy() {
        LandingActivity landing = landing();
        click(landing, R.id.landing_privacy);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(landing.getString(R.string.Privacy), message.getText().toString());
    }
}
