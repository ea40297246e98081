/*
 * Checks the launcher screen under Robolectric. open() starts the activity the way the home screen
 * would, press() clicks one button and returns the intent it started, and adLog() reads back what
 * the app asked of Admanager. Each test opens a fresh Launcher, presses at most one button, and
 * asserts on the started intent or on the order of the ad log. SettingsTest reuses adLog().
 */
package com.draverel.blossom.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import com.two.bit.admanager.Admanager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Returns the message of each entry logged under Admanager.TAG, in logging order, so callers
     * can read the last one as the latest ad request. Admanager logs "banner " plus the banner id,
     * so "banner banner" means a banner was loaded with the id "banner".
     */
    static List<String> adLog() {
        return ShadowLog.getLogsForTag(Admanager.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Resolves the package's launch intent and asserts that it targets Launcher, so this fails if
     * Launcher stops being the entry point. setup() then drives the activity through create, start
     * and resume before returning it.
     */
    static Launcher open() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(Launcher.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Launcher.class, launch).setup().get();
    }

    /**
     * Clicks the view with the given id and returns the next intent the activity started. It
     * returns null if the click started none, and the callers would then fail on dereference.
     */
    static Intent press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherEntryShowsTheButtonsAndAsksForABanner() {
        Launcher launcher = open();
        assertEquals("Set wallpaper", ((Button) launcher.findViewById(R.id.setwallpaper)).getText().toString());
        assertEquals("Rate", ((Button) launcher.findViewById(R.id.rate)).getText().toString());
        assertEquals("Settings", ((Button) launcher.findViewById(R.id.settings)).getText().toString());
        assertEquals("Share", ((Button) launcher.findViewById(R.id.share)).getText().toString());
        assertTrue(adLog().contains("banner banner"));
    }

    @Test
    public void setWallpaperOpensTheLivePreviewThenAnInterstitial() {
        Intent intent = press(open(), R.id.setwallpaper);
        // The button must request the system live wallpaper preview for this app's
        // LovelyCherryService, and the interstitial request must come after it as the last log
        // entry.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(BuildConfig.APPLICATION_ID, LovelyCherryService.class.getName()), service);
        assertEquals("interstitial", adLog().get(adLog().size() - 1));
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent intent = press(open(), R.id.rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is opened through a market: URI built from the application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, intent.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheAppName() {
        Intent intent = press(open(), R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The share text must start with the app name and end with a store link carrying the
        // application id, as Utils.share composes it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Blossom Flower "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void settingsButtonOpensSettings() {
        Intent intent = press(open(), R.id.settings);
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
    }
}
