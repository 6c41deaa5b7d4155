/*
 * Runs the splash start path against a real config server process and against no server at all. In
 * each case it checks which screen opens next and which ad settings end up in AdPreferences and
 * ADidcon. The started server is kept in a field so the @After method can destroy it and wait for
 * it to exit. nextScreen() alternates Robolectric main-looper time with real sleeps, because the
 * config request runs on a real thread.
 */
package mahi.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import ads.AdPreferences;
import java.time.Duration;
import mahi.gallery.ads.ADidcon;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path: the splash fetches the ad config from the server (its stand-in here) and routes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Process server;

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** Runs the app until it starts another screen (the config request runs on a real thread). */
    static Intent nextScreen() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Each round advances the main looper by 100 ms and then sleeps 50 ms of real time, so
            // 100 rounds give the request thread about 5 s of real time before null is returned.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void storesTheServedConfigAndOpensTheIntro() throws Exception {
        server = new ProcessBuilder("python3", "stubs/config-server/server.py", "3010").inheritIO().start();
        // Gives the server process time to start listening on port 3010 before the splash sends
        // its request.
        Thread.sleep(700);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        AdPreferences stored = new AdPreferences(RuntimeEnvironment.getApplication());
        assertEquals("served-banner", stored.getBannerId());
        assertEquals("served-fb-native", stored.getFacebookNativeId());
        // The served values reach the static ADidcon fields as well as AdPreferences.
        assertEquals("served-interstitial", ADidcon.INTERSTITIAL_AD_ID);
        assertEquals(2, ADidcon.CLICK_ADS);
    }

    @Test
    public void withTheServerDownTheStoredConfigAppliesAndTheAppMovesOn() throws Exception {
        AdPreferences stored = new AdPreferences(RuntimeEnvironment.getApplication());
        stored.setBannerId("stored-banner");
        stored.setShowIntro(false);
        // No server is started here, so the request fails; the stored banner id is still copied
        // into ADidcon, and because the intro is off the splash routes to the permission screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("stored-banner", ADidcon.BANNER_AD_ID);
    }
}
